// Stand-in for the device and the native game around the app (README's start command):
//   mvn -q test -Dtest=GameHost -Dcalls="init; login; charge product_id=p1 price=0.99 transaction_id=t1"
// Starts the stand-in servers, launches the app from its manifest, allows the storage prompt, follows
// the started activities, then makes each call as the native game does (the SDKUtils static method
// of that name with the key=value pairs as its HashMap) and prints native calls and what is on screen.
// "type id=text ..." and "click id" act on the screen as a user would.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.utils.core.SDKUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public final List<Activity> activities = new ArrayList<>();
    private final List<Object> answered = new ArrayList<>();
    public final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        launch();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                call(call.trim());
            }
        }
    }

    /** Starts the servers, then the app as the launcher does, and follows it to the game activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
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
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return top();
    }

    /** Makes one call of the native game: "method k=v ...", "type id=text ..." or "click id". */
    public Object call(String call) throws Exception {
        String[] parts = call.split("\\s+");
        HashMap<String, String> args = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            args.put(eq < 0 ? parts[i] : parts[i].substring(0, eq), eq < 0 ? "" : parts[i].substring(eq + 1));
        }
        Object result = null;
        if (parts[0].equals("type")) {
            for (String id : args.keySet()) {
                ((TextView) find(id)).setText(args.get(id));
            }
        } else if (parts[0].equals("click")) {
            find(parts[1]).performClick();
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

    /** Lets the main looper, the GL thread and background work run until the app is quiet. */
    public void settle() {
        int quiet = 0;
        for (int round = 0; round < 200 && quiet < 5; round++) {
            int before = NativeGame.calls.size();
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = answerPermissions() | follow();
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
        }
        printScreen();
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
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
                } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    System.out.println("[host] intent " + next);
                }
            }
        }
        activities.removeIf(a -> {
            if (a.isFinishing()) {
                System.out.println("[host] finished " + a.getClass().getName());
                controllers.remove(a).pause().stop().destroy();
            }
            return a.isFinishing();
        });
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
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on screen");
        }
        return view;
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
            List<String> texts = new ArrayList<>();
            texts(root(), texts);
            screen.append(" | texts ").append(texts);
        }
        System.out.println(screen);
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
