// Stand-in for the device and the native game around the app (README's start command):
//   mvn -q test -Dtest=GameHost -Dcalls="init; login; click hw_guest_button; click hw_guest_tips_skip; charge product_id=p1 price=0.99 transaction_id=t1"
// Starts the stand-in servers, launches the app from its manifest, allows the storage prompt, follows
// the started activities, then makes each call as the native game does (the SDKUtils static method
// of that name with the key=value pairs as its HashMap) and prints native calls and what is on screen.
// "type id=text ..." and "click id" act on the screen as a user would; README lists the other acts
// (tap, back, wait, pick, copy, paste, signin, mailcode, publish, region). Time passes as on a device: after each step the
// clock moves on through the app's timed work of the next two seconds; started services run.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.utils.core.SDKUtils;

import host.torrora.LoginBackend;
import host.torrora.TorroraBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public final List<Activity> activities = new ArrayList<>();
    private final List<Object> answered = new ArrayList<>();
    public final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    private final java.util.Map<String, Service> services = new java.util.HashMap<>();
    private Intent pick;
    /** The manifest's permissions that Android asks the user for (the others it grants at install). */
    private static final List<String> RUNTIME_PERMISSIONS = List.of(android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    private int toasts;
    private int starts;

    @Test
    public void run() throws Exception {
        String[] calls = System.getProperty("calls", "").trim().split("\\s*;\\s*");
        // the publisher publishes, and the build names its region, before the player starts the game
        for (String call : calls) {
            if (call.startsWith("publish") || call.startsWith("region")) {
                call(call);
            }
        }
        launch();
        for (String call : calls) {
            if (!call.isEmpty() && !call.startsWith("publish") && !call.startsWith("region")) {
                call(call);
            }
        }
    }

    /** Starts the servers, then the app as the launcher does, and follows it to the game activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // a new start of the app: the screens of an earlier one are gone with its process
        activities.clear();
        controllers.clear();
        stopped.clear();
        System.out.println("[host] application " + app.getClass().getName());
        try {
            Servers.startAll();
            host.tracking.AdIdService.install(app);
            // Android starts the manifest's content providers with the process (Robolectric does not).
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Android grants the manifest's install-time permissions; the user is asked for the runtime ones
        try {
            for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (!RUNTIME_PERMISSIONS.contains(permission)) {
                    shadowOf(app).grantPermissions(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // a phone that its user touches is in touch mode, with its storage mounted
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return top();
    }

    /** Makes one call of the native game ("method k=v ...") or one act of the user (README's list). */
    public Object call(String call) throws Exception {
        String[] parts = call.split("\\s+", 2);
        String rest = parts.length < 2 ? "" : parts[1];
        HashMap<String, String> args = new java.util.LinkedHashMap<>();
        // a value runs to the next "key=", so typed texts may hold spaces
        for (String arg : rest.isEmpty() ? new String[0] : rest.split("\\s+(?=[^\\s=]+=)")) {
            int eq = arg.indexOf('=');
            args.put(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? "" : arg.substring(eq + 1));
        }
        Object result = null;
        if (parts[0].equals("type") || parts[0].equals("mailcode")) {
            for (String id : args.keySet()) {
                String text = parts[0].equals("type") ? args.get(id) : LoginBackend.mailed.get(args.get(id));
                if (text == null) {
                    throw new IllegalArgumentException("no code mailed to " + args.get(id));
                }
                ((TextView) find(id)).setText(text);
            }
        } else if (parts[0].equals("click")) {
            find(rest).performClick();
        } else if (parts[0].equals("tap")) {
            tap(rest);
        } else if (parts[0].equals("wait")) {
            Thread.sleep(Long.parseLong(rest) * 1000); // real time too, for the app's java.util.Timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(rest)));
        } else if (parts[0].equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            android.view.Window.Callback target = dialog != null && dialog.isShowing() ? dialog : top();
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (parts[0].equals("pick")) {
            // the user picks a picture for the screen that asked: a PNG the host makes
            File image = new File(top().getCacheDir(), "picked" + SystemClock.uptimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        } else if (parts[0].equals("copy") || parts[0].equals("paste")) {
            // the user copies a view's text to the clipboard, or pastes the clipboard into a view
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) top().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            if (parts[0].equals("copy")) {
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText(rest, ((TextView) find(rest)).getText()));
            } else {
                ((TextView) find(rest)).setText(clipboard.getPrimaryClip().getItemAt(0).getText());
            }
        } else if (parts[0].equals("region")) {
            // the build's login region (the manifest meta-data com.torrora.login_region)
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("com.torrora.login_region", rest);
        } else if (parts[0].equals("signin")) {
            // the account each sign-in service signs in (vk: a VK user id)
            for (String service : args.keySet()) {
                String account = args.get(service);
                switch (service) {
                    case "facebook":
                        com.torrora.android.sdk.login.FacebookLogin.signedInAccount = account;
                        break;
                    case "google":
                        com.torrora.android.sdk.login.GoogleLogin.signedInAccount = account;
                        break;
                    case "line":
                        com.torrora.android.sdk.social.LineLogin.signedInAccount = account;
                        break;
                    case "twitter":
                        com.torrora.android.sdk.thirdlogin.TwitterManager.signedInAccount = account;
                        break;
                    case "naver":
                        com.nhn.android.naverlogin.OAuthLogin.signedInAccount = account;
                        break;
                    case "vk":
                        com.vk.api.sdk.VK.signedInUserId = Integer.valueOf(account);
                        break;
                    default:
                        throw new IllegalArgumentException("no sign-in service " + service);
                }
            }
        } else if (parts[0].equals("publish") && args.containsKey("loginTypes")) {
            TorroraBackend.product.put("loginTypes", new org.json.JSONArray(args.get("loginTypes").split(",")));
            System.out.println("[host] published " + TorroraBackend.product.get("loginTypes"));
        } else if (parts[0].equals("publish")) {
            JSONObject version = new JSONObject(args);
            TorroraBackend.product.put("version", version.put("url", version.optString("url", "http://127.0.0.1:" + TorroraBackend.PORT + "/download/update.apk")));
            System.out.println("[host] published " + version);
        } else {
            Method method = null;
            for (Method m : SDKUtils.class.getMethods()) {
                if (m.getName().equals(parts[0]) && (method == null || m.getParameterCount() == 1)) {
                    method = m;
                }
            }
            if (method == null) {
                throw new IllegalArgumentException("no SDKUtils." + parts[0]);
            }
            Class<?>[] types = method.getParameterTypes();
            Object arg = types.length == 0 ? null : types[0] == String.class ? call.substring(parts[0].length()).trim() : args;
            System.out.println("[host] call SDKUtils." + parts[0] + (arg == null ? "()" : "(" + arg + ")"));
            result = types.length == 0 ? method.invoke(null) : method.invoke(null, arg);
            if (method.getReturnType() != void.class) {
                System.out.println("[host] returned " + result);
            }
        }
        settle();
        return result;
    }

    /**
     * Lets the main looper, the GL thread, background work and started services run until the app is
     * quiet, the clock moving on to the main looper's timed tasks of the next two seconds (the user
     * looks at the screen).
     */
    public void settle() {
        long end = SystemClock.uptimeMillis() + 2000;
        int quiet = 0;
        for (int round = 0; round < 200 && quiet < 5; round++) {
            int before = NativeGame.calls.size();
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = answerPermissions() | follow() | runServices();
            if (Cocos2dxActivity.getContext() != null) {
                CountDownLatch gl = new CountDownLatch(1);
                Cocos2dxHelper.runOnGLThread(gl::countDown);
                try {
                    gl.await(5, TimeUnit.SECONDS);
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = moved || NativeGame.calls.size() != before || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (quiet == 5 && next > SystemClock.uptimeMillis() && next <= end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()));
                quiet = 0;
            }
        }
        printScreen();
    }

    /** Runs the services the app started, one instance per service as Android keeps. */
    private boolean runServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean moved = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; moved = true) {
            // Robolectric lists the binds here too; services of other apps are not on this device
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                continue;
            }
            System.out.println("[host] service " + info.serviceInfo.name + " " + intent.getAction());
            Service service = services.get(info.serviceInfo.name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                services.put(info.serviceInfo.name, service);
            }
            service.onStartCommand(intent, 0, ++starts);
        }
        return moved;
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private void start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        System.out.println("[host] start activity " + cls.getName());
        Activity below = top() == null || top().isFinishing() ? null : top();
        if (below != null) {
            controllers.get(below).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (below != null) {
            controllers.get(below).stop();
            stopped.add(below);
        }
        controllers.put(controller.get(), controller);
        activities.add(controller.get());
    }

    /** Answers each new permission prompt as a user who allows it. */
    private boolean answerPermissions() {
        boolean moved = false;
        for (Activity activity : new ArrayList<>(activities)) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                System.out.println("[host] allow " + String.join(",", request.requestedPermissions) + " (request " + request.requestCode + ")");
                shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                moved = true;
            }
        }
        return moved;
    }

    /** Starts the activities the app asked for; other intents are printed. */
    private boolean follow() {
        boolean moved = false;
        for (Activity activity : new ArrayList<>(activities)) {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                moved = true;
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    start(next);
                } else if ("com.vk.auth".equals(next.getAction())) {
                    // the VK app signs in the user it was given (signin vk=ID; none: cancelled)
                    System.out.println("[host] VK sign-in of user " + next.getIntExtra("user_id", 0));
                    shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent().putExtras(next));
                } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    System.out.println("[host] intent " + next);
                    if (Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                        pick = next;
                    }
                }
            }
        }
        activities.removeIf(a -> {
            if (a.isFinishing()) {
                System.out.println("[host] finished " + a.getClass().getName());
                ActivityController<? extends Activity> controller = controllers.remove(a);
                (stopped.remove(a) ? controller : controller.pause().stop()).destroy();
            }
            return a.isFinishing();
        });
        // the activity beneath comes back to the front, as on Android
        if (stopped.remove(top())) {
            System.out.println("[host] resume activity " + top().getClass().getName());
            controllers.get(top()).restart().resume();
            moved = true;
        }
        return moved;
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String name) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(name, "id", "android");
        }
        View view = root().findViewById(id);
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view " + name + " on screen");
        }
        return view;
    }

    /** Taps a view by id, or else the last text on screen that reads so (a list row through its list). */
    private void tap(String target) {
        View view;
        try {
            view = find(target);
        } catch (IllegalArgumentException noSuchId) {
            List<View> texts = new ArrayList<>();
            views(root(), target, texts);
            if (texts.isEmpty()) {
                throw new IllegalArgumentException("no view or text " + target + " on screen");
            }
            view = texts.get(texts.size() - 1);
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private void printScreen() {
        Activity activity = top();
        StringBuilder screen = new StringBuilder("[screen] ").append(activity == null ? "-" : activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                screen.append(" | fragment ").append(fragment.getClass().getName());
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append(" | dialog ").append(dialog.getClass().getName());
            if (dialog instanceof AlertDialog) {
                screen.append(" \"").append(shadowOf((AlertDialog) dialog).getTitle()).append('"');
            }
        }
        if (activity != null) {
            View root = root();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            List<View> views = new ArrayList<>();
            views(root, null, views);
            List<CharSequence> texts = new ArrayList<>();
            views.forEach(v -> texts.add(((TextView) v).getText()));
            screen.append(" | texts ").append(texts);
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            screen.append(" | toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
        }
        System.out.println(screen);
    }

    /** The shown text views under view, all or those that read text. */
    private static void views(View view, String text, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }
}
