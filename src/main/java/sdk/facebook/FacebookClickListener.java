/*
 * Unless CrashGuard.shouldSkip returns true, calls at(button, context) and then forwards the click
 * to at(button)'s result if it is non-null, otherwise to Tq(button)'s result. Any Throwable goes
 * to CrashGuard.report instead of propagating.
 */
package sdk.facebook;

import android.view.View;

import com.facebook.FacebookButtonBase;

public class FacebookClickListener implements View.OnClickListener {
  public final FacebookButtonBase button;

  public FacebookClickListener(FacebookButtonBase base) {
    this.button = base;
  }

  @Override
  public void onClick(View v) {
    if (sdk.facebook.internal.instrument.crash.CrashGuard.shouldSkip(this)) {
      return;
    }
    try {
      FacebookButtonBase.at(button, button.getContext());

      if (FacebookButtonBase.at(button) != null) {
        FacebookButtonBase.at(button).onClick(v);
      } else if (FacebookButtonBase.Tq(button) != null) {
        FacebookButtonBase.Tq(button).onClick(v);
      }
    } catch (Throwable th) {
      sdk.facebook.internal.instrument.crash.CrashGuard.report(th, this);
    }
  }
}
