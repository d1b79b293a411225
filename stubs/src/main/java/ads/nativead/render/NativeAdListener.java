// Stand-in for an ads SDK internal that no registry serves under this name: native ad delegate.
package ads.nativead.render;

public interface NativeAdListener {
}
