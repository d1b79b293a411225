/*
 * Binds the views of a six-digit code and password form and keeps the submit button's state in
 * step with what the user types. Either constructor looks up every view, from a fragment's root
 * view or straight from the activity, disables submit and then calls addListeners. addListeners
 * attaches text watchers, input filters, a clear button, a show/hide toggle and a window-height
 * watcher that moves focus. validatePhone and validatePassword are called separately: on failure
 * each shows a toast, marks its container and returns an empty string, otherwise it returns the
 * entered text.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.resource.ResourceIds;

import app.chat.SdkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a wrapper class for the views of the code and password input form.
 */
public class PhoneLoginForm {
    /**
     * Supplies the decor view, the resources for getString and the context for toasts.
     */
    public Activity activity;
    /**
     * A view which contains all views in this form.
     */
    public View rootView = null;
    /**
     * The window decor view, used to monitor keyboard.
     */
    public View decorView = null;

    /**
     * A view that holds the code input box and the input box itself.
     */
    public LinearLayout phoneContainer = null;
    public EditText phoneInput = null;
    public ImageView phoneClearButton = null;

    /**
     * A view that holds the password input box and its related buttons (show
     * password).
     */
    public LinearLayout passwordContainer = null;
    public EditText passwordInput = null;
    public ImageView passwordToggleButton = null;

    /**
     * This view takes focus when the visible window height grows.
     */
    public TextView focusTarget = null;

    /**
     * The submit button. Not clickable until the inputs are long enough.
     */
    public TextView submitButton = null;


    /**
     * Bound to the view with id accountEdit. When present, every submit check also demands at
     * least 6 characters here, and its own watcher re-evaluates all three fields.
     */
    public EditText confirmPasswordInput = null;


