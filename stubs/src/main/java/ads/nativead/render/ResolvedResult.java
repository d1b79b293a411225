// Stand-in for an ads SDK internal that no registry serves under this name: resolved task result.
package ads.nativead.render;

public class ResolvedResult<T> extends ka<T> implements TaskHolder<T> {
    public ResolvedResult(T value) {
        super(value);
    }
}
