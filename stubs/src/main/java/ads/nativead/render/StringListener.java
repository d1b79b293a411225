// Stand-in for an ads SDK internal that no registry serves under this name: string listener.
package ads.nativead.render;

public interface StringListener {
    void showUrl(String string);
}