    /**
     * Views are looked up under the given fragment view. passwordInput, phoneInput and both image
     * buttons are used without null checks, so a missing one throws NullPointerException here or
     * in addListeners.
     */
    public PhoneLoginForm(Activity activity, View fragmentView) {
        this.activity = activity;
        this.rootView = fragmentView;
        decorView = this.activity.getWindow().getDecorView();

        phoneContainer = (LinearLayout) rootView
                .findViewById(ViewIds.codeLayout);
        phoneInput = (EditText) rootView.findViewById(ViewIds.codeEdit);

        // focusTarget is dereferenced in the layout listener without a null check, so the layout
        // must contain focusHolder.
        phoneClearButton = (ImageView) rootView.findViewById(ViewIds.codeClear);

        passwordContainer = (LinearLayout) rootView
                .findViewById(ViewIds.passwordLayout);
        passwordInput = (EditText) rootView
                .findViewById(ViewIds.passwordEdit);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordToggleButton = (ImageView) rootView
                .findViewById(ViewIds.passwordEye);

        focusTarget = (TextView) rootView.findViewById(ViewIds.focusHolder);

        submitButton = (TextView) rootView.findViewById(ViewIds.submitButton);

        // submitButton may be absent; every use of it is null-checked, and it starts disabled with
        // the normal background.
        if(submitButton != null) {
            submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
            submitButton.setClickable(false);
        }

        confirmPasswordInput = (EditText) rootView.findViewById(ViewIds.accountEdit);

        addListeners();

        // The password starts out shown as plain text, so the first toggle click switches to
        // masking.
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Same wiring as the other constructor but searching the activity's content; rootView stays
     * null here.
     */
    public PhoneLoginForm(Activity activity) {
        this.activity = activity;
        decorView = this.activity.getWindow().getDecorView();

        phoneContainer = (LinearLayout) this.activity
                .findViewById(ViewIds.codeLayout);
        phoneInput = (EditText) this.activity.findViewById(ViewIds.codeEdit);

        phoneClearButton = (ImageView) this.activity.findViewById(ViewIds.codeClear);

        passwordContainer = (LinearLayout) this.activity
                .findViewById(ViewIds.passwordLayout);
        passwordInput = (EditText) this.activity
                .findViewById(ViewIds.passwordEdit);

        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordToggleButton = (ImageView) this.activity
                .findViewById(ViewIds.passwordEye);

        focusTarget = (TextView) this.activity.findViewById(ViewIds.focusHolder);

        submitButton = (TextView) this.activity.findViewById(ViewIds.submitButton);

        if(submitButton != null) {
            submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
            submitButton.setClickable(false);
        }

        confirmPasswordInput = (EditText) this.activity.findViewById(ViewIds.accountEdit);

        addListeners();

        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    }


    /**
     * Add all the listeners to view in this form
     */
    public final void addListeners() {
        // Moves focus to focusTarget when the visible height grows by more than 150 px
        decorView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            final Rect visibleFrame = new Rect();
                            int lastHeight = 0;

                            @Override
                            public void onGlobalLayout() {
                                decorView
                                        .getWindowVisibleDisplayFrame(visibleFrame);
                                int height = visibleFrame.height();
                                // The first pass only records the height. Focus moves only when
                                // the height exceeds the previous one by more than 150: 1000 to
                                // 1151 moves it, 1000 to 1150 does not. The two nested checks
                                // together amount to diff < height.
                                if (lastHeight != 0) {
                                    int diff = lastHeight + 150;
                                    if (diff <= height) {
                                        if (diff < height) {
                                            // Focus is forced onto focusTarget, in touch mode as
                                            // well, which takes it away from whichever input held
                                            // it.
                                            focusTarget.setFocusable(true);
                                            focusTarget.setFocusableInTouchMode(true);
                                            focusTarget.requestFocus();
                                            focusTarget.requestFocusFromTouch();
                                        }
                                    }
                                }
                                // Stored on every pass, shrinks included, so each comparison is
                                // against the immediately previous layout.
                                lastHeight = height;
                            }
                        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Filters run in array order: the character-block filter can drop an insertion first, then
        // the length filter caps the password at 20 characters.
        passwordInput.setFilters(new InputFilter[]{new CjkOnlyInputFilter(),
                new InputFilter.LengthFilter(20)});

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible exactly while the code field is non-empty.
                if (!"".equals(phoneInput.getText().toString())) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.GONE);
                }

