/*
 * Shows a feedback dialog with a text box and yes/no buttons. FeedbackTextWatcher reports each
 * text change through updateSubmitState, so the yes button is enabled only while the box holds
 * text. Yes starts a FeedbackLikeTask on a new thread with the FAQ id, the typed message and the
 * player name. No dismisses whatever dialog DialogManager currently holds.
 */
package app.faq.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import elva.util.CommonUtil;
import elva.window.DialogManager;

public class FeedbackDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public EditText feedbackInput;
    public TextView yesButton;
    public TextView noButton;
    public String faqIdValue;
    public String playerName;

    public FeedbackDialog(Context context, String faqIdValue, String playerName) {
        super(context);
        this.context = context;
        this.faqIdValue = faqIdValue;
        this.playerName = playerName;

        // Layout and view ids are looked up by resource name at run time, so they must match the
        // names in the resource files.
        View view = LayoutInflater.from(this.context).inflate(CommonUtil.getLayoutId(this.context, "ab_feedback_view"), null);
        this.feedbackInput = view.findViewById(CommonUtil.getResourceId(this.context, "id", "et_feedback_msg"));
        this.noButton = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_feedback_no"));
        this.yesButton = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_feedback_yes"));

        this.noButton.setOnClickListener(this);
        this.yesButton.setOnClickListener(this);
        // The watcher re-runs setSubmitEnabled on every keystroke, which keeps the yes button in
        // step with the input.
        this.feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));

        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
            // background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setContentView(view);

        Window window = getWindow();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog takes 40% of the screen height and 80% of the width; on a 1920x1080
            // display that gives a height of 768 and a width of 864.
            params.height = (int) (display.getHeight() * 0.4);
            params.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(params);
        }
        // The input starts empty, so the yes button starts disabled and greyed.
        setSubmitEnabled("");
    }

    /**
     * Static entry point for FeedbackTextWatcher, which passes the current text.
     */
    public static void updateSubmitState(FeedbackDialog dialog, String text) {
        dialog.setSubmitEnabled(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name again on each click and compared with the clicked view's id.
        if (id == CommonUtil.getResourceId(this.context, "id", "tv_feedback_yes")) {
            String message = this.feedbackInput.getText().toString();
            // The button state is checked again here, and the send is skipped when the message is
            // null or empty.
            setSubmitEnabled(message);
            if (!CommonUtil.isNullOrEmpty(message)) {
                // The network call runs off the UI thread; this dialog stays open until the task
                // reports a result.
                new Thread(new FeedbackLikeTask(this.faqIdValue, message, this.playerName)).start();
            }
        } else if (id == CommonUtil.getResourceId(this.context, "id", "tv_feedback_no")) {
            DialogManager dm = DialogManager.getInstance();
            if (dm.dialog != null && dm.dialog.isShowing()) {
                dm.dialog.dismiss();
            }
        }
    }

    /**
     * Null or empty text disables the button, sets gray text and an alpha of 80 out of 255; any
     * other text enables it with black text and full opacity.
     */
    public final void setSubmitEnabled(String text) {
        if (!CommonUtil.isNullOrEmpty(text)) {
            this.yesButton.setEnabled(true);
            this.yesButton.setTextColor(Color.BLACK);
            this.yesButton.getBackground().setAlpha(255);
        } else {
            this.yesButton.setEnabled(false);
            this.yesButton.setTextColor(Color.GRAY);
            this.yesButton.getBackground().setAlpha(80);
        }
    }
}
