// Stand-in for an ads SDK internal that no registry serves under this name: future of a task result.
package ads.nativead.render;

public interface TaskHolder<V> extends la<V> {
}
