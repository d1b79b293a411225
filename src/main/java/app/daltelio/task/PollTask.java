package app.daltelio.task;

import app.mqtt.topic.ChatSettings;

/**
 * Triggers a ChatSettings reconnect for modes 3 and 0; any other mode does nothing.
 */
public class PollTask implements Runnable {

    public int mode;

    public PollTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            ChatSettings chatInstance = ChatSettings.getInstance();
            // Only modes 3 and 0 trigger a reconnect, each with its own flag
            if (mode == 3) {
                chatInstance.reconnect(true);
            } else if (mode == 0) {
                chatInstance.reconnect(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
