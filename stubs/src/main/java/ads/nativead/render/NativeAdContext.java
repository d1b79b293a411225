// Stand-in for an ads SDK internal that no registry serves under this name: native ad state.
package ads.nativead.render;

public class NativeAdContext {
    public String adsId;
}
