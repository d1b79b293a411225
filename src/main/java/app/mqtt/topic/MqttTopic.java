package app.mqtt.topic;

/**
 * The chat session's MQTT topics under the root TOPIC from the init answer: the client publishes
 * its commands under .../c/ and the desk answers under .../s/, so the client never takes its own
 * publishes for replies.
 */
public class MqttTopic {
    public static String TOPIC = "elva";
    public final String userId;
    public final String appId;

    public MqttTopic(String userId, String appId) {
        this.userId = userId;
        this.appId = appId;
    }

    public String topicPath() {
        return TOPIC + "/" + appId + "/" + userId + "/c";
    }

    public String wildcardPath() {
        return TOPIC + "/" + appId + "/" + userId + "/s/#";
    }
}
