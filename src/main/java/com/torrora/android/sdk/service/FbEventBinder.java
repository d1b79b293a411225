/*
 * Sends five activity events for the signed-in user to /v1/auth endpoints (act init, invite, like,
 * share and user claim) and reports each outcome back through the service. Each public method only
 * captures its arguments in a Runnable and passes it to service.post. When the task runs, it adds
 * the current uid, builds request parameters with RequestBuilder.buildAuthRequestParams, calls
 * ApiClient, and calls service.notifyResult with the matching action name. A true result passes
 * the response's "data" array as text, and a false result passes its "error" object. Any exception
 * passes a fixed error object with id 0 and an empty message.
 */
package com.torrora.android.sdk.service;

import android.os.Binder;

import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FbEventBinder extends Binder {

    /**
     * Gives every task its context for building parameters, posting and notifying. It is set only
     * by the constructor.
     */
    public QuickGameSdkService service;
    public FbEventBinder(QuickGameSdkService service){
        this.service = service;
    }

    /**
     * The uid is read when the task runs, not when initAct is called. If the session or its user
     * data is null at that point, the dereference throws inside the try and ends as the id-0
     * failure for FB_ACT_INIT.
     */
    public void initAct(final String serverInfo,final String roleInfo){
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Insertion order does not matter, since HashMap keeps no order; the caller's
                    // strings go in unchanged, including nulls.
                    HashMap<String,Object> data = new HashMap<>();
                    data.put("serverInfo",serverInfo);
                    data.put("roleInfo",roleInfo);
                    data.put("uid",UserInfoManager.Holder.instance.session.userData.getUid());
                    // The service is passed as context, and the returned String map is what
                    // ApiClient sends to the endpoint.
                    Map<String,String> params = RequestBuilder.buildAuthRequestParams(service,data);
                    JSONObject obj = ApiClient.getInstance().request("/v1/auth/fbActInit",params);

                    // getBoolean throws if "result" is missing or not a boolean, which sends the
                    // response to the catch block instead of either branch.
                    boolean isSuccess = obj.getBoolean("result");
                    QGLog.d("qg.facebookshare.binder","QGHttpHelper.fbActInit isSuccess = " + isSuccess);
                    if(isSuccess){
                        // On success, "data" must be a JSON array. If it is an object or absent,
                        // getJSONArray throws and the caller receives the id-0 failure instead.
                        service.notifyResult("com.torrora.android.sdk.FB_ACT_INIT",true,obj.getJSONArray("data").toString());
                    }else{
                        service.notifyResult("com.torrora.android.sdk.FB_ACT_INIT",false,obj.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    // Every exception above ends here, including one thrown by notifyResult on the
                    // success or error path. In that case a failure notification with id 0 and an
                    // empty message follows the earlier call.
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.FB_ACT_INIT",false,error.toString());
                    } catch (Exception ex) {
                        // Only a failure while building or sending this fallback reaches this
                        // point, and it is only logged, so the caller then gets no notification.
                        ex.printStackTrace();
                    }
                }
            }
        };

        // initAct itself does no network work; everything happens when service.post runs the task.
        service.post(task);

    }

    /**
     * Uses the same flow as initAct for /v1/auth/fbInviteEvent and the FB_INVITE_EVENT action.
     * totalUser is sent as the caller's string, with no check or number conversion.
     */
    public void inviteEvent(final String serverInfo,final String roleInfo,final String totalUser){

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String,Object> data = new HashMap<>();
                    data.put("uid",UserInfoManager.Holder.instance.session.userData.getUid());
                    data.put("serverInfo",serverInfo);
                    data.put("roleInfo",roleInfo);
                    data.put("totalUser",totalUser);
                    Map<String,String> params = RequestBuilder.buildAuthRequestParams(service,data);
                    JSONObject obj = ApiClient.getInstance().request("/v1/auth/fbInviteEvent",params);
                    // A missing or non-boolean "result" throws here and yields the id-0 failure.
                    boolean isSuccess = obj.getBoolean("result");
                    QGLog.d("qg.facebookshare.binder","QGHttpHelper.fbInviteEvent isSuccess = " + isSuccess);

                    if(isSuccess){
                        service.notifyResult("com.torrora.android.sdk.FB_INVITE_EVENT",true,obj.getJSONArray("data").toString());
                    }else{
                        service.notifyResult("com.torrora.android.sdk.FB_INVITE_EVENT",false,obj.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    // This catch also covers a null session, a failed request and a "data" value
                    // that is not an array.
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.FB_INVITE_EVENT",false,error.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        service.post(task);

    }

    /**
     * Uses the same flow for /v1/auth/fbLikeEvent and FB_LIKE_EVENT, adding edgeType and fburl as
     * given.
     */
    public void likeEvent(final String serverInfo,final String roleInfo,final String edgeType,final String fburl){
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String,Object> data = new HashMap<>();
                    data.put("uid",UserInfoManager.Holder.instance.session.userData.getUid());
                    data.put("serverInfo",serverInfo);
                    data.put("roleInfo",roleInfo);
                    data.put("edgeType",edgeType);
                    data.put("fburl",fburl);
                    Map<String,String> params = RequestBuilder.buildAuthRequestParams(service,data);
                    JSONObject obj = ApiClient.getInstance().request("/v1/auth/fbLikeEvent",params);
                    boolean isSuccess = obj.getBoolean("result");
                    QGLog.d("qg.facebookshare.binder","QGHttpHelper.fbLikeEvent isSuccess = " + isSuccess);
                    if(isSuccess){
                        // The success payload is the "data" array as text; a non-array value falls
                        // to the catch.
                        service.notifyResult("com.torrora.android.sdk.FB_LIKE_EVENT",true,obj.getJSONArray("data").toString());
                    }else{
                        service.notifyResult("com.torrora.android.sdk.FB_LIKE_EVENT",false,obj.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.FB_LIKE_EVENT",false,error.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        // The likeEvent call returns once the task is posted.
        service.post(task);

    }


    /**
     * Uses the same flow for /v1/auth/fbShareEvent and FB_SHARE_EVENT, sending fburl and
     * shareStatus as caller strings.
     */
    public void shareEvent(final String serverInfo,final String roleInfo,final String fburl,final String shareStatus){
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String,Object> data = new HashMap<>();

                    data.put("uid",UserInfoManager.Holder.instance.session.userData.getUid());
                    data.put("serverInfo",serverInfo);
                    data.put("roleInfo",roleInfo);
                    data.put("fburl",fburl);
                    data.put("shareStatus",shareStatus);

                    Map<String,String> params = RequestBuilder.buildAuthRequestParams(service,data);
                    JSONObject obj = ApiClient.getInstance().request("/v1/auth/fbShareEvent",params);

                    boolean isSuccess = obj.getBoolean("result");
                    QGLog.d("qg.facebookshare.binder","QGHttpHelper.fbShareEvent isSuccess = " + isSuccess);
                    if(isSuccess){
                        // The success path reads "data" as an array, and the failure path reads
                        // "error" as an object. A mismatch in either throws and becomes the id-0
                        // failure.
                        service.notifyResult("com.torrora.android.sdk.FB_SHARE_EVENT",true,obj.getJSONArray("data").toString());
                    }else{
                        service.notifyResult("com.torrora.android.sdk.FB_SHARE_EVENT",false,obj.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.FB_SHARE_EVENT",false,error.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        service.post(task);
    }


    /**
     * Uses the same flow for /v1/auth/fbUserClaimEvent and FB_USER_CLAIM_EVENT, sending actId and
     * claimStatus unchanged.
     */
    public void userClaimEvent(final String serverInfo,final String roleInfo,final String actId,final String claimStatus){

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String,Object> data = new HashMap<>();
                    data.put("uid",UserInfoManager.Holder.instance.session.userData.getUid());
                    data.put("serverInfo",serverInfo);
                    data.put("roleInfo",roleInfo);
                    data.put("actId",actId);
                    data.put("claimStatus",claimStatus);
                    Map<String,String> params = RequestBuilder.buildAuthRequestParams(service,data);
                    JSONObject obj = ApiClient.getInstance().request("/v1/auth/fbUserClaimEvent",params);

                    boolean isSuccess = obj.getBoolean("result");
                    QGLog.d("qg.facebookshare.binder","QGHttpHelper.fbUserClaimEvent isSuccess = " + isSuccess);
                    if(isSuccess){
                        service.notifyResult("com.torrora.android.sdk.FB_USER_CLAIM_EVENT",true,obj.getJSONArray("data").toString());
                    }else{
                        service.notifyResult("com.torrora.android.sdk.FB_USER_CLAIM_EVENT",false,obj.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    // This fallback error keeps the same shape as in the other four events, so
                    // callers can parse every failure alike.
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id",0);
                        error.put("message","");
                        service.notifyResult("com.torrora.android.sdk.FB_USER_CLAIM_EVENT",false,error.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        service.post(task);

    }
}
