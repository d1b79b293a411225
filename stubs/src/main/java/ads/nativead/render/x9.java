// Stand-in for an ads SDK internal that no registry serves under this name: transform function.
package ads.nativead.render;

public interface x9<A, B> {

    B at(A input);
}
