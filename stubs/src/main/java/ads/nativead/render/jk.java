// Stand-in for an ads SDK internal that no registry serves under this name: EC point format.
package ads.nativead.render;

public enum jk {
    UNCOMPRESSED, COMPRESSED
}
