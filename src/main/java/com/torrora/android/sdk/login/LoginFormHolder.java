/*
 * Binds the account and password login layout inside rootView and wires all its behavior in the
 * constructor: view lookup, input filters, text watchers, the clear and show-password buttons, and
 * a keyboard listener on the activity's decor view. The holder is the shared state those listeners
 * read, such as submitButton, passwordVisible and the edit fields. The account and password
 * fields, the toggle and both clear buttons are dereferenced here, so the layout must contain
 * them; agreementButton may be missing.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.resource.ResourceIds;

public class LoginFormHolder {
    public Activity activity;
    public View rootView = null;
    public View decorView = null;

    public LinearLayout accountLayout = null;
    public EditText accountEdit = null;
    public ImageView accountClearButton = null;

    public LinearLayout passwordLayout = null;
    public EditText passwordEdit = null;
    public ImageView passwordToggleButton = null;
    public ImageView passwordClearButton = null;
    public boolean passwordVisible = false;
    public EditText confirmEdit = null;

    public TextView submitButton = null;

    public TextView agreementButton = null;

    public LoginFormHolder(Activity activity, View rootView) {

        this.activity = activity;
        this.rootView = rootView;
        // The activity must already have a window. Its decor view supplies the visible-frame
        // measurements and holds the global layout listener.
        this.decorView = this.activity.getWindow().getDecorView();


        this.accountLayout = rootView.findViewById(ViewIds.accountLayout);
        this.accountEdit = rootView.findViewById(ViewIds.accountEdit);
        this.accountClearButton = rootView.findViewById(ViewIds.accountClear);

        this.passwordLayout = rootView.findViewById(ViewIds.passwordLayout);
        this.passwordEdit = rootView.findViewById(ViewIds.passwordEdit);
        // Sets the default typeface explicitly so the field does not switch to the monospace face
        // Android applies to password input types.
        this.passwordEdit.setTypeface(Typeface.DEFAULT);
        this.passwordToggleButton = rootView.findViewById(ViewIds.passwordToggle);
        this.passwordClearButton = rootView.findViewById(ViewIds.passwordClear);

        this.confirmEdit = rootView.findViewById(ViewIds.confirmEdit);

        this.submitButton = rootView.findViewById(ViewIds.submitButton);

        this.agreementButton = rootView.findViewById(ViewIds.agreementButton);
        if (this.agreementButton != null) {
            this.agreementButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
        }

        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        // setFilters replaces the whole filter list, so these are the only filters:
        // CjkOnlyInputFilter first, then a cap of 20 characters for the password and 32 for the
        // account.
        this.passwordEdit.setFilters(new InputFilter[]{new CjkOnlyInputFilter(), new InputFilter.LengthFilter(20)});
        this.accountEdit.setFilters(new InputFilter[]{new CjkOnlyInputFilter(), new InputFilter.LengthFilter(32)});
        this.accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        this.accountClearButton.setOnClickListener(new ClearTextClickListener(this));
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher2(this));
        this.passwordToggleButton.setOnClickListener(new PasswordVisibilityListener(this));
        this.passwordClearButton.setOnClickListener(new ClearAccountListener(this));
    }

    /**
     * Resolves a string resource through the activity's resources.
     */
    public final String getString4(int resId) {
        return this.activity.getResources().getString(resId);
    }

}
