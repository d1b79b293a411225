package elva.message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State of the local bot session built from the downloaded AIML files: syncing while a download
 * runs, useSession once the files for the language are in place, and the inputs it was given.
 */
public final class ConfigHolder {
    public static boolean testMode;
    public static boolean syncing;
    public static boolean useSession;
    public static boolean isTracking;
    public static boolean botMessageShown;
    public static boolean showBotMessageOnce;
    public static String sessionDir;
    public static String sessionLanguage;
    public static final List<String> inputs = new ArrayList<>();

    private ConfigHolder() {
    }

    /**
     * Takes the AIML directory of the language as the local session once it holds files.
     */
    public static void saveSession(String sessionId, String language) {
        syncing = false;
        File[] files = sessionId == null ? null : new File(sessionId).listFiles();
        if (files != null && files.length > 0) {
            sessionDir = sessionId;
            sessionLanguage = language;
            useSession = true;
        }
    }

    public static void recordInput(String input) {
        isTracking = true;
        inputs.add(input);
    }

    public static void clearCache() {
        inputs.clear();
        botMessageShown = false;
    }
}
