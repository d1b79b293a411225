/*
 * Runs account operations for the signed-in user against /v1/auth endpoints: viewing a migration
 * code, loading user info, changing the password, and binding or unbinding a third-party login.
 * Each method posts a Runnable to the service. The task reads the shared session from
 * UserInfoManager.Holder.instance, builds uid-based parameters through
 * RequestBuilder.buildAuthRequestParams, calls ApiClient and reports under an action string.
 * Failures take two forms: sendError sends readable text through service.notifyFailure, while the
 * bind and unbind tasks pass a JSON error object through notifyResult. requestCdKey and
 * getUserInfo check the session before posting; the other methods check inside the task.
 */
package com.torrora.android.sdk.service;

import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.login.FacebookLogin;
import com.torrora.android.sdk.login.GoogleLogin;
import com.torrora.android.sdk.login2.LogoutCallback;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterBinder extends Binder {

    /**
     * Provides the context for posting, building parameters, notifying and reading string
     * resources. It is set only by the constructor.
     */
    public QuickGameSdkService service;
    public UserCenterBinder(QuickGameSdkService service){
        this.service = service;
    }

    public void requestCdKey() {
        // This check runs on the caller's thread. A missing session or user data fails at once
        // with GET_CDKEY_FAIL and the generic connection text, and nothing is posted.
        if (UserInfoManager.Holder.instance.session == null ||
                UserInfoManager.Holder.instance.session.userData == null) {

            sendError("com.torrora.android.sdk.GET_CDKEY_FAIL", null);
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {

                try {
                    // The session is read again when the task runs. If it has become null since
                    // the check, the dereference throws and the catch reports GET_CDKEY_FAIL.
                    UserSession session = UserInfoManager.Holder.instance.session;
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("uid",session.userData.getUid());
                    Map<String, String> params = RequestBuilder.buildAuthRequestParams(service, data);
                    final JSONObject cdkeyResult = ApiClient.getInstance().request("/v1/auth/viewMigCode", params);
                    Log.d("QGUserCenterBinder","cdkeyResult="+cdkeyResult.toString());
                    boolean result = cdkeyResult.getBoolean("result");
                    // Both branches expect JSON objects: "data" on success and "error" on failure.
                    // A missing key throws and falls to the catch, which sends GET_CDKEY_FAIL
                    // through sendError.
                    if (result) {
                        service.notifyResult("com.torrora.android.sdk.GET_CDKEY_SUCCESS", result, cdkeyResult.getJSONObject("data").toString());
                    } else {
                       service.notifyResult("com.torrora.android.sdk.GET_CDKEY_FAIL", result, cdkeyResult.getJSONObject("error").toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Passing null makes sendError use the generic connection error text.
                    sendError("com.torrora.android.sdk.GET_CDKEY_FAIL", null);
                }
            }
        };

        service.post(task);
    }

    public void getUserInfo() {

        // This has the same pre-posting check as requestCdKey, but every failure here uses
        // GET_USERINFO_ERROR.
        if (UserInfoManager.Holder.instance.session == null ||
                UserInfoManager.Holder.instance.session.userData == null) {
            sendError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    UserSession session = UserInfoManager.Holder.instance.session;
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("uid",session.userData.getUid());
                    Map<String, String> params = RequestBuilder.buildAuthRequestParams(service, data);
                    final JSONObject userInfoResult = ApiClient.getInstance().request("/v1/auth/getUserInfo", params);
                    Log.d("QGUserCenterBinder", "userInfoResult======" + userInfoResult.toString());
                    if (userInfoResult.getBoolean("result")) {
                        JSONObject userInfos = userInfoResult.getJSONObject("data");
                        // Success is reported only when parseUserInfo returns true for the "data"
                        // object. The GET_USERINFO notification carries null as its payload.
                        if (UserInfoManager.Holder.instance.parseUserInfo(userInfos)) {
                            service.notifyResult("com.torrora.android.sdk.GET_USERINFO", true, null);
                        }else {
                            QGLog.e("QGUserCenterBinder", "Parse User Info Error");
                            sendError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
                        }
                    } else {
                        // The whole response is passed, so sendError can take "error"."message"
                        // from it.
                        sendError("com.torrora.android.sdk.GET_USERINFO_ERROR", userInfoResult);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sendError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
                }
            }
        };

        service.post(task);
    }

    /**
     * changePassword checks nothing before posting. The task itself checks the session and then
     * its user data, and either missing sends MODIYF_PASSWORD with the generic text.
     */
    public void changePassword(final String oldPassword, final String newPassword) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                UserSession session = UserInfoManager.Holder.instance.session;
                if (session == null) {
                    sendError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
                    return;
                }
                QGUserData userData = session.userData;
                if (userData == null){
                    sendError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
                    return;
                }

                try {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("uid",userData.getUid());
                    // Both passwords go through PasswordEncoder.encode before entering the map, so
                    // only encoded values reach buildAuthRequestParams.
                    data.put("oldPassword", PasswordEncoder.encode(oldPassword));
                    data.put("newPassword", PasswordEncoder.encode(newPassword));

                    Map<String, String> params = RequestBuilder.buildAuthRequestParams(service, data);
                    final JSONObject response = ApiClient.getInstance().request("/v1/auth/changePassword", params);
                    if (response.getBoolean("result")) {
                        service.notifyResult("com.torrora.android.sdk.MODIYF_PASSWORD",true);
                    } else {
                        // When the result is false, the caller gets two failure notifications for
                        // the same action: first this fixed text, then sendError's server message
                        // or the connection text.
                        service.notifyFailure("com.torrora.android.sdk.MODIYF_PASSWORD", "You have changed the password. Please try again next time when you login to the game.");
                        sendError("com.torrora.android.sdk.MODIYF_PASSWORD", response);
                    }

                } catch (Exception e) {
                    // Any exception, including a missing "result" key, reports the generic
                    // connection text. Unlike the other tasks here, nothing is logged.
                    sendError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
                }

            }
        };

        service.post(task);
    }

    /**
     * Binds a third-party account to the current uid. The open id, account name, open type and
     * both tokens are sent exactly as given.
     */
    public void bindThirdLogin(final String userOpenId, final String otherAccountName,final String openType,final String access_token,final String appToken)
    {


        Runnable task = new Runnable() {
            @Override
            public void run() {

                UserSession session = UserInfoManager.Holder.instance.session;
                if (session == null) {
                    // A missing session is reported as THIRD_LOGIN_BIND false with an id-0 error
                    // object, the same shape as the final catch. The user-data check below does
                    // the same.
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_BIND",false,error.toString());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    return;
                }

                QGUserData userData = session.userData;
                if (userData == null){

                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_BIND",false,error.toString());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    return;
                }
                try {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("uid",userData.getUid());
                    data.put("userOpenId", userOpenId);
                    data.put("otherAccountName", otherAccountName);
                    data.put("openType", openType);
                    data.put("access_token", access_token);
                    data.put("appToken", appToken);

                    Map<String, String> params = RequestBuilder.buildAuthRequestParams(service, data);
                    JSONObject obj = ApiClient.getInstance().request("/v1/auth/userBindOtherSdk", params);

                    // A missing "result" throws here and ends in the id-0 failure.
                    boolean isSuccess = obj.getBoolean("result");

                    Log.d("QGUserCenterBinder",obj.toString());

                    if(isSuccess){
                       // The success payload is the "data" JSON object, read with getJSONObject
                       // rather than the array read used by FbEventBinder.
                       service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_BIND",isSuccess,obj.getJSONObject("data").toString());
                    }else{
                       service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_BIND",isSuccess,obj.getJSONObject("error").toString());
                       // A failed bind signs the third-party account out again
                       if("8".equals(openType)) {
                           Log.d("QGUserCenterBinder","绑定Google失败");
                           GoogleLogin googleLogin = new GoogleLogin();
                           googleLogin.logoutCallback = new LogoutCallback() {
                               @Override
                               public void onLogout() {
                                   Log.e("QGUserCenterBinder", "google logout");
                               }
                           };
                           googleLogin.logout();
                       }
                       if("6".equals(openType)) {
                           Log.d("QGUserCenterBinder","绑定facebook失败");
                           FacebookLogin facebookLogin = new FacebookLogin();
                           facebookLogin.logoutCallback = new LogoutCallback() {
                               @Override
                               public void onLogout() {
                                   Log.e("QGUserCenterBinder", "facebook logout");
                               }
                           };
                           facebookLogin.logout();
                       }
                    }
                }catch (Exception ex) {
                    // Any exception after the checks lands here, including one from the logout
                    // calls. If notifyResult has already reported the server error, this sends a
                    // second failure notification.
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_BIND",false,error.toString());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

        }
        }
        };

        service.post(task);

    }

    /**
     * Unbinds a third-party account from the current uid; on failure it only notifies and starts
     * no logout.
     */
    public void unbindThirdLogin(final String userOpenId,final String openType){
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                Log.d("QGUserCenterBinder","unBindThirdLogin");
                UserSession session = UserInfoManager.Holder.instance.session;
                // userData is read with a guard, so a null session reaches its own check below
                // instead of throwing here.
                QGUserData userData = session != null ? session.userData : null;

                if (session == null){
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_UNBIND",false,error.toString());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    return;
                }
                if (userData == null){

                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_UNBIND",false,error.toString());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    return;
                }
                try {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("uid",userData.getUid());
                    data.put("userOpenId", userOpenId);
                    data.put("openType", openType);

                    Map<String, String> params = RequestBuilder.buildAuthRequestParams(service, data);
                    // Only uid, userOpenId and openType are sent to /v1/auth/unBindOtherInfo.
                    JSONObject obj=ApiClient.getInstance().request("/v1/auth/unBindOtherInfo", params);

                        boolean isSuccess = obj.getBoolean("result");
                        if (isSuccess) {
                            // As in binding, both branches read JSON objects, and a mismatch falls
                            // to the id-0 failure below.
                            service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", isSuccess, obj.getJSONObject("data").toString());
                        }else {
                            service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", isSuccess, obj.getJSONObject("error").toString());
                        }

                }catch (Exception ex)
                {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.THIRD_LOGIN_UNBIND",false,error.toString());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        };
        service.post(task);

    }

    // Sends the server's error message for the action, or the generic connection error text
    public final void sendError(String action, JSONObject errorObj) {
        // For {"result":false,"error":{"message":"Wrong password"}}, the text becomes "Wrong
        // password".
        String errorText = null;

        // If "error" is not an object or has no "message", a JSONException is thrown and the
        // connection text is used. A null errorObj leaves errorText null.
        if (errorObj != null && errorObj.has("error")) {
            try {
                errorText = errorObj.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                errorText = service.getString(ResourceIds.StringIds.connectError);
            }
        }

        // A null or empty message also falls back to the connectError string resource.
        if (TextUtils.isEmpty(errorText)) {
            errorText = service.getString(ResourceIds.StringIds.connectError);
        }

        // sendError reports only through notifyFailure and never through notifyResult.
        service.notifyFailure(action, errorText);
    }


}
