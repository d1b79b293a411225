package com.torrora.android.sdk.bean;

import org.json.JSONObject;

/**
 * The account details of /v1/auth/getUserInfo.
 */
public class QGUserInfo {

    public String uid;
    public String userName;
    public String email;

    /**
     * Returns null when the reply holds no uid.
     */
    public static QGUserInfo fromJson(JSONObject json) {
        if (!json.has("uid")) {
            return null;
        }
        QGUserInfo info = new QGUserInfo();
        info.uid = json.optString("uid");
        info.userName = json.optString("username");
        info.email = json.optString("email");
        return info;
    }
}
