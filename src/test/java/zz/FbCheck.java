package zz;

import static org.junit.Assert.*;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.Config(application = android.app.Application.class)
public class FbCheck {
    @Test public void fb() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.zsupperbattle.gp", android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo p : info.providers) { System.out.println(p.name + " " + p.authority); org.robolectric.Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority); }
        System.out.println("init " + FacebookSdk.isInitialized());
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        AppEventsLogger l = AppEventsLogger.newLogger(RuntimeEnvironment.getApplication());
        l.logEvent("PurchasedX", new android.os.Bundle());
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) if (i.tag.contains("acebook")) System.out.println(i.tag + " " + i.msg);
        Thread.sleep(3000);
    }
}
