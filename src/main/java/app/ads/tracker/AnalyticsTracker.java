/*
 * Forwards game lifecycle events (init, register, login, tutorial, payment, role updates) to
 * AppsFlyer and, separately, to the game backend through tasks and ApiClient from ad.sdk.core.
 * init must run first: it stores the Activity that later AppsFlyer calls use and sets
 * trackingEnabled from the DEV_KEY meta-data, which gates every AppsFlyer call, while the backend
 * half of each method runs either way. init also fetches an ad id asynchronously and fills
 * GameInfo before queuing InitTask. Register and login store account and channel code in GameInfo,
 * and payment and role updates later read them. Each half sits in its own try/catch, so a failure
 * in the AppsFlyer half does not skip the backend half.
 */
package app.ads.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;

import ad.sdk.core.ApiClient;
import ad.sdk.core.DeviceInfo;
import ad.sdk.core.GameInfo;
import ad.sdk.core.IdCallbackTask;
import ad.sdk.core.InitTask;
import ad.sdk.core.LoginTask;
import ad.sdk.core.RegisterTask;
import ad.sdk.core.TaskExecutor;
import ad.sdk.core.UpdateRoleTask;
import app.chat.SdkUtils;
import util.helpers.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AnalyticsTracker {

    /**
     * Set only by init: true when DEV_KEY is non-empty, false when it is empty. It is left
     * unchanged if reading the key throws, and stays false if init never runs.
     */
    public static boolean trackingEnabled;

    public static volatile AnalyticsTracker instance = null;

    
    public static AnalyticsTracker getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check skip the lock once
        // the instance exists. The second check inside the lock stops two racing threads from each
        // creating an instance.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Set by init and passed to the trackEvent and validate calls; it is null until init runs.
     */
    public Activity activity = null;

    
    public void init(final Activity act, String productCode, final String pushToken) {
        Log.d("qk.ad.sdk.qas", "init");
        activity = act;
        try {
            String devKey = SdkUtils.readMetaData(act, "DEV_KEY");
            // A null or empty key skips all AppsFlyer setup, so the SDK is never initialised and
            // every later event method skips its AppsFlyer half.
            if (!TextUtils.isEmpty(devKey)) {
                trackingEnabled = true;
                AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> map) {
                        Set<Entry<String, String>> entries = map.entrySet();
                        for (Entry<String, String> entry : entries) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            Log.i("qk.ad.sdk.qas", "onInstallConversionDataLoaded " + key + " = " + value);
                        }
                    }

                    @Override
                    public void onInstallConversionFailure(String errorMessage) {
                        Log.d("qk.ad.sdk.qas", ("init...onInstallConversionFailure" + " ...errorMessage = " + errorMessage));
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> conversionData) {
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                        Log.d("qk.ad.sdk.qas", ("init...onAttributionFailure" + " ...errorMessage = " + errorMessage));
                    }
                };
                // The SDK is initialised with the key and listener before startTracking and the
                // session report. The validator listener registered next only logs the outcome of
                // validateAndTrackInAppPurchase calls made by onPayValidatePurchase.
                AppsFlyerLib.getInstance().init(devKey, conversionListener, act.getApplication());
                AppsFlyerLib.getInstance().startTracking(act.getApplication());
                AppsFlyerLib.getInstance().reportTrackSession(act);
                AppsFlyerLib.getInstance().registerValidatorListener(act, new AppsFlyerInAppPurchaseValidatorListener() {

                    @Override
                    public void onValidateInAppFailure(String error) {
                        Log.e("qk.ad.sdk.qas", ("onValidateInAppFailure " + " err:" + error));
                    }

                    @Override
                    public void onValidateInApp() {
                        Log.i("qk.ad.sdk.qas", "onValidateInApp");
                    }
                });
            } else {
                Log.d("qk.ad.sdk.qas", "init...AF DEV_KEY is empty");
                trackingEnabled = false;
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        
        try {
            // This local shadows the field, so the callback below uses the Activity passed to this
            // call, not whatever the field holds when the id arrives.
            final Activity activity = act;

            // Invoked by IdCallbackTask with the ad id. GameInfo is filled with the ad id, product
            // code and version values before InitTask is queued, so those fields are set by the
            // time it is handed to the executor.
            IdResultHolder resultHolder = new IdResultHolder() {
                @Override
                public void onAdIdReceived(String adId) {
                    DebugLog.logConcat("init adid:", adId, "qk.ad.sdk.qas");
                    GameInfo.adId = adId;
                    GameInfo.productCode = productCode;
                    // Each version value has its own lookup, so a failed lookup leaves only that
                    // value as "". For example, versionCode 42 becomes "42".
                    String gameVersionCode = "", gameVersion = "";
                    PackageManager pm1 = activity.getPackageManager();
                    try {
                        PackageInfo pi1 = pm1.getPackageInfo(activity.getPackageName(), 0);
                        gameVersionCode = pi1.versionCode + "";
                    } catch (NameNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    PackageManager pm2 = activity.getPackageManager();
                    try {
                        PackageInfo pi2 = pm2.getPackageInfo(activity.getPackageName(), 0);
                        gameVersion = pi2.versionName;
                    } catch (NameNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    GameInfo.gameVersionCode = gameVersionCode;
                    GameInfo.gameVersion = gameVersion;

                    TaskExecutor.getInstance().executor.execute(new InitTask(activity, pushToken));


                }
            };
            // The id lookup runs on the shared executor, so init returns before GameInfo's ad id
            // and version fields are filled.
            TaskExecutor.getInstance().executor.execute(new IdCallbackTask(act, resultHolder));
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }
    }

    
    public void onRegister(String account, final String channel) {
        Log.d("qk.ad.sdk.qas", "registerSuccess");
        try {
            if (trackingEnabled) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", account);
                eventValue.put("af_customer_username", channel);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_complete_registration", eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        // An empty or null channel falls back to the account. For example, account "u1" with
        // channel "" gives channel code "u1". RegisterTask runs on a new thread of its own rather
        // than the shared executor.
        try {
            String finalChannelCode = channel;
            if (TextUtils.isEmpty(channel)) {
                finalChannelCode = account;
            }
            new Thread(new RegisterTask(account, finalChannelCode)).start();
            // Payment and role updates later read these two GameInfo fields.
            GameInfo.appName = account;
            GameInfo.channelCode = finalChannelCode;
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }
    }

    
    public void onLogin(String account, final String channel) {
        Log.d("qk.ad.sdk.qas", "loginSuccess");
        try {
            if (trackingEnabled) {
                // Ties later AppsFlyer events to this account, not just the login event below.
                AppsFlyerLib.getInstance().setCustomerUserId(account);
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", account);
                eventValue.put("af_customer_username", channel);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_login", eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        // Same channel fallback as onRegister, but LoginTask is queued on the shared executor.
        try {
            String finalChannelCode = channel;
            if (TextUtils.isEmpty(channel)) {
                finalChannelCode = account;
            }
            TaskExecutor.getInstance().executor.execute(new LoginTask(account, finalChannelCode));
            GameInfo.appName = account;
            GameInfo.channelCode = finalChannelCode;
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }
    }

    
    public void onCompleteTutorial(boolean success) {
        Log.d("qk.ad.sdk.qas", "completeTutorial");
        try {
            if (trackingEnabled) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // Sent as a Boolean value, not a string.
                eventValue.put("af_success", success);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_tutorial_completion", eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        
    }

    
    /**
     * price is passed through as a String for af_revenue. The backend call takes account and
     * channel code from the most recent onRegister or onLogin.
     */
    public void onPaySuccess(String price, String orderId, String skuId, String orderChannelName,
                             String currency, String payType, String productName, String productCode, String gameName, String gameId) {
        Log.d("qk.ad.sdk.qas", "paySuccess");
        try {
            if (trackingEnabled) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_revenue", price);
                eventValue.put("af_content_type", orderChannelName);
                eventValue.put("af_content_id", skuId);
                eventValue.put("af_currency", currency);
                eventValue.put("af_order_id", orderId);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        try {
            ApiClient.submitPayment(price, orderId, skuId, orderChannelName, GameInfo.appName, GameInfo.channelCode, currency, payType, productName, productCode, gameName, gameId);
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }
    }

    
    /**
     * Pass-through for caller-defined events; it does nothing when tracking is disabled, and there
     * is no backend half.
     */
    public void trackEvent(String eventName, Map<String, Object> eventValue) {
        Log.d("qk.ad.sdk.qas", "appsFlyerEvent");
        try {
            if (trackingEnabled) {
                AppsFlyerLib.getInstance().trackEvent(activity, eventName, eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        
    }

    
    /**
     * Like onPaySuccess, except the AppsFlyer half uses validateAndTrackInAppPurchase. That call
     * takes the purchase signature and original JSON so the purchase can be checked against
     * developerPublicKey. A null purchase throws inside the first try, which is caught, so the
     * backend submission still runs.
     */
    public void onPayValidatePurchase(String price, String orderId, String skuId, String orderChannelName,
                                      String currency, String payType, String productName, String productCode, String gameName, String gameId, Purchase purchase, String developerPublicKey) {
        Log.d("qk.ad.sdk.qas", "paySuccessValidatePurchase");
        try {
            if (trackingEnabled) {
                Log.d("qk.ad.sdk.qas", "paySuccessValidatePurchase successful!");
                // A String-to-String map because the validation call takes string values, unlike
                // the Object maps used elsewhere.
                Map<String, String> eventValue = new HashMap<String, String>();
                eventValue.put("af_revenue", price);
                eventValue.put("af_content_type", orderChannelName);
                eventValue.put("af_content_id", skuId);
                eventValue.put("af_currency", currency);
                eventValue.put("af_order_id", orderId);

                AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(activity, developerPublicKey, purchase.getSignature(), purchase.getOriginalJson(), price, currency, eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        try {
            ApiClient.submitPayment(price, orderId, skuId, orderChannelName, GameInfo.appName, GameInfo.channelCode, currency, payType, productName, productCode, gameName, gameId);
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }
    }

    
    /**
     * Every role field goes to AppsFlyer under an af_ key, with roleVIPLevel sent as
     * af_roleVipLevel. The backend task also receives the account and channel code stored in
     * GameInfo.
     */
    public void updateRoleInfo(Boolean isCreateRole, String roleId, String roleName, String roleLevel, String roleServerId, String roleServerName, String roleBalance, String roleVIPLevel, String rolePartyName) {
        Log.d("qk.ad.sdk.qas", "updateRoleInfo");
        try {
            if (trackingEnabled) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_isCreateRole", isCreateRole);
                eventValue.put("af_roleId", roleId);
                eventValue.put("af_roleName", roleName);
                eventValue.put("af_roleLevel", roleLevel);
                eventValue.put("af_roleServerId", roleServerId);
                eventValue.put("af_roleServerName", roleServerName);
                eventValue.put("af_roleBalance", roleBalance);
                eventValue.put("af_roleVipLevel", roleVIPLevel);
                eventValue.put("af_rolePartyName", rolePartyName);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_updateRoleInfo", eventValue);
            }
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }

        try {
            TaskExecutor.getInstance().executor.execute(new UpdateRoleTask(isCreateRole, GameInfo.appName, GameInfo.channelCode, roleId, roleName, roleLevel, roleServerId, roleServerName, roleBalance, roleVIPLevel, rolePartyName));
        } catch (Exception e) {
            SdkUtils.logThrowable(e);
        }
    }

    
    public String getDevShortId(Context context) {
        // A null context returns "" at once. Any exception from DeviceInfo is swallowed and also
        // returns "", so callers cannot tell failure from an empty value.
        if (null == context) {
            Log.e("qk.ad.sdk.qas", "getDevShortId but context is null error");
            return "";
        }
        String bi = "";
        try {
            DeviceInfo devInfo = DeviceInfo.getInstance(context);
            bi = devInfo.buildInfo;
        } catch (Exception ignored) {
        }
        return bi;
    }

    
    /**
     * Same contract as getDevShortId: "" for a null context or any exception.
     */
    public String getSerialNumber(Context context) {
        if (null == context) {
            Log.e("qk.ad.sdk.qas", "getSerialNum but context is null error");
            return "";
        }
        String serialNo = "";
        try {
            DeviceInfo devInfo = DeviceInfo.getInstance(context);
            serialNo = devInfo.getSerialNumber();
        } catch (Exception ignored) {
        }
        return serialNo;
    }

    
    /**
     * Same contract: "" for a null context or any exception.
     */
    public String getDeviceId(Context context) {
        if (null == context) {
            Log.e("qk.ad.sdk.qas", "getDeviceId but context is null error");
            return "";
        }
        String deviceId = "";
        try {
            DeviceInfo devInfo = DeviceInfo.getInstance(context);
            deviceId = devInfo.deviceId;
        } catch (Exception ignored) {
        }
        return deviceId;
    }
}
