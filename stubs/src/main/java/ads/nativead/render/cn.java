// Stand-in for an ads SDK internal that no registry serves under this name: invalid protocol buffer exception.
package ads.nativead.render;

import java.io.IOException;

public class cn extends IOException {

    public cn(String message) {
        super(message);
    }

    public static cn Tq() {
        return new cn("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    public static cn BR() {
        return new cn("Protocol message had invalid UTF-8.");
    }

    public static cn LC() {
        return new cn("Protocol message contained an invalid tag (zero).");
    }

    public static cn Bo() {
        return new cn("Protocol message end-group tag did not match expected tag.");
    }
}
