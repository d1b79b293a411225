// Stand-in for an ads SDK internal that no registry serves under this name: elliptic curve type.
package ads.nativead.render;

public enum si {
    UNKNOWN_CURVE, NIST_P256, NIST_P384, NIST_P521
}
