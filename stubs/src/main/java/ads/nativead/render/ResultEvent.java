// Stand-in for an ads SDK internal that no registry serves under this name: result event.
package ads.nativead.render;

public class ResultEvent {
    public interface EventNotifier {
        void notifyEvent();
    }

    public final EventNotifier notifier;

    public ResultEvent(EventNotifier notifier) {
        this.notifier = notifier;
    }
}
