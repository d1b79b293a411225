// Stand-in for an ads SDK internal that no registry serves under this name: banner ad manager.
package ads.nativead.render;

public interface BannerAdManager {
}
