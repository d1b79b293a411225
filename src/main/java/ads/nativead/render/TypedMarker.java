/*
 * Empty generic marker interface carrying KeepAnnotation; it declares no members.
 */
package ads.nativead.render;

@KeepAnnotation
public interface TypedMarker<T> {
}
