// Stand-in for an ads SDK internal that no registry serves under this name: video controller.
package ads.nativead.render;

public class VideoController {
}
