/*
 * Static entry point of the analytics client. init validates the app id, creates the mobile and
 * user EventTrackers, and queues a background task that gathers screen, device, network and
 * identifier data and identifies the device. The setters and trackCharge validate on the caller's
 * thread and queue their events on the same single-thread eventExecutor, so they run after that
 * init task; setUserId sends the user profile through reportDeviceInfo, and the others drop their
 * event while the user tracker has no identifyId. onActivityStarted and onActivityStopped time
 * sessions on a separate single-thread executor together with ActivityStopTask, SessionTimeoutTask
 * and PlayTimeReporter.
 */
package game.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import app.deviceid.AdvertisingIdBinder;
import app.deviceid.DeviceIdResolver;
import app.deviceid.DeviceIdResult;
import app.deviceid.OaidHelper;
import app.deviceid.ServiceBinderWaiter;
import game.analytics.event.EventTracker;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker {
    // Instance
    public static EventTracker userTracker, mobileTracker;

    /**
     * Read by the init task through OaidHelper after initOaid. Payloads send it as device_id4 only
     * when it is non-null.
     */
    public static String oaid;

    // Pre-init info
    public static String appId;
    /**
     * Kept from init's argument only when it is 1 to 256 chars. Otherwise the init task fills it
     * from the package's versionName, falling back to "unknown".
     */
    public static String appVersion;
    /**
     * Kept only when it is 1 to 256 chars; payloads omit the channel key while it is null.
     */
    public static String channel;
    /**
     * Application context taken from init's argument; the init task uses it for resources, system
     * services, preferences and the service binding.
     */
    public static Context appContext;

    // Threads
    public static ThreadPoolExecutor eventExecutor = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    // Session tracking
    public static HashMap<String, Integer> activityCounts = new HashMap<>();
    /**
     * One thread with an unbounded FIFO queue. Start tasks and ActivityStopTask both run here one
     * at a time in call order, and these are the tasks that read and write activityCounts, a plain
     * HashMap from class name to the number of started but not yet stopped instances.
     */
    public static ThreadPoolExecutor sessionExecutor = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Links an activity start to a pending SessionTimeoutTask. It starts with one permit, and each
     * new session takes it with tryAcquire. A start that comes after every activity has stopped
     * releases it, so the timeout task's tryAcquire succeeds within its 30 seconds.
     */
    public static Semaphore sessionSemaphore = new Semaphore(1);
    /**
     * Capacity-one channel that carries the last stop's outcome (true to continue, false for ended
     * or ignored) to the next start task, which polls it for up to 30 seconds. offer drops a value
     * when one is already waiting.
     */
    public static LinkedBlockingQueue<Boolean> sessionResults= new LinkedBlockingQueue<Boolean>(1);
    /**
     * Session start in epoch seconds. 0 means no session has begun, so the first start opens one
     * without polling.
     */
    public static long sessionStartTime = 0;

    /**
     * Screen size filled by the init task and swapped so that width is the larger side.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Device description fields filled by the init task. The first three fall back to "unknown"
     * when absent or over 256 chars, and networkType falls back to "-1".
     */
    public static String deviceName = null;
    public static String systemVersion = null;
    public static String carrierName = null;
    public static String networkType = null;

    /**
     * Device identifiers filled by the init task, each sent only when non-null. androidId and
     * gmsAdId are dropped when empty or over 64 chars; imei stays null when its reflective helper
     * is absent or fails.
     */
    public static String androidId = null;
    public static String gmsAdId = null;
    public static String imei = null;

    /**
     * installUuid is kept in default preferences and replaced when missing or malformed;
     * persistUuid is set to the same value.
     */
    public static String installUuid = null;
    public static String persistUuid = null;

    /**
     * Checks on the caller's thread that init has run and that the server has 1 to 256 chars, then
     * queues a "server" event. The queued task checks identifyId only when it runs, so an event
     * queued while the user tracker has none is logged and dropped, not retried.
     */
    public static synchronized void setServer(final String server) {
        if (appId == null) {
            Log.d("EvsaNor", "please call init first");
            return;
        }
        if (server == null || server.length() == 0 || server.length() > 256) {
            Log.d("EvsaNor", "server is illegal, length shoud > 0 and <= 256");
            return;
        }

        eventExecutor.execute(new Runnable() {
            public void run() {
                if (userTracker.identifyId == null) {
                    Log.d("EvsaNor", "please call setUser first");
                    return;
                }
                JSONObject dataInfo = new JSONObject();
                try {
                    dataInfo.put("identifyType", "user");
                    dataInfo.put("device", "Android");
                    dataInfo.put("ga_ver", "2.1.6");
                    dataInfo.put("server", server);

                    userTracker.track("server", dataInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same checks and queueing as setServer, sending the value in a "name" event.
     */
    public static synchronized void setPlayerName(final String name) {
        if (appId == null) {
            Log.d("EvsaNor", "please call init first");
            return;
        }
        if (name == null || name.length() == 0 || name.length() > 256) {
            Log.d("EvsaNor", "name is illegal, length shoud > 0 and <= 256");
            return;
        }

        eventExecutor.execute(new Runnable() {
            public void run() {
                if (userTracker.identifyId == null) {
                    Log.d("EvsaNor", "please call setUser first");
                    return;
                }
                JSONObject dataInfo = new JSONObject();
                try {
                    dataInfo.put("identifyType", "user");
                    dataInfo.put("device", "Android");
                    dataInfo.put("ga_ver", "2.1.6");
                    dataInfo.put("name", name);

                    userTracker.track("name", dataInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Validates the id like the other setters but skips the identifyId check, because this call's
     * queued reportDeviceInfo passes the id to userTracker.identify.
     */
    public static synchronized void setUserId(final String userId) {
        if (appId == null) {
            Log.d("EvsaNor", "please call init first");
            return;
        }
        if (userId == null || userId.length() == 0 || userId.length() > 256) {
            Log.d("EvsaNor", "userId is illegal, length shoud > 0 and <= 256");
            return;
        }

        eventExecutor.execute(new Runnable() {
            public void run() {
                reportDeviceInfo(userId);
            }
        });
    }

    /**
     * Accepts any level from 0 upward and queues a "level" event, with the same run-time
     * identifyId check as setServer.
     */
    public static synchronized void setLevel(final int level) {
        if (appId == null) {
            Log.d("EvsaNor", "please call init first");
            return;
        }
        if (level < 0) {
            Log.d("EvsaNor", "level is illegal, shoud >= 0");
            return;
        }

        eventExecutor.execute(new Runnable() {
            public void run() {
                if (userTracker.identifyId == null) {
                    Log.d("EvsaNor", "please call setUser first");
                    return;
                }
                JSONObject dataInfo = new JSONObject();
                try {
                    dataInfo.put("identifyType", "user");
                    dataInfo.put("device", "Android");
                    dataInfo.put("ga_ver", "2.1.6");
                    dataInfo.put("level", level);

                    userTracker.track("level", dataInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only amount can reject the call; values outside 1 to 100000000000 are refused. Each optional
     * string outside 1 to 256 chars is set to null and its key is left out, so a 300-char orderId
     * still sends the charge, just without order_id.
     */
    public static synchronized void trackCharge(String orderId, String product, final long amount,
                                                String currency, String payment) {
        if (appId == null) {
            Log.d("EvsaNor", "please call init first");
            return;
        }
        if (amount <= 0 || amount > 100000000000L) {
            Log.d("EvsaNor", "amount is illegal, shoud > 0 and <= 100000000000");
            return;
        }

        if (orderId != null && (orderId.length() == 0 || orderId.length() > 256)) {
            orderId = null;
        }

        if (product != null && (product.length() == 0 || product.length() > 256)) {
            product = null;
        }

        if (currency != null && (currency.length() == 0 || currency.length() > 256)) {
            currency = null;
        }

        if (payment != null && (payment.length() == 0 || payment.length() > 256)) {
            payment = null;
        }

        // The parameters are reassigned above, so they are not effectively final, and the
        // anonymous Runnable can capture only these final copies.
        final String orderIdCopy = orderId;
        final String productCopy = product;
        final String currencyCopy = currency;
        final String paymentCopy = payment;

        eventExecutor.execute(new Runnable() {
            public void run() {
                if (userTracker.identifyId == null) {
                    Log.d("EvsaNor", "please call setUser first");
                    return;
                }
                JSONObject dataInfo = new JSONObject();
                try {
                    dataInfo.put("identifyType", "user");
                    dataInfo.put("device", "Android");
                    dataInfo.put("ga_ver", "2.1.6");
                    if (orderIdCopy != null) {
                        dataInfo.put("order_id", orderIdCopy);
                    }
                    if (productCopy != null) {
                        dataInfo.put("product", productCopy);
                    }
                    // amount is always sent, unlike the optional strings around it.
                    dataInfo.put("amount", amount);
                    if (currencyCopy != null) {
                        dataInfo.put("currency_type", currencyCopy);
                    }
                    if (paymentCopy != null) {
                        dataInfo.put("payment", paymentCopy);
                    }

                    userTracker.track("charge", dataInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keys the stop by class name and queues it on sessionExecutor behind any earlier queued start
     * for the same class.
     */
    public static synchronized void onActivityStopped(final Activity activity) {
        String activityName = activity.getClass().getName();
        ActivityStopTask stopTask = new ActivityStopTask(activityName);
        sessionExecutor.execute(stopTask);
    }

    /**
     * The queued task settles the session first and counts the start last. Counting last matters
     * because an empty activityCounts is what shows that every activity had stopped.
     */
    public static synchronized void onActivityStarted(final Activity activity) {
        final String activityName = activity.getClass().getName();
        sessionExecutor.execute(new Runnable() {
            public void run() {
                if (activityCounts.size() == 0) {
                    // A session existed, so release the permit for a waiting SessionTimeoutTask
                    // and wait for the last stop's outcome. Returning within 30 seconds of a valid
                    // stop gets true and keeps sessionStartTime. Returning after 40 seconds gets
                    // the false already queued by the timeout task, and a new session starts.
                    if (0 != sessionStartTime) {
                        sessionSemaphore.release();
                        boolean sessionContinued = false;
                        try {
                            // A null from the 30-second poll timeout counts as not continued, as
                            // does an interrupt.
                            sessionContinued = Boolean.TRUE.equals(sessionResults.poll(30, TimeUnit.SECONDS));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!sessionContinued) {
                            // Restart the clock and take back the permit, so the next timeout task
                            // has to wait for a release.
                            sessionStartTime = (new Date()).getTime() / 1000;
                            sessionSemaphore.tryAcquire();
                            Log.d("EvsaNor", "session new");
                        }
                    } else {
                        // First start ever: open a session and take the initial permit.
                        sessionStartTime = (new Date()).getTime() / 1000;
                        sessionSemaphore.tryAcquire();
                        Log.d("EvsaNor", "session new");
                    }
                }

                // Two started instances of one Activity class need two stops before the class is
                // removed and the session check runs.
                if (activityCounts.containsKey(activityName)) {
                    activityCounts.put(activityName, activityCounts.get(activityName) + 1);
                } else {
                    activityCounts.put(activityName, 1);
                }
            }
        });
    }

    /**
     * Runs on the event executor from setUserId, after the init task has filled the device fields.
     * It first sends the user profile, including mobileTracker's identifyId as mobile_identify, to
     * userTracker.identify under userId. It then sends a "user" event with the device identifiers
     * on mobileTracker. Each part catches its own JSONException, so a failure in the first still
     * sends the second.
     */
    public static void reportDeviceInfo(String userId) {
        JSONObject dataInfo = new JSONObject();
        try {
            dataInfo.put("identifyType", "user");
            dataInfo.put("device", "Android");
            if (channel != null) {
                dataInfo.put("channel", channel);
            }
            dataInfo.put("width", screenWidth);
            dataInfo.put("height", screenHeight);
            dataInfo.put("device_name", deviceName);
            dataInfo.put("system_version", systemVersion);
            dataInfo.put("provider", carrierName);
            dataInfo.put("network", networkType);
            dataInfo.put("ver", appVersion);
            dataInfo.put("ga_ver", "2.1.6");

            if (imei != null) {
                dataInfo.put("device_id", imei);
            }
            if (gmsAdId != null) {
                dataInfo.put("device_id2", gmsAdId);
            }
            if (androidId != null) {
                dataInfo.put("device_id3", androidId);
            }
            if (oaid != null) {
                dataInfo.put("device_id4", oaid);
            }

            dataInfo.put("install_uuid", installUuid);
            dataInfo.put("persist_uuid", persistUuid);
            dataInfo.put("mobile_identify", mobileTracker.identifyId);

            userTracker.identify(userId, dataInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            dataInfo = new JSONObject();
            dataInfo.put("identifyType", "mobile");
            dataInfo.put("device", "Android");
            dataInfo.put("ga_ver", "2.1.6");
            if (imei != null) {
                dataInfo.put("device_id", imei);
            }
            if (gmsAdId != null) {
                dataInfo.put("device_id2", gmsAdId);
            }
            if (androidId != null) {
                dataInfo.put("device_id3", androidId);
            }
            if (oaid != null) {
                dataInfo.put("device_id4", oaid);
            }
            dataInfo.put("install_uuid", installUuid);
            dataInfo.put("persist_uuid", persistUuid);

            mobileTracker.track("user", dataInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context or an appId outside 1 to 256 chars is rejected. Any call after a successful
     * one is ignored, because appId is then non-null. The trackers are created before the task is
     * queued, so every queued event finds them.
     */
    public static synchronized void init(Context context, String _appId, String _channel, String _appVersion) {
        if (context == null) {
            Log.d("EvsaNor", "context is illegal");
            return;
        }
        if (_appId == null || _appId.length() == 0 || _appId.length() > 256) {
            Log.d("EvsaNor", "appId is illegal");
            return;
        }
        if (appId != null) {
            Log.d("EvsaNor", "duplicately call init, ignore");
            return;
        }

        appContext = context.getApplicationContext();

        appId = _appId;
        // A channel or version out of range is dropped to null instead of failing init; a null
        // version is looked up later in the init task.
        if (_channel != null && _channel.length() != 0 && _channel.length() <= 256) {
            channel = _channel;
        }
        if (_appVersion != null && _appVersion.length() != 0 && _appVersion.length() <= 256) {
            appVersion = _appVersion;
        }

        // initTrackers builds the tracker name from appId, so appId must be assigned above first.
        initTrackers(context);
        initOaid(context);

        // Collection blocks on the ad id service binding and a preference write, so it runs on the
        // event executor. It is queued before any event, so it fills the fields those events read.
        eventExecutor.execute(new Runnable() {
            public void run() {
                /* Screen info */
                DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                // For example, a 1080x2340 portrait screen is stored as width 2340, height 1080.
                if (screenHeight > screenWidth) {
                    int tmp = screenHeight;
                    screenHeight = screenWidth;
                    screenWidth = tmp;
                }

                /* Device info */
                String model = android.os.Build.MODEL;
                String brand = android.os.Build.BRAND;
                // Uses brand and model only when each has 1 to 256 chars. Both give "brand model",
                // brand alone gives "brand unknown", model alone gives the model, and neither
                // gives "unknown".
                if ((model == null || model.length() == 0 || model.length() > 256)
                        && (brand == null || brand.length() == 0 || brand.length() > 256)) {
                    deviceName = "unknown";
                } else if (model == null || model.length() == 0 || model.length() > 256) {
                    deviceName = brand + " unknown";
                } else if (brand == null || brand.length() == 0 || brand.length() > 256) {
                    deviceName = model;
                } else {
                    deviceName = brand + " " + model;
                }

                systemVersion = android.os.Build.VERSION.RELEASE;
                if (systemVersion == null || systemVersion.length() == 0 || systemVersion.length() > 256) {
                    systemVersion = "unknown";
                } else {
                    // A valid release string is stored with an "Android " prefix.
                    systemVersion = "Android " + systemVersion;
                }

                TelephonyManager telephonyManager = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A missing telephony service and an empty or over-long operator name both end as
                // "unknown".
                if (telephonyManager != null) {
                    carrierName = telephonyManager.getNetworkOperatorName();
                    if (carrierName == null || carrierName.length() == 0 || carrierName.length() > 256) {
                        carrierName = "unknown";
                    }
                } else {
                    carrierName = "unknown";
                }

                androidId = android.provider.Settings.Secure
                        .getString(appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                // An empty or over-64-char Android ID is discarded; null stays null.
                if (androidId != null && (androidId.length() == 0 || androidId.length() > 64)) {
                    androidId = null;
                }

                /* Advertising id from Google Play services */
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot be called from the main thread");
                }
                // Binds to the Google Play services advertising id service and waits for its
                // binder. Any failure leaves deviceIdResult null and gmsAdId unset, and the
                // finally block unbinds even after a failed bind, catching its own errors.
                ServiceBinderWaiter connection = new ServiceBinderWaiter(null);
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                DeviceIdResult deviceIdResult = null;
                try {
                    if (appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        IBinder binder = connection.awaitBinder();
                        if (binder != null) {
                            AdvertisingIdBinder advertisingIdBinder = new AdvertisingIdBinder(binder);
                            deviceIdResult = new DeviceIdResult(advertisingIdBinder.getAdvertisingId(),
                                    advertisingIdBinder.isLimitTrackingEnabled(true));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        appContext.unbindService(connection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (deviceIdResult != null) {
                    gmsAdId = deviceIdResult.id;
                    // The same 64-char limit as androidId is applied to the advertising id.
                    if (gmsAdId != null && (gmsAdId.length() == 0 || gmsAdId.length() > 64)) {
                        gmsAdId = null;
                    }
                }

                try {
                    // Looks up the IMEI helper by reflection. Catching Throwable covers a missing
                    // class or method and any error inside the helper, leaving imei null.
                    Class<?> imeiClass = Class.forName("com.evsanor.util.deprecated.IMEI");
                    Method getImeiMethod = imeiClass.getMethod("getIMEI", Context.class);
                    imei = (String) getImeiMethod.invoke(null, appContext);
                } catch (Throwable e) {
                    // the IMEI helper is optional
                }

                // A stored value that is missing or is not exactly 36 hex-or-dash chars is
                // replaced with a random UUID and written back with a synchronous commit. Without
                // preferences, a fresh UUID is used for this run only.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
                if (sp != null) {
                    installUuid = sp.getString("evsanor_install_uuid", null);
                    if (installUuid == null || !installUuid.matches("^[0-9a-fA-F-]{36}$")) {
                        installUuid = UUID.randomUUID().toString();
                        sp.edit().putString("evsanor_install_uuid", installUuid).commit();
                    }
                } else {
                    installUuid = UUID.randomUUID().toString();
                }
                // persistUuid always equals installUuid here.
                persistUuid = installUuid;

                // Only when init got no usable version: reads this package's versionName, with
                // MATCH_UNINSTALLED_PACKAGES from Android N on and GET_UNINSTALLED_PACKAGES
                // before. A failed lookup or an invalid value ends as "unknown".
                if (appVersion == null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        try {
                            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(
                                    appContext.getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES);
                            if (packageInfo != null) {
                                appVersion = packageInfo.versionName;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    } else {
                        try {
                            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(
                                    appContext.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                            if (packageInfo != null) {
                                appVersion = packageInfo.versionName;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                    if (appVersion == null || appVersion.length() == 0 || appVersion.length() > 256) {
                        appVersion = "unknown";
                    }
                }

                try {
                    // Relies on initOaid having started the SDK. A Throwable here leaves oaid
                    // unchanged.
                    oaid = OaidHelper.getOaid(appContext);

                    Log.d("EvsaNor", "OAID = " + oaid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                JSONObject dataInfo;
                /* Network info */
                ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Codes as sent: "0" for Wi-Fi, "-2" for mobile, "-1" for any other connected
                // type. No service, no active network or no connection leaves the "-1" default
                // below.
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        int type = networkInfo.getType();
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            networkType = "0";
                        } else if (type == ConnectivityManager.TYPE_MOBILE) {
                            networkType = "-2";
                        } else {
                            networkType = "-1";
                        }
                    }
                }
                if (networkType == null) {
                    networkType = "-1";
                }

                try {
                    // Same device payload as reportDeviceInfo's profile, but marked mobile and
                    // without mobile_identify.
                    dataInfo = new JSONObject();
                    dataInfo.put("identifyType", "mobile");
                    dataInfo.put("device", "Android");
                    if (channel != null) {
                        dataInfo.put("channel", channel);
                    }
                    dataInfo.put("width", screenWidth);
                    dataInfo.put("height", screenHeight);
                    dataInfo.put("device_name", deviceName);
                    dataInfo.put("system_version", systemVersion);
                    dataInfo.put("provider", carrierName);
                    dataInfo.put("network", networkType);
                    dataInfo.put("ver", appVersion);
                    dataInfo.put("ga_ver", "2.1.6");
                    if (imei != null) {
                        dataInfo.put("device_id", imei);
                    }
                    if (gmsAdId != null) {
                        dataInfo.put("device_id2", gmsAdId);
                    }
                    if (androidId != null) {
                        dataInfo.put("device_id3", androidId);
                    }
                    if (oaid != null) {
                        dataInfo.put("device_id4", oaid);
                    }
                    dataInfo.put("install_uuid", installUuid);
                    dataInfo.put("persist_uuid", persistUuid);

                    // Check whether a mobile id has already been stored
                    boolean hasMobileId;
                    // Missing preferences or a stored value that is not a string both count as no
                    // stored id.
                    SharedPreferences preferences = mobileTracker.sharedPreferences;
                    if (preferences == null) {
                        Log.d("EvsaNorEvent", "sharedPreferences null pointer error");
                        hasMobileId = false;
                    } else {
                        try {
                            String storedId = preferences.getString(mobileTracker.identifyKey, null);
                            hasMobileId = storedId != null && storedId.length() != 0 && storedId.length() <= 256;
                        } catch (ClassCastException e) {
                            hasMobileId = false;
                        }
                    }

                    // A stored id is read again and reused, and a random UUID is used if that
                    // second read fails. Without a stored id, the id comes from DeviceIdResolver,
                    // given gmsAdId and androidId.
                    if (hasMobileId) {
                        String mobileId = null;
                        preferences = mobileTracker.sharedPreferences;
                        if (preferences != null) {
                            try {
                                String storedId = preferences.getString(mobileTracker.identifyKey, null);
                                if (storedId != null && storedId.length() != 0 && storedId.length() <= 256) {
                                    mobileId = storedId;
                                }
                            } catch (ClassCastException e) {
                                mobileId = null;
                            }
                        } else {
                            Log.d("EvsaNorEvent", "sharedPreferences null pointer error");
                        }
                        if (mobileId == null) {
                            mobileTracker.identify(UUID.randomUUID().toString(), dataInfo);
                        } else {
                            mobileTracker.identify(mobileId, dataInfo);
                        }
                    } else {
                        mobileTracker.identify(DeviceIdResolver.resolveDeviceId(gmsAdId, androidId), dataInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("EvsaNor", String.format("Init success (%s), game version: %s, app id: %s, channel: %s,OAID: %s", "2.1.6",
                        appVersion, appId, channel, oaid));
            }
        });
    }

    /**
     * Both trackers share the name "game_analysis-" plus appId and differ only in their last
     * argument, which keeps mobile and user data apart.
     */
    private static void initTrackers(final Context context) {
        String trackerName = "game_analysis-" + appId;
        mobileTracker = new EventTracker(
                context, trackerName, "GameAnalysis", "game_mobile");

        userTracker = new EventTracker(
                context, trackerName, "GameAnalysis", "game_user");
    }

    /**
     * Starts the OAID SDK on the caller's thread. Any Throwable is printed and init goes on; the
     * later getOaid call then decides oaid on its own.
     */
    private static void initOaid(Context context) {
        try {
            OaidHelper.initSdk(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
