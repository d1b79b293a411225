/*
 * Ad view that shows its content in a 1x1 popup window attached to the hosting activity's decor
 * view. showPopup wraps the ad container's view in a full-size frame and shows the popup.
 * dismissPopup marks the view closed and dismisses any popup. Both work under lock, and the closed
 * flag stops a show that comes after a dismiss from creating a popup. Errors and cancellation
 * dismiss the popup before the base class handles them.
 */
package ads.nativead.render;

import elva.util.CommonUtil;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

@TargetApi(19)
@KeepAnnotation
public final class PopupOverlayAdView extends BaseAdView {
    public Object lock = new Object();
    public PopupWindow popupWindow;
    public boolean closed;

    public PopupOverlayAdView(Context context, AdSize adSize, AdConfig adConfig, AdOptions adOptions) {
        super(context, adSize, adConfig, adOptions);
        this.closed = false;
    }

    // Hosts the ad in a 1x1 popup placed off the screen of the hosting activity.
    @Override
    public final void showPopup() {
	Context ctx = this.context;
	Window decorWin = null;
	
        // Only an Activity context has a window; any other context leaves decorWin null, so
        // nothing is shown.
        if (ctx instanceof Activity) {
            decorWin = ((Activity) this.context).getWindow();
        }

        if (decorWin != null && decorWin.getDecorView() != null) {
            // A destroyed activity cannot host the popup, so the method returns before building
            // any views.
            if (((Activity) this.context).isDestroyed()) {
                return;
            }

            FrameLayout popupLayout = new FrameLayout(this.context);
            popupLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            popupLayout.addView(adContainer.getView(), -1, -1);

            synchronized (lock) {
                // dismissPopup may already have run on another path; checking under the lock keeps
                // a closed view from opening a new popup.
                if (closed) {
                    return;
                }
                popupWindow = new PopupWindow(popupLayout, 1, 1, false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setClippingEnabled(false);
                CommonUtil.logDebug("Displaying the 1x1 popup off the screen.");

                try {
                    // Gravity 0 with offsets (-1, -1) places the 1x1 popup one pixel up and to the
                    // left of the decor view's top-left corner.
                    popupWindow.showAtLocation(decorWin.getDecorView(), 0, -1, -1);
                } catch (Exception e) {
                    // A failed show leaves no popup reference, so a later dismissPopup has nothing
                    // to dismiss.
                    popupWindow = null;
                }
            }
        }
    }

    public final void dismissPopup() {
        synchronized (lock) {
            closed = true;
            // For a destroyed activity the reference is only dropped, and dismiss is not called.
            if (this.context instanceof Activity && ((Activity) this.context).isDestroyed()) {
                popupWindow = null;
            }
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        }
    }

    @Override
    public final void onAdError(int errorCode) {
        // The popup is taken down before the base class reports the error.
        dismissPopup();
        super.onAdError(errorCode);
    }

    @Override
    public final void cancel() {
        dismissPopup();
        super.cancel();
    }
}
