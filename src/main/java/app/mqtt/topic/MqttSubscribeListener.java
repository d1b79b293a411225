package app.mqtt.topic;

import app.ui.LogUtils;

import org.fusesource.mqtt.client.Callback;

/**
 * Once the chat topics are subscribed, logs the client in.
 */
public class MqttSubscribeListener implements Callback<byte[]> {
    public final ChatSettings owner;

    public MqttSubscribeListener(ChatSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(byte[] qos) {
        owner.sendLoginCommand();
    }

    @Override
    public void onFailure(Throwable error) {
        LogUtils.getInstance().debugPrint("Elva subscribe onFailure " + error.getMessage());
        owner.disconnect();
    }
}
