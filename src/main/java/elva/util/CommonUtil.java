/*
 * Static helpers for a help-desk chat module: device and display checks, locale and resource
 * lookup, shared-preference access, FAQ and AIML file sync over HTTP, building chat messages from
 * response maps, and exporting chat data as JSON. It also holds low-level routines: wire-format
 * varint and field parsing with text dumps of parsed messages, elliptic-curve parameter and point
 * checks, byte and Base64 helpers, HTTP cache-header parsing, future chaining and gated logging.
 * State is shared through public static fields that keep first-call results, such as resource
 * handles, device feature flags, the chosen custom-tabs package and the notch width. The prefs
 * field must be assigned before the preference helpers do anything. FAQ sync runs from
 * updateFaqFile or updateFaqOpFile into the download helpers, which start worker threads whose
 * callbacks report success or failure, and every file path is built from
 * AppState.instance.dataPath plus the current language.
 */
package elva.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.ljoy.chatbot.ChatMainActivity;

import d.d.b.c.a.e.k;
import ads.nativead.render.aa;
import ads.nativead.render.ba;
import ads.nativead.render.bn;
import ads.nativead.render.ca;
import ads.nativead.render.cg;
import ads.nativead.render.cj;
import ads.nativead.render.cn;
import ads.nativead.render.co;
import ads.nativead.render.da;
import ads.nativead.render.ea;
import ads.nativead.render.fa;
import ads.nativead.render.fi;
import ads.nativead.render.gp;
import ads.nativead.render.h2;
import ads.nativead.render.h20;
import ads.nativead.render.ha;
import ads.nativead.render.hj;
import ads.nativead.render.i6;
import ads.nativead.render.ia;
import ads.nativead.render.ig;
import ads.nativead.render.ik;
import ads.nativead.render.j20;
import ads.nativead.render.jj;
import ads.nativead.render.jk;
import ads.nativead.render.jq;
import ads.nativead.render.k0;
import ads.nativead.render.k30;
import ads.nativead.render.ka;
import ads.nativead.render.ki;
import ads.nativead.render.la;
import ads.nativead.render.lk;
import ads.nativead.render.ly;
import ads.nativead.render.np;
import ads.nativead.render.ol;
import ads.nativead.render.q9;
import ads.nativead.render.ra;
import ads.nativead.render.rl;
import ads.nativead.render.rr;
import ads.nativead.render.si;
import ads.nativead.render.ui;
import ads.nativead.render.v6;
import ads.nativead.render.wa;
import ads.nativead.render.wm;
import ads.nativead.render.x10;
import ads.nativead.render.x80;
import ads.nativead.render.x9;
import ads.nativead.render.xm;
import ads.nativead.render.y9;
import ads.nativead.render.ym;
import ads.nativead.render.z9;
import ads.nativead.render.zy;

import util.helpers.DebugLog;

