/*
 * Process-wide logging helper. A lazily created singleton gates debug prints, and the static
 * logError writes to the platform error log while keeping the newest entries at the head of an
 * in-memory history list.
 */
package app.ui;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class LogUtils {
    public static LinkedList<HashMap> logHistory = new LinkedList<>();

    public boolean debugEnabled = false;

    private LogUtils() {
    }

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    public static class SingletonHolder {
        public static final LogUtils INSTANCE = new LogUtils();
    }

    public static LogUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void debugPrint(String message) {
        if (debugEnabled) {
            System.out.println(message);
        }
    }

    public static int logError(String tag, String msg) {
        int priority = Log.ERROR;
        HashMap logEntry = new HashMap();
        logEntry.put("message", msg);
        logEntry.put("level", priority);
        logEntry.put("tag", tag);
        // The oldest entry is dropped only when the size exceeds 100, and this happens before the
        // new entry is added. The list therefore holds at most 101 entries.
        if (logHistory.size() > 100) {
            try {
                logHistory.removeLast();
            } catch (NoSuchElementException e) {
                Log.d("ElvaLog", "Exception No Such Element", e);
            }
        }

        logHistory.addFirst(logEntry);
        return Log.e(tag, msg);
    }

}
