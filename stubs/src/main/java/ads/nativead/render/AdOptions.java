// Stand-in for an ads SDK internal that no registry serves under this name: ad view options.
package ads.nativead.render;

public class AdOptions {
}
