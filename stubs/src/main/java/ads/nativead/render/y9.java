// Stand-in for an ads SDK internal that no registry serves under this name: asynchronous transform function.
package ads.nativead.render;

public interface y9<A, B> {

    la<B> at(A input) throws Exception;
}
