// Stand-in for an ads SDK internal that no registry serves under this name: ad choices info.
package ads.nativead.render;

public interface AdChoicesInfo {
}
