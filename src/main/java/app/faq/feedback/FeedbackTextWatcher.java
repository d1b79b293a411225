/*
 * Forwards each text change in the feedback box to its FeedbackDialog, so that the submit button
 * follows the box's contents.
 */
package app.faq.feedback;

import android.text.Editable;
import android.text.TextWatcher;

public class FeedbackTextWatcher implements TextWatcher {

    public final FeedbackDialog dialog;

    public FeedbackTextWatcher(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Uses the full current text, not just the changed span; the other two callbacks do
        // nothing.
        FeedbackDialog.updateSubmitState(dialog, sequence.toString());
    }
}
