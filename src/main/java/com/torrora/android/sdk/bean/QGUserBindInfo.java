package com.torrora.android.sdk.bean;

import org.json.JSONObject;

/**
 * Which accounts are bound to the user, from "userData.bindInfo" (1 = bound).
 */
public class QGUserBindInfo {

    private JSONObject json;

    public static QGUserBindInfo generateFromJson(JSONObject json) {
        QGUserBindInfo info = new QGUserBindInfo();
        info.json = json;
        return info;
    }

    private boolean bound(String key) {
        return json.optInt(key, 0) == 1;
    }

    public boolean isBindEmail() {
        return bound("email");
    }

    public boolean isBindGoogle() {
        return bound("google");
    }

    public boolean isBindFacebook() {
        return bound("facebook");
    }

    public boolean isBindNaver() {
        return bound("naver");
    }

    public boolean isBindTwitter() {
        return bound("twitter");
    }

    public boolean isBindLine() {
        return bound("line");
    }

    public boolean isBindVk() {
        return bound("vk");
    }

    public boolean isBindPlay() {
        return bound("play");
    }
}
