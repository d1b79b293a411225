/*
 * Watches the chat input. It remembers the text seen before each change, saves a draft and starts
 * a suggestion search on each change, and afterwards toggles a red over-limit state with a toast.
 * The overLimit flag keeps the toast from repeating until the length drops below 800.
 */
package chat.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import app.facade.AppSettings;
import elva.util.CommonUtil;

public class InputTextWatcher implements TextWatcher {
    public final ChatFragment owner;
    public CharSequence lastText;
    public boolean overLimit;

    public InputTextWatcher(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // Measures the sequence captured in beforeTextChanged. The toast and red color fire
            // once each time the length crosses AppSettings.maxLength.
            if (this.lastText.length() > AppSettings.maxLength && !this.overLimit) {
                CommonUtil.showCharLimitToast(owner.getActivity());
                owner.inputEdit.setTextColor(Color.RED);
                this.overLimit = true;
            }

            // Below 800 characters the flag resets and the text returns to black, re-arming the
            // toast.
            if (this.lastText.length() < 800) {
                this.overLimit = false;
                owner.inputEdit.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.lastText = text;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        if (owner.draftCleared ) {
            CommonUtil.putStringPref("draftTxt", text.toString());
        }

        // Suggestions run only for showType 0 and non-empty text.
        if (!text.toString().equals("") && owner.showType == 0) {
            final String query = text.toString();
            if (owner.getActivity() != null) {
                owner.getActivity().runOnUiThread( new SuggestionSearchTask(owner,  query ));
            }
        }

        // Runs on every change, including empty text, so the send button follows the current
        // content.
        owner.updateSendButton();
     }
}
