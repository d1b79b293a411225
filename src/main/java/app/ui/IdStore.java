/*
 * Derives a one-character status code from a list of chat messages and three shared static codes.
 * A default code of "3" is returned at once, and lists that are null or hold fewer than two
 * messages fall back to the default code. Otherwise the code checks message types, the network and
 * region codes, and then per-message status and version flags, in a fixed order.
 */
package app.ui;

import app.faq.response.ChatMessage;

import java.util.ArrayList;

public class IdStore {
    /**
     * These are shared mutable codes that resolveStatus reads on every call; each starts as "0"
     * and can be reassigned from anywhere.
     */
    public static String networkCode = "0";
    public static String regionCode = "0";
    public static String defaultCode = "0";

    /**
     * Return a status code.
     */
    public static String resolveStatus(ArrayList<ChatMessage> messages) {
        String defaultCode = IdStore.defaultCode;
        if (defaultCode.equals("3")) {
            return defaultCode;
        }
        // A single message is not enough: with size 0 or 1 all checks are skipped and the default
        // code is returned.
        if (messages != null && messages.size() > 1) {
            boolean isCodeSet = false;
            for (ChatMessage cm : messages) {
                int messageType = cm.messageType;
                if (1 == messageType || 2 == messageType || 3 == messageType) {
                    isCodeSet = true;
                    break;
                }
            }
            if (isCodeSet) {
                isCodeSet = false;
                for (ChatMessage message : messages) {
                    if (3 == message.messageType) {
                        isCodeSet = true;
                        break;
                    }
                }
                // Any type-3 message wins. Otherwise, for types [0, 2] with network "0" and region
                // "0", the checks reach the type-2 scan and return "1".
                if (isCodeSet) {
                    return "2";
                } else if (IdStore.networkCode.equals("8")) {
                    return "8";
                } else if (!IdStore.regionCode.equals("7")) {
                    boolean isCodeSet2 = false;
                    for (ChatMessage cm : messages) {
                        if (2 == cm.messageType) {
                            isCodeSet2 = true;
                            break;
                        }
                    }
                    if (isCodeSet2) {
                        return "1";
                    } else {
                        return "5";
                    }
                }
                return "7";
            } else {
                // With no message of type 1, 2 or 3, network "8" and region "7" still take
                // precedence over the status and version flags.
                if (IdStore.networkCode.equals("8")) {
                    return "8";
                }

                if (IdStore.regionCode.equals("7")) {
                    return "7";
                } else {
                    boolean isStatusSet = false;
                    for (ChatMessage message : messages) {
                        if (1 == message.getStatus()) {
                            isStatusSet = true;
                            break;
                        }
                    }
                    if (isStatusSet) {
                        return "4";
                    } else {
                        boolean isVersionSet = false;
                        for (ChatMessage message : messages) {
                            if (1 == message.getVersionCode()) {
                                isVersionSet = true;
                                break;
                            }
                        }
                        if (isVersionSet) {
                            return "6";
                        }
                        return "0";
                    }
                }
            }
        }

        return defaultCode;
    }


}
