// Stand-in for an ads SDK internal that no registry serves under this name: protobuf charset.
package ads.nativead.render;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ym {

    public static final Charset at = StandardCharsets.UTF_8;

    private ym() {
    }
}
