// Stand-in for an ads SDK internal that no registry serves under this name: click target.
package ads.nativead.render;

public interface ClickTarget {
    void handleClick(boolean userInitiated);
}
