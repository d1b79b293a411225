// Stand-in for an ads SDK internal that no registry serves under this name: protocol buffer write failure.
package ads.nativead.render;

import java.io.IOException;

public class InvalidProtocolException extends IOException {
    public InvalidProtocolException(String message) {
        super(message);
    }
}
