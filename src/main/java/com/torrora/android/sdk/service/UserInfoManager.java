/*
 * Holds login state in one eagerly created instance, Holder.instance, which payment code reads for
 * the current session and its userData. setSession keeps roleInfo tied to the session, and
 * parseUserInfo fills the session's userInfo.
 */
package com.torrora.android.sdk.service;

import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserInfo;
import com.torrora.android.sdk.model.InitData;

import org.json.JSONObject;

/**
 * 用户信息管理
 */
public class UserInfoManager {

    public static class Holder {
        public static UserInfoManager instance = new UserInfoManager();
    }

    public InitData initData;

    public ResultCallback callback;

    /**
     * 用户会话
     */
    public UserSession session;

    public QGRoleInfo roleInfo;

    /**
     * 设置用户会话信息
     */
    public void setSession(UserSession session) {
        // Clearing the session also drops roleInfo; setting a non-null session leaves the previous
        // roleInfo in place.
        this.session = session;
        if (session == null) {
            roleInfo = null;
        }
    }

    /**
     * 解析用户信息
     */
    public boolean parseUserInfo(JSONObject data) {
        if (null == data)
            return false;
        try {
            QGUserInfo userInfo = QGUserInfo.fromJson(data);
            if (null != userInfo) {
                // If no session has been set, this assignment throws and the catch returns false,
                // so setSession must come before parseUserInfo.
                session.userInfo = userInfo;
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onEvent(String type) {
    }
}
