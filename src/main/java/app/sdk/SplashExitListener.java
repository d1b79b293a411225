/*
 * Dialog click listener that calls Splash.showAppDetailsSettings with the stored Splash, whichever
 * button was pressed.
 */
package app.sdk;

import android.content.DialogInterface;

import com.valterix.Splash;

public class SplashExitListener implements DialogInterface.OnClickListener {
    public final Splash splash;

    public SplashExitListener(final Splash splash) {
        this.splash = splash;
   }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Splash.showAppDetailsSettings(splash);
    }
}
