/*
 * Holds a name, value and params map and, when run, passes them to the owner's
 * ChatFragment.addToView, always with 0 as the last argument.
 */
package chat.ui;

import java.util.Map;

/**
 * 作用: 发送请求的 Runnable
 */
public class BotSendRunnable implements Runnable {

    public final ChatFragment owner;

    public final String name;
    public final String value;
    public final Map params;

    public BotSendRunnable(ChatFragment owner, String name, String value, Map params) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.params = params;
    }

    @Override
    public void run() {
        owner.addToView(name, value, params, 0);
    }
}
