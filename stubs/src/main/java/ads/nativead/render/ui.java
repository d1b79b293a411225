// Stand-in for an ads SDK internal that no registry serves under this name: hash type.
package ads.nativead.render;

public enum ui {
    UNKNOWN_HASH, SHA1, SHA256, SHA512
}
