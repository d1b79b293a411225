/*
 * Shows a full-screen translucent dialog with a title and one text field so the user can type text
 * for the native engine, then hands the result back. showEditBox may be called from any thread; it
 * builds and shows the dialog on the UI thread. There, onCreate lays out the views, maps the
 * integer mode, flag and return-type codes to Android input types and IME options, and opens the
 * soft keyboard after a short delay. Tapping the background or pressing the keyboard's action key
 * calls inputEnd, which encodes the text as UTF-8 and passes it to callCPPmethod on the GL thread,
 * then hides the keyboard and dismisses the dialog.
 */
package org.cocos2dx.lua;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Cocos2dxPCEditBox extends Dialog {
    /**
     * These values are fixed at construction and read only in onCreate, so they shape the views
     * once, when the dialog is first shown.
     */
    public final String mTitle;
    public final String mMessage;
    public final int mInputMode;
    public final int mInputFlag;
    public final int mReturnType;
    public final int mMaxLength;
    public final String mPlaceHolder;
    public EditText mInputEditText;
    public TextView mTextViewTitle;
    public boolean mIsMultiline;
    public int mInputModeContraints;
    public int mInputFlagConstraints;

    // Input modes
    public final int kEditBoxInputModeAny = 0;
    public final int kEditBoxInputModeEmailAddr = 1;
    public final int kEditBoxInputModeNumeric = 2;
    public final int kEditBoxInputModePhoneNumber = 3;
    public final int kEditBoxInputModeUrl = 4;
    public final int kEditBoxInputModeDecimal = 5;
    public final int kEditBoxInputModeSingleLine = 6;

    // Input flags
    public final int kEditBoxInputFlagPassword = 0;
    public final int kEditBoxInputFlagSensitive = 1;
    public final int kEditBoxInputFlagInitialCapsWord = 2;
    public final int kEditBoxInputFlagInitialCapsSentence = 3;
    public final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

    // Keyboard return types
    public final int kKeyboardReturnTypeDefault = 0;
    public final int kKeyboardReturnTypeDone = 1;
    public final int kKeyboardReturnTypeSend = 2;
    public final int kKeyboardReturnTypeSearch = 3;
    public final int kKeyboardReturnTypeGo = 4;

    public Cocos2dxPCEditBox(final Context context,
                              final String title,
                              final String message,
                              final String placeHolder,
                              final int inputMode,
                              final int inputFlag,
                              final int returnType,
                              final int maxLength) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mTitle = title;
        this.mMessage = message;
        this.mInputMode = inputMode;
        this.mInputFlag = inputFlag;
        this.mReturnType = returnType;
        this.mMaxLength = maxLength;
        this.mPlaceHolder = placeHolder;
        // The back key does not close the dialog, so the only exits are the background tap and the
        // editor action, and both send the text.
        this.setCancelable(false);
    }

    /**
     * Native receiver of the entered text as UTF-8 bytes; inputEnd calls it only from the GL
     * thread.
     */
    public static native void callCPPmethod(byte[] buff);

    public static void inputEnd(String text) {
        try {
            // Encoding happens before posting; if it throws, the empty catch below swallows it and
            // nothing reaches native code.
            final byte[] bytesUTF8 = text.getBytes("UTF8");

            ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxPCEditBox.callCPPmethod(bytesUTF8);
                }
            });
        } catch (UnsupportedEncodingException e) {
        }
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token, so it runs before dismiss while the view is still
        // attached.
        imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);
    }

    private int convertDipsToPixels(float dips) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; e.g. 10 dp at density 1.5 gives 15 px, and at 2.75 gives
        // 27.5, rounded to 28.
        return (int) Math.round(dips * scale);
    }

    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEditText, 0);
    }

    // Opens the input dialog on the UI thread
    public static void showEditBox(final String text, final int maxLength, final int keyboardType, final String placeHolder, final boolean isUseSecureTextEntry) {
        // Casts the current context, so it must be a Cocos2dxActivity or a ClassCastException is
        // thrown.
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog always gets mode 6 (single-line text), an empty title and text as the
                // prefilled message; its flag is 0 (password) when secure entry is asked, else 4
                // (all-caps characters).
                int inputMode = isUseSecureTextEntry ? 0 : 4;
                int kTextInputTraitForceASCII = 6;
                (new Cocos2dxPCEditBox(activity, "", text, placeHolder, kTextInputTraitForceASCII, inputMode, keyboardType, maxLength)).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARGB 0x80000000 is black at about half opacity, dimming what lies behind the dialog.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Init layout
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Init title
        mTextViewTitle = new TextView(getContext());
        LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Title and input box both get 10 dp side margins, converted to pixels for the current
        // screen density.
        textLayoutParam.leftMargin = textLayoutParam.rightMargin = this.convertDipsToPixels(10);
        mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        layout.addView(mTextViewTitle, textLayoutParam);
        // Init input box

        mInputEditText = new EditText(getContext());
        LinearLayout.LayoutParams inputBoxParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        inputBoxParam.leftMargin = inputBoxParam.rightMargin = this.convertDipsToPixels(10);
        layout.addView(mInputEditText, inputBoxParam);
        // Tapping the dimmed area, meaning the layout itself rather than the edit text, submits
        // the current text, hides the keyboard and closes the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == layout) {
                    Cocos2dxPCEditBox.inputEnd(mInputEditText.getText().toString());
                    closeKeyboard();
                    Cocos2dxPCEditBox.this.dismiss();
                }
            }
        });
        // Config dialog
        this.setContentView(layout, layoutParam);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set text
        mTextViewTitle.setText(mTitle);
        mInputEditText.setText(mMessage);
        mInputEditText.setHint(mPlaceHolder);

        // Set input mode
        int imeOptions = mInputEditText.getImeOptions();
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from covering the screen with its own
        // full-screen editor in landscape. imeOptions is re-read so the return-type options set
        // below keep this flag.
        mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        imeOptions = mInputEditText.getImeOptions();
        // A mode code outside 0-6 matches no case and leaves mInputModeContraints unchanged, which
        // is 0 on a new dialog.
        switch (mInputMode) {
            case kEditBoxInputModeAny:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;

            case kEditBoxInputModeEmailAddr:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;

            case kEditBoxInputModeNumeric:
                mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;

            case kEditBoxInputModePhoneNumber:
                mInputModeContraints = InputType.TYPE_CLASS_PHONE;
                break;

            case kEditBoxInputModeUrl:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                break;

            case kEditBoxInputModeDecimal:
                mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;

            case kEditBoxInputModeSingleLine:
                mInputModeContraints = InputType.TYPE_CLASS_TEXT;
                break;
        }
        if (mIsMultiline) {
            mInputModeContraints = mInputModeContraints | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        mInputEditText.setInputType(mInputModeContraints | mInputFlagConstraints);

        // Set input flag
        switch (mInputFlag) {
            case kEditBoxInputFlagPassword:
                mInputFlagConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;

            case kEditBoxInputFlagSensitive:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                break;

            case kEditBoxInputFlagInitialCapsWord:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                break;

            case kEditBoxInputFlagInitialCapsSentence:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;

            case kEditBoxInputFlagInitialCapsAllCharacters:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                break;
        }
        // This call sets the input type that stays in effect, built from both the mode bits and
        // the flag bits.
        mInputEditText.setInputType(mInputModeContraints | mInputFlagConstraints);
        // Set return type
        switch (mReturnType) {
            case kKeyboardReturnTypeDefault:
                mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
                break;
            case kKeyboardReturnTypeDone:
                mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_DONE);
                break;
            case kKeyboardReturnTypeSend:
                mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEND);
                break;
            case kKeyboardReturnTypeSearch:
                mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEARCH);
                break;
            case kKeyboardReturnTypeGo:
                mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_GO);
                break;
            default:
                mInputEditText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
                break;
        }

        // Set max length
        if (mMaxLength > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(mMaxLength);
            mInputEditText.setFilters(FilterArray);
        }

        // The Handler binds to the looper of the thread running onCreate, the UI thread. The 200
        // ms delay runs focusing and keyboard opening after onCreate has returned and the dialog
        // is showing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mInputEditText.requestFocus();
                // Puts the cursor after the prefilled text.
                mInputEditText.setSelection(mInputEditText.length());
                openKeyboard();

            }
        }, 200);

        // Set listener
        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL comes with an Enter key event, and only its ACTION_DOWN submits, so one
                // Enter press (down, then up) sends once. IME_NULL without an event is ignored.
                // Any other action id, such as Done or Go, submits directly.
                if (actionId == EditorInfo.IME_NULL) {
                    if (actionId == EditorInfo.IME_NULL && event != null) {
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                Cocos2dxPCEditBox.inputEnd(mInputEditText.getText().toString());
                closeKeyboard();
                Cocos2dxPCEditBox.this.dismiss();
                // Returning true marks the action as handled, so the editor does not process it
                // further.
                return true;
            }
        });
    }
}
