// Stand-in for an ads SDK internal that no registry serves under this name: EC point format type.
package ads.nativead.render;

public enum fi {
    UNKNOWN_FORMAT, UNCOMPRESSED, COMPRESSED
}
