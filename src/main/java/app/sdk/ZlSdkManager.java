/*
 * Bridges the game engine to the QuickGameManager SDK. The first init sets up the SDK, the
 * analytics tracker and the tracking registry, and later init calls replay the stored init result.
 * SDK callbacks for init, login, logout and payment become numeric result codes with JSON messages
 * passed to SDKUtils.getCallbacker().finish. Engine-side hooks are posted to the Cocos2d-x GL
 * thread through Cocos2dxHelper.runOnGLThread. The activity field must be set before init, login
 * or any callback that reads string resources. The product-ID fields feed the purchase events that
 * trackEvent logs.
 */
package app.sdk;

import android.app.Activity;
import android.util.Log;

import app.analytics.EventTracker;
import app.support.AnalyticsTracker;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.utils.core.SDKUtils;
import com.ixsaza.HXSDKHandle;
import com.zsupperbattle.gp.R;

import java.util.HashMap;

import game.analytics.Tracker;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class ZlSdkManager extends QuickGameManager.QGUserBindCallback
        implements SdkBridge, QuickGameManager.SDKCallback, QuickGameManager.QGPaymentCallback {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static ZlSdkManager instance;

    public QuickGameManager quickGame = null;

    /**
     * Must be set by the caller before init; it is used for resources, SDK calls and the GL-thread
     * tasks.
     */
    public Activity activity = null;

    /**
     * initCallbackDone records that onInitFinished has run, and initSuccess records its outcome. A
     * repeated init uses both to report the result again.
     */
    public boolean initCallbackDone = false;
    public boolean initSuccess = false;

    public HashMap<String, String> featureFlags;

    // receipt record
    public String productId = null;
    /**
     * Set only by onPaySuccess. trackEvent prefers it and falls back to productId when it is null.
     */
    public String paidProductId = null;

    /**
     * Starts with four flags, each set to "1"; getFeatureFlagsJson returns them as JSON.
     */
    public ZlSdkManager() {
        featureFlags = new HashMap<String, String>();
        featureFlags.put("showCustomService", "1");

        featureFlags.put("Adjust", "1");

        featureFlags.put("login", "1");
        featureFlags.put("logout", "1");
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static ZlSdkManager getInstance() {
        if (instance == null) {
            instance = new ZlSdkManager();
            return instance;
        }
        return instance;
    }

    /**
     * Fetches the SDK singleton directly instead of reading quickGame, so it does not depend on
     * init having run.
     */
    public void startQuickGame() {
        QuickGameManager ins = QuickGameManager.getInstance();
        ins.onStart(activity);
    }

    /**
     * Logs and returns false without calling the SDK.
     */
    public boolean switchUser() {
        Log.d("ZlSDK", "switchUser: nonsuper method!!");
        return false;
    }

    /**
     * The first call, while quickGame is null, does all the setup; its result arrives later
     * through onInitFinished. A later call reports 0 or 1 at once if that callback has already
     * run, and reports nothing if it has not. It returns true in every case.
     */
    public boolean init() {
        if (quickGame == null) {
            Cocos2dxHelper.runOnGLThread(new SdkInitBeforeTask(this));

            quickGame = QuickGameManager.getInstance();
            String appKey = activity.getString(R.string.qg_key_id);
            // Registers this object, which implements SDKCallback, with the app key read from
            // resources.
            quickGame.init(activity, appKey, this);
            quickGame.onCreate(activity);
            quickGame.setShowFloatDialog(false);
            // This class extends QGUserBindCallback, so it is also passed as the bind callback.
            quickGame.setUserBindCallback(this);

            if(AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = new AnalyticsTracker();
            }
            AnalyticsTracker.instance.initialize(activity, null, true);

            // trackEvent can also create the registry, so whichever runs first builds it.
            // registerHandlers runs only at the point where the instance is created.
            if(TrackEventManager.instance == null) {
                TrackEventManager.instance = new TrackEventManager();
                TrackEventManager.instance.registerHandlers();
            }

            TrackEventManager.instance.onActivityReady(activity);

        }else {
            if(initCallbackDone) {
                if(initSuccess) {
                    // Code 0 means init succeeded and 1 means it failed, the same codes
                    // onInitFinished sends.
                    SDKUtils.getCallbacker().finish(0, "");
                } else {
                    SDKUtils.getCallbacker().finish(1, "");
                }
            }
        }
        return true;
    }

    public boolean isExitSupported() {
        return false;
    }

    /**
     * Serialises featureFlags into a flat JSON object such as {"login":"1"}. On JSONException, the
     * object built so far is returned.
     */
    public String getFeatureFlagsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : featureFlags.keySet()) {
                jsonObject.put(key, featureFlags.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * A missing map or missing keys become empty strings. The event is sent with a fixed "1" and a
     * null last argument, and the method always returns the string "true".
     */
    public String reportRoleLogin(HashMap<String, String> map) {
        String roleName = "";
        String roleId = "";
        String serverId = "";
        if (map != null) {
            if (null != map.get("role_id")) {
                roleId = map.get("role_id");
            }
            if (null != map.get("role_name")) {
                roleName = map.get("role_name");
            }
            if (null != map.get("serverId")) {
                serverId = map.get("serverId");
            }
        }

        if(AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = new AnalyticsTracker();
        }
        AnalyticsTracker.instance.reportEvent(roleName, roleId, serverId, "1", null);

        return "true";
    }

    /**
     * Forwards the map to the registry first, then reads "event"; a null or empty value returns
     * false. For "first_pay", the paid product ID, or else productId, is logged only if one
     * exists. "monthly_card" and "weekly_card" fall back to "unknown" when both IDs are null. Any
     * other event returns true with no further logging.
     */
    public boolean trackEvent(HashMap<String, String> map) {
        if(TrackEventManager.instance == null) {
            TrackEventManager.instance = new TrackEventManager();
            TrackEventManager.instance.registerHandlers();
        }

        TrackEventManager.instance.onTrack(map);

        // The map must be non-null, because it is dereferenced here.
        String event = map.get("event");
        if (event == null || event.length() == 0) {
            Log.d("ZlSDK", "trackEvent: invaild arguments!!!");
            return false;
        } else if (event.equals("first_pay")) {
            String pid = paidProductId != null ? paidProductId : productId;
            if (pid != null) {
                EventTracker.getInstance().logFirstPackPurchase(pid);
            }
        } else if (event.equals("monthly_card")) {
            String pid = paidProductId != null ? paidProductId : productId;
            if (pid == null) {
                pid = "unknown";
            }
            EventTracker.getInstance().logMonthlyCardPurchase(pid, true);
        } else if (event.equals("weekly_card")) {
            String pid = paidProductId != null ? paidProductId : productId;
            if (pid == null) {
                pid = "unknown";
            }
            EventTracker.getInstance().logWeeklyCardPurchase(pid, true);
        }

        return true;
    }

    /**
     * Requires init to have set quickGame. It posts RegisterBeforeTask to the GL thread and then
     * starts the SDK login, whose result arrives in onLoginFinished.
     */
    public boolean login() {
        Cocos2dxHelper.runOnGLThread(new RegisterBeforeTask(this));

        quickGame.login(activity);
        return true;
    }

    /**
     * Maps game keys to role fields: "sec" is the server ID, "sec_name" the server name, "balance"
     * the role balance and "club_name" the party name. Missing keys pass null through. It always
     * returns false.
     */
    public boolean submitRoleInfo(HashMap<String, String> map) {
        String type = map.get("scene");
        String roleId = map.get("role_id");
        String roleName = map.get("role_name");
        String serverId = map.get("sec");
        String serverName = map.get("sec_name");
        String roleLevel = map.get("level");
        String vipLevel = map.get("vip");
        String gold = map.get("balance");
        String party = map.get("club_name");

        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setRoleBalance(gold);
        roleInfo.setRolePartyName(party);

        quickGame.submitRoleInfo(roleId, roleInfo);
        // A level of exactly "1" calls updateRoleInfo with true; any other value, including null,
        // passes false.
        if("1".equals(roleLevel)){
            quickGame.updateRoleInfo(true, roleInfo);
        }else {
            quickGame.updateRoleInfo(false, roleInfo);
        }
        Tracker.setServer(serverId);
        Tracker.setPlayerName(roleName);
        // The level goes to GameAnalysis only when the game gives a number.
        try {
            Tracker.setLevel(Integer.parseInt(roleLevel));
        } catch (NumberFormatException e) {
            Log.d("ZlSDK", "submitRoleInfo: no level number " + roleLevel);
        }

        return false;
    }

    /**
     * When isPay is "1", the amount is parsed as a double and the currency defaults to "USD". For
     * example, amount "4.99" with no currency sends (token, 4.99, "USD"). Nothing is sent if
     * amount is missing, and a non-numeric amount throws NumberFormatException. Otherwise the
     * token is sent with 0.0 and an empty currency.
     */
    public boolean trackAdjust(HashMap<String, String> map) {
        String adjustToken = map.get("token");
        String isPay = map.get("isPay");
        if(isPay != null && isPay.equals("1")) {
            String amount = map.get("amount");
            String currency = map.get("currency");
            if (currency == null) {
                currency = "USD";
            }
            if (amount != null) {
                double payAmount = Double.parseDouble(amount);
                quickGame.trackAdjustEvent(adjustToken, payAmount, currency);
            }
        }else {
            quickGame.trackAdjustEvent(adjustToken, 0.0, "");
        }
        return true;
    }

    /**
     * Reports only while no success has been stored. A first call, or a call after a failure,
     * updates the flags and sends 0 or 1; once success is stored, later callbacks send nothing.
     * The HXAppSdkInitLater task is posted on every call.
     */
    @Override
    public void onInitFinished(boolean success) {

        Log.d("ZlSDK", "onInitFinished: callback!!!!!!=>>" + (success ? "yes" : "no"));

        //save flag
        if (!initCallbackDone  || !initSuccess) {
            initCallbackDone = true;
            initSuccess = success;

            if (success) {
                Log.d("ZlSDK", "onInitFinished: init success!");
                SDKUtils.getCallbacker().finish(0, "");
            } else {
                Log.d("ZlSDK", "onInitFinished: init failed!");
                SDKUtils.getCallbacker().finish(1, "");
            }
        }

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String eventStr = activity.getString(R.string.HXBattleAppSdkInitLater);
                HXSDKHandle.HXAppSdkInitLater(eventStr);
            }
        });
    }

    /**
     * Logout is reported as code 5 with an empty message.
     */
    @Override
    public void onLogout() {
        SDKUtils.getCallbacker().finish(5, "");
    }


    /**
     * Maps the SDK state to a result code. State 1 gives code 2, with openid and token in the
     * JSON. State 3 gives code 3 and state 2 gives code 4, both carrying the SDK message. Any
     * other state keeps code 3 with the message "{}". The HXAppSdkRegisterLater task is posted
     * afterwards, whatever the outcome.
     */
    @Override
    public void onLoginFinished(QGUserData qgUserData, QGUserHolder qgUserHolder) {
        JSONObject json = new JSONObject();
        int stateCode = qgUserHolder.getStateCode();
        int callbackCode = 3;
        if (1 == stateCode) {
            Log.d("ZlSDK", "onLoginFinished: login success");
            String userName = qgUserData.getUserName();
            String userId = qgUserData.getUid();
            String token = qgUserData.getToken();
            // The user ID reaches Tracker only on a successful login.
            Tracker.setUserId(userId);

            try {
                json.put("code", stateCode);
                json.put("type", "android");
                json.put("channel", "ShanDianNA");
                json.put("platformType", "ShanDianNA");
                json.put("openid", userId);
                json.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callbackCode = 2;
        } else if (3 == stateCode) {
            try {
                json.put("code", stateCode);
                json.put("msg", qgUserHolder.getMsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackCode = 3;
        } else if (2 == stateCode) {
            try {
                json.put("code", stateCode);
                json.put("msg", qgUserHolder.getMsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackCode = 4;
        }

        SDKUtils.getCallbacker().finish(callbackCode, json.toString());

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // regist later
                String eventStr = activity.getString(R.string.ZlwmCHSAppSdkRegisterLater);
                HXSDKHandle.HXAppSdkRegisterLater(eventStr);
            }
        });
    }


    /**
     * Records the product as paid, so later first_pay, monthly_card and weekly_card events in
     * trackEvent use it. It then reports code 8 with the order details.
     */
    @Override
    public void onPaySuccess(String orderId, String sdkOrderId, String productId, String extraInfo) {
        this.paidProductId = productId;

        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("sdkOrderId", sdkOrderId);
            json.put("extParams", extraInfo);
            json.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.getCallbacker().finish(8, json.toString());
    }

    @Override
    public void onPayFailed(String orderId, String sdkOrderId, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("orderId", orderId);
            // This callback receives no product ID, so product_id is taken from the productId
            // field. A failure is reported as code 9.
            json.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.getCallbacker().finish(9, json.toString());
    }

    /**
     * A cancellation is reported as code 10, with the same JSON fields as a failure.
     */
    @Override
    public void onPayCancel(String orderId, String sdkOrderId, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("orderId", orderId);
            json.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKUtils.getCallbacker().finish(10, json.toString());
    }


    @Override
    public void onexitUserCenter() {

    }

    /**
     * The lifecycle hooks from here to the end of the class have empty bodies, and
     * isBackPressedHandled always returns false.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onSaveState() {
    }

    public boolean isBackPressedHandled() {
        return false;
    }

    public void onBackPressed() {
    }

    public void onRelease() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onNewIntent() {
    }

    @Override
    public void onGooglePlaySub(String s, String s1, boolean b, boolean b1) {
    }

}
