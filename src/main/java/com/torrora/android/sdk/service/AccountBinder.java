/*
 * Runs the SDK's account operations (logins, registration, email binding, password reset,
 * verification codes, user agreement) on behalf of a QuickGameSdkService held in a public field.
 * Most methods wrap their work in a Runnable and pass it to service.post; the Runnable builds a
 * parameter map, turns it into request parameters with RequestBuilder.buildRequestParams using the
 * service as Context, posts it with ApiClient to a /v1 path, and branches on the boolean "result"
 * of the reply. Login-style calls parse the reply's "data" string with UserSession.parse, store it
 * as UserInfoManager's shared session, call service.setStatus with a code, then notify success
 * under an intent string. Failures mostly go through broadcastError, which gives notifyFailure a
 * non-empty message. Callers get outcomes only through the service's notifyResult and
 * notifyFailure calls, never as a return value.
 */
package com.torrora.android.sdk.service;

import android.content.Context;
import android.os.Binder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.account.AccountManager;
import com.torrora.android.sdk.account.AccountStorage;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;
import java.util.Map;

import app.ads.tracker.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no account state of its own. Every session change is made on
 * UserInfoManager.Holder.instance, so all methods here and any other reader of that holder see the
 * same session.
 */
public class AccountBinder extends Binder {

    /**
     * The one service is used in three roles: as the Context for request parameters, as the source
     * of localized strings, and as the receiver of every result and failure notification.
     */
    public QuickGameSdkService service;

    public AccountBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * Static helper that just forwards to broadcastError. The Runnables call it as
     * notifyError(AccountBinder.this, ...), which has the same effect as calling broadcastError
     * from inside them.
     */
    public static void notifyError(AccountBinder binder, String intent, JSONObject message) {
        binder.broadcastError(intent, message);
    }

