package com.torrora.android.sdk.bean;

import org.json.JSONObject;

/**
 * The logged-in user from the session's "userData".
 */
public class QGUserData {

    private String uid;
    private String userName;
    private String token;
    private boolean guest;
    private boolean trashed;

    public static QGUserData generateFromJson(JSONObject json) {
        QGUserData data = new QGUserData();
        data.uid = json.optString("uid");
        data.userName = json.optString("username");
        data.token = json.optString("token");
        data.guest = json.optInt("isGuest", 0) == 1;
        data.trashed = json.optInt("trashed", 0) == 1;
        return data;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isTrashed() {
        return trashed;
    }

    public void setTrashed(boolean trashed) {
        this.trashed = trashed;
    }
}
