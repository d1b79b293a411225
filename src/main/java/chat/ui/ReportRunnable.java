/*
 * Builds a FAQ URL from the given text with ChatSettings.buildFaqUrl and opens it through
 * HostActivityHolder.openUrl, along with the text and the fixed tag "FromOP".
 */
package chat.ui;

import com.helpdesk.app.web.HostActivityHolder;
import app.mqtt.topic.ChatSettings;

/**
 * 作用: 上报异步任务
 */
public class ReportRunnable implements Runnable {

    public final String text;

    public ReportRunnable(FaqFragment owner, String text) {
        this.text = text;
    }

    @Override
    public void run() {
        HostActivityHolder.openUrl(
                ChatSettings.buildFaqUrl(text),
                null,
                text,
                "FromOP",
                0,
                3
        );
    }
}