    /**
     * Unlike bindEmailWithSession, this variant never replaces the session or sets a status. It
     * passes the server's raw "data" or "error" object as the third notifyResult argument, under
     * the same GUEST_REGIST_EMAIL intent.
     */
    public void bindEmail(final String email, final String code, final String password) {
        UserSession userSession = UserInfoManager.Holder.instance.session;
        // 先检查有没有用户信息
        if (null == userSession || TextUtils.isEmpty(userSession.authToken) || userSession.userData == null
                || TextUtils.isEmpty(userSession.userData.getUid())) {
            // The no-session case reports false with {"id":0,"message":""}, the same payload the
            // exception path below sends. A listener therefore cannot tell a missing session from
            // a failed request.
            JSONObject message = new JSONObject();
            try {
                message.put("id", 0);
                message.put("message", "");
                service.notifyResult("com.torrora.android.sdk.GUEST_REGIST_EMAIL", false, message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                // The session is read again when the Runnable runs, not taken from the userSession
                // checked above. The uid sent is whatever session is current at that moment.
                QGUserData userData = UserInfoManager.Holder.instance.session.userData;
                HashMap<String, Object> params;
                try {
                    params = new HashMap<>();
                    params.put("uid", userData.getUid());
                    params.put("email", email);
                    params.put("code", code);
                    // Only the PasswordEncoder output goes into the request map. The raw password
                    // is never put into params.
                    params.put("password", PasswordEncoder.encode(password));
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);
                    json = ApiClient.getInstance().post("/v1/auth/bindMail", paramMap);

                    // getBoolean throws JSONException if "result" is missing or not a boolean.
                    // That lands in the catch below and is reported as false with the
                    // empty-message payload.
                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        // getJSONObject("data") throws before notifyResult runs if "data" is not
                        // an object. In that case only the catch's failure notification is sent,
                        // never a success.
                        service.notifyResult("com.torrora.android.sdk.GUEST_REGIST_EMAIL", isSuccess, json.getJSONObject("data").toString());
                    } else {
                        service.notifyResult("com.torrora.android.sdk.GUEST_REGIST_EMAIL", isSuccess, json.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    JSONObject message = new JSONObject();
                    try {
                        message.put("id", 0);
                        message.put("message", "");
                        service.notifyResult("com.torrora.android.sdk.GUEST_REGIST_EMAIL", false, message.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        };
        service.post(runnable);
    }

    /**
     * Does nothing at all, with no notification, when appUid is null. Otherwise it behaves exactly
     * like autoLogin apart from the intent string.
     */
    public void autoLoginWithoutView(final String appUid) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (null != appUid) {
                    // The Message acts as an out-parameter. When loadSessionFromEvent returns
                    // null, its obj may hold the server's error JSON, which is then passed to
                    // broadcastError.
                    Message response = new Message();
                    UserSession session = service.loadSessionFromEvent(appUid, response);
                    if (null == session) {
                        try
                        {
                            if (response.obj != null)
                            {
                                // The cast throws ClassCastException if obj is not a JSONObject.
                                // The catch only logs it through QGLog, so in that case no
                                // notification is sent.
                                JSONObject data = (JSONObject) response.obj;
                                broadcastError("com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW", data);
                            }
                            else
                            {
                                broadcastError("com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW", null);
                            }
                        }
                        catch (Exception e)
                        {
                            QGLog.LogException(e);
                        }
                        return;
                    }
                    // The session is stored before setStatus and notifyResult, so a listener
                    // reacting to the success notification already sees the new session.
                    UserInfoManager.Holder.instance.session = session;
                    // broad cast result
                    service.setStatus(11);

                    service.notifyResult("com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW", true);
                }
            }
        };
        service.post(runnable);
    }

    /**
     * Success uses the LOGIN_RAND intent and status 14, the same pair as registerVisitor, so
     * listeners cannot tell the two apart by intent.
     */
    public void loginByCdKey(final String cdKey) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("cdkey", cdKey);
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);

                    json = ApiClient.getInstance().post("/v1/user/actCdKey", paramMap);
                    // optBoolean returns false when the key is missing, so this log line cannot
                    // throw. The strict getBoolean on the next line can.
                    Log.d("QGAccountBinder", "loginBykey result=" + json.optBoolean("result"));
                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        // On success "data" is read as a string and handed to UserSession.parse. A
                        // null from parse is reported as a generic failure, and the session is
                        // left unchanged.
                        String newToken = json.getString("data");
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            broadcastError("com.torrora.android.sdk.LOGIN_RAND", null);
                            return;
                        }
                        UserInfoManager.Holder.instance.session = user;
                        service.setStatus(14);
                        // broadcast result
                        service.notifyResult("com.torrora.android.sdk.LOGIN_RAND", true);
                        return;
                    }
                    // Passes the error object itself, not the whole reply. broadcastError finds no
                    // "error" key in it and reads its "message" directly.
                    JSONObject error = json.getJSONObject("error");
                    broadcastError("com.torrora.android.sdk.LOGIN_RAND", error);
                } catch (Exception e) {
                    // Any exception, including missing keys or a failed request, ends as a
                    // LOGIN_RAND failure carrying the connectError text.
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.LOGIN_RAND", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }


    /**
     * A null appUid does nothing and sends no notification. A failed load reports through
     * broadcastError with whatever error JSON loadSessionFromEvent placed in the Message.
     */
    public void autoLogin(final String appUid) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (null != appUid) {
                    Message response = new Message();
                    // Example: if loadSessionFromEvent returns null and leaves response.obj as
                    // {"message":"expired"}, listeners get an AUTO_LOGIN failure with "expired".
                    UserSession session = service.loadSessionFromEvent(appUid, response);
                    if (null == session) {
                        try
                        {
                            if (response.obj != null) {
                                JSONObject data = (JSONObject) response.obj;
                                broadcastError("com.torrora.android.sdk.AUTO_LOGIN", data);
                            } else {
                                broadcastError("com.torrora.android.sdk.AUTO_LOGIN", null);
                            }
                        }
                        catch (Exception e)
                        {
                            QGLog.LogException(e);
                        }
                        return;
                    }
                    UserInfoManager.Holder.instance.session = session;
                    // broad cast result
                    service.setStatus(11);
                    service.notifyResult("com.torrora.android.sdk.AUTO_LOGIN", true);
                }
            }
        };
        service.post(runnable);
    }

    /**
     * bind email with the session of UserInfoManager.
     *
     * notify result with intent "com.torrora.android.sdk.GUEST_REGIST_EMAIL".
     *
     * @param email      string;
     * @param verifyCode code sent to mail box of user.
     * @param password   string.
     */
    public void bindEmailWithSession(final String email, final String verifyCode, final String password) {
        // Unlike bindEmail, a missing session here goes to broadcastError with null. Listeners get
        // notifyFailure with the connectError text, not a false notifyResult.
        UserSession userSession = UserInfoManager.Holder.instance.session;
        if (null == userSession || TextUtils.isEmpty(userSession.authToken) || userSession.userData == null
                || TextUtils.isEmpty(userSession.userData.getUid())) {
            broadcastError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", null);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                QGUserData userData = UserInfoManager.Holder.instance.session.userData;
                HashMap<String, Object> params;
                try {
                    params = new HashMap<>();
                    params.put("uid", userData.getUid());
                    params.put("email", email);
                    params.put("code", verifyCode);
                    params.put("password", PasswordEncoder.encode(password));
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);
                    json = ApiClient.getInstance().post("/v1/auth/bindMail", paramMap);

                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        String newToken = json.getString("data");
                        // On success the server returns a new token, and its parsed session
                        // replaces the current one before status 12 is set.
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            broadcastError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", null);
                            return;
                        }
                        UserInfoManager.Holder.instance.session = user;
                        service.setStatus(12);
                        // broad cast result
                        service.notifyResult("com.torrora.android.sdk.GUEST_REGIST_EMAIL", isSuccess);
                        return;
                    }
                    // Passes the whole reply. broadcastError picks error.message out of the nested
                    // "error" object.
                    broadcastError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", json);
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.GUEST_REGIST_EMAIL", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }


    /**
     * reset password with email.
     *
     * notify result with intent "com.torrora.android.sdk.RESET_PASSWORD".
     *
     * @param email        email you have bind to your account.
     * @param verifyCode   code sent to mail box of user.
     * @param new_password string.
     */
    public void resetPasswordByEmail(final String email, final String verifyCode, final String new_password) {
        // Needs no current session. A successful reset returns a token whose parsed session
        // becomes the current one, with status 12, the same status as a successful email binding.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("email", email);
                    params.put("code", verifyCode);
                    // This endpoint takes the encoded value under "newPassword", not "password" as
                    // the login and register calls use.
                    params.put("newPassword", PasswordEncoder.encode(new_password));
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);

                    json = ApiClient.getInstance().post("/v1/user/findPassByEmail", paramMap);

                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        String newToken = json.getString("data");
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            broadcastError("com.torrora.android.sdk.RESET_PASSWORD", null);
                            return;
                        }
                        UserInfoManager.Holder.instance.session = user;
                        service.setStatus(12);
                        // broad cast result
                        service.notifyResult("com.torrora.android.sdk.RESET_PASSWORD", true);
                        return;
                    }
                    broadcastError("com.torrora.android.sdk.RESET_PASSWORD", json);
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.RESET_PASSWORD", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }

    public void loginByName(final String username, final String password) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                // The session is cleared before the request is sent. Any failure below leaves no
                // session, even if one existed before this call.
                UserInfoManager.Holder.instance.setSession(null);
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", PasswordEncoder.encode(password));
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);

                    json = ApiClient.getInstance().post("/v1/user/loginByName", paramMap);

                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        String newToken = json.getString("data");
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            broadcastError("com.torrora.android.sdk.LOGIN", null);
                            return;
                        }

                        UserInfoManager.Holder.instance.session = user;
                        // Status 13 is also set by loginByThirdParty and registerAccount after
                        // their successes.
                        service.setStatus(13);
                        service.notifyResult("com.torrora.android.sdk.LOGIN", true);
                        return;
                    }
                    broadcastError("com.torrora.android.sdk.LOGIN", json);
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.LOGIN", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }


    // fetches the user agreement from the server
    public void fetchUserAgreement()
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {

                    // The casts select the buildRequestParams(Context, HashMap) overload for a
                    // null argument. With no casts, the call could be ambiguous or bind to a
                    // different overload.
                    Map<String, String> uriAgreement = RequestBuilder.buildRequestParams((Context) service, (HashMap<String, Object>) null);
                    JSONObject json = ApiClient.getInstance().post("/v1/system/getAgreement", uriAgreement);
                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        // The agreement text is read from data.agreement and sent as a single
                        // String payload. It is not stored into SdkConfig.userAgreement here.
                        String UserAgreement= json.getJSONObject("data").getString("agreement");
                        service.notifyResult("com.torrora.android.sdk.USER_AGREEMENT", UserAgreement);
                    }
                    else
                    {
                        broadcastError("com.torrora.android.sdk.USER_AGREEMENT", json);
                    }
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.USER_AGREEMENT", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }

    /**
     * Makes no request. It only forwards the static SdkConfig.userAgreement, and reports a
     * USER_AGREEMENT failure with the connectError text when that field is null.
     */
    public void sendCachedUserAgreement() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {

                    if (SdkConfig.userAgreement != null) {
                        service.notifyResult("com.torrora.android.sdk.USER_AGREEMENT", SdkConfig.userAgreement);
                    } else {
                        notifyError(AccountBinder.this, "com.torrora.android.sdk.USER_AGREEMENT", null);
                    }
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.USER_AGREEMENT", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }

    /**
     * isLogined chooses both the endpoint and whether the current session is kept. When true, the
     * current uid and authToken are sent along. When false, the session is cleared first and the
     * call acts as a fresh login.
     */
    public void loginByThirdParty(final String openType, final String userOpenId,final String access_token,final String appToken,final boolean isLogined) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("openType", openType);
                    params.put("userOpenId", userOpenId);
                    params.put("access_token", access_token);
                    params.put("appToken",appToken);
                    if (isLogined) {
                        // With isLogined true and no session or userData, this line throws
                        // NullPointerException. The outer catch turns that into a LOGIN failure,
                        // and the request is never sent.
                        Log.d("logindebug", "uid:" + UserInfoManager.Holder.instance.session.userData.getUid());
                        params.put("uid",UserInfoManager.Holder.instance.session.userData.getUid());
                        params.put("authToken",UserInfoManager.Holder.instance.session.authToken);
                    } else
                        UserInfoManager.Holder.instance.setSession(null);
                    Log.d("logindebug", "openType:" + openType);
                    Log.d("logindebug", "userOpenId:" + userOpenId);

                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);
                    // if already logged in, check the sns login against this account, else login by other sdk
                    if(isLogined)
                        json = ApiClient.getInstance().post("/v1/auth/cksnslogin", paramMap);
                    else
                        json = ApiClient.getInstance().post("/v1/user/userLoginByOtherSdk", paramMap);
                    // Both endpoints are handled the same way. A successful reply must carry a
                    // token string in "data", and its parsed session replaces the current one.
                    boolean isSuccess = json.getBoolean("result");
                    Log.d("onThirdLoginSuccess", "isSuccess:" + isSuccess);
                    Log.d("onThirdLoginSuccess", "error:" + json.optJSONObject("error"));
                    if (isSuccess) {
                        String newToken = json.getString("data");
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            Log.d("onThirdLoginSuccess", "newAuthToken == null");
                            broadcastError("com.torrora.android.sdk.LOGIN", null);
                            return;
                        }

                        UserInfoManager.Holder.instance.session = user;
                        Log.d("onThirdLoginSuccess", "ThirdLogin success....");
                        service.setStatus(13);
                        service.notifyResult("com.torrora.android.sdk.LOGIN", true);
                        return;
                    }
                    broadcastError("com.torrora.android.sdk.LOGIN", json);
                } catch (Exception e) {
                    Log.d("test", e.toString());
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.LOGIN", null);
                    return;
                }

            }

        };
        service.post(runnable);

    }

    /**
     * vcode is optional. When null, the "vcode" key is left out of the request entirely rather
     * than sent empty.
     */
    public void registerAccount(final String username, final String password, final String vcode) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    if (null != vcode) {
                        params.put("vcode", vcode);
                    }
                    params.put("username", username);
                    params.put("password", PasswordEncoder.encode(password));
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);

                    json = ApiClient.getInstance().post("/v1/user/registerUser", paramMap);

                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        String newToken = json.getString("data");
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            broadcastError("com.torrora.android.sdk.ACCOUNT_REGIST", null);
                            return;
                        }

                        UserInfoManager.Holder.instance.session = user;
                        // The analytics registration event fires only after the token has parsed
                        // and been stored, using that session's uid and user name, and before the
                        // status and notification.
                        AnalyticsTracker.getInstance().onRegister(user.userData.getUid(), user.userData.getUserName());
                        service.setStatus(13);
                        // broad cast result
                        service.notifyResult("com.torrora.android.sdk.ACCOUNT_REGIST", true);
                        return;
                    }
                    broadcastError("com.torrora.android.sdk.ACCOUNT_REGIST", json);
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.ACCOUNT_REGIST", null);
                    return;
                }
            }

        };
        service.post(runnable);
    }

    /**
     * Sends only the common parameters from buildRequestParams, because the extra map is null. The
     * cast is needed to pick the overload.
     */
    public void registerVisitor() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams((Context) service, (HashMap<String, Object>) null);
                    json = ApiClient.getInstance().post("/v1/user/registerVisitor", paramMap);
                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        String newToken = json.getString("data");
                        UserSession user = UserSession.parse(newToken);
                        if (null == user) {
                            broadcastError("com.torrora.android.sdk.LOGIN_RAND", null);
                            return;
                        }
                        UserInfoManager.Holder.instance.session = user;
                        service.setStatus(14);
                        // broad cast result
                        service.notifyResult("com.torrora.android.sdk.LOGIN_RAND", true);
                        return;
                    }
                    broadcastError("com.torrora.android.sdk.LOGIN_RAND", json);
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.LOGIN_RAND", null);
                    return;
                }
            }

        };
        service.post(runnable);
    }

    /**
     * Every outcome is reported through notifyResult as a JSON string under EMAIL_VERIFY, failures
     * included; notifyFailure is never used. Each payload carries "result", "sms_type" and
     * "email".
     */
    public void sendEmailCodeDetailed(final String email, final String code_type) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("email", email);
                    params.put("sendType", code_type);
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);
                    json = ApiClient.getInstance().post("/v1/user/sendCodeByEmail", paramMap);

                    Boolean result = json.getBoolean("result");
                    JSONObject retObj = new JSONObject();
                    if (result) {
                        // getString on an object value returns its JSON text, so a non-empty check
                        // passes for any object. A missing "data" key throws instead, which sends
                        // the request to the outer catch.
                        if (!TextUtils.isEmpty(json.getString("data"))) {
                            String valid_time = json.getJSONObject("data").getString("expires_in");
                            if (!TextUtils.isEmpty(valid_time)) {
                                retObj.put("result", true);
                                // Integer.valueOf requires code_type to be a decimal string, for
                                // example "2" becomes 2. Any other value throws
                                // NumberFormatException.
                                retObj.put("sms_type", Integer.valueOf(code_type));
                                retObj.put("valid_time", valid_time);
                                retObj.put("email", email);
                                service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", retObj.toString());
                            } else {
                                retObj.put("result", false);
                                retObj.put("error", "server error, no return a valid time");
                                retObj.put("sms_type", Integer.valueOf(code_type));
                                retObj.put("email", email);
                                service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", retObj.toString());
                            }
                        } else {
                            retObj.put("result", false);
                            retObj.put("error", service.getString(ResourceIds.StringIds.connectError));
                            retObj.put("sms_type", Integer.valueOf(code_type));
                            retObj.put("email", email);
                            service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", retObj.toString());
                        }
                    } else {
                        retObj.put("result", false);
                        try {
                            // The server's error text goes under "message", but when it is absent
                            // the fallback goes under "error". Listeners have to check both keys.
                            retObj.put("message", json.getJSONObject("error").getString("message"));
                        } catch (Exception e) {
                            retObj.put("error", service.getString(ResourceIds.StringIds.connectError));
                        }
                        retObj.put("sms_type", Integer.valueOf(code_type));
                        retObj.put("email", email);
                        service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", retObj.toString());
                    }
                } catch (Exception e) {
                    try {
                        JSONObject retObj = new JSONObject();
                        retObj.put("result", false);
                        retObj.put("error", service.getString(ResourceIds.StringIds.connectError));
                        // If code_type is not numeric, this call throws again. The inner catch
                        // only prints the stack trace, so no EMAIL_VERIFY notification reaches
                        // listeners.
                        retObj.put("sms_type", Integer.valueOf(code_type));
                        retObj.put("email", email);
                        service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", retObj.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        service.post(runnable);
    }

    /**
     * Turns a failed server reply into one failure message for the given intent. The text is taken
     * from data.error.message, or from data.message when data is the error object itself. If data
     * is null, the error is not an object or has no string "message", or the message is empty, the
     * localized connectError string is used.
     * So listeners always get a non-empty message, and no JSONException leaves this method.
     */
    public final void broadcastError(String intent, JSONObject data) {
        String message = null;

        // Callers pass the whole reply, which carries "error" as a nested object, the error object
        // itself (loginByCdKey), or null.
        if (null != data) {
            try {
                // Example: a reply {"result":false,"error":{"message":"bad code"}} yields "bad
                // code", and an error object {"message":"used"} yields "used". If "error" is a
                // string, getJSONObject throws and connectError is used.
                JSONObject error = data.has("error") ? data.getJSONObject("error") : data;
                message = error.getString("message");
            } catch (JSONException e) {
                message = service.getString(ResourceIds.StringIds.connectError);
            }
        }

        if (TextUtils.isEmpty(message)) {
            message = service.getString(ResourceIds.StringIds.connectError);
        }
        service.notifyFailure(intent, message);
    }

    /**
     * sends a verification code to the email; see {@link #sendEmailCodeDetailed}.
     *
     * notify result with intent "com.torrora.android.sdk.EMAIL_VERIFY".
     *
     * @param email
     */
    public void sendEmailCode(final String email, final String code_type) {
        // Unlike sendEmailCodeDetailed, this passes the boolean result and the server's raw "data"
        // or "error" object. Any exception reports false with {"id":0,"message":""}.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("email", email);
                    params.put("sendType", code_type);
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams(service, params);
                    json = ApiClient.getInstance().post("/v1/user/sendCodeByEmail", paramMap);

                    Boolean result = json.getBoolean("result");
                    if (result) {
                        service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", result, json.getJSONObject("data").toString());
                    } else {
                        service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", result, json.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    JSONObject message = new JSONObject();
                    try {
                        message.put("id", 0);
                        message.put("message", "");
                        service.notifyResult("com.torrora.android.sdk.EMAIL_VERIFY", false, message.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
        };
        service.post(runnable);
    }

    /**
     * Runs directly on the calling thread with no Runnable. It returns the account info that
     * AccountStorage holds for this service's context.
     */
    public AccountManager getAccountManager(){
        return AccountStorage.getInstance(service).getAccountInfo();
    }

    /**
     * cdKey is never sent to the server. It is only echoed back to the listener inside the success
     * payload.
     */
    public void checkRegVisitor(final String cdKey)
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    Map<String, String> paramMap = RequestBuilder.buildRequestParams((Context) service, (HashMap<String, Object>) null);
                    json = ApiClient.getInstance().post("/v1/user/ckRegVistor", paramMap);
                    Log.d("QGAccountBinder", "checkVistor===" + json.toString());
                    boolean isSuccess = json.getBoolean("result");
                    if (isSuccess) {
                        JSONObject data = json.getJSONObject("data");
                        // Adds the caller's cdKey to the server's "data" object. For example,
                        // {"isReg":1} becomes {"isReg":1,"cdkey":"<key>"}. An existing "cdkey" key
                        // from the server is overwritten.
                        data.put("cdkey",cdKey);
                        Log.d("QGAccountBinder", "final data===" + data.toString());
                        service.notifyResult("com.torrora.android.sdk.CHECK_REG_VISITOR", true, data.toString());
                        return;
                    }
                    broadcastError("com.torrora.android.sdk.CHECK_REG_VISITOR", json);
                } catch (Exception e) {
                    notifyError(AccountBinder.this, "com.torrora.android.sdk.CHECK_REG_VISITOR", null);
                    return;
                }
            }
        };
        service.post(runnable);
    }
}
