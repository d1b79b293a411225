/*
 * Binds the views of an account form with two further text fields, gates the submit button on
 * field lengths and validates the account text. Both constructors find the views, disable submit
 * and call addListeners. addListeners adds a focus-moving window-height watcher, an input filter
 * chain, a watcher that toggles the clear button and submit, and the clear click. validateAccount
 * is called separately: it requires SdkUtils.isValidEmail to accept the text and rejects an
 * uppercase letter before the first non-word character, showing a toast and the error background
 * on failure.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.regex.Pattern;

/**
 * This is a wrapper class for the views of the account input form.
 */
public class RegisterForm {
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
     * A view that holds the account input box and the input box itself.
     */
    public LinearLayout inputContainer = null;
    public EditText accountInput = null;
    public ImageView clearButton = null;


    /**
     * This view takes focus when the visible window height grows.
     */
    public TextView focusTarget = null;

    /**
     * The submit button. Not clickable until the inputs are long enough.
     */
    public TextView submitButton = null;


    /**
     * passwordInput is bound to id codeEdit and confirmInput to id passwordEdit. Either may be
     * absent, and they count toward enabling submit only when both exist.
     */
    public EditText confirmInput = null;
    public EditText passwordInput = null;

    /**
     * accountInput, clearButton and focusTarget are used without null checks, so the fragment view
     * must contain them.
     */
    public RegisterForm(Activity activity, View fragmentView) {
        this.activity = activity;
        this.rootView = fragmentView;
        decorView = this.activity.getWindow().getDecorView();

        inputContainer = (LinearLayout) rootView
                .findViewById(ViewIds.accountLayout);
        accountInput = (EditText) rootView.findViewById(ViewIds.accountEdit);
        clearButton = (ImageView) rootView.findViewById(ViewIds.accountClear);

        focusTarget = (TextView) rootView.findViewById(ViewIds.focusHolder);

        submitButton = (TextView) rootView.findViewById(ViewIds.submitButton);

        // Submit starts disabled with the normal background, and every later use checks it for
        // null.
        if (submitButton != null) {
            submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
            submitButton.setClickable(false);
        }

        passwordInput = (EditText) rootView.findViewById(ViewIds.codeEdit);
        confirmInput = (EditText) rootView.findViewById(ViewIds.passwordEdit);
        if (confirmInput != null) {
            confirmInput.setTypeface(Typeface.DEFAULT);
        }
        addListeners();


    }

    /**
     * Same lookups against the activity's content; rootView stays null here.
     */
    public RegisterForm(Activity activity) {
        this.activity = activity;
        decorView = this.activity.getWindow().getDecorView();

        inputContainer = (LinearLayout) this.activity
                .findViewById(ViewIds.accountLayout);
        accountInput = (EditText) this.activity.findViewById(ViewIds.accountEdit);

        clearButton = (ImageView) this.activity.findViewById(ViewIds.accountClear);

        focusTarget = (TextView) this.activity.findViewById(ViewIds.focusHolder);

        submitButton = (TextView) this.activity.findViewById(ViewIds.submitButton);

        if (submitButton != null) {
            submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
            submitButton.setClickable(false);
        }
        passwordInput = (EditText) this.activity.findViewById(ViewIds.codeEdit);
        confirmInput = (EditText) this.activity.findViewById(ViewIds.passwordEdit);
        if (confirmInput != null) {
            confirmInput.setTypeface(Typeface.DEFAULT);
        }
        addListeners();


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
                                // The first layout pass only records the height. After that,
                                // growth of more than 150 moves focus to focusTarget: 900 to 1051
                                // moves it, 900 to 1050 does not.
                                if (lastHeight != 0) {
                                    int diff = lastHeight + 150;
                                    if (diff <= height) {
                                        if (diff < height) {
                                            focusTarget.setFocusable(true);
                                            focusTarget.setFocusableInTouchMode(true);
                                            focusTarget.requestFocus();
                                            focusTarget.requestFocusFromTouch();
                                        }
                                    }
                                }
                                // Updated after every pass, so each comparison is with the
                                // previous layout.
                                lastHeight = height;
                            }
                        });


        // Insertions are checked by the character-block filter first, and then the account is
        // capped at 32 characters.
        accountInput.setFilters(new InputFilter[]{new CjkOnlyInputFilter(),
                new InputFilter.LengthFilter(32)});
        accountInput.addTextChangedListener(new TextWatcher() {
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
                if (!"".equals(accountInput.getText().toString())) {
                    // The clear button is shown exactly while the account field has text.
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

                if (submitButton != null) {

                    // Submit needs 6 or more account characters and, when both other fields exist,
                    // 6 or more in each. No watcher in this class is attached to those two fields,
                    // so editing them does not re-evaluate submit here.
                    if (s.length() >= 6) {
                        submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonPressedBg);
                        submitButton.setClickable(true);
                        if (passwordInput != null && confirmInput != null) {
                            if (passwordInput.getText().length() < 6 || confirmInput.getText().length() < 6) {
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
        clearButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Empty text triggers the account watcher, which hides this button and
                        // disables submit.
                        accountInput.setText("");

                    }
                });
    }

    /**
     * Validate the user account.
     *
     * @return the account text, or an empty string if it is invalid
     */
    public String validateAccount() {
        boolean b = true;
        String email = accountInput.getText().toString();
        Pattern p = Pattern.compile("(\\w*)[A-Z]");
        // Email validity is checked first, so an invalid address reports empty or invalid and
        // never reaches the uppercase check.
        if (!SdkUtils.isValidEmail(email)) {
            b = false;
            if (TextUtils.isEmpty(email)) {
                String em = getString(StringIds.accountEmpty);
                SdkUtils.showToast(activity, em);
            } else {
                String em = getString(StringIds.accountInvalid);
                SdkUtils.showToast(activity, em);
            }
            inputContainer
                    .setBackgroundResource(DrawableRes.inputboxBgError);
        } else if (p.matcher(email).lookingAt()) {
            b = false;
            String em = getString(StringIds.accountUppercase);
            SdkUtils.showToast(activity, em);
            inputContainer
                    .setBackgroundResource(DrawableRes.inputboxBgError);
        } else {
            inputContainer
                    .setBackgroundResource(DrawableRes.inputboxBgNormal);
        }
        // Returns the current field text on success and an empty string on any failure, so an
        // empty result means rejected.
        if (b) {
            return accountInput.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Resolves a string resource via the activity; an unknown id throws
     * Resources.NotFoundException.
     */
    public final String getString(int resourceId) {
        return activity.getResources().getString(resourceId);
    }

}
