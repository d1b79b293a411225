// Stand-in for an ads SDK internal that no registry serves under this name: log message formatter.
package ads.nativead.render;

import java.util.Locale;

public final class h2 {

    private h2() {
    }

    public static String W(String format, Object... args) {
        return args == null ? format : String.format(Locale.US, format, args);
    }
}
