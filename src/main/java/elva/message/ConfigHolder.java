package elva.message;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * State of the local bot session built from the downloaded AIML files: syncing while a download
 * runs, useSession once the files for the language are in place, and the inputs it was given.
 * The session answers an input with the template of the AIML pattern it matches.
 */
public final class ConfigHolder {
    public static boolean testMode;
    public static boolean syncing;
    public static boolean useSession;
    public static boolean isTracking;
    public static boolean botMessageShown;
    public static boolean showBotMessageOnce;
    public static final List<String> inputs = new ArrayList<>();
    /** AIML pattern (upper case words, "*" for any words) to its template. */
    public static final Map<String, String> categories = new LinkedHashMap<>();

    private ConfigHolder() {
    }

    /**
     * Takes the AIML directory of the language as the local session once it holds files.
     */
    public static void saveSession(String sessionId, String language) {
        syncing = false;
        File[] files = sessionId == null ? null : new File(sessionId).listFiles();
        if (files != null && files.length > 0) {
            categories.clear();
            for (File file : files) {
                loadCategories(file);
            }
            useSession = true;
        }
    }

    public static void loadCategories(File file) {
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("category");
            for (int i = 0; i < list.getLength(); i++) {
                Element category = (Element) list.item(i);
                categories.put(category.getElementsByTagName("pattern").item(0).getTextContent().trim().toUpperCase(),
                        category.getElementsByTagName("template").item(0).getTextContent().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The session answers the input as the bot: the first pattern it matches gives the reply,
     * else the "*" pattern; with neither there is no reply.
     */
    public static void recordInput(String input) {
        isTracking = true;
        inputs.add(input);
        String words = input.toUpperCase().replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        String answer = categories.get("*");
        for (Map.Entry<String, String> category : categories.entrySet()) {
            if (!category.getKey().equals("*") && words.matches(Pattern.quote(category.getKey()).replace("*", "\\E.+\\Q"))) {
                answer = category.getValue();
                break;
            }
        }
        if (answer == null) {
            return;
        }
        try {
            JSONObject msg = new JSONObject().put("msg", answer).put("timeMillis", String.valueOf(System.currentTimeMillis()));
            ChatMessageState.resetInstance().parseReply(new JSONObject().put("msgs", new JSONArray().put(msg)).toString(), input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clearCache() {
        inputs.clear();
        botMessageShown = false;
    }
}
