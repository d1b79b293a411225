// Stand-in for an ads SDK internal that no registry serves under this name: native ad delegate setter.
package ads.nativead.render;

public interface NativeAdCallbacks {
    void setDelegate(NativeAdListener delegate);
}
