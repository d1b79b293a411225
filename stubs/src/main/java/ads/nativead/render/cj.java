// Stand-in for an ads SDK internal that no registry serves under this name: key data.
package ads.nativead.render;

public class cj {

    public enum Tq {
        UNKNOWN_KEYMATERIAL, SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE
    }

    private final Tq material;

    public cj(Tq material) {
        this.material = material;
    }

    public Tq Eo() {
        return material;
    }
}
