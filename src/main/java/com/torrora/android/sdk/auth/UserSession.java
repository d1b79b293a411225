/*
 * Builds a session from the server's login response JSON. parse rejects blank input and reports
 * the real-name check flag to UserInfoManager. It then requires authToken and userData, and
 * optionally reads tips and userData.bindInfo. When a required key is missing or the JSON is
 * malformed, it returns null instead of a session.
 */
package com.torrora.android.sdk.auth;

import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.bean.QGUserInfo;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
    public String authToken;
    public String tips;
    public QGUserInfo userInfo;
    public QGUserData userData;
    public QGUserBindInfo bindInfo;
    public boolean realNameChecked = false;
    public boolean bindPending;

    public static UserSession parse(String dataJson) {

        // 判断服务器返回的数据是否为空
        if (TextUtils.isEmpty(dataJson) || "[]".equalsIgnoreCase(dataJson) || "{}".equalsIgnoreCase(dataJson)) {
            // A blank body, or a body that is only [] or {}, counts as no data, so parse returns
            // null before any JSON parsing.
            return null;
        }

        UserSession session = new UserSession();

        try {
            JSONObject data = new JSONObject(dataJson);
            Log.d("QGAuthToken", "data fields:"+data.length());
            // Defaults to "0" when absent. The flag reaches UserInfoManager before authToken is
            // read, so that call happens even if later parsing fails.
            String realNameCheckState = data.optString("checkRealName", "0");
            Log.d("QGAuthToken", "checkRealName:"+realNameCheckState);
            UserInfoManager.Holder.instance.onEvent(realNameCheckState);
            session.authToken = data.getString("authToken");
            if (data.has("tips")) {
                session.tips = data.getString("tips");
            }
            session.userData = QGUserData.generateFromJson(data.getJSONObject("userData"));
           // userData is required on the line above, so here only bindInfo is optional; when it is
           // absent, session.bindInfo stays null.
           if (data.optJSONObject("userData").optJSONObject("bindInfo") != null){
               session.bindInfo = QGUserBindInfo.generateFromJson(data.optJSONObject("userData").optJSONObject("bindInfo"));
           }
        } catch (JSONException e) {
            Log.d("QGAuthToken", e.toString());
            QGLog.LogException(e);
            e.printStackTrace();
            // Returns null instead of a partly filled session, so callers treat null as a failed
            // parse.
            return null;
        }

        return session;
    }
}
