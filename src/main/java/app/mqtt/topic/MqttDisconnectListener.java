package app.mqtt.topic;

import app.ui.LogUtils;

import org.fusesource.mqtt.client.Callback;

/**
 * Marks the chat session as dropped once the disconnect is done.
 */
public class MqttDisconnectListener implements Callback<Void> {
    public final ChatSettings owner;

    public MqttDisconnectListener(ChatSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void value) {
        ChatSettings.mqttTypeStatus = 0;
        LogUtils.getInstance().debugPrint("Elva disconnect onSuccess");
    }

    @Override
    public void onFailure(Throwable error) {
        ChatSettings.mqttTypeStatus = 0;
        LogUtils.getInstance().debugPrint("Elva disconnect onFailure " + error.getMessage());
    }
}
