// Stand-in for an ads SDK internal that no registry serves under this name: ad request error code.
package ads.nativead.render;

public enum h4 {
    INVALID_REQUEST, NETWORK_ERROR, NO_FILL, INTERNAL_ERROR
}
