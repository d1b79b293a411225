// Stand-in for an ads SDK internal that no registry serves under this name: keyset handle.
package ads.nativead.render;

public class cg {

    private final jj keyset;

    public cg(jj keyset) {
        this.keyset = keyset;
    }

    public jj keyset() {
        return keyset;
    }
}