                if (submitButton != null) {
                    // This watcher enables submit at 4 characters in both code and password, while
                    // the password watcher needs 6 in both, so the result depends on which field
                    // was edited last. Example, with no confirm field: code 12345 and password
                    // abcd leave submit enabled after editing the code but disabled after editing
                    // the password.
                    if (passwordInput.getText().length() >= 4 && s.length() >= 4) {
                        submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
                        submitButton.setClickable(true);
                        // The enabling is undone when the confirm field exists and has fewer than
                        // 6 characters.
                        if (confirmPasswordInput != null) {
                            if (confirmPasswordInput.getText().length() < 6) {
                                submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                                submitButton.setClickable(false);
                            }
                        }
                    } else {
                        submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                        submitButton.setClickable(false);
                    }
                }
            }

        });
        phoneClearButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Setting empty text fires the code watcher, which hides this button and
                        // disables submit.
                        phoneInput.setText("");

                    }
                });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide toggle is visible only while the password field has text.
                if (!"".equals(passwordInput.getText().toString())) {
                    passwordToggleButton.setVisibility(View.VISIBLE);
                } else {
                    passwordToggleButton.setVisibility(View.GONE);
                }

                if (submitButton != null) {
                    // Both fields need at least 6 characters here; the code watcher uses the lower
                    // threshold of 4.
                    if (phoneInput.getText().length() >= 6 && s.length() >= 6) {
                        submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
                        submitButton.setClickable(true);
                        if (confirmPasswordInput != null) {
                            if (confirmPasswordInput.getText().length() < 6) {
                                submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                                submitButton.setClickable(false);
                            }
                        }
                    } else {
                        submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
                        submitButton.setClickable(false);
                    }
                }
            }

        });
        // Without the confirm field, no watcher is added for it, and the other two watchers skip
        // their confirm check.
        if (confirmPasswordInput != null) {
            confirmPasswordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (submitButton != null) {
                        // All three fields must reach 6 characters, and a single boolean sets both
                        // the background and clickability.
                        boolean ready = phoneInput.getText().length() >= 6
                                && passwordInput.getText().length() >= 6 && s.length() >= 6;
                        submitButton.setBackgroundResource(ready
                                ? ResourceIds.DrawableIds.buttonPressedBg
                                : ResourceIds.DrawableIds.buttonNormalBg);
                        submitButton.setClickable(ready);
                    }
                }
            });
        }
        passwordToggleButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Compares against the shared singleton, so any other transformation, such
                        // as the password mask, counts as hidden and switches to plain text with
                        // the open-eye icon.
                        if (passwordInput.getTransformationMethod() != HideReturnsTransformationMethod
                                .getInstance()) {
                            passwordInput
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                            // Puts the cursor after the last character so that typing continues at
                            // the end.
                            passwordInput
                                    .setSelection(passwordInput.getText().length());
                            passwordToggleButton
                                    .setBackgroundResource(DrawableRes.eyeOpen);
                        } else {
                            // Otherwise the text is masked again and the closed-eye icon is shown.
                            passwordInput
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                            passwordInput
                                    .setSelection(passwordInput.getText().length());
                            passwordToggleButton
                                    .setBackgroundResource(DrawableRes.eyeClose);
                        }
                    }
                });
    }

    /**
     * Validate the six-digit code input.
     *
     * @return the input text, or an empty string if it is invalid
     */
    public String validatePhone() {
        boolean b = true;
        String phoneCode = phoneInput.getText().toString();
        // The lookarounds together with matches() require the whole text to be exactly six ASCII
        // digits: 123456 passes, while 12345, 1234567 and 12 3456 fail.
        Pattern verifyCode = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher matcher = verifyCode.matcher(phoneCode);


        if (!matcher.matches()) {
            b = false;
            // Empty input and malformed input get different toasts, and both paint the container
            // with the error background.
            if (TextUtils.isEmpty(phoneCode)) {
                String phone = getString(StringIds.codeEmpty);
                SdkUtils.showToast(activity, phone);
            } else {
                String phone = getString(StringIds.codeInvalid);
                SdkUtils.showToast(activity, phone);
            }
            phoneContainer
                    .setBackgroundResource(DrawableRes.inputboxBgError);
        } else {
            // A valid code restores the normal background, clearing an error left by an earlier
            // attempt.
            phoneContainer
                    .setBackgroundResource(DrawableRes.inputboxBgNormal);
        }
        // Callers can tell failure only from the empty result, because a valid code is never
        // empty.
        if (b) {
            return phoneInput.getText().toString();
        } else {
            return "";
        }
    }


 /**
  * Same flow as validatePhone, with the acceptance rule delegated to SdkUtils.isValidPassword.
  */
 public String validatePassword() {
        boolean b = true;
        String password = passwordInput.getText().toString();

        if (!SdkUtils.isValidPassword(password)) {
            b = false;
            if (TextUtils.isEmpty(password)) {
                String pwd = getString(StringIds.passwordEmpty);
                SdkUtils.showToast(activity, pwd);
            } else {
                String pwd = getString(StringIds.passwordInvalid);
                SdkUtils.showToast(activity, pwd);
            }
            passwordContainer
                    .setBackgroundResource(DrawableRes.inputboxBgError);
        } else {
            passwordContainer
                    .setBackgroundResource(DrawableRes.inputboxBgNormal);
        }
        if (b) {
            return passwordInput.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Resolves a string resource through the activity; an unknown id throws
     * Resources.NotFoundException.
     */
    public final String getString(int resourceId) {
        return activity.getResources().getString(resourceId);
    }

}
