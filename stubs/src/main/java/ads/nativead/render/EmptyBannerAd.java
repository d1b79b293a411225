// Stand-in for an ads SDK internal that no registry serves under this name: banner ad manager that shows nothing.
package ads.nativead.render;

public class EmptyBannerAd implements BannerAdManager {
}
