// Stand-in for an ads SDK internal that no registry serves under this name: elliptic curve.
package ads.nativead.render;

public enum ik {
    NIST_P256, NIST_P384, NIST_P521
}
