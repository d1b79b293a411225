package app.daltelio.task;

import alice.chat.message.ControlEvent;
import app.faq.command.ApiRequest;
import app.mqtt.topic.ChatSettings;

public class ListenerTask implements Runnable {
    public ApiRequest listener;

    public ListenerTask(ApiRequest listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ChatSettings chatInstance = ChatSettings.getInstance();
        chatInstance.sendToServer(listener);
        // ControlEvent requests are sent but not tracked. Other requests are kept by commandName,
        // so a later one with the same name replaces the earlier entry.
        if (!(listener instanceof ControlEvent)) {
            ChatSettings.pendingRequests.put(listener.commandName, listener);
        }
    }
}
