/*
 * Passes each result event on to its notifier, calling notifyEvent only when the event carries a
 * non-null notifier.
 */
package ads.nativead.render;

public final class ResultHandler implements ResultListener {
    public ResultHandler() {
    }

    @Override
    public final void handleResult(ResultEvent resultEvent) {
        if (resultEvent.notifier != null) {
            resultEvent.notifier.notifyEvent();
        }
    }
}
