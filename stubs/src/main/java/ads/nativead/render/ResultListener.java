// Stand-in for an ads SDK internal that no registry serves under this name: result listener.
package ads.nativead.render;

public interface ResultListener {
    void handleResult(ResultEvent event);
}
