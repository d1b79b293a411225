/*
 * Thin wrapper over android.util.Log that writes every message under the tag "W". warn and error
 * always log, while debug logs only when enabled is true. println applies printf-style args only
 * when some are given, and for a throwable appends its stack trace, falling back to the
 * throwable's message when no text is passed.
 */
package app.util;

import android.util.Log;

public final class Logger {

    /**
     * volatile so a change made on one thread is seen by debug calls on other threads.
     */
    public static volatile boolean enabled;

    public static void warn(String msg, Object... args) {
        println(Log.WARN, null, msg, args);
    }

    public static void error(String msg, Object... args) {
        println(Log.ERROR, null, msg, args);
    }

    public static void debug(String msg, Object... args) {
        if (enabled) {
            println(Log.DEBUG, null, msg, args);
        }
    }

    public static void logThrowable(Throwable th) {
        println(Log.ERROR, th, null);
    }

    public static void println(int priority, Throwable th, String msg, Object... args) {
        // With no args, msg skips String.format, so a literal '%' survives. With args, msg must be
        // a valid non-null format string.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }

        // For example, logThrowable(e) where e has message "boom" logs "boom", a newline, then the
        // stack trace.
        if (th != null) {
            if (msg == null) {
                msg = th.getMessage();
            }
            msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(th));
        }

        Log.println(priority, "W", msg);
    }
}
