package com.helpdesk.app.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.chat.SdkUtils;
import com.ljoy.chatbot.QAWebActivity;

/**
 * Opens links and FAQ pages of the support screens in the SDK's web page.
 */
public class HostActivityHolder {
    /**
     * tag names where the page was opened from ("FromBot", "FromOP", ...); type and source are the
     * link kind and screen, kept with the page.
     */
    public static void openUrl(String url, Bundle extras, String title, String tag, int type, int source) {
        Activity activity = SdkUtils.getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QAWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }
}
