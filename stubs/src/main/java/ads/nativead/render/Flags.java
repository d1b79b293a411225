// Stand-in for an ads SDK internal that no registry serves under this name: ad flags.
package ads.nativead.render;

import android.content.Context;

public final class Flags {
    public static final class Flag<T> {
        final T defaultValue;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static final Flag<Boolean> screenStateFlag = new Flag<>(false);

    private Flags() {
    }

    public static void init(Context context) {
        Settings.getInstance().packageName = context.getPackageName();
    }
}
