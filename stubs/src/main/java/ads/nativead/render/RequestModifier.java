// Stand-in for an ads SDK internal that no registry serves under this name: request modifier.
package ads.nativead.render;

public interface RequestModifier {
    void apply(RequestInfo info);
}
