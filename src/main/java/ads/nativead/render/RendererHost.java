/*
 * Declares no methods; it is only the listener type that render tasks hold.
 */
package ads.nativead.render;

public interface RendererHost {
}