import app.ui.ImageLoadConfig;
import app.ui.BlankHolder;
import app.ui.IdStore;
import app.ui.TextHolder;
import app.ui.UploadThread;
import app.ui.NetworkUtils;
import app.ui.BlockingServiceConnection;
import app.ui.DownloadThread;
import app.ui.AdIdProxy;
import app.ui.DescendingComparator;
import app.ui.PermissionRequester;
import app.ui.PairCallback;
import app.ui.SaveCallback;
import app.ui.FaqOpCallback;
import app.ui.FaqCallback;
import chat.ui.ChatFragment;
import elva.message.ConfigHolder;
import elva.window.AppState;
import elva.faq.task.FaqFetchTask;
import elva.faq.task.FaqRegionTask;
import app.mqtt.topic.ChatSettings;
import app.facade.AppSettings;
import app.init.InitState;
import app.faq.model.FaqItem;
import app.faq.response.ChatMessage;
import app.faq.response.ResponseBody;
import app.chat.SdkUtils;
import app.sdk.search.SearchState;
import org.fusesource.mqtt.client.Callback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtil {
    /**
     * Filled on the first getResourceId call and reused afterwards, so resource lookups stay bound
     * to the first context's package name.
     */
    public static String appPackageName = null;
    /**
     * Cached with appPackageName on the first getResourceId call; the locale applied at that
     * moment is the one later lookups see.
     */
    public static Resources appResources = null;
    /**
     * Cache for hasCnGoogleFeature: null means not yet checked. Once set it is never cleared, so
     * the answer from the first context sticks.
     */
    public static Boolean cnGoogleCache = null;
    /**
     * Application context that instantAppCache was computed for; isInstantApp2 recomputes when a
     * different application context is passed.
     */
    public static Context cachedAppContext = null;
    public static Boolean cachedFlag = null;
    /**
     * Result cache for getCustomTabsPackage. A null result is not remembered, so a device with no
     * matching browser is scanned again on every call.
     */
    public static String customTabsPackage;
    /**
     * Cached answer of isInstantApp2, valid only while cachedAppContext matches. It is read and
     * written only inside that method's class-level lock.
     */
    public static Boolean instantAppCache;
    /**
     * Cache for isWatch, computed on the first call and never reset.
     */
    public static Boolean watchCache = null;
    /**
     * Horizontal space in pixels given up to the notch by the last applyLandscapeNotchMargins
     * call: twice the side margin it set, e.g. a 96-pixel margin stores 192.
     */
    public static int notchWidth;
    /**
     * Backing store for the get/put preference helpers. While it is null, reads return their
     * defaults and writes are dropped.
     */
    public static SharedPreferences prefs;

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Returns true only on API 21+ devices that report the cn.google system feature. The answer is
     * computed once and served from cnGoogleCache after that.
     */
    @TargetApi(21)
    public static boolean hasCnGoogleFeature(Context context) {
        if (CommonUtil.cnGoogleCache == null) {
            CommonUtil.cnGoogleCache = isAtLeastLollipop() && context.getPackageManager().hasSystemFeature("cn.google");
        }
        return CommonUtil.cnGoogleCache;
    }

    /**
     * Reports whether the app runs as an instant app. API 26+ asks the PackageManager; older
     * releases probe for a runtime class by name, and ClassNotFoundException means false. The lock
     * on a library class keeps the two cache fields consistent across threads.
     */
    public static boolean isInstantApp2(Context context) {
        synchronized(com.google.android.gms.common.util.DeviceProperties.class) {
            Context applicationContext = context.getApplicationContext();
            // The cached answer is reused only when it was computed for this same application
            // context; the == comparison keeps a different context from reading a stale value.
            if (CommonUtil.cachedAppContext != null && CommonUtil.instantAppCache != null && CommonUtil.cachedAppContext == applicationContext) {
                return CommonUtil.instantAppCache;
            }
            // Cleared first, so if the lookup below throws, the cache check above fails on the
            // next call instead of returning an answer meant for another context.
            CommonUtil.instantAppCache = null;
            if (isAtLeastOreo()) {
                CommonUtil.instantAppCache = applicationContext.getPackageManager().isInstantApp();
            }
            else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    CommonUtil.instantAppCache = true;
                }
                catch (ClassNotFoundException ex) {
                    CommonUtil.instantAppCache = false;
                }
            }
            CommonUtil.cachedAppContext = applicationContext;
            return CommonUtil.instantAppCache;
        }
    }

    /**
     * True for a watch that is below API 24, or that is below API 26 and reports the cn.google
     * feature. On API 26 and above both branches fail, so the result is always false there.
     */
    @TargetApi(26)
    public static boolean isWatchWithoutPlayStore(Context context) {
        return isWatch(context) && (!isAtLeastNougat() || hasCnGoogleFeature(context) && !isAtLeastOreo());
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Hashes the key's UTF-8 bytes with seed 0 using 32-bit MurmurHash3 mixing: four-byte
     * little-endian blocks, then up to three tail bytes, then a length fold and an avalanche
     * finalizer. The result can be negative.
     */
    public static int murmurHash3(String key) {
        byte[] data;
        // The fallback uses the default charset. It is reached only if UTF-8 is rejected, which
        // standard Java runtimes do not do.
        try {
            data = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            data = key.getBytes();
        }
        int len = data.length;
        int h1 = 0;
        int k1;

        // len & ~0x3 rounds the length down to a multiple of four. For 10 bytes the blocks start
        // at 0 and 4, and 2 tail bytes are left for the switch below.
        for (int i = 0; i < (len & ~0x3); i += 4) {
            // The bytes are put together little-endian. The top byte needs no 0xFF mask, because
            // shifting it left by 24 pushes its sign-extension bits out of the int.
            k1 = data[i] & 0xFF | (data[i + 1] & 0xFF) << 8 | (data[i + 2] & 0xFF) << 16 | (data[i + 3]) << 24;

            k1 *= 0xCC9E2D51; //0xcc9e2d51;    -862048943
            // A left rotation by 15 written as two shifts. >>> keeps sign bits from filling the
            // low end.
            k1 = k1 << 15 | k1 >>> 17;
            k1 *= 0x1B873593;// 0x1b873593; 461845907
            h1 ^= k1;
            h1 = h1 << 13 | h1 >>> 19;
            h1 = h1 * 5 + 0xE6546B64; //-430675100
        }
        k1 = 0;
        // The cases fall through, so three tail bytes feed bits 16, 8 and 0 before one shared mix.
        // With no tail bytes nothing is mixed.
        switch (len & 0x3) {
            case 3:
                k1 = (data[(len & ~0x3) + 2] & 0xFF) << 16;
            case 2:
                k1 |= (data[(len & ~0x3) + 1] & 0xFF) << 8;
            case 1:
                k1 |= data[len & ~0x3] & 0xFF;
                k1 *= 0xCC9E2D51;// 0xcc9e2d51
                k1 = k1 << 15 | k1 >>> 17;
                k1 *= 0x1B873593;// 0x1b873593 461845907
                h1 ^= k1;
        }
        // Folding in the byte length keeps keys that differ only by trailing zero bytes apart. The
        // shifts and multiplies that follow spread every input bit across the whole result.
        h1 ^= len;
        h1 ^= h1 >>> 16;
        h1 *= 0x85EBCA6B;// 0x85ebca6b -2048144789
        h1 ^= h1 >>> 13;
        h1 *= 0xC2B2AE35;// 0xc2b2ae35 -1028477387
        h1 ^= h1 >>> 16;
        return h1;
    }

    /**
     * Converts an HTTP date header to epoch milliseconds through createGmtFormat. A value that
     * fails to parse is logged and mapped to 0, which parseCacheEntry treats as absent.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            return createGmtFormat().parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.e("Volley", h2.W("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            return 0;
        }
    }

    /**
     * Each call builds a new formatter because SimpleDateFormat is not thread-safe. GMT and the US
     * locale keep parsing independent of the device's time zone and language.
     */
    public static SimpleDateFormat createGmtFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Cached in watchCache on the first call. Below API 20 the watch feature is not queried and
     * the answer is false.
     */
    @TargetApi(20)
    public static boolean isWatch(Context context) {
        if (watchCache == null) {
            watchCache = Build.VERSION.SDK_INT >= 20
                    && context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
        }
        return watchCache;
    }

    /**
     * Any exception from building or probing the File, such as a null path, is reported as false.
     */
    public static boolean fileExists(String pathFile) {
        boolean flag = false;
        try {
            File file = new File(pathFile);
            flag = file.exists();
        } catch (Exception e1) {
            flag = false;
        }
        if (!flag) {
            return false;
        }
        return true;
    }

    /**
     * Reads the whole file line by line and joins the lines with no separator, so a two-line file
     * holding a and b comes back as ab. On an IOException the trace is printed and whatever was
     * read so far, possibly nothing, is returned.
     */
    public static String readFileText(String filePath) {
        StringBuilder builder = new StringBuilder();
        try {
            File sdCardFile = new File(filePath);
            FileInputStream fis = new FileInputStream(sdCardFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String text = builder.toString();
        return text;
    }

    public static <T> ka<T> immediateFuture(T value) {
        return new ka<T>(value);
    }

    /**
     * Blocks for at most the millisecond count returned by zy.Xe().at(x10.O0). On interruption,
     * timeout or failure it cancels the future, reports the exception through k.Bo().Tq and
     * returns defaultValue.
     */
    public static <T> T resolveFutureOrDefault(Future<T> future, T defaultValue) {
        try {
            return future.get(zy.Xe().at(x10.O0).longValue(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            future.cancel(true);
            logWarningWithThrowable("InterruptedException caught while resolving future.", e1);
            // Catching InterruptedException clears the thread's interrupt flag. Setting it again
            // lets code higher up the stack still see the interruption.
            Thread.currentThread().interrupt();
            k.Bo().Tq(e1, "Futures.resolveFuture");
            return defaultValue;
        } catch (Exception e2) {
            future.cancel(true);
            logErrorWithThrowable("Error waiting for future.", e2);
            k.Bo().Tq(e2, "Futures.resolveFuture");
            return defaultValue;
        }
    }

    /**
     * Same contract as resolveFutureOrDefault, but the caller chooses the wait, and the exception
     * is reported through k0.at built from the Ar and Xe fields of the k.Bo() state.
     */
    public static <T> T resolveFutureWithTimeout(Future<T> future, T defaultValue, long timeout, TimeUnit timeUnit) {
        try {
            return future.get(timeout, timeUnit);
        } catch (InterruptedException e1) {
            future.cancel(true);
            logWarningWithThrowable("InterruptedException caught while resolving future.", e1);
            Thread.currentThread().interrupt();
            i6 adState = k.Bo();
            k0.at(adState.Ar, adState.Xe).at(e1, "Futures.resolveFuture");
            return defaultValue;
        } catch (Exception e2) {
            future.cancel(true);
            logErrorWithThrowable("Error waiting for future.", e2);
            i6 adState = k.Bo();
            k0.at(adState.Ar, adState.Xe).at(e2, "Futures.resolveFuture");
            return defaultValue;
        }
    }

    /**
     * Returns true while the help desk is not initialized and false once InitState.initialized is
     * set. On the way it allows a single retry: when an init or retry is pending and none was
     * tried yet, retried is set, and retryInit runs only if more than 3000 ms have passed since
     * initTime.
     */
    public static boolean checkInitState() {
        if ((InitState.pendingInit || InitState.pendingRetry) && !InitState.retried) {
            // retried is set before the time check, so a call within the first 3000 ms uses up the
            // single attempt without retrying.
            InitState.retried = true;
            if (System.currentTimeMillis() > InitState.initTime + 3000L) {
                InitState.retryInit();
            }
        }

        if (InitState.initialized) {
            Log.d("Elva", "Info:Helpdesk Init state normal.");
            return false;
        }
        return true;
    }

    /**
     * Returns a new wa right away, before input completes. It registers on input a da built from
     * output, logState and input, run by the given executor, then ties output to input with
     * listenTo.
     */
    public static <A, B> la<B> transformResult(la<A> input, x9<? super A, ? extends B> logState, Executor state) {
        wa<B> output = new wa<B>();
        input.at(new da(output, logState, input), state);
        listenTo(output, input);
        return output;
    }

    /**
     * Same wiring as transformResult, with a ca built around the y9 mapper in place of the da.
     */
    public static <A, B> la<B> transformAsync(la<A> input, final y9<A, B> mapper, Executor executor) {
        wa<B> output = new wa<B>();
        input.at(new ca(output, mapper, input), executor);
        listenTo(output, input);
        return output;
    }

    /**
     * Ties output and parseLogic together in both directions, schedules an ea for output on
     * service after the given delay, and registers on output's Xe an fa holding that scheduled
     * handle, run by ra.Tq.
     */
    public static <V> la<V> withTimeout(la<V> parseLogic, long timeout, TimeUnit timeUnit, ScheduledExecutorService service) {
        wa<V> output = new wa<V>();
        listenTo(output, parseLogic);
        ScheduledFuture<?> scheduled = service.schedule(new ea(output), timeout, timeUnit);
        propagateTo(parseLogic, output);
        output.Xe.at(new fa(scheduled), ra.Tq);
        return output;
    }

    /**
     * Registers on parseLogic a ba wrapping callback and parseLogic itself, run by the given
     * executor.
     */
    public static <V> void addCallback(la<V> parseLogic, final z9<V> callback, Executor state) {
        parseLogic.at(new ba(callback, parseLogic), state);
    }

    /**
     * Short form of addCallback that uses an aa built from the label in state and the ra.Tq
     * executor.
     */
    public static void addLogCallback(la parseLogic, String state) {
        addCallback(parseLogic, new aa(state), ra.Tq);
    }

    /**
     * Ties output to input with listenTo, then registers on input an ha holding both, run by
     * ra.Tq.
     */
    public static <V> void propagateTo(la<? extends V> input, wa<V> output) {
        listenTo(output, input);
        input.at(new ha(output, input), ra.Tq);
    }

    /**
     * Registers on from an ia holding from and to, run by ra.Tq. to is typed as a plain Future,
     * and callers pass their la inputs there.
     */
    public static <A, B> void listenTo(la<A> from, Future<B> to) {
        from.at(new ia(from, to), ra.Tq);
    }

    /**
     * Must run off the main thread because it blocks until a service connects. It checks that a
     * required package is installed, binds the identifier service, waits for its binder, reads the
     * ID and tracking flag into a TextHolder and unbinds in every case.
     */
    public static TextHolder fetchAdvertisingId(Context context) throws PackageManager.NameNotFoundException, RemoteException, IOException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        try {
            PackageManager pm = context.getPackageManager();
            // Only the exception matters here: getPackageInfo throws NameNotFoundException when
            // the package is missing, and the returned info is not kept.
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        BlockingServiceConnection connection = new BlockingServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Flag 1 is Context.BIND_AUTO_CREATE. A false return means no binding was made, so there
        // is nothing to unbind before throwing.
        if (!context.bindService(intent, connection, 1)) {
            throw new IOException("Google Play connection failed");
        }

        try {
            AdIdProxy adInterface = new AdIdProxy(connection.awaitBinder());
            return new TextHolder(adInterface.getAdvertisingId(), adInterface.setAdTrackingLimited(true));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * The message is looked up by name through getResourceId, so it follows the locale applied
     * there. The toast is centered on screen.
     */
    public static void showNoPngToast(Activity activity) {
        Toast toast =
                Toast.makeText(activity,
                        activity.getString(CommonUtil.getResourceId(activity, "string", "no_png_upload")),
                        Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The looked-up string is used as a format pattern with AppSettings.maxLength as its only
     * argument.
     */
    public static void showCharLimitToast(Activity activity) {
        Toast toast =
                Toast.makeText(activity,
                        String.format(activity.getString(CommonUtil.getResourceId(activity, "string", "no_more_than_chars")), Integer.valueOf(AppSettings.maxLength)),
                        Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters. Each of the 16
     * digest bytes becomes two digits, and a leading 0 is added below 0x10, so 0x0a prints as 0a
     * rather than a.
     */
    public static String md5Hex(String in) {
        byte[] bytes;
        try {
            bytes = MessageDigest.getInstance("MD5").digest(in.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both MD5 and UTF-8 are required on every Java platform, so these branches turn a
            // checked exception that cannot occur in practice into an unchecked one.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        int len = bytes.length;
        StringBuilder sb = new StringBuilder(len << 1);
        for (int i = 0; i < len; i++) {
            int item = bytes[i] & 0xff;
            if (item < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(item));
        }
        return sb.toString();
    }

    /**
     * Picks a browser package that offers a custom-tabs service for a plain web link. The order
     * is: the only candidate if there is one; the default handler, if it is a candidate and no
     * specialized handler exists; otherwise the first of four package names listed below that
     * appears among the candidates. The choice is cached in customTabsPackage.
     */
    public static String getCustomTabsPackage(Context context) {
        if (customTabsPackage != null) {
            return customTabsPackage;
        }

        PackageManager pm = context.getPackageManager();
        // A generic web URL is used only to find the apps that handle ordinary links; it is never
        // opened.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }
        // A candidate is any activity for the link whose package also resolves the custom-tabs
        // service action.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<String>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);

            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            customTabsPackage = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            customTabsPackage = packagesSupportingCustomTabs.get(0);
        } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                && !hasSpecializedHandlerIntents(context, activityIntent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            // Reached when there are several candidates, the default handler is among them, and
            // hasSpecializedHandlerIntents found no handler declaring both data authorities and
            // data paths.
            customTabsPackage = defaultViewHandlerPackageName;
        } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
            customTabsPackage = "com.android.chrome";
        } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
            customTabsPackage = "com.chrome.beta";
        } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
            customTabsPackage = "com.chrome.dev";
        } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
            customTabsPackage = "com.google.android.apps.chrome";
        }
        // With several candidates and none matching a listed name, customTabsPackage keeps its
        // value, which is null here because a cached value returns early.
        return customTabsPackage;
    }

    /**
     * True when any handler's resolved filter declares at least one data authority and one data
     * path and has an activity attached, meaning an app claims specific links rather than all web
     * links. RuntimeExceptions from the package manager are logged and read as false.
     */
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> handlers = pm.queryIntentActivities(
                    intent,
                    PackageManager.GET_RESOLVED_FILTER);
            if (handlers == null || handlers.size() == 0) {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter == null) {
                    continue;
                }
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                    continue;
                }
                if (resolveInfo.activityInfo == null) {
                    continue;
                }
                return true;
            }
        } catch (RuntimeException e) {
            Log.e("CustomTabsHelper",
                    "Runtime exception while getting specialized handlers");
        }
        return false;
    }

    /**
     * Returns text unchanged unless k.tt().Og(context) holds and text is non-empty. When the x10.E
     * flag is on, text containing the x10.G value has that value replaced by the user domain, but
     * only if k.W() accepts the text through at or Tq; k.tt().at is called before the rewritten
     * text is returned.
     */
    public static String translateIfNeeded(String text, Context context) {
        String finalDomain = text;
        if (k.tt().Og(context) && !TextUtils.isEmpty(text)) {
            String userDomain = k.tt().Tq(context);
            // Without a user domain there is nothing to substitute, so the original text is
            // returned.
            if (userDomain == null) {
                return finalDomain;
            }
            if (zy.Xe().at(x10.E).booleanValue()) {
                String backendDomain = zy.Xe().at(x10.G);
                if (text.contains(backendDomain)) {
                    if (k.W().at(text)) {
                        k.tt().at(context, "", userDomain);
                        return text.replace(backendDomain, userDomain);
                    }
                    if (k.W().Tq(text)) {
                        k.tt().at(context, "", userDomain);
                        return text.replace(backendDomain, userDomain);
                    }
                }
            } else if (!text.contains("")) {
                if (k.W().at(text)) {
                    k.tt().at(context, "", userDomain);
                    return appendQueryParam(text, "", userDomain).toString();
                }
                if (k.W().Tq(text)) {
                    k.tt().at(context, "", userDomain);
                    finalDomain = appendQueryParam(text, "", userDomain).toString();
                }
            }
        }

        return finalDomain;
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus or the
     * input method is inactive, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
                imm.hideSoftInputFromWindow(activity
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reads a repeated varint field written as separate tag/value pairs into the xm list. It reads
     * the first value, then keeps going while position is below limit and the next tag equals tag.
     * It returns the position just after the last value it stored, so a differing tag's bytes are
     * left for the caller.
     */
    public static int parseMessageList(int tag, byte[] data, int position, int limit,
                                       bn<?> list, ol holder) {
        // The cast requires the list to be an xm; any other bn fails with ClassCastException.
        xm targetList = (xm) list;
        position = parseVarint32(data, position, holder);
        // Example with tag 8 and data 08 01 08 02 10 05 starting at 1: value 1 is stored and
        // position becomes 2, tag 08 matches so value 2 is stored at 4, then tag 0x10 differs and
        // 4 is returned.
        while (true) {
            // holder.at serves for both the value and the next tag, so the value is stored before
            // the tag read overwrites it.
            targetList.at(targetList.W, holder.at);
            if (position >= limit ) {
                break;
            }
            int nextPos = parseVarint32(data, position, holder);
            if (tag != holder.at) {
                break;
            }
            position = parseVarint32(data, nextPos, holder);
        }
        return position;
    }

    /**
     * Reads a packed varint field: a length prefix, then varints until that many bytes are used.
     * Example: 03 01 96 01 at 0 sets the limit to 4, stores 1 and 150, and returns 4. A value that
     * runs past the declared length makes position overshoot, and cn.Tq() is thrown.
     */
    public static int parseMessageField(byte[] data, int position, bn<?> list,
                                        ol holder)
            throws cn {
        xm targetList = (xm) list;
        position = parseVarint32(data, position, holder);
        int arrayLimit = holder.at + position;
        while (position < arrayLimit ) {
            position = parseVarint32(data, position, holder);
            targetList.at(targetList.W, holder.at);
        }
        if (position != arrayLimit) {
            throw cn.Tq();
        }
        return position;
    }

    /**
     * Calls a static isFeatureSupport(int) on a platform class found by reflection, passing 0x20.
     * If the class or method is missing or the call fails, the trace is printed and false is
     * returned.
     */
    public static boolean hasIsWhiteList(Context context) {
        boolean flag = false;
        try {
            Class<?> loadClass = context.getClassLoader().loadClass("android.util.FtFeature");
            Method isSupport = loadClass.getMethod("isFeatureSupport", int.class);
            flag = (Boolean) isSupport.invoke(loadClass, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * True when the decor view's root insets expose a cutout whose bounding-rect list is non-null,
     * even an empty one. Before the view is attached the root insets are null and the answer is
     * false.
     */
    @TargetApi(28)
    public static boolean hasPixelNotch(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return false;
        }

        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects() == null) {
            return false;
        }

        return true;
    }

    /**
     * Asks a vendor utility class, loaded by name, whether the screen has a notch. On devices
     * without that class the lookup throws and false is returned.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean flag = false;
        try {
            Class<?> loadClass = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method isSupport = loadClass.getMethod("hasNotchInScreen");
            flag = (Boolean) isSupport.invoke(loadClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Checks a vendor-specific system feature name; devices that do not declare it report false.
     */
    public static boolean hasOppoNotch(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception we) {
            we.printStackTrace();
        }
        return false;
    }

    /**
     * Reads an integer system property through the hidden SystemProperties class by reflection and
     * reports true only when it equals 1. Any reflection failure gives false.
     */
    public static boolean hasSystemPlusFeature(Context context) {
        boolean flag = false;
        try {
            Class<?> loadClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method isSupport = loadClass.getMethod("getInt", String.class, int.class);
            int value = (Integer) isSupport.invoke(loadClass, "", Integer.valueOf(0));
            if (value == 1) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns the active network's type name from NetworkInfo, or "Unknown" when there is no
     * service or no active network.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.getTypeName();
            }
        }
        return "Unknown";
    }

    /**
     * Status 2 and 5 are BatteryManager's CHARGING and FULL values, so a full battery still on the
     * charger also reads as Charging. A missing extra gives -1 and Not charging.
     */
    public static String getBatteryStatus(Intent intent) {
        int status = intent.getIntExtra("status", -1);
        return status == 2 || status == 5 ? "Charging" : "Not charging";
    }

    /**
     * Scales level by scale to a whole percent, truncating: level 45 of scale 100 gives 45%, level
     * 150 of 200 gives 75%.
     */
    public static String getBatteryLevel(Intent intent) {
        return (int) (intent.getIntExtra("level", -1) * 100.0F / intent.getIntExtra("scale", -1)) + "%";
    }

    /**
     * Builds the device report as JSON text with APPLICATION, HARDWARE and OTHER objects, plus
     * CUSTOMDATA when the chat custom data is non-empty. When context is null or a JSONException
     * stops the build, it falls back to buildBasicDeviceInfo, which has no battery, carrier,
     * year-class or network fields.
     */
    public static String buildDeviceInfo(Context context) {
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        JSONObject info = null;
        if (context != null) {
            try {
                // Registering a null receiver for the battery action returns the last sticky
                // broadcast without subscribing, so nothing needs to be unregistered later.
                if (AppState.instance.collectBattery) {
                    Intent batteryIntent = context.registerReceiver(null,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    if (batteryIntent != null) {
                        hardware.put("Battery_Level", getBatteryLevel(batteryIntent));
                        hardware.put("Battery_Status", getBatteryStatus(batteryIntent));
                    }
                }
                application.put("Name", AppState.instance.titleInfo.name);
                application.put("Application_Identifier", AppState.instance.titleInfo.applicationIdentifier);
                application.put("Application_Version", AppState.instance.titleInfo.version);
                hardware.put("Device_Model", Build.MODEL);
                other.put("OS_Version", Build.VERSION.RELEASE);
                other.put("Platform", "android");
                other.put("Language", AppSettings.getInstance().getLanguage());
                // Country_Code starts as the language code and is replaced below by the SIM
                // country when a TelephonyManager is available.
                other.put("Country_Code", AppSettings.getInstance().getLanguage());
                other.put("SDK_Version", "1.5.1");
                other.put("sdkVersionDetail", "1.5.1.0");
                other.put("IPAddress", NetworkUtils.ipAddress);
                other.put("yearClass", Integer.toString(com.facebook.device.yearclass.YearClass.get(context)));
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony != null) {
                    other.put("Carrier", telephony.getNetworkOperatorName());
                    other.put("Country_Code", telephony.getSimCountryIso());
                }
                // Reading the network state can throw SecurityException without the network-state
                // permission; only this one field is then left out.
                try {
                    other.put("Network_Type", getNetworkType(context));
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                info = new JSONObject();
                if (AppState.instance.chatInfo.customData != null && !AppState.instance.chatInfo.customData.equals("")) {
                    info.put("CUSTOMDATA", AppState.instance.chatInfo.customData);
                }
                info.put("APPLICATION", application);
                info.put("HARDWARE", hardware);
                info.put("OTHER", other);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // info is still null if context was null or a JSONException struck before it was created;
        // both cases lead to the fallback.
        String result = info == null ? "" : info.toString();
        if (isNullOrEmpty(result)) {
            result = buildBasicDeviceInfo().toString();
            if (isNullOrEmpty(result)) {
                return "";
            }
        }
        return result;
    }

    /**
     * Same layout as buildDeviceInfo without the fields that need a Context. Any exception is
     * printed: one thrown before info is created makes the method return null, a later one returns
     * a partly filled object.
     */
    public static JSONObject buildBasicDeviceInfo() {
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        JSONObject info = null;
        try {
            application.put("Name", AppState.instance.titleInfo.name);
            application.put("Application_Identifier", AppState.instance.titleInfo.applicationIdentifier);
            application.put("Application_Version", AppState.instance.titleInfo.version);
            hardware.put("Device_Model", Build.MODEL);
            other.put("Platform", "android");
            other.put("Language", AppSettings.getInstance().getLanguage());
            other.put("Country_Code", AppSettings.getInstance().getLanguage());
            other.put("SDK_Version", "1.5.1");
            other.put("sdkVersionDetail", "1.5.1.0");
            other.put("IPAddress", NetworkUtils.ipAddress);
            other.put("OS_Version", Build.VERSION.RELEASE);
            info = new JSONObject();
            if (AppState.instance.chatInfo.customData != null && !AppState.instance.chatInfo.customData.equals("")) {
                info.put("CUSTOMDATA", AppState.instance.chatInfo.customData);
            }
            info.put("APPLICATION", application);
            info.put("HARDWARE", hardware);
            info.put("OTHER", other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Colors every case-insensitive match of keyword (flag 2 is Pattern.CASE_INSENSITIVE) with a
     * ForegroundColorSpan using flag 33, SPAN_INCLUSIVE_INCLUSIVE. The keyword is treated as a
     * regular expression, so only the one-character keyword ? is escaped. Other invalid patterns
     * or a null keyword are caught, and the text comes back uncolored.
     */
    public static SpannableString highlightKeyword(String text, String keyword) {
        if (!isNullOrEmpty(keyword) && keyword.equals("?")) {
            keyword = keyword.replace("?", "\\?");
        }
        SpannableString string = new SpannableString(text);
        try {
            Matcher matcher = Pattern.compile(keyword, 2).matcher(string);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                string.setSpan(new ForegroundColorSpan(-682239), start, end, 33);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Opens this app's details page in system settings. If that activity cannot be started, the
     * general application list opens instead, and an exception from that second call is not caught
     * here.
     */
    public static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            activity.startActivity(intent);
            e.printStackTrace();
        }
    }

    /**
     * Returns "" both when the key is absent and when prefs is unset.
     */
    public static String getStringPref(String key) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            return preferences.getString(key, "");
        }
        return "";
    }

    /**
     * An absent key reads as "0" once prefs is set; an unset prefs still gives "".
     */
    public static String getStringPrefOrZero(String key) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            return preferences.getString(key, "0");
        }
        return "";
    }

    public static boolean getBooleanPref(String key) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            return preferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * commit writes synchronously and its result is not checked here. With prefs unset the value
     * is dropped.
     */
    public static void putStringPref(String key, String value) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Returns commit's success flag, or false when prefs is unset.
     */
    public static boolean putBooleanPref(String key, boolean value) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }

    public static void putIntPref(String key, int value) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Builds an hj message through its builder: primitive, a type URL made by appending protoName
     * to a fixed prefix, zzdlm set to 0, zzdln set to true, and catalogue. BR() is called before
     * every field write to the builder's Og message.
     */
    public static hj buildKeyEntry(String catalogue, String primitive, String protoName) {
        wm.at builder = (hj.at) hj.zzdlp.at(5, null, null);
        builder.BR();
        hj.at((hj) builder.Og, primitive);
        // String.valueOf turns a null protoName into "null", so the type URL always has a suffix
        // unless the name is empty, which leaves the bare prefix.
        String name = String.valueOf(protoName);
        String typeUrl = name.length() != 0 ? "type.googleapis.com/google.crypto.tink.".concat(name)
                : new String("type.googleapis.com/google.crypto.tink.");
        builder.BR();
        hj.Tq((hj) builder.Og, typeUrl);
        builder.BR();
        ((hj) builder.Og).zzdlm = 0;
        builder.BR();
        ((hj) builder.Og).zzdln = true;
        builder.BR();
        hj.Og((hj) builder.Og, catalogue);
        return (hj) builder.lB();
    }

    /**
     * Writes a text dump of message by reflecting over its declared methods. Getters ending in
     * List or Map print repeated or map fields. Other getters print only when a matching setter
     * exists and the value counts as set: hasX decides when present, otherwise default values
     * (false, 0, empty string, rl.Og, the object's own LC() value, or an enum at ordinal 0) are
     * skipped. Unknown fields from zzdtt come last, labelled by field number.
     */
    public static void appendMessageFields(co message, StringBuilder buffer, int indent) {
        Map<String, Method> declaredmethods = new HashMap<String, Method>();
        Map<String, Method> betterSetter = new HashMap<String, Method>();
        Set<String> getterNames = new TreeSet<String>();
        // getDeclaredMethods covers only methods declared on the message's own class, not
        // inherited ones.
        Method[] methods = message.getClass().getDeclaredMethods();
        int index = 0;
        for (Method method : methods) {
            betterSetter.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                declaredmethods.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        // getterNames is a TreeSet, so fields appear in alphabetical order of getter name, not in
        // field-number order.
        for (String getterName : getterNames) {
            String name2 = getterName.replaceFirst("get", "");
            boolean hasValue = true;
            // A getter such as getTagsList prints as field tags, converted by toSnakeCase.
            // OrBuilderList getters and a bare getList are left out.
            if (name2.endsWith("List") && !name2.endsWith("OrBuilderList") && !name2.equals("List")) {
                String first = String.valueOf(name2.substring(0, 1).toLowerCase());
                String rest = String.valueOf(name2.substring(1, name2.length() - 4));
                String fieldName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method listMethod = declaredmethods.get(getterName);
                if (listMethod != null && listMethod.getReturnType().equals(List.class)) {
                    appendField(buffer, indent, toSnakeCase(fieldName), wm.at(listMethod, message));
                    continue;
                }
            }
            if (name2.endsWith("Map") && !name2.equals("Map")) {
                String first = String.valueOf(name2.substring(0, 1).toLowerCase());
                String rest = String.valueOf(name2.substring(1, name2.length() - 3));
                String fieldName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method mapMethod = declaredmethods.get(getterName);
                if (mapMethod != null && mapMethod.getReturnType().equals(Map.class)
                        && !mapMethod.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapMethod.getModifiers())) {
                    appendField(buffer, indent, toSnakeCase(fieldName), wm.at(mapMethod, message));
                    continue;
                }
            }
            // Getters without a setter partner are skipped: for name2 Foo the method looked up is
            // setFoo.
            if (betterSetter.get(name2.length() != 0 ? "set".concat(name2) : new String("set")) == null) {
                continue;
            }
            // For getFooBytes, when getFoo also exists the Bytes form is skipped so the same
            // string field is not printed twice.
            if (name2.endsWith("Bytes")) {
                String base = String.valueOf(name2.substring(0, name2.length() - 5));
                if (declaredmethods.containsKey(base.length() != 0 ? "get".concat(base) : new String("get"))) {
                    continue;
                }
            }
            String first = String.valueOf(name2.substring(0, 1).toLowerCase());
            String rest = String.valueOf(name2.substring(1));
            String name = rest.length() != 0 ? first.concat(rest) : new String(first);
            Method method = declaredmethods.get(name2.length() != 0 ? "get".concat(name2) : new String("get"));
            Method method2 = declaredmethods.get(name2.length() != 0 ? "has".concat(name2) : new String("has"));
            if (method == null) {
                continue;
            }
            Object value2 = wm.at(method, message);
            if (method2 == null) {
                boolean isDefault;
                if (value2 instanceof Boolean) {
                    isDefault = !(Boolean) value2;
                } else if (value2 instanceof Integer) {
                    isDefault = ((Integer) value2).intValue() == 0;
                } else if (value2 instanceof Float) {
                    isDefault = ((Float) value2).floatValue() == 0.0f;
                } else if (value2 instanceof Double) {
                    isDefault = ((Double) value2).doubleValue() == 0.0;
                } else if (value2 instanceof String) {
                    isDefault = value2.equals("");
                } else if (value2 instanceof rl) {
                    isDefault = value2.equals(rl.Og);
                } else if (value2 instanceof co) {
                    isDefault = value2 == ((co) value2).LC();
                } else {
                    isDefault = value2 instanceof Enum && ((Enum<?>) value2).ordinal() == 0;
                }
                if (isDefault) {
                    hasValue = false;
                }
            } else {
                // When a hasX method exists its answer alone decides presence, so a set field that
                // holds a default value is still printed.
                hasValue = (Boolean) wm.at(method2, message);
            }
            if (hasValue) {
                appendField(buffer, indent, toSnakeCase(name), value2);
            }
        }
        if (message instanceof wm.Og) {
            Iterator iterator = ((wm.Og) message).zzdtz.Og();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey();
                throw new NoSuchMethodError();
            }
        }

        // index starts at 0 from its declaration and is used only here. Each unknown field is
        // labelled by its tag shifted right by 3, which is the field number: tag 0x1A prints as 3.
        gp unknownFields = ((wm) message).zzdtt;
        if (unknownFields != null) {
            for (; index < unknownFields.at; index++) {
                appendField(buffer, indent, String.valueOf(unknownFields.Tq[index] >>> 3), unknownFields.Og[index]);
            }
        }
    }

    /**
     * Appends one field in text form. Lists expand into one entry per element and maps into one
     * key/value block per entry, all under the same name. Strings and rl bytes are quoted after
     * escapeBytes, nested wm messages and map entries become braced blocks indented two more
     * spaces, and anything else is printed with toString.
     */
    public static final void appendField(StringBuilder builder, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object item : (List) value) {
                appendField(builder, indent, name, item);
            }
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                appendField(builder, indent, name, entry);
            }
            return;
        }
        // Each entry starts on a new line indented by indent spaces; a block's closing brace is
        // indented the same way.
        builder.append('\n');
        int i = 0;
        for (int j = 0; j < indent; j++) {
            builder.append(' ');
        }
        builder.append(name);
        if (value instanceof String) {
            builder.append(": \"");
            // rl.at converts the String first, so strings and rl values go through the same
            // escaping.
            builder.append(escapeBytes(rl.at((String) value)));
            builder.append('"');
            return;
        }
        if (value instanceof rl) {
            builder.append(": \"");
            builder.append(escapeBytes((rl) value));
            builder.append('"');
            return;
        }
        if (value instanceof wm) {
            builder.append(" {");
            appendMessageFields((wm) value, builder, indent + 2);
            builder.append("\n");
            for (; i < indent; i++) {
                builder.append(' ');
            }
            builder.append("}");
            return;
        }
        if (value instanceof Map.Entry) {
            builder.append(" {");
            Map.Entry entry = (Map.Entry) value;
            int inner = indent + 2;
            appendField(builder, inner, "key", entry.getKey());
            appendField(builder, inner, "value", entry.getValue());
            builder.append("\n");
            for (; i < indent; i++) {
                builder.append(' ');
            }
            builder.append("}");
            return;
        }
        builder.append(": ");
        // A null scalar value fails here with NullPointerException.
        builder.append(value.toString());
    }

    /**
     * Escapes bytes for the text dump. Printable ASCII from 0x20 to 0x7e is copied, and other
     * bytes outside the switch become a backslash and three octal digits: 0x01 gives \001 and 0xff
     * gives \377.
     */
    public static String escapeBytes(rl input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.Og(i);

            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:
                    builder.append("");
                    break;
                case '\b':
                    builder.append("");
                    break;
                case '\f':
                    builder.append("");
                    break;
                case '\n':
                    builder.append("");
                    break;
                case '\r':
                    builder.append("");
                    break;
                case '\t':
                    builder.append("");
                    break;
                case 0x0b:
                    builder.append("");
                    break;
                case '\\':
                    builder.append("");
                    break;
                case '\'':
                    builder.append("");
                    break;
                case '"':
                    builder.append("");
                    break;
                default:
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // b is sign-extended when widened, so the top digit is masked with 3 to
                        // keep just two bits; byte -1 still gives the digits 3, 7, 7.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * Stores the low 32 bits of value at offset, least significant byte first, so 0x01020304
     * becomes 04 03 02 01. Higher bits are dropped, and the buffer must have four bytes from
     * offset.
     */
    public static void writeIntLittleEndian(byte[] buffer, long value, int offset) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value & 0xFF);
            value >>= 8;
        }
    }

    /**
     * Inserts param=value just before an existing adurl parameter so the new parameter comes ahead
     * of it: ?a=1&adurl=z becomes ?a=1&p=v&adurl=z. Without adurl, Uri.Builder appends the
     * parameter and encodes it; the inserted form is not encoded.
     */
    public static Uri appendQueryParam(String adUrl, String param, String value) {
        int queryIndex = adUrl.indexOf("&adurl");
        if (queryIndex == -1) {
            queryIndex = adUrl.indexOf("?adurl");
        }

        if (queryIndex != -1) {
            StringBuilder sb = new StringBuilder(adUrl.substring(0, queryIndex + 1))
                    .append(param)
                    .append("=")
                    .append(value)
                    .append("&")
                    .append(adUrl.substring(queryIndex + 1));
            return Uri.parse(sb.toString());
        }

        return Uri.parse(adUrl).buildUpon().appendQueryParameter(param, value).build();
    }

    /**
     * Logs at warning level with the caller's line number added by addCallerLine, and includes the
     * throwable when one is given.
     */
    public static void logWithCaller(String moduleName, Throwable paramThrowable) {
        if (isLoggable( Log.WARN)) {
            String s = addCallerLine(moduleName);
            if (paramThrowable != null) {
                logWarningWithThrowable(s, paramThrowable);
            } else {
                logWarning(s);
            }
        }
    }

    public static void logDebug(String adMsg) {
        if (isLoggable( Log.DEBUG)) {
            Log.d("", adMsg);
        }
    }

    public static void logError(String adMsg) {
        if (isLoggable( Log.ERROR)) {
            Log.e("", adMsg);
        }
    }

    /**
     * Warning and error always pass. Lower levels pass only when Log.isLoggable allows them for
     * the tag used here.
     */
    public static boolean isLoggable(int level) {
        return level >= Log.WARN || Log.isLoggable("", level);
    }

    /**
     * Compares yyyy-MM-dd renderings in the default time zone, so two moments on the same calendar
     * date there match even hours apart, and the result follows the device's zone.
     */
    public static boolean isSameDay(long time) {
        Date now = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(now);
        String date = sdf.format(new Date());
        return nowDate.equals(date);
    }

    public static void logDebugWithThrowable(String adMsg, Throwable paramThrowable) {
        if (isLoggable( Log.DEBUG)) {
            Log.d("", adMsg, paramThrowable);
        }
    }

    public static void logWarningWithThrowable(String adMsg, Throwable paramThrowable) {
        if (isLoggable( Log.WARN)) {
            Log.w("", adMsg, paramThrowable);
        }
    }

    public static void logErrorWithThrowable(String adMsg, Throwable paramThrowable) {
        if (isLoggable( Log.ERROR)) {
            Log.e("", adMsg, paramThrowable);
        }
    }

    /**
     * Turns a response map into a ChatMessage. status becomes drawableName and a blank receiver
     * becomes "". Only when voice is 1 are commentStatus, startFlag and the link fields read and
     * the open chat screen and overlay told about action replies; action/reply, msg and the image
     * flag are read for every voice value.
     */
    public static ChatMessage buildMessage(String receiver, String status, Map<String, String> responseMap, int voice) {

        ChatMessage chatEntity = new ChatMessage();
        chatEntity.drawableName = status;
        if (!isNullOrEmpty(receiver)) {
            chatEntity.receiver = receiver;
        }else {
            chatEntity.receiver = "";
        }

        if (responseMap.containsKey("GMName")) {
            String gmName = responseMap.get("GMName");
            chatEntity.gmName = gmName;
        }

        if (responseMap.containsKey("timeStamp")) {
            String timeStamp = responseMap.get("timeStamp");
            chatEntity.timeStamp = timeStamp;
            chatEntity.sendTime = timeStamp;
        }
        if (1 == voice) {
            // 标注评论状态
            if (responseMap.containsKey("commentStatus")) {
                String paramString = responseMap.get("commentStatus");
                // Integer.parseInt throws NumberFormatException for a non-numeric commentStatus or
                // startFlag, and nothing here catches it.
                chatEntity.commentStatus = Integer.parseInt(paramString);
            } else {
                chatEntity.commentStatus = 0;
            }
            if (responseMap.containsKey("startFlag") && responseMap.containsKey("startStr")) {
                String startFlag = responseMap.get("startFlag");
                String startStr = responseMap.get("startStr");
                chatEntity.startFlag = Integer.parseInt(startFlag);
                chatEntity.startStr = startStr;
            } else {
                chatEntity.startFlag = 0;
            }

            String rspContent1 = responseMap.get("urlTitle");
            String content1 = responseMap.get("urlContent");
            // The first link is kept only when both its title and content are non-empty; otherwise
            // urlFlag keeps the ChatMessage default.
            if (rspContent1 != null && !rspContent1.equals("") && content1 != null && !content1.equals("")) {
                chatEntity.urlFlag = 1;
                chatEntity.urlTitle = rspContent1;
                chatEntity.urlContent = content1;
            }

            String rspContent2 = responseMap.get("url2Title");
            String content2 = responseMap.get("url2Content");
            String url2 = responseMap.get("");
            if (rspContent2 != null && !rspContent2.equals("") && content2 != null && !content2.equals("")) {
                chatEntity.url2Flag = 1;
                chatEntity.url2Title = rspContent2;
                chatEntity.url2Content = content2;
                chatEntity.url2Extra = url2;
            }
            // SdkUtils.chatActivity and SdkUtils.overlayView are shared static references that may
            // each be null. Both get the raw strings, which are null when the keys are absent.
            ChatMainActivity activity = SdkUtils.chatActivity;
            if (activity != null) {
                activity.showActionReply(responseMap.get("actionStr"), responseMap.get("replyStr"));
            }
            ChatFragment fragment = SdkUtils.overlayView;
            if (fragment != null) {
                fragment.parseQuickReplies(responseMap.get("actionStr"), responseMap.get("replyStr"));
            }
        }

        if (responseMap.containsKey("actionStr") && responseMap.containsKey("replyStr")) {
            String actionStr = responseMap.get("actionStr");
            String replyStr = responseMap.get("replyStr");
            // A key that is present but maps to null makes equals throw NullPointerException here.
            if (!actionStr.equals("") && !replyStr.equals("")) {
                chatEntity.actionFlag = 1;
                chatEntity.actionStr = actionStr;
                chatEntity.replyStr = replyStr;
            }
        }

        chatEntity.msg = responseMap.get("msg");
        if (responseMap.containsKey("imgFlag")) {
            chatEntity.imgFlag = 1;
            String msgtext = chatEntity.msg;
            if (msgtext.startsWith("file://")) {
                chatEntity.localImage = true;
            }
        }

        chatEntity.voice = voice;
        return chatEntity;
    }

    /**
     * Adds an underscore before every uppercase letter, a leading one included: fooBar gives
     * foo_bar and FooBar gives _foo_bar. camelToSnake differs by lowercasing the first letter
     * without an underscore.
     */
    public static String toSnakeCase(String camelCase) {
        StringBuilder underscore = new StringBuilder();
        for (int p = 0; p < camelCase.length(); p++) {
            char c = camelCase.charAt(p);
            if (Character.isUpperCase(c)) {
                underscore.append("_");
            }
            underscore.append(Character.toLowerCase(c));
        }
        return underscore.toString();
    }

    /**
     * Fuller variant of buildMessage that also fills question, replyTypeFlag, tagName/tagId and
     * originalData. drawableName is set only for a non-empty status, receiver is copied as given
     * (null included), and the second link also needs its url2Id.
     */
    public static ChatMessage buildMessageWithFlags(String receiver, String status, Map<String, String> responseMap, int voice) {
        ChatMessage chatEntity = new ChatMessage();
        chatEntity.receiver = receiver;

        if (responseMap.containsKey("pushFormChat")) {
            isNullOrEmpty(responseMap.get("pushFormChat"));
        }
        if (responseMap.containsKey("question")) {
            String clientquestion = responseMap.get("question");
            if (!isNullOrEmpty(clientquestion)) {
                chatEntity.question = clientquestion;
            } else {
                chatEntity.question = "";
            }
        } else {
            chatEntity.question = "";
        }
        if (responseMap.containsKey("replyType")) {
            String clientquestion = responseMap.get("replyType");
            // replyType "1" also writes the shared IdStore.defaultCode, so this call changes
            // global state beyond the returned message.
            if (clientquestion != null && clientquestion.equals("1")) {
                IdStore.defaultCode = "3";
                chatEntity.replyTypeFlag = true;
            } else {
                chatEntity.replyTypeFlag = false;
            }
        } else {
            chatEntity.replyTypeFlag = false;
        }

        if (responseMap.containsKey("timeStamp")) {
            String timeStamp = responseMap.get("timeStamp");
            chatEntity.timeStamp = timeStamp;
            chatEntity.sendTime = timeStamp;
        }
        if (!status.equals("")) {
            chatEntity.drawableName = status;
        }
        if (1 == voice) {
            // 标注评论状态
            if (responseMap.containsKey("commentStatus")) {
                String paramString = responseMap.get("commentStatus");
                chatEntity.commentStatus = Integer.parseInt(paramString);
            } else {
                chatEntity.commentStatus = 0;
            }

            if (responseMap.containsKey("startFlag") && responseMap.containsKey("startStr")) {
                String startFlag = responseMap.get("startFlag");
                String startStr = responseMap.get("startStr");
                chatEntity.startFlag = Integer.parseInt(startFlag);
                chatEntity.startStr = startStr;
            } else {
                chatEntity.startFlag = 0;
            }

            if (responseMap.containsKey("alicekmType")) {
                String kmType = responseMap.get("alicekmType");
            }
            if (responseMap.containsKey("alicekmId")) {
                String kmId = responseMap.get("alicekmId");
            }

            String title = responseMap.get("urlTitle");
            String url = responseMap.get("urlContent");
            if (title != null && !title.equals("") && url != null && !url.equals("")) {
                chatEntity.urlFlag = 1;
                chatEntity.urlTitle = title;
                chatEntity.urlContent = url;
            }

            String itemTitle = responseMap.get("url2Title");
            String itemUrl = responseMap.get("url2Content");
            String kmItemId = responseMap.get("url2Id");
            String add_go_des = responseMap.get("url2Type");
            if (itemTitle != null && !itemTitle.equals("") && itemUrl != null && !itemUrl.equals(
                    "") && kmItemId != null && !kmItemId.equals("")) {
                chatEntity.url2Flag = 1;
                chatEntity.url2Title = itemTitle;
                chatEntity.url2Content = itemUrl;
                chatEntity.url2Extra = add_go_des;
                chatEntity.url2Key = kmItemId;
            }
            ChatMainActivity activity = SdkUtils.chatActivity;
            if (activity != null) {
                activity.showActionReply(responseMap.get("actionStr"), responseMap.get("replyStr"));
            }
            ChatFragment fragment = SdkUtils.overlayView;
            if (fragment != null) {
                fragment.parseQuickReplies(responseMap.get("actionStr"), responseMap.get("replyStr"));
            }
        }
        if (responseMap.containsKey("actionStr") && responseMap.containsKey("replyStr")) {
            String actionStr = responseMap.get("actionStr");
            String replyStr = responseMap.get("replyStr");
            if (!actionStr.equals("") && !replyStr.equals("")) {
                chatEntity.actionFlag = 1;
                chatEntity.actionStr = actionStr;
                chatEntity.replyStr = replyStr;
            }
        }

        if (responseMap.containsKey("tagName") && responseMap.containsKey("tagId")) {
            String tagName = responseMap.get("tagName");
            String tagId = responseMap.get("tagId");
            if (!isNullOrEmpty(tagName) && !isNullOrEmpty(tagId)) {
                chatEntity.tagName = tagName;
                // Integer.valueOf throws NumberFormatException for a non-numeric tagId.
                chatEntity.tagId = Integer.valueOf(tagId);
            }
        }

        chatEntity.msg = responseMap.get("msg");
        if (responseMap.containsKey("imgFlag")) {
            chatEntity.imgFlag = 1;
            String msgtext = chatEntity.msg;
            if (msgtext.startsWith("file://")) {
                chatEntity.localImage = true;
            }
        }

        if (responseMap.containsKey("originalData")) {
            String originalData = responseMap.get("originalData");
            // An empty originalData clears question instead of being stored, which keeps
            // questionsToJson from exporting this message.
            if (isNullOrEmpty(originalData)) {
                chatEntity.question = "";
            } else {
                chatEntity.originalData = originalData;
            }
        }
        chatEntity.voice = voice;
        return chatEntity;
    }

    // code to open up your app inside the appstore
    public static void openStorePage(Activity activity) {
        // Tries the store app's market URI first and falls back to the web store page. When
        // neither resolves to an activity, nothing happens.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        if (marketIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(marketIntent);
        } else {
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            if (marketIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(marketIntent);
            }
        }
    }

    /**
     * Splits on _ into language and country: en_US gives Locale(en, US) and en gives Locale(en). A
     * value such as en_ splits into one part and throws ArrayIndexOutOfBoundsException, and parts
     * after the second are ignored.
     */
    public static Locale parseLocale(String localeString) {
        String[] localeSplit;
        if (localeString.contains("_")) {
            localeSplit = localeString.split("_");
            return new Locale(localeSplit[0], localeSplit[1]);
        } else {
            return new Locale(localeString);
        }
    }

    /**
     * Replaces the resources' locale through the deprecated updateConfiguration. The first
     * Configuration copy only carries parseLocale's result into the second, which is the one
     * applied.
     */
    public static void setAppLocale(Context con, String locale) {
        Resources resources = con.getResources();
        if (resources != null) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = parseLocale(locale);
            Locale selectedLocale = configuration.locale;
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = selectedLocale;
            resources.updateConfiguration(config, null);
        }
    }

    /**
     * Parses a serialized jj keyset and rejects it if any key's material type is
     * UNKNOWN_KEYMATERIAL, SYMMETRIC or ASYMMETRIC_PRIVATE, or if keyset.Eo() is not positive. A
     * cn parse failure becomes GeneralSecurityException, and every throwable leaves through
     * sneakyThrow, so checked exceptions escape without a throws clause.
     */
    @Deprecated
    public static final cg parseKeysetWithoutSecrets(byte[] serialized) {
        try {
            try {
                jj keyset = jj.at(serialized);
                for (jj.Tq key : keyset.lB()) {
                    if (key.lB().Eo() == cj.Tq.UNKNOWN_KEYMATERIAL || key.lB().Eo() == cj.Tq.SYMMETRIC
                            || key.lB().Eo() == cj.Tq.ASYMMETRIC_PRIVATE) {
                        throw new GeneralSecurityException("keyset contains secret key material");
                    }
                }
                if (keyset.Eo() <= 0) {
                    throw new GeneralSecurityException("empty keyset");
                }
                return new cg(keyset);
            } catch (cn e) {
                throw new GeneralSecurityException("invalid keyset");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Marks the shared_prefs directory and its parent executable for all users, commits the
     * editor, then marks name.xml readable for all users. The commit comes before setReadable
     * because the file may not exist until it is written.
     */
    @Deprecated
    public static void makePrefsReadable(Context context, SharedPreferences.Editor editor, String name) {
        File sharedPrefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File sharedPrefsDirParent = sharedPrefsDir.getParentFile();
        if (sharedPrefsDirParent != null) {
            sharedPrefsDirParent.setExecutable(true, false);
        }
        sharedPrefsDir.setExecutable(true, false);
        editor.commit();
        File commitFile = new File(sharedPrefsDir, String.valueOf(name).concat(".xml"));
        commitFile.setReadable(true, false);
    }

    /**
     * True when at least one activity answers the speech-recognition intent.
     */
    public static boolean isSpeechRecognitionAvailable(Activity activity) {
        List<ResolveInfo> list = activity.getPackageManager()
                .queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
        return list != null && list.size() > 0;
    }

    /**
     * Returns the first three items in a new list when there are more than three, and the same
     * list instance otherwise. Elements are cast to FaqItem on that path, so other types fail with
     * ClassCastException.
     */
    public static List limitToThree(List list) {
        List result = new ArrayList<>();
        if (list.size() > 3) {
            for (int i = 0; i < 3; i++) {
                result.add((FaqItem) list.get(i));
            }
            return result;
        }
        return list;
    }

    /**
     * True when now lies strictly between time and time plus twelve hours in the default time
     * zone. setHours past 23 rolls into the next day, so a start at 20:00 ends at 08:00 the
     * following day.
     */
    public static boolean isWithinTwelveHours(long time) {
        Date now = new Date(System.currentTimeMillis());
        Date start = new Date(time);
        Date end = new Date(time);
        end.setHours(start.getHours() + 12);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        return nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar);
    }

    /**
     * Whitespace-only strings count as empty, so "  " gives true.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().equals("");
    }

    /**
     * Chooses which of six modes, 0 to 5, to use from position start, given the current mode. Each
     * mode keeps a running cost. Each character read adds that mode's cost for the character's
     * class, and once four characters are read the rounded-up costs are compared to see whether
     * one mode is clearly cheapest. At the end of the text the cheapest mode wins, with a fixed
     * order for ties.
     */
    public static int computeLineBreak(CharSequence text, int start, int mode) {
        // Nothing left to read, so the current mode is kept.
        if (start >= text.length()) {
            return mode;
        }

        float[] penalty;
        // From mode 0 every other mode starts with an extra cost. From any other mode all start
        // one unit higher, except the current mode, which starts at 0.
        if (mode == 0) {
            penalty = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            penalty = new float[]{1, 2, 2, 2, 2, 2.25f};
            penalty[mode] = 0;
        }

        // Add one character per iteration
        int brutLineLen = 0;
        while (true) {
            // End of text: mode 0 wins if it shares the minimum. Otherwise a single minimum at 5,
            // 4, 2 or 3 is returned in that order, and any other tie falls back to 1.
            if (start + brutLineLen == text.length()) {
                byte[] numMinimumCost = new byte[6];
                int[] minimumLens = new int[6];
                int globalMinimum = computeMinimumCost(penalty, minimumLens, Integer.MAX_VALUE, numMinimumCost);
                int numMinimum = 0;
                for (int i = 0; i < 6; i++) {
                    numMinimum += numMinimumCost[i];
                }
                if (minimumLens[0] == globalMinimum) {
                    return 0;
                }
                if (numMinimum == 1 && numMinimumCost[5] > 0) {
                    return 5;
                }
                if (numMinimum == 1 && numMinimumCost[4] > 0) {
                    return 4;
                }
                if (numMinimum == 1 && numMinimumCost[2] > 0) {
                    return 2;
                }
                if (numMinimum == 1 && numMinimumCost[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char ch = text.charAt(start + brutLineLen);
            brutLineLen++;

            //number
            if (isDigit(ch)) {
                // Digits cost half a unit in mode 0, so two digits share one unit. Any other
                // character first rounds the cost up, closing an odd digit's half unit. Example
                // from mode 0 with 1, 2, a: 0.5, then 1.0, then ceil(1.0) + 1 = 2.
                penalty[0] += 0.5f;
            } else if (isLatin1Char(ch)) {
                penalty[0] = (float) Math.ceil(penalty[0]);
                penalty[0] += 2;
            } else {
                penalty[0] = (float) Math.ceil(penalty[0]);
                penalty[0] += 1;
            }

            //NL
            boolean isNibLang = ch == ' ';
            isNibLang |= '0' <= ch && ch <= '9';
            isNibLang |= 'A' <= ch && ch <= 'Z';
            if (isNibLang) {
                // Mode 1 charges two thirds for space, ASCII digits and uppercase, 8/3 for
                // characters 0x80 to 0xFF, and 4/3 for anything else.
                penalty[1] += 2f / 3f;
            } else if (isLatin1Char(ch)) {
                penalty[1] += 8f / 3f;
            } else {
                penalty[1] += 4f / 3f;
            }

            //nl
            isNibLang = ch == ' ';
            isNibLang |= '0' <= ch && ch <= '9';
            isNibLang |= 'a' <= ch && ch <= 'z';
            if (isNibLang) {
                // Mode 2 uses the same prices as mode 1 with lowercase letters in place of
                // uppercase.
                penalty[2] += 2f / 3f;
            } else if (isLatin1Char(ch)) {
                penalty[2] += 8f / 3f;
            } else {
                penalty[2] += 4f / 3f;
            }

            //simpl
            isNibLang = isWordChar(ch);
            // Mode 3's cheap set is isWordChar, which adds *, > and carriage return to mode 1's
            // set; mode 5 after the next block charges one unit for every character.
            if (isNibLang) {
                penalty[3] += 2f / 3f;
            } else if (isLatin1Char(ch)) {
                penalty[3] += 13f / 3f;
            } else {
                penalty[3] += 10f / 3f;
            }

            //ascii
            isNibLang = ch >= ' ' && ch <= '^';
            // Mode 4's cheap range runs from space through ^, at three quarters of a unit.
            if (isNibLang) {
                penalty[4] += 3f / 4f;
            } else if (isLatin1Char(ch)) {
                penalty[4] += 17f / 4f;
            } else {
                penalty[4] += 13f / 4f;
            }

            //brute
            penalty[5]++;

            // costs are compared once at least four characters were read
            if (brutLineLen < 4) {
                continue;
            }

            int[] minimumLens = new int[6];
            byte[] numMinimumCost = new byte[6];

            computeMinimumCost(penalty, minimumLens, Integer.MAX_VALUE, numMinimumCost);
            int numMinimum = 0;
            for (int i = 0; i < numMinimumCost.length; i++) {
                numMinimum += numMinimumCost[i];
            }

            // Mode 0 wins early only when it is strictly cheaper than all five others after
            // rounding.
            if (minimumLens[0] < minimumLens[5] && minimumLens[0] < minimumLens[1] && minimumLens[0] < minimumLens[2] && minimumLens[0] < minimumLens[3] && minimumLens[0] < minimumLens[4]) {
                return 0;
            }

            // Mode 5 wins when it is cheaper than mode 0, or when none of modes 1 to 4 shares the
            // minimum.
            if (minimumLens[5] < minimumLens[0] || (numMinimumCost[1] + numMinimumCost[2] + numMinimumCost[3] + numMinimumCost[4]) == 0) {
                return 5;
            }

            if (numMinimum == 1 && numMinimumCost[4] > 0) {
                return 4;
            }
            if (numMinimum == 1 && numMinimumCost[2] > 0) {
                return 2;
            }
            if (numMinimum == 1 && numMinimumCost[3] > 0) {
                return 3;
            }

            // Mode 1 must beat modes 0, 2, 4 and 5 by more than one unit. If it then ties mode 3,
            // the text after the look-ahead decides: *, > or carriage return before any character
            // outside isWordChar picks 3, otherwise 1. Without a decision the loop reads another
            // character.
            if ((minimumLens[1] + 1) < minimumLens[0] && (minimumLens[1] + 1) < minimumLens[5] && (minimumLens[1] + 1) < minimumLens[4] && (minimumLens[1] + 1) < minimumLens[2]) {
                if (minimumLens[1] < minimumLens[3]) {
                    return 1;
                } else if (minimumLens[1] == minimumLens[3]) {
                    int globalIndex = start + brutLineLen + 1;
                    while (globalIndex < text.length()) {
                        char ch1 = text.charAt(globalIndex);
                        if (isSpecialChar(ch1)) {
                            return 3;
                        }
                        if (!isWordChar(ch1)) {
                            break;
                        }
                        globalIndex++;
                    }
                    return 1;
                }
            }
        }
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * True for space, ASCII digits, ASCII uppercase and the three characters isSpecialChar
     * accepts; lowercase letters are excluded.
     */
    public static boolean isWordChar(char ch) {
        boolean isNibLang = ch == ' ';
        isNibLang |= '0' <= ch && ch <= '9';
        isNibLang |= 'A' <= ch && ch <= 'Z';
        if (isNibLang) {
            return true;
        } else {
            if (isSpecialChar(ch)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialChar(char ch) {
        return ch == '*' || ch == '>' || ch == '\r';
    }

    /**
     * Covers only 0x80 to 0xFF; plain ASCII is not included.
     */
    public static boolean isLatin1Char(char ch) {
        return ch >= 0x80 && ch <= 0xFF;
    }

    /**
     * Rounds each cost up into minimumLens, returns the smallest, and marks in numMinimumCost the
     * modes that reach it; a new smaller value clears earlier marks. minVal is the starting bound,
     * and Integer.MAX_VALUE lets every mode count. Example: 2.5, 3, 2.1, 4, 5, 6 round to 3, 3, 3,
     * 4, 5, 6, return 3 and mark modes 0, 1 and 2.
     */
    public static int computeMinimumCost(float[] penalty, int[] minimumLens, int minVal, byte[] numMinimumCost) {

        Arrays.fill(numMinimumCost, (byte) 0);
        for (int i = 0; i < 6; i++) {
            minimumLens[i] = (int) Math.ceil(penalty[i]);
            if (minVal > minimumLens[i]) {
                Arrays.fill(numMinimumCost, (byte) 0);
                minVal = minimumLens[i];
            }
            if (minVal == minimumLens[i]) {
                numMinimumCost[i]++;
            }
        }
        return minVal;
    }

    /**
     * Scores runs of five or more equal cells in every row (isHorizontal) or every column of a QR
     * ByteMatrix. Each such run adds 3 plus its length beyond five, so a run of 7 adds 5. A run
     * still open at the end of a line is scored after the inner loop.
     */
    public static int countRunPenalty(com.google.zxing.qrcode.encoder.ByteMatrix matrix, boolean isHorizontal) {
        int outer = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int inner = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] cells = matrix.getArray();
        int penalty = 0;
        for (int i = 0; i < outer; i++) {
            int run = 0;
            // Whether or not the first cell equals -1, it leaves run at 1, so each line starts a
            // fresh run.
            byte previous = -1;
            for (int j = 0; j < inner; j++) {
                byte bit;
                if (isHorizontal) {
                    bit = cells[i][j];
                } else {
                    bit = cells[j][i];
                }
                if (bit == previous) {
                    run++;
                } else {
                    if (run >= 5) {
                        penalty += run - 5 + 3;
                    }
                    run = 1;
                    previous = bit;
                }
            }
            if (run >= 5) {
                penalty += run - 5 + 3;
            }
        }
        return penalty;
    }

    /**
     * Splits into words made of letters, digits and combining marks, with apostrophes joined in
     * when shouldGroupApostrophe is set. Each CJK, kana or Hangul letter becomes a word of its
     * own, and other characters only end the current word and are dropped. Example: it's 日本 gives
     * it's, 日, 本 with grouping and it, s, 日, 本 without. A null input gives null.
     */
    public static String[] splitWords(String s, boolean shouldGroupApostrophe) {
        if (s == null) {
            return null;
        }

        ArrayList<String> wordlist = new ArrayList<String>();
        int inWord = 0;
        int startWord = 0;
        char[] text = s.toCharArray();
        int pos = 0;
        int textlen = s.length();

        while (pos < textlen) {

            // The loop walks code points, not chars, so a surrogate pair advances pos by 2 and is
            // never split.
            int codePoint = Character.codePointAt(text, pos);
            int charCount = Character.charCount(codePoint);
            boolean isCJKBlock = false;

            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(codePoint);
                // Besides the named Unicode blocks, two code point ranges in the halfwidth forms
                // block also count as CJK.
                isCJKBlock =
                        (
                                unicodeBlock == Character.UnicodeBlock.BOPOMOFO
                                        || unicodeBlock == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                                        || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY
                                        || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                                        || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                                        || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                                        || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                                        || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                                        || unicodeBlock == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                                        || unicodeBlock == Character.UnicodeBlock.HANGUL_JAMO
                                        || unicodeBlock == Character.UnicodeBlock.HANGUL_SYLLABLES
                                        || unicodeBlock == Character.UnicodeBlock.HIRAGANA
                                        || unicodeBlock == Character.UnicodeBlock.KATAKANA
                                        || unicodeBlock == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                        )
                                || ((codePoint >= 0xFF66) && (codePoint <= 0xFF9D))
                                || ((codePoint >= 0xFFA1) && (codePoint <= 0xFFDC));
            }


            if (!isCJKBlock) {
                if ((Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == Character.NON_SPACING_MARK || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK)) {

                    if (inWord == 0) {
                        startWord = pos;
                        inWord = 1;
                    }
                } else if (shouldGroupApostrophe && ((Character.charCount(codePoint) == 1) && (Character.toChars(codePoint)[0] == '\''))) {

                    if (inWord == 0) {
                        startWord = pos;
                        inWord = 1;
                    }
                } else if (inWord == 1) {
                    inWord = 0;
                    wordlist.add(new String(text, startWord, pos - startWord));
                }
            } else {

                if (inWord == 1) {
                    inWord = 0;
                    wordlist.add(new String(text, startWord, pos - startWord));
                }
                wordlist.add(new String(text, pos, charCount));
            }
            pos += charCount;
        }
        if (inWord == 1) {
            wordlist.add(new String(text, startWord, pos - startWord));
        }
        return wordlist.toArray(new String[wordlist.size()]);
    }

    /**
     * Needs both verbose logging allowed for the tag and the x10.A0 flag read through zy.Xe().
     */
    public static boolean isAnalyticsEnabled() {
        return isLoggable( Log.VERBOSE) && zy.Xe().at(x10.A0).booleanValue();
    }

    public static void logVerbose(String adMsg) {
        if (isAnalyticsEnabled()) {
            Log.v("", adMsg);
        }
    }

    public static void logInfo(String adMsg) {
        if (isLoggable( Log.INFO)) {
            Log.i("", adMsg);
        }
    }

    /**
     * Gated twice: first by the x10.R1 flag, then by logDebug's own level check.
     */
    public static void logIfEnabled(String adMsg) {
        if (zy.Xe().at(x10.R1).booleanValue()) {
            logDebug(adMsg);
        }
    }

    public static void logWarning(String adMsg) {
        if (isLoggable( Log.WARN)) {
            Log.w("", adMsg);
        }
    }

    /**
     * True only when AppState.instance.debugFlag equals "1"; null or any other value gives false.
     */
    public static boolean isSettingEnabled() {
        final String debugFlag = AppState.instance.debugFlag;
        boolean enabled = false;

        if (debugFlag != null && debugFlag.equals("1")) {
            enabled = true;
        }

        return enabled;
    }

    /**
     * Starts a background download of fileName into dataPath/json/faq/<language> through an
     * UploadThread that reports to callback. dataPath must end with a separator because paths are
     * joined by plain concatenation, and an empty dataPath returns without starting anything or
     * calling callback.
     */
    public static void downloadFaqFile(String downFaqUrl, final String fileName, final Callback<Void> callback) {
        String url = downFaqUrl + "" + AppState.instance.titleInfo.getAppKey() + "/" + fileName;

        String strDataPath = AppState.instance.dataPath;

        if (isNullOrEmpty(strDataPath)) {
            return;
        }

        StringBuilder strFilePath = new StringBuilder(strDataPath);
        strFilePath.append("json/faq/");
        strFilePath.append(AppSettings.getInstance().getLanguage());

        System.out.println("Elva ABDownloadUtil downloadFaqFile:" + strFilePath.toString());

        File saveDir = new File(strFilePath.toString());

        UploadThread downFileThread = new UploadThread(url, saveDir, fileName, callback);
        downFileThread.start();
    }

    /**
     * Same as downloadFaqFile for the faqop directory, with an /OPerMode/ path segment in the URL
     * and a DownloadThread doing the work.
     */
    public static void downloadFaqOPFile(String downFaqUrl, final String fileName, final Callback<Void> callback) {
        String url = downFaqUrl + "/OPerMode/" + AppState.instance.titleInfo.getAppKey(
        ) + "/" + fileName;

        String strDataPath = AppState.instance.dataPath;

        if (isNullOrEmpty(strDataPath)) {
            return;
        }

        StringBuilder strFilePath = new StringBuilder(strDataPath);
        strFilePath.append("json/faqop/");
        strFilePath.append(AppSettings.getInstance().getLanguage());

        System.out.println("Elva ABDownloadUtil downloadFaqOPFile:" + strFilePath.toString());

        File saveDir = new File(strFilePath.toString());

        DownloadThread downFileThread = new DownloadThread(url, saveDir, fileName, callback);
        downFileThread.start();
    }

    /**
     * Runs a FaqFetchTask on a new thread.
     */
    public static void startFaqFetch() {
        String strUrl = ChatSettings.gameUid;
        if (isNullOrEmpty(strUrl)) {
            strUrl = "https://faq.example/elva/api/faqs";
        }
        if (isNullOrEmpty(strUrl)) {
            return;
        }
        new Thread(new FaqFetchTask()).start();
    }

    /**
     * Runs a FaqRegionTask on a new thread.
     */
    public static void startAimlFetch() {
        String strUrl = ChatSettings.playerName;
        if (isNullOrEmpty(strUrl)) {
            strUrl = "https://faq.example/elva/api/faqs1";
        }
        if (isNullOrEmpty(strUrl)) {
            return;
        }
        new Thread(new FaqRegionTask()).start();
    }

    /**
     * Syncs the FAQ file for the current language. Missing arguments or dataPath fall back to
     * startFaqFetch. A missing directory is created and the file downloaded, and a missing file is
     * downloaded. An existing file fires callback.onSuccess at once only when the isFirstInit
     * preference is false or the stored sqliteFaqLanguage differs from AppState's language;
     * otherwise nothing happens.
     */
    public static void updateFaqFile(String localUrl, String json) {

        if (!isNullOrEmpty(localUrl) && !isNullOrEmpty(json)) {
            if (!isNullOrEmpty(AppState.instance.dataPath)) {
                FaqCallback callback = new FaqCallback(json);
                String strDataPath = AppState.instance.dataPath;
                if (!isNullOrEmpty(strDataPath)) {
                    File file = new File(strDataPath + "json/faq/" + AppSettings.getInstance().getLanguage());
                    if (!file.exists()) {
                        // If mkdirs fails, nothing is downloaded and the callback never runs.
                        if (file.mkdirs()) {
                            downloadFaqFile(localUrl, json, callback);
                        }
                    } else if (fileExists(file + "/" + json)) {
                        if (!getBooleanPref("isFirstInit")) {
                            callback.onSuccess(null);
                        } else if (!equalsSafe(AppState.instance.language, getStringPref("sqliteFaqLanguage"))) {
                            callback.onSuccess(null);
                        }
                    } else {
                        downloadFaqFile(localUrl, json, callback);
                    }
                }
            } else {
                startFaqFetch();
            }
        } else {
            startFaqFetch();
        }
    }

    /**
     * Same flow as updateFaqFile for the faqop directory, with startAimlFetch as the fallback,
     * sqliteFaqOPLanguage as the language check, and no isFirstInit shortcut.
     */
    public static void updateFaqOpFile(String local, String json) {

        if (!isNullOrEmpty(local) && !isNullOrEmpty(json)) {
            if (!isNullOrEmpty(AppState.instance.dataPath)) {
                FaqOpCallback callback = new FaqOpCallback(json);
                String strDataPath = AppState.instance.dataPath;
                if (!isNullOrEmpty(strDataPath)) {
                    File file = new File(strDataPath + "json/faqop/" + AppSettings.getInstance().getLanguage());
                    if (!file.exists()) {
                        if (file.mkdirs()) {
                            downloadFaqOPFile(local, json, callback);
                        }
                    } else if (fileExists(file + "/" + json)) {
                        if (!equalsSafe(AppState.instance.language, getStringPref("sqliteFaqOPLanguage"))) {
                            callback.onSuccess(null);
                        }
                    } else {
                        downloadFaqOPFile(local, json, callback);
                    }
                }
            } else {
                startAimlFetch();
            }
        } else {
            startAimlFetch();
        }
    }

    /**
     * Syncs a story file with a PairCallback holding the file name and version. When url or
     * remoteName is missing, ConfigHolder.syncing is cleared instead of starting a sync.
     */
    public static void updateAimlStoryFile(String url, String remoteName, String fileName, String version) {
        if (!isNullOrEmpty(url) && !isNullOrEmpty(remoteName)) {
            syncAimlFile(url, remoteName, "", fileName, new PairCallback(fileName, version));
        } else {
            ConfigHolder.syncing = false;
        }
    }

    /**
     * Syncs a FAQ-type AIML file with a SaveCallback. Unlike the story variant, missing inputs
     * leave ConfigHolder.syncing untouched.
     */
    public static void updateAimlFaqFile(String url, String remoteName, String extra, String fileName) {
        if (!isNullOrEmpty(url) && !isNullOrEmpty(remoteName)) {
            syncAimlFile(url, "", remoteName, fileName, new SaveCallback(extra, fileName));
        }
    }

    /**
     * Makes sure fileName exists under dataPath/aiml/<language>. A present file fires
     * callback.onSuccess at once; a missing one is downloaded under storyName, or under faqName
     * when storyName is empty, and a newly created directory always leads to a download. Without
     * dataPath, ConfigHolder.syncing is cleared and the callback is not called.
     */
    public static void syncAimlFile(String url, String storyName, String faqName, String fileName, Callback<Void> callback) {
        String strDataPath = AppState.instance.dataPath;
        if (!isNullOrEmpty(strDataPath)) {
            File file = new File(strDataPath + "aiml/" + AppSettings.getInstance().getLanguage());
            if (!file.exists()) {
                if (file.mkdirs()) {
                    if (!isNullOrEmpty(storyName)) {
                        downloadAimlFile(url, storyName, fileName, callback);
                    } else if (!isNullOrEmpty(faqName)) {
                        downloadAimlFile(url, faqName, fileName, callback);
                    }
                }
            } else if (!isNullOrEmpty(storyName)) {
                if (fileExists(file + "/" + fileName)) {
                    callback.onSuccess(null);
                } else {
                    downloadAimlFile(url, storyName, fileName, callback);
                }
            } else if (!isNullOrEmpty(faqName)) {
                if (fileExists(file + "/" + fileName)) {
                    callback.onSuccess(null);
                } else {
                    downloadAimlFile(url, faqName, fileName, callback);
                }
            }
        } else {
            ConfigHolder.syncing = false;
        }
    }

    /**
     * fileName is the remote name placed in the URL after /AIML/<appKey>/, while faqTime is the
     * local file name passed on to DownloadThread.
     */
    public static void downloadAimlFile(String downAimlUrl, final String fileName, final String faqTime, final Callback<Void> callback) {
        String strUrl = downAimlUrl + "/AIML/" + AppState.instance.titleInfo.getAppKey(
        ) + "/" + fileName;
        String strDataPath = AppState.instance.dataPath;

        if (isNullOrEmpty(strDataPath)) {
            return;
        }
        StringBuilder strFilePath = new StringBuilder(strDataPath);
        strFilePath.append("aiml/");
        strFilePath.append(AppSettings.getInstance().getLanguage());

        System.out.println("Elva ABDownloadUtil downloadAimlFile:" + strFilePath.toString());

        File saveDir = new File(strFilePath.toString());
        DownloadThread downFileThread = new DownloadThread(strUrl, saveDir, faqTime, callback);
        downFileThread.start();
    }

    /**
     * Downloads strUrl as text into saveDir/fileName and reports through listener. The lock on
     * BlankHolder.class lets only one download through this method run at a time. Any exception,
     * including a rejected file name, goes to listener.onFailure, and the streams and connection
     * are closed in finally.
     */
    public static void downloadFile(final String strUrl, final File saveDir, final String fileName, final Callback<Void> listener) {
        synchronized (BlankHolder.class) {
            BufferedReader br = null;
            HttpURLConnection conn = null;
            BufferedWriter bw = null;
            try {
                // Checked before connecting, so a rejected name fails without any network traffic.
                File target = resolveInsideDir(saveDir, fileName);

                URL url = new URL(strUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setRequestProperty("contentType", "UTF-8");
                // setRequestProperty replaces an earlier value for the same header, so the request
                // is sent with Accept-Encoding: gzip.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setRequestProperty("Accept-Encoding", "gzip");

                conn.connect();

                String typeEncode = conn.getContentEncoding();
                int lian = 0;

                lian = conn.getResponseCode();
                // A non-200 status is only printed. For 400 and above, getInputStream below
                // throws, and the download ends in onFailure.
                if (lian != HttpURLConnection.HTTP_OK) {

                    System.out.println("Elva ABDownloadUtil downloadFile:" + conn.getResponseCode() + " " + conn.getResponseMessage());

                }

                // The body is gunzipped only when the server declares gzip as its content
                // encoding.
                if (!isNullOrEmpty(typeEncode) && typeEncode.equals("gzip")) {
                    GZIPInputStream stream = new GZIPInputStream(conn.getInputStream());
                    br = new BufferedReader(new InputStreamReader(stream));
                } else {
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                }
                bw = new BufferedWriter(new FileWriter(target));

                String line = null;
                // Lines are written back with the platform line separator, so the saved file
                // always ends with one and CRLF input turns into the local separator.
                while ((line = br.readLine()) != null) {
                    bw.write(line);
                    bw.newLine();
                    bw.flush();
                }


                if (listener != null) {
                    System.out.println("Elva ABDownloadUtil downloadFile:" + "下载完成");
                    listener.onSuccess(null);
                }
            } catch (Exception e) {

                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(e);
                }
            } finally {

                try {
                    if (bw != null) {
                        bw.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns baseDir/name only if its canonical path stays under the canonical base; a name such
     * as ../x that leads elsewhere throws IOException. The trailing separator is added so a
     * sibling directory like base2 is not taken for base.
     */
    private static File resolveInsideDir(File baseDir, String name) throws IOException {
        File target = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name leaves the target directory: " + name);
        }
        return target;
    }

    /**
     * Writes json to dataPath plus fileName only when that file does not exist yet, creating the
     * directory first if needed; an existing file is left as it is. getBytes uses the default
     * charset, and write errors are printed, not reported to the caller.
     */
    public static void writeFileContent(String fileName, String json) {

        String strDataPath = AppState.instance.dataPath;
        if (isNullOrEmpty(strDataPath)) {
            return;
        }
        String strFilePath = strDataPath + "";

        if (!fileExists(strFilePath + fileName)) {
            File file = new File(strFilePath);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    FileOutputStream stream;
                    try {
                        stream = new FileOutputStream(strFilePath + fileName);
                        stream.write(json.getBytes());
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                FileOutputStream stream;
                try {
                    stream = new FileOutputStream(strFilePath + fileName);
                    stream.write(json.getBytes());
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Cleans dataPath/aiml/<language> of files other than the two given names. A file whose name
     * contains _story is deleted when aimlFileName is non-empty.
     */
    public static void deleteOldAimlFiles(String aimlFileName, String faqFileName) {
        String strDataPath = AppState.instance.dataPath;
        if (isNullOrEmpty(strDataPath)) {
            return;
        }
        StringBuilder strFilePath = new StringBuilder(strDataPath);
        strFilePath.append("aiml/");
        strFilePath.append(AppSettings.getInstance().getLanguage());

        File file = new File(strFilePath.toString());
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            System.out.println("Elva ABDownloadUtil deleteOldAimlFile:" + fileName);
            if (!aimlFileName.equals(fileName) && !faqFileName.equals(fileName)) {
                if (files[i] == null || files[i].isFile() == false) {
                    continue;
                }
                fileName = files[i].getName();
                boolean isFaq = fileName.contains("_story");
                boolean isAiml = fileName.contains("");
                if (!isNullOrEmpty(aimlFileName) && isFaq == true) {

                    boolean deleted = files[i].delete();
                    if (deleted) {
                        System.out.println("Elva ABDownloadUtil deleteOldAimlFile:\u5220\u9664story\u65e7\u6587\u4ef6\u6210\u529f!");
                    }
                } else if (!isNullOrEmpty(faqFileName) && isAiml == true) {
                    boolean deleted = files[i].delete();
                    if (deleted) {
                        System.out.println("Elva ABDownloadUtil deleteOldAimlFile:\u5220\u9664faq\u65e7\u6587\u4ef6\u6210\u529f!");
                    }
                }
            }
        }

    }

    /**
     * With isStory, inserts _story before the extension, so faq.xml gives faq_story.xml. The split
     * is at the first dot, so a.b.c gives a_story.b.c, and a name with no dot throws
     * StringIndexOutOfBoundsException.
     */
    public static String buildAimlFileName(String fileName, boolean isStory) {
        String result;
        if (!isNullOrEmpty(fileName)) {
            String base = fileName.substring(0, fileName.indexOf("."));
            String extension = fileName.substring(fileName.indexOf("."), fileName.length());
            result = isStory ? base + "_story" + extension : base + "" + extension;
        } else {
            result = "";
        }
        return result;
    }

    /**
     * True when no byte in [begin, end) equals 1. The bounds are clamped to the array, so begin -3
     * with end past the length just scans the whole array.
     */
    public static boolean isRangeClear(byte[] headsAndTails, int begin, int end) {
        int i = Math.max(begin, 0);
        final int iEnd = Math.min(end, headsAndTails.length);
        for (int j = i; j < iEnd; ++j) {
            if (headsAndTails[j] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check down one column over rows begin to end-1, with the row bounds clamped to the row
     * count; column itself is not range-checked.
     */
    public static boolean isColumnClear(byte[][] headsAndTails, int column, int begin, int end) {
        int i = Math.max(begin, 0);
        final int iEnd = Math.min(end, headsAndTails.length);
        for (int j = i; j < iEnd; ++j) {
            if (headsAndTails[j][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a length-prefixed string into holder.Og and returns the offset just after it. A zero
     * length gives "" without reading any bytes. Otherwise the bytes must pass np.at, or cn.BR()
     * is thrown before a String is built with the ym.at charset.
     */
    public static int parseUtf8String(byte[] byteString, int offset, ol holder) throws cn {

        offset = parseVarint32(byteString, offset, holder);
        int length = holder.at;
        if (length == 0) {
            holder.Og = "";
            return offset;
        }
        int eps = offset + length;
        if (!np.at(byteString, offset, eps)) {
            throw (cn.BR());
        }
        holder.Og = new String(byteString, offset, length, ym.at);
        return eps;
    }

    /**
     * Same as parseUtf8String without the byte check.
     */
    public static int parseStringField(byte[] byteString, int offset, ol holder) {

        offset = parseVarint32(byteString, offset, holder);
        int length = holder.at;
        if (length == 0) {
            holder.Og = "";
            return offset;
        }
        holder.Og = new String(byteString, offset, length, ym.at);
        return offset + length;
    }

    /**
     * Stores the length-prefixed bytes in holder.Og as an rl; a zero length uses the shared rl.Og
     * instance.
     */
    public static int parseBytesField(byte[] byteString, int offset, ol holder) {
        offset = parseVarint32(byteString, offset, holder);
        int length = holder.at;
        if (length == 0) {
            holder.Og = rl.Og;
            return offset;
        }
        holder.Og = rl.at(byteString, offset, length);
        return offset + length;
    }

    /**
     * Reads a base-128 varint into holder.at and returns the next offset. A one-byte value with
     * its high bit clear is handled here, and longer ones go to parseVarintTail. Example: 96 01
     * gives 0x16 + (1 << 7) = 150 and returns offset + 2.
     */
    public static int parseVarint32(byte[] byteString, int offset, ol holder) {
        final int eps = offset + 1;
        byte firstByte = byteString[offset];
        if (firstByte >= 0) {
            holder.at = firstByte;
            return eps;
        }
        return parseVarintTail(firstByte, byteString, eps, holder);
    }

    /**
     * 64-bit form that stores into holder.Tq. The first byte is sign-extended into firstlong, so a
     * negative value signals more bytes and only its low seven bits are kept. Each later byte adds
     * seven bits at the next shift until one has its high bit clear.
     */
    public static int parseVarint64(byte[] byteString, int offset, ol holder) {
        final int eps = offset + 1;
        long firstlong = byteString[offset];
        if (firstlong >= 0) {
            holder.Tq = firstlong;
            return eps;
        }
        int offset2 = eps;
        int tempShift = 7;
        byte value = byteString[offset2];
        offset2++;
        long tempLong = (long)(value & 127) << 7;
        firstlong = ((firstlong & 127) | tempLong);
        while (value < 0) {
            value = byteString[offset2];
            offset2++;
            tempLong = (long)(value & 127) << (tempShift = tempShift + 7);
            firstlong = (firstlong | tempLong);
        }
        holder.Tq = firstlong;
        return offset2;
    }

    // continues a varint whose first byte had the continuation bit set
    public static int parseVarintTail(int firstByte, byte[] byteString, int offset, ol holder) {
        // value holds the first byte's low seven bits. Each further byte is checked for its
        // continuation bit before its bits go in at 7, 14, 21 or 28, and the last byte is added
        // unmasked because its high bit is clear.
        int value = firstByte & 0x7f;
        int next = offset + 1;
        byte current = byteString[offset];
        int shifted;
        if (current < 0) {
            int partial = value | (current & 0x7f) << 7;
            int after = next + 1;
            byte second = byteString[next];
            if (second >= 0) {
                holder.at = partial | second << 14;
                return after;
            }
            value = partial | (second & 0x7f) << 14;
            next = after + 1;
            byte third = byteString[after];
            if (third < 0) {
                partial = value | (third & 0x7f) << 21;
                after = next + 1;
                byte fourth = byteString[next];
                if (fourth < 0) {
                    // When the fifth byte also has its continuation bit set, its bits still go in
                    // at 28, and later bytes are skipped until one with the high bit clear, which
                    // is consumed as well.
                    int result = partial | (fourth & 0x7f) << 28;
                    while (true) {
                        int skip = after + 1;
                        if (byteString[after] >= 0) {
                            holder.at = result;
                            return skip;
                        }
                        after = skip;
                    }
                }
                holder.at = partial | fourth << 28;
                return after;
            }
            // The fourth byte ends the varint, so its bits go in at 21.
            shifted = third << 21;
        } else {
            // The second byte ends the varint, so its bits go straight in at 7.
            shifted = current << 7;
        }
        holder.at = value | shifted;
        return next;
    }

    /**
     * Stores one field the schema does not know into unknownFields, keyed by its tag, and picks
     * the handling by the wire type in the low three bits: 0 varint, 1 fixed 64-bit, 2
     * length-delimited, 3 group, 5 fixed 32-bit. Field number 0 and wire types 4, 6 and 7 are
     * rejected with cn.LC().
     */
    public static int parseUnknownField(int tag, byte[] byteString, int offset, int limit, gp unknownFields, ol holder) throws cn {
        if (tag >>> 3 == 0) {
            throw cn.LC();
        }
        switch (tag & 7) {
            case 0: {
                int position = parseVarint64(byteString, offset, holder);
                unknownFields.at(tag, Long.valueOf(holder.Tq));
                return position;
            }
            case 1:
                unknownFields.at(tag, Long.valueOf(readInt64LE(byteString, offset)));
                return offset + 8;
            case 2: {
                int position = parseVarint32(byteString, offset, holder);
                int length = holder.at;
                unknownFields.at(tag, length == 0 ? rl.Og : rl.at(byteString, position, length));
                return position + length;
            }
            case 3: {
                gp groupFields = gp.Tq();
                // The matching end-group tag keeps the field number and sets wire type 4, so start
                // tag 0x0B expects end tag 0x0C.
                int endGroup = tag & ~7 | 4;
                int fieldTag = 0;
                while (offset < limit) {
                    offset = parseVarint32(byteString, offset, holder);
                    fieldTag = holder.at;
                    if (fieldTag == endGroup) {
                        break;
                    }
                    offset = parseUnknownField(fieldTag, byteString, offset, limit, groupFields, holder);
                }
                // Running past limit, or running out of bytes before the end tag, raises cn.Bo().
                if (offset > limit || fieldTag != endGroup) {
                    throw cn.Bo();
                }
                unknownFields.at(tag, groupFields);
                return offset;
            }
            case 5:
                unknownFields.at(tag, Integer.valueOf(readInt32LE(byteString, offset)));
                return offset + 4;
            default:
                throw cn.LC();
        }
    }

    /**
     * Moves past one field without storing it, under the same wire-type rules. For a
     * length-delimited field, the length read into holder.at is added to the position after the
     * prefix. A stray end-group tag, wire type 4, falls through to the error.
     */
    public static int skipUnknownField(int tag, byte[] data, int position, int limit, ol holder)
            throws cn {
        if (tag >>> 3 == 0) {
            // If tag is 0 then it's an invalid input.
            throw cn.LC();
        }
        switch (tag & 7) {
            case 0:
                return parseVarint64(data, position, holder);
            case 1:
                return position + 8;
            case 2:
                return parseVarint32(data, position, holder) + holder.at;
            case 3: {
                int endGroup = (tag & ~7) | 4;
                int fieldTag = 0;
                while (position < limit) {
                    position = parseVarint32(data, position, holder);
                    fieldTag = holder.at;
                    if (fieldTag == endGroup) {
                        break;
                    }
                    // Recursively skip the inner group field.
                    position = skipUnknownField(fieldTag, data, position, limit, holder);
                }
                if (position > limit || fieldTag != endGroup) {
                    throw cn.Bo();
                }
                return position;
            }
            case 4:
                break;
            case 5:
                return position + 4;
        }
        throw cn.LC();
    }

    public static double readDouble(byte[] byteString, int offset) {
        return Double.longBitsToDouble(readInt64LE(byteString, offset));
    }

    public static float readFloat(byte[] byteString, int offset) {
        return Float.intBitsToFloat(readInt32LE(byteString, offset));
    }

    /**
     * Reads four little-endian bytes as unsigned, shifts right by shift and keeps the low 26 bits
     * through the mask 0x3FFFFFF.
     */
    public static long readBits(byte[] byteString, int offset, int shift) {
        return (readUnsignedInt32(byteString, offset) >> shift) & 0x3FFFFFFL;
    }

    /**
     * Puts eight bytes together least significant first; & 0xff stops sign extension from filling
     * higher bytes with ones.
     */
    public static long readInt64LE(byte[] byteString, int offset) {
        long firstValue = 0;
        int i = 0;
        while (i < 8) {
            firstValue |= (long) (byteString[offset + i] & 0xff) << (8 * i);
            i++;
        }
        return firstValue;
    }

    /**
     * The int built from four bytes is negative when b3 is 0x80 or more. Widening and masking with
     * 0xFFFFFFFFL restores the unsigned value, so FF FF FF FF gives 4294967295.
     */
    public static long readUnsignedInt32(byte[] data, int offset) {
        final int b0 = data[offset + 0] & 0xff;
        final int b1 = data[offset + 1] & 0xff;
        final int b2 = data[offset + 2] & 0xff;
        final int b3 = data[offset + 3] & 0xff;
        return (b3 << 24 | b2 << 16 | b1 << 8 | b0) & 0xFFFFFFFFL;
    }

    /**
     * Signed counterpart of readUnsignedInt32: bytes FF FF FF FF give -1.
     */
    public static int readInt32LE(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8) | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
    }

    /**
     * Two nulls compare as unequal, so a missing stored value never matches.
     */
    public static boolean equalsSafe(String str1, String str2) {
        if (str1 != null && str2 != null) {
            return str1.equals(str2);
        } else {
            return false;
        }
    }

    /**
     * fooBar gives foo_bar. The first letter is lowercased without an underscore, so FooBar also
     * gives foo_bar.
     */
    public static String camelToSnake(String str) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (i != 0) {
                if (Character.isUpperCase(ch)) {
                    result.append('_');
                    ch = Character.toLowerCase(ch);
                }
            } else {
                ch = Character.toLowerCase(ch);
            }
            result.append(ch);
        }
        return result.toString();
    }

    /**
     * Builds a JavaScript call that passes the event name and JSON argument to
     * window.AFMA_ReceiveMessage, or to an empty function when that is undefined, and hands the
     * text to webView.at. A null data becomes {}. The name is placed between single quotes without
     * escaping, so it must not contain a quote.
     */
    public static void sendAfmaEvent(x80 webView, String event, JSONObject data) {
        final String name = event;
        final JSONObject args = data;

        final String command = "(window.AFMA_ReceiveMessage || function() {})('" + name + "'" + "," + (args == null ? new JSONObject(
        ) : args) + ");";
        logDebug(command.length() != 0 ? "Dispatching AFMA event: ".concat(command) : new String(
                "Dispatching AFMA event: "));
        webView.at(command);
    }

    /**
     * Produces function(args); with args as ready-made text. The capacity value only sizes the
     * builder.
     */
    public static void callJsFunction(x80 webView, String function, String args) {
        int capacity = DebugLog.lengthPlus(args, DebugLog.lengthPlus(function, 3));
        webView.at(new StringBuilder(capacity).append(function).append("(").append(args).append(");").toString());
    }

    /**
     * Converts params to JSON through k.W().at and passes the event and the object to webView.at.
     * A conversion failure logs a warning and nothing is sent.
     */
    public static void dispatchMapEvent(x80 webView, String event, Map params) {
        JSONObject object;
        try {
            // keeps the JSONException handler valid even if the converter does not declare it
            if (false) {
                throw (JSONException) null;
            }
            object = k.W().at(params);
        } catch (JSONException e) {
            logWarning("Could not convert parameters to JSON.");
            return;
        }
        webView.at(event, object);
    }

    /**
     * A null data is sent as the text {}.
     */
    public static void dispatchJsonEvent(x80 webView, String event, JSONObject data) {
        webView.at(event, (data == null ? new JSONObject() : data).toString());
    }

    /**
     * Accepts 0 to 2 and throws IllegalArgumentException otherwise; the builder capacity only
     * sizes the message.
     */
    public static int checkProtoNameEnum(int paramInt) {
        if ((paramInt < 0) || (paramInt > 2)) {
            StringBuilder localStringBuilder = new StringBuilder(41);
            localStringBuilder.append(paramInt);
            localStringBuilder.append(" is not a valid enum ProtoName");
            throw new IllegalArgumentException(localStringBuilder.toString());
        }
        return paramInt;
    }

    /**
     * Accepts 0 to 3 and throws IllegalArgumentException otherwise.
     */
    public static int checkEncryptionMethod(int paramInt) {
        if ((paramInt < 0) || (paramInt > 3)) {
            StringBuilder localStringBuilder = new StringBuilder(48);
            localStringBuilder.append(paramInt);
            localStringBuilder.append(" is not a valid enum EncryptionMethod");
            throw new IllegalArgumentException(localStringBuilder.toString());
        }
        return paramInt;
    }

    /**
     * Accepts 0, 1 and the extra value 1000; anything else throws IllegalArgumentException.
     */
    public static int checkBooleanEnum(int paramInt) {
        if ((paramInt < 0) || (paramInt > 1)) {
            if (paramInt == 1000) {
                return paramInt;
            } else {
                StringBuilder localStringBuilder = new StringBuilder(43);
                localStringBuilder.append(paramInt);
                localStringBuilder.append(" is not a valid enum EnumBoolean");
                throw new IllegalArgumentException(localStringBuilder.toString());
            }
        }
        return paramInt;
    }

    /**
     * Accepts 0 to 2 plus the extra value 1000; the error text reuses the EnumBoolean wording.
     */
    public static int checkEnumValue(int paramInt) {
        if ((paramInt < 0) || (paramInt > 2)) {
            if (paramInt == 1000) {
                return paramInt;
            } else {
                StringBuilder localStringBuilder = new StringBuilder(43);
                localStringBuilder.append(paramInt);
                localStringBuilder.append(" is not a valid enum EnumBoolean");
                throw new IllegalArgumentException(localStringBuilder.toString());
            }
        }
        return paramInt;
    }

    /**
     * Always throws. The code is zero-padded to four hex digits, e.g. U+00E9 gives 00e9; a char is
     * 16 bits, so hex never has more than four digits.
     */
    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        String padded = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + "" + padded + ")");
    }

    /**
     * Maps the ui hash to its HMAC algorithm name; any other constant throws
     * NoSuchAlgorithmException that names it.
     */
    public static String getHmacAlgorithm(ui hash) throws NoSuchAlgorithmException {
        switch (hash) {
            case SHA1:
                return "HmacSha1";
            case SHA256:
                return "HmacSha256";
            case SHA512:
                return "HmacSha512";
            default:
                String nameString = String.valueOf(hash);
                throw new NoSuchAlgorithmException((nameString.length() != 0) ? "hash unsupported for HMAC: ".concat(
                        nameString) : new String("hash unsupported for HMAC: "));
        }
    }

    /**
     * A null bundle gives null instead of calling bundle.at().
     */
    public static h20 unwrapHandle(j20 bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.at();
    }

    /**
     * Returns false without recording anything when bundle or handle is null.
     */
    public static boolean recordEvent(j20 bundle, h20 handle, String... labels) {
        if (bundle != null && handle != null) {
            return bundle.at(handle, labels);
        }
        return false;
    }

    /**
     * Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING and flag 2 is NO_WRAP alone, so the boolean
     * chooses web-safe unpadded output.
     */
    public static String base64Encode(byte[] input, boolean paramBoolean) {
        int encodingFlags = paramBoolean ? 11 : 2;
        return Base64.encodeToString(input, encodingFlags);
    }

    /**
     * Uses the same flags as base64Encode. A non-empty input that decodes to zero bytes is
     * rejected here, while bad characters already make Base64.decode throw
     * IllegalArgumentException.
     */
    public static byte[] base64Decode(String input, boolean paramBoolean) {
        int encodingFlags = paramBoolean ? 11 : 2;
        byte[] decodedOutput = Base64.decode(input, encodingFlags);
        if ((decodedOutput.length == 0) && (input.length() > 0)) {
            String nError = String.valueOf(input);
            throw new IllegalArgumentException(nError.length() != 0 ? "Unable to decode ".concat(nError) : new String("Unable to decode "));
        }
        return decodedOutput;
    }

    /**
     * Reads render_test_label from the extras bundle stored under the AdMobAdapter class name; a
     * missing bundle counts as empty, giving false.
     */
    public static boolean isRenderTestLabel(ly ly1) {
        Bundle bundle = ly1.A6;
        if (bundle == null) {
            bundle = new Bundle();
        }

        Bundle AdMobBundle = bundle.getBundle(AdMobAdapter.class.getName());
        if(AdMobBundle == null) {
            AdMobBundle = new Bundle();
        }
        return AdMobBundle.getBoolean("render_test_label", false);
    }

    /**
     * Gender 1 maps to MALE, 2 to FEMALE and any other value to UNKNOWN. Keywords are copied into
     * a HashSet, which drops duplicates, and a null list stays null.
     */
    public static ads.mediation.AdRequestOptions toMediationRequest(ly request, boolean isTesting) {
        List keywords = request.Ar;
        HashSet keywordSet = keywords != null ? new HashSet<>(keywords) : null;
        int gender = request.LC;
        return new ads.mediation.AdRequestOptions(new Date(request.Og),
                gender != 1 ? gender != 2 ? ads.core.Gender.UNKNOWN : ads.core.Gender.FEMALE : ads.core.Gender.MALE,
                keywordSet, isTesting, request.qA);
    }

    /**
     * INVALID_REQUEST, NETWORK_ERROR and NO_FILL map to 1, 2 and 3; every other value maps to 0.
     */
    public static int getErrorCode(ads.nativead.render.h4 errorCode) {
        switch (errorCode) {
            case INVALID_REQUEST:
                return 1;
            case NETWORK_ERROR:
                return 2;
            case NO_FILL:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The lengths are summed with a check made before each addition, so a total beyond
     * Integer.MAX_VALUE raises GeneralSecurityException instead of wrapping negative. Example:
     * arrays of 3 and 4 bytes give a 7-byte result in argument order.
     */
    public static byte[] concatBytes(byte[]... a) throws GeneralSecurityException {
        int totalLen = 0;
        for (byte[] b : a) {
            if (totalLen > Integer.MAX_VALUE - b.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLen += b.length;
        }
        byte[] res = new byte[totalLen];
        int pos = 0;
        for (byte[] b : a) {
            System.arraycopy(b, 0, res, pos, b.length);
            pos += b.length;
        }
        return res;
    }

    /**
     * Writes length bytes of first XOR second into output, advancing all three buffers' positions
     * by length. A negative length, or too little remaining in any buffer, throws before anything
     * is written.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length) {
        if (length < 0 || first.remaining() < length || second.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; i++) {
            output.put((byte) (first.get() ^ second.get()));
        }
    }

    /**
     * Maps each supported si curve to the ik constant of the same name; others throw
     * GeneralSecurityException that names the value.
     */
    public static ik toCurveType(si curve) throws GeneralSecurityException {
        switch (curve) {
            case NIST_P256:
                return ik.NIST_P256;
            case NIST_P384:
                return ik.NIST_P384;
            case NIST_P521:
                return ik.NIST_P521;
            default:
                String nameString = String.valueOf(curve);
                throw new GeneralSecurityException((nameString.length() != 0) ? "unknown curve type: ".concat(
                        nameString) : new String("unknown curve type: "));
        }
    }

    /**
     * Maps the two known point formats to jk; any other, UNKNOWN_FORMAT included, throws
     * GeneralSecurityException.
     */
    public static jk toPointFormat(fi pointFormatType) throws GeneralSecurityException {
        switch (pointFormatType) {
            case UNCOMPRESSED:
                return jk.UNCOMPRESSED;
            case COMPRESSED:
                return jk.COMPRESSED;
            default:
                String nameString = String.valueOf(pointFormatType);
                throw new GeneralSecurityException((nameString.length() != 0) ? "unknown point format: ".concat(
                        nameString) : new String("unknown point format: "));
        }
    }

    /**
     * Checks that format's curve is known to getCurveSpec, its hash has an HMAC name and its point
     * format is not UNKNOWN_FORMAT, then passes the nested format to ig.at. Each step throws on an
     * unsupported value, so returning normally means every check passed.
     */
    public static void validateEcParams(ki format) throws GeneralSecurityException {
        getCurveSpec(toCurveType(format.BR().BR()));
        getHmacAlgorithm(format.BR().lB());
        if (format.Eo() == fi.UNKNOWN_FORMAT) {
            throw new GeneralSecurityException("unknown EC point format");
        } else {
            ig.at(format.lB().BR());
        }
    }

    /**
     * Selects the parameter strings for the requested curve and builds the spec through
     * buildCurveSpec; any other ik value throws NoSuchAlgorithmException.
     */
    public static ECParameterSpec getCurveSpec(ik paramInfo) throws NoSuchAlgorithmException {
        String hexN;
        String hexB;
        String hexGy;
        String hexGx;
        String hexP;
        switch (paramInfo) {
            case NIST_P256:
                hexP = "";
                hexN = "";
                hexB = "";
                hexGx = "";
                hexGy = "";
                break;
            case NIST_P384:
                hexP = "";
                hexN = "";
                hexB = "";
                hexGx = "";
                hexGy = "";
                break;
            case NIST_P521:
                hexP = "";
                hexN = "";
                hexB = "";
                hexGx = "";
                hexGy = "";
                break;
            default:
                String valueOf = String.valueOf(paramInfo);
                throw new NoSuchAlgorithmException((valueOf.length() != 0) ? "curve not implemented:".concat(valueOf) : new String(
                        "curve not implemented:"));
        }
        ECParameterSpec buildSpec = buildCurveSpec(hexP, hexN, hexB, hexGx, hexGy);
        return buildSpec;
    }

    /**
     * p and n are parsed as decimal, while b, gx and gy are parsed as hexadecimal. a is fixed to p
     * - 3, and the cofactor is 1.
     */
    public static ECParameterSpec buildCurveSpec(String hexP, String hexN, String hexB, String hexGx, String hexGy) {
        BigInteger p = new BigInteger(hexP);
        BigInteger n = new BigInteger(hexN);
        BigInteger a = p.subtract(new BigInteger("3"));
        BigInteger b = new BigInteger(hexB, 16);
        BigInteger gx = new BigInteger(hexGx, 16);
        BigInteger gy = new BigInteger(hexGy, 16);
        EllipticCurve curve = new EllipticCurve(new ECFieldFp(p), a, b);
        ECPoint g = new ECPoint(gx, gy);
        return new ECParameterSpec(curve, g, n, 1);
    }

    /**
     * Only prime fields are accepted; a curve over a binary field throws GeneralSecurityException.
     */
    public static BigInteger getPrimeField(EllipticCurve curve) throws GeneralSecurityException {
        ECField field = curve.getField();
        if (!(field instanceof ECFieldFp)) {
            throw new GeneralSecurityException("Only curves over prime order fields are supported");
        }

        return ((ECFieldFp) field).getP();
    }

    /**
     * Rejects the point at infinity, coordinates outside [0, p), and points off y^2 = x^3 + a·x +
     * b mod p. Example with p = 17, a = 2, b = 2: the point (5, 1) gives 1 on both sides and
     * passes.
     */
    public static void validatePoint(ECPoint point, EllipticCurve curve) throws GeneralSecurityException {
        BigInteger p = getPrimeField(curve);
        BigInteger x = point.getAffineX();
        BigInteger y = point.getAffineY();
        if (x == null || y == null) {
            throw new GeneralSecurityException("point is at infinity");
        }
        if (x.signum() == -1 || x.compareTo(p) != -1) {
            throw new GeneralSecurityException("x is out of range");
        }
        if (y.signum() == -1 || y.compareTo(p) != -1) {
            throw new GeneralSecurityException("y is out of range");
        }

        BigInteger lhs = (y.multiply(y)).mod(p);
        // The right side is computed as (x^2 + a)·x + b, the same value as x^3 + a·x + b.
        BigInteger rhs = (x.multiply(x)).add(curve.getA()).multiply(x).add(curve.getB()).mod(p);
        if (!lhs.equals(rhs)) {
            throw new GeneralSecurityException("Point is not on curve");
        }
    }

    /**
     * Initializes the generator obtained from lk.BR with the given curve spec and returns a new
     * key pair.
     */
    public static KeyPair generateKeyPair(ECParameterSpec spec) throws InvalidAlgorithmParameterException {
        KeyPairGenerator keyGen = lk.BR.at("");
        keyGen.initialize(spec);
        return keyGen.generateKeyPair();
    }

    /**
     * x and y are read as unsigned big-endian magnitudes, so a leading byte of 0x80 or more still
     * gives a positive coordinate. The point is checked against the curve before the key factory
     * sees it.
     */
    public static ECPublicKey buildEcPublicKey(ik curve, byte[] x, byte[] y) throws GeneralSecurityException {
        ECParameterSpec spec = getCurveSpec(curve);
        BigInteger bigX = new BigInteger(1, x);
        BigInteger bigY = new BigInteger(1, y);
        ECPoint publicPoint = new ECPoint(bigX, bigY);
        validatePoint(publicPoint, spec.getCurve());

        ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(publicPoint, spec);
        KeyFactory kf = lk.lB.at("");
        return (ECPublicKey) kf.generatePublic(publicKeySpec);
    }

    /**
     * Builds an rr cache entry from the response headers; no-cache or no-store returns null, so
     * the response is not cached. With Cache-Control the soft expiry is now plus max-age, and the
     * hard expiry adds stale-while-revalidate unless a revalidate directive is present; without it
     * the span between Date and Expires is used. Example: max-age=60, stale-while-revalidate=30 at
     * time T gives soft T+60000 and hard T+90000 ms.
     */
    public static rr parseCacheEntry(k30 networkResponse) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = networkResponse.Og;

        String headerValue = headers.get("Date");
        long serverDate;
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        } else {
            serverDate = 0;
        }

        headerValue = headers.get("Cache-Control");
        boolean mustRevalidate = false;
        boolean hasCacheControl;
        long maxAge;
        long staleWhileRevalidate;
        if (headerValue != null) {
            // Directives are split on commas and trimmed. A malformed number is ignored and leaves
            // its value at 0.
            String[] tokens = headerValue.split(",");
            maxAge = 0;
            staleWhileRevalidate = 0;
            for (int index = 0; index < tokens.length; index++) {
                String token = tokens[index].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    }
                    catch (Exception e) {}
                }
                else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    }
                    catch (Exception ex) {}
                }
                else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            hasCacheControl = true;
        }
        else {
            maxAge = 0;
            staleWhileRevalidate = 0;
            hasCacheControl = false;
        }

        headerValue = headers.get("Expires");
        long serverExpires;
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        } else {
            serverExpires = 0;
        }
        headerValue = headers.get("Last-Modified");
        long lastModified = headerValue != null ? parseHttpDate(headerValue) : 0;
        String etag = headers.get("ETag");

        long softExpire;
        long expireTime;
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            if (!mustRevalidate) {
                expireTime = staleWhileRevalidate * 1000 + softExpire;
            } else {
                expireTime = softExpire;
            }
        }
        else {
            // Expires is measured against the server's own Date rather than the local clock, so
            // clock skew does not shift the span: Date 1000 and Expires 61000 give now + 60000.
            if (serverDate > 0 && serverExpires >= serverDate) {
                softExpire = now + (serverExpires - serverDate);
            } else {
                softExpire = 0;
            }
            expireTime = softExpire;
        }

        rr entry = new rr();
        entry.at = networkResponse.Tq;
        entry.Tq = etag;
        entry.Ar = softExpire;
        entry.LC = expireTime;
        entry.Og = serverDate;
        entry.W = lastModified;
        entry.Xe = headers;
        entry.Bo = networkResponse.W;

        return entry;
    }

    /**
     * Appends " @" and a line number taken from frame 3 of the current thread's stack trace when
     * at least four frames exist; otherwise the message is returned unchanged.
     */
    public static String addCallerLine(String message) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length >= 4) {
            StackTraceElement caller = stackTrace[3];
            int callerLine = caller.getLineNumber();
            final StringBuilder sb = new StringBuilder(DebugLog.lengthPlus(message, 13));
            sb.append(message);
            sb.append(" @");
            sb.append(callerLine);
            message = sb.toString();
        }
        return message;
    }

    /**
     * Runs runnable with disk reads and writes allowed under StrictMode and restores the caller's
     * policy in finally, even when runnable throws; its exceptions still reach the caller.
     */
    public static <T> T runWithStrictModeOff(Callable<T> runnable) throws Exception {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.ThreadPolicy noFinalThreadPolicy = (new StrictMode.ThreadPolicy.Builder(threadPolicy)).permitDiskReads().permitDiskWrites().build();
            StrictMode.setThreadPolicy(noFinalThreadPolicy);
            return runnable.call();
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    /**
     * Same relaxation as runWithStrictModeOff, but any Throwable is logged, reported through
     * k0.at(context), and null is returned.
     */
    public static <T> T runWithLaxStrictMode(Context context, Callable<T> runnable) {
        T result = null;
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.ThreadPolicy noFinalThreadPolicy = (new StrictMode.ThreadPolicy.Builder(threadPolicy)).permitDiskReads().permitDiskWrites().build();
            StrictMode.setThreadPolicy(noFinalThreadPolicy);
            return runnable.call();
        } catch (Throwable th) {
            logErrorWithThrowable("Unexpected exception.", th);
            k0.at(context).at(th, "StrictModeUtil.runWithLaxStrictMode");
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        return result;
    }

    /**
     * Writes a text dump of a jq message tree. For a jq value it prints public non-static fields
     * other than cachedSize or names starting or ending with _, expanding arrays except byte[],
     * then each setX property whose hasX returns true. Nested messages open with name < and indent
     * two spaces, then close with >; null values print nothing.
     */
    public static void appendNanoField(String fieldName, Object value, StringBuffer indentBuf, StringBuffer buf)
            throws IllegalAccessException, InvocationTargetException {
        if (value == null) {
            return;
        }
        if (value instanceof jq) {
            int origIndentBufLength = indentBuf.length();
            if (fieldName != null) {
                buf.append(indentBuf);
                buf.append(camelToSnake(fieldName));
                buf.append(" <\n");
                indentBuf.append("  ");
            }
            Class<?> clazz = value.getClass();
            for (Field field : clazz.getFields()) {
                int modifiers = field.getModifiers();
                String name = field.getName();
                // Modifier bit 1 is PUBLIC and bit 8 is STATIC.
                if (!"cachedSize".equals(name) && (modifiers & 1) == 1 && (modifiers & 8) != 8
                        && !name.startsWith("_") && !name.endsWith("_")) {
                    Class<?> type = field.getType();
                    Object fieldValue = field.get(value);
                    if (type.isArray() && type.getComponentType() != byte.class) {
                        int len = fieldValue == null ? 0 : Array.getLength(fieldValue);
                        for (int i = 0; i < len; i++) {
                            appendNanoField(name, Array.get(fieldValue, i), indentBuf, buf);
                        }
                    } else {
                        appendNanoField(name, fieldValue, indentBuf, buf);
                    }
                }
            }
            for (Method method : clazz.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set")) {
                    String subfieldName = name.substring(3);
                    Method hazzer;
                    try {
                        String suffix = String.valueOf(subfieldName);
                        hazzer = clazz.getMethod(suffix.length() != 0 ? "has".concat(suffix) : new String("has"));
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    if ((Boolean) hazzer.invoke(value)) {
                        Method getter;
                        try {
                            String suffix = String.valueOf(subfieldName);
                            getter = clazz.getMethod(suffix.length() != 0 ? "get".concat(suffix) : new String("get"));
                        } catch (NoSuchMethodException e) {
                            continue;
                        }
                        appendNanoField(subfieldName, getter.invoke(value), indentBuf, buf);
                    }
                }
            }
            if (fieldName != null) {
                // Restoring the saved length undoes this level's indent, so the shared indentBuf
                // is right again for sibling fields.
                indentBuf.setLength(origIndentBufLength);
                buf.append(indentBuf);
                buf.append(">\n");
            }
            return;
        }
        String snakeName = camelToSnake(fieldName);
        buf.append(indentBuf);
        buf.append(snakeName);
        buf.append(": ");
        if (value instanceof String) {
            String text = (String) value;
            // Strings over 200 characters are cut to 200 plus [...] unless they start with http,
            // so links are printed whole.
            if (!text.startsWith("http") && text.length() > 200) {
                text = String.valueOf(text.substring(0, 200)).concat("[...]");
            }
            int length = text.length();
            StringBuilder builder = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                char charAt = text.charAt(i);
                if (charAt >= ' ' && charAt <= '~' && charAt != '"' && charAt != '\'') {
                    builder.append(charAt);
                } else {
                    builder.append(String.format("", Integer.valueOf(charAt)));
                }
            }
            buf.append("\"");
            buf.append(builder.toString());
            buf.append("\"");
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            buf.append('"');
            for (int i = 0; i < bytes.length; i++) {
                int ch = bytes[i] & 0xff;
                // Codes 92 and 34 are backslash and double quote, which get a backslash in front;
                // other printable ASCII is copied as is.
                if (ch != 92 && ch != 34) {
                    if (ch < 32 || ch >= 127) {
                        buf.append(String.format("", Integer.valueOf(ch)));
                        continue;
                    }
                } else {
                    buf.append('\\');
                }
                buf.append((char) ch);
            }
            buf.append('"');
        } else {
            buf.append(value);
        }
        buf.append("\n");
    }

    /**
     * Returns early unless q9.at(context) holds. When q9.Og() is false it starts a v6 task and
     * attaches addLogCallback with the AdDebugLogUpdater.updateEnablement label.
     */
    public static void updateAdDebugLogging(Context context) {
        if (!q9.at(context)) {
            return;
        }
        if (!q9.Og()) {
            la future = (la) new v6(context).at();
            logInfo("Updating ad debug logging enablement.");
            addLogCallback(future, "AdDebugLogUpdater.updateEnablement");
        }
    }

    /**
     * Resolves a resource id by type and name at run time in the app's package, returning 0 when
     * nothing matches. The first call caches the package and resources and applies the AppSettings
     * language as their locale; because both are cached, a later language change is not applied
     * here.
     */
    public static int getResourceId(Context context, String type, String name) {
        if (appPackageName == null) {
            appPackageName = context.getPackageName();
        }
        if (appResources == null) {
            appResources = context.getResources();
            try {
                Configuration conf = appResources.getConfiguration();
                DisplayMetrics dm = appResources.getDisplayMetrics();
                conf.locale = parseLocale(normalizeLocaleTag(AppSettings.getInstance().getLanguage()));
                appResources.updateConfiguration(conf, dm);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        int resId = 0;
        try {
            // getIdentifier already returns 0 for a missing name; the catch only prints traces.
            resId = appResources.getIdentifier(name, type, appPackageName);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        return resId;
    }

    /**
     * Without an underscore the language is returned as is. With one, zh_hans and zh_hant are
     * handled separately, and any other value gives the part before the first underscore of the
     * original string, so pt_BR gives pt.
     */
    public static String normalizeLanguage(String language) {
        String lang = "";
        if (language.contains("_")) {
            lang = language.toLowerCase();
            if ("".equals(lang) || "zh_hans".equals(lang)) {
                lang = "";
            } else if ("".equals(lang) || "zh_hant".equals(lang)) {
                lang = "";
            } else {
                lang = language.split("_")[0];
            }
        } else {
            lang = language;
        }
        return lang;
    }

    /**
     * Hyphens become underscores so that parseLocale can split the tag: en-US gives en_US.
     */
    public static String normalizeLocaleTag(String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        if (language.equalsIgnoreCase("") || language.equalsIgnoreCase("") || language.equalsIgnoreCase("")) {
            language = "";
        } else if (language.contains("-")) {
            language = language.replace("-", "_");
        }
        return language;
    }

    /**
     * Performs the same steps as normalizeLocaleTag.
     */
    public static String toLocaleTag(String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }

        if (language.equalsIgnoreCase("") || language.equalsIgnoreCase("") || language.equalsIgnoreCase("")) {
            language = "";
        } else if (language.contains("-")) {
            language = language.replace("-", "_");
        }
        return language;
    }

    /**
     * Copies the configuration before setting the locale, so the resources' own Configuration
     * object is not changed in place.
     */
    public static void updateResourcesLocale(Resources resources, Locale locale) {
        Configuration conf = new Configuration(resources.getConfiguration());
        conf.locale = locale;
        resources.updateConfiguration(conf, null);
    }

    /**
     * getIdentifier returns 0 when no such style exists in this package.
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * True when the event's raw screen position lies outside the EditText's rectangle; edges count
     * as outside because the comparisons are strict. Null or non-EditText views give false. The
     * raw coordinates are screen-based and the view location is window-based, so they agree only
     * when the window sits at the screen origin.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            return !(rawX > left) || !(rawX < right) || !(rawY > top) || !(rawY < bottom);
        }
        return false;
    }

    /**
     * Removes later FaqItems whose id equals an earlier one, keeping first occurrences in order
     * and changing the given list in place. The inner loop runs from the end, so a removal never
     * shifts an index that is still to be visited.
     */
    public static List removeDuplicates(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                FaqItem first = (FaqItem) list.get(i);
                FaqItem other = (FaqItem) list.get(j);
                if (first.id.equals(other.id)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Sets each FaqItem's matchCount to the number of pieces its content splits into around
     * SearchState.keyword, then sorts with DescendingComparator. Example: content xay with keyword
     * a gives 2. A pattern error or null content leaves -1, and a null or empty input gives an
     * empty list.
     */
    public static List<FaqItem> countKeywordMatches(List list) {
        List result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FaqItem item = (FaqItem) list.get(i);
                String content = item.content;
                String keyword = SearchState.keyword;
                if (!isNullOrEmpty(keyword) && keyword.equals("?")) {
                    keyword = keyword.replace("?", "\\?");
                }
                int count = -1;
                try {
                    count = content.split(keyword).length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.matchCount = count;
                result.add(item);
            }
            Collections.sort(result, new DescendingComparator());
        }
        return result;
    }

    /**
     * At rotation 0 it clears the top, left and right margins for notch types 0 to 4 when enabled.
     * At 90 or 270 it hands over to applyLandscapeNotchMargins, and at 180 nothing changes.
     * group's layout params must be FrameLayout.LayoutParams.
     */
    public static void applyNotchMargins(Activity activity, Boolean enabled, int notchType, ViewGroup group) {
        if (getRotationDegrees(activity) == 0) {
            if (enabled) {
                if (notchType == 0 || notchType == 1 || notchType == 2 || notchType == 3 || notchType == 4) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    group.setLayoutParams(layoutParams);
                }
            }
        } else if (getRotationDegrees(activity) == 90) {
            applyLandscapeNotchMargins(activity, enabled, notchType, group);
        } else if (getRotationDegrees(activity) == 270) {
            applyLandscapeNotchMargins(activity, enabled, notchType, group);
        }
    }

    /**
     * Sets equal left and right margins according to the notch type, zeroes top and bottom, and
     * records twice the margin in notchWidth. Disabled calls and unknown types change nothing.
     */
    public static void applyLandscapeNotchMargins(Activity activity, Boolean enabled, int notchType, ViewGroup group) {
        if (!enabled) {
            return;
        }
        if (notchType == 0) {
            // Type 0 uses the first cutout rectangle's height as the side margin; before API 28 or
            // without a cutout the margin is 0.
            int[] size = {0, 0};
            if (Build.VERSION.SDK_INT >= 28) {
                WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null) {
                    DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                    if (displayCutout != null && displayCutout.getBoundingRects() != null) {
                        List<Rect> boundingRects = displayCutout.getBoundingRects();
                        if (boundingRects.size() != 0) {
                            Rect rect = boundingRects.get(0);
                            size[0] = rect.width();
                            size[1] = rect.height();
                        }
                    }
                }
            }
            notchWidth = size[1] * 2;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
            layoutParams.leftMargin = size[1];
            layoutParams.rightMargin = size[1];
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            group.setLayoutParams(layoutParams);
        } else if (notchType == 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
            // 32 dp converted to pixels and rounded: density 2.75 gives 88.5, truncated to 88, and
            // density 3 gives 96.
            int margin = (int) (32.0F * activity.getResources().getDisplayMetrics().density + 0.5F);
            notchWidth = margin * 2;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            group.setLayoutParams(layoutParams);
        } else if (notchType == 2) {
            // Type 2 asks a vendor class for the notch size and uses its second element. If the
            // call fails, size stays {0, 0} and the margin is 0.
            int[] size = {0, 0};
            try {
                Class<?> loadClass = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                size = (int[]) loadClass.getMethod("getNotchSize").invoke(loadClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
            notchWidth = size[1] * 2;
            layoutParams.leftMargin = size[1];
            layoutParams.rightMargin = size[1];
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            group.setLayoutParams(layoutParams);
        } else if (notchType == 3) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
            // Type 3 uses a fixed 80-pixel margin on each side.
            notchWidth = 160;
            layoutParams.leftMargin = 80;
            layoutParams.rightMargin = 80;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            group.setLayoutParams(layoutParams);
        } else if (notchType == 4) {
            // Type 4 uses the system status bar height, or 0 when that dimension cannot be found.
            int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelSize;
            if (identifier > 0) {
                dimensionPixelSize = activity.getResources().getDimensionPixelSize(identifier);
            } else {
                dimensionPixelSize = 0;
            }
            notchWidth = dimensionPixelSize * 2;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
            layoutParams.leftMargin = dimensionPixelSize;
            layoutParams.rightMargin = dimensionPixelSize;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            group.setLayoutParams(layoutParams);
        }
    }

    /**
     * Maps display rotation values 1, 2 and 3 to 90, 180 and 270 degrees; 0, any other value or a
     * null activity gives 0.
     */
    public static int getRotationDegrees(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == 1) {
            return 90;
        }
        if (rotation == 2) {
            return 180;
        }
        if (rotation == 3) {
            return 270;
        }
        return 0;
    }

    // true as soon as one permission does not call for a rationale
    public static boolean hasPermissionWithoutRationale(Activity activity, List<String> list) {
        for (String permission : list) {
            boolean showRationale = false;
            if (Build.VERSION.SDK_INT >= 23) {
                showRationale = activity.shouldShowRequestPermissionRationale(permission);
            }
            if (!showRationale) {
                return true;
            }
        }
        return false;
    }

    public static void showDialog(Activity activity, String message, String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(buttonText, listener).create().show();
    }

    /**
     * Removes later messages with a repeated tagId from the given list in place, then exports name
     * and id pairs. Messages with an empty tagName are skipped, though array.put still uses the
     * list index. An empty list or any exception gives null.
     */
    public static JSONArray tagsToJson(ArrayList<ChatMessage> list) {
        try {
            int i = 0;
            for (int j = 0; j < list.size() - 1; j++) {
                int size = list.size();
                while (--size > j) {
                    ChatMessage first = list.get(j);
                    ChatMessage other = list.get(size);
                    if (first.tagId == other.tagId) {
                        list.remove(size);
                    }
                }
            }
            if (list.size() > 0) {
                int size = list.size();
                JSONArray array = new JSONArray();
                for (; i < size; i++) {
                    ChatMessage message = list.get(i);
                    if (!isNullOrEmpty(message.tagName)) {
                        JSONObject object = new JSONObject();
                        object.put("name", message.tagName);
                        object.put("", message.tagId);
                        array.put(i, object);
                    }
                }
                return array;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exports each non-null ResponseItem with its id and text. i advances only for stored items,
     * so the array has no gaps. Order follows HashMap iteration, not insertion order, and a null
     * or empty map gives null.
     */
    public static JSONArray formToJson(HashMap<String, ResponseBody.ResponseItem> map) {
        try {
            if (map != null && map.size() > 0) {
                JSONArray array = new JSONArray();
                int i = 0;
                for (ResponseBody.ResponseItem entry : map.values()) {
                    if (entry != null) {
                        JSONObject object = new JSONObject();
                        object.put("", entry.itemId);
                        object.put("msg", entry.itemText);
                        array.put(i, object);
                        i++;
                    }
                }
                return array;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exports the originalData JSON of messages with a non-blank question. Only lists of two or
     * more messages are scanned, so a one-message list gives null, and invalid originalData makes
     * the whole call return null.
     */
    public static JSONArray questionsToJson(ArrayList<ChatMessage> list) {
        try {
            ArrayList<ChatMessage> withQuestion = new ArrayList<>();
            int i = 0;
            if (list != null && list.size() > 1) {
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    ChatMessage message = list.get(j);
                    if (!isNullOrEmpty(message.question)) {
                        withQuestion.add(message);
                    }
                }
            }
            if (withQuestion.size() > 0) {
                int size = withQuestion.size();
                JSONArray array = new JSONArray();
                for (; i < size; i++) {
                    ChatMessage message = withQuestion.get(i);
                    if (!isNullOrEmpty(message.question)) {
                        array.put(i, new JSONObject(message.originalData));
                    }
                }
                return array;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On API 23+ without storage write permission it shows an explaining dialog when a rationale
     * is due, or else requests the permission with requestCode, and stops in both cases. Otherwise
     * the picked file is uploaded with true for files over 4000 thousand bytes: 5,000,000 bytes
     * gives 5000, so true. An unresolved path, unmounted storage or any exception shows the
     * no_png_upload toast.
     */
    public static void handlePickedImage(Activity activity, Intent intent, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showDialog(activity, activity.getString(getResourceId(activity, "string", "permission_denied_message")), "",
                        new PermissionRequester(activity, requestCode));
                return;
            }
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
            return;
        }
        Uri data = intent.getData();
        try {
            String path = ImageLoadConfig.getPath(activity, data);
            if (path == null) {
                showNoPngToast(activity);
            } else if (Build.VERSION.SDK_INT >= 23 && !Environment.getExternalStorageState().equals("mounted")) {
                showNoPngToast(activity);
            } else if (new File(path).length() / 1000L > 4000L) {
                ImageLoadConfig.uploadImage(activity, true, path);
            } else {
                ImageLoadConfig.uploadImage(activity, false, path);
            }
        } catch (Exception e) {
            showNoPngToast(activity);
        }
    }

    /**
     * Asks for free-form recognition with at most one result, delivered to the activity's
     * onActivityResult under requestCode. A missing recognizer is caught and printed.
     */
    public static void startSpeechRecognition(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.PROMPT", "Please Speak");
            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic erasure makes the cast to T do nothing at run time, so any Throwable, checked ones
     * included, is thrown without a throws clause. The RuntimeException return type lets callers
     * write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
