// Stand-in for an ads SDK internal that no registry serves under this name: future callback.
package ads.nativead.render;

public interface z9<V> {

    void at(V result);

    void at(Throwable error);
}
