/*
 * Binds a login form's views by id and keeps them in public fields that the listener classes in
 * this package read and change. The constructor wires input filters, text watchers and click
 * handlers, then fills accountList with up to three saved e-mails from AccountStorage and prefills
 * the e-mail input with the first. createEmailPopup later turns accountList into a popup of
 * selectable rows. Each row has a delete action that updates the stored slots, the list and the
 * popup size together. emailPopup stays null until that first build, so callers check it before
 * use.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrora.android.sdk.account.AccountManager;
import com.torrora.android.sdk.account.AccountStorage;
import com.torrora.android.sdk.res.ColorRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class LoginForm {
    public View decorView = null;
    public ImageView emailArrow = null;
    public ImageView emailClear;
    public EditText emailInput = null;
    public PopupWindow emailPopup;
    public TextView forgotPasswordLink = null;
    public ImageView hintIcon = null;
    public TextView hintText = null;
    public EditText passwordInput = null;
    public ImageView passwordToggle = null;
    /**
     * When true, PasswordTextWatcher leaves passwordToggle's visibility unchanged.
     */
    public boolean passwordToggleLocked = false;
    public TextView submitButton = null;
    public LinearLayout passwordContainer = null;
    public LinearLayout fieldContainer = null;
    public ImageView passwordErrorIcon = null;
    public TextView passwordErrorText = null;
    public ImageView passwordClear = null;
    public View rootView = null;
    /**
     * Saved e-mails in slot order; the constructor fills it, the popup's delete handler removes
     * from it, and its size sets the popup height.
     */
    public List<String> accountList = new ArrayList();
    public Activity activity;
    public FrameLayout accountDropdownContainer;
    public TextView focusTarget;

    public LoginForm(Activity activity2, View view) {
        this.activity = activity2;
        this.rootView = view;
        this.decorView = this.activity.getWindow().getDecorView();
        this.fieldContainer = this.rootView.findViewById(ViewIds.fieldContainer);
        this.hintIcon = this.rootView.findViewById(ViewIds.hintIcon);
        this.hintText = this.rootView.findViewById(ViewIds.hintText);
        this.emailInput = this.rootView.findViewById(ViewIds.emailInput);
        this.emailArrow = this.rootView.findViewById(ViewIds.emailArrow);
        this.submitButton = this.rootView.findViewById(ViewIds.submitButton);
        // The submit button may be missing from the layout. When present it starts disabled with
        // the normal background until PasswordTextWatcher sees at least 6 characters in both
        // fields.
        if (this.submitButton != null) {
            this.submitButton.setBackgroundResource(ResourceIds.DrawableIds.buttonNormalBg);
            this.submitButton.setClickable(false);
        }
        this.passwordContainer = this.rootView.findViewById(ViewIds.passwordContainer);
        this.passwordErrorIcon = this.rootView.findViewById(ViewIds.passwordErrorIcon);
        this.passwordErrorText = this.rootView.findViewById(ViewIds.passwordErrorText);
        this.passwordInput = this.rootView.findViewById(ViewIds.passwordInput);
        this.passwordInput.setTypeface(Typeface.DEFAULT);
        this.passwordToggle = this.rootView.findViewById(ViewIds.passwordToggle);
        this.passwordClear = this.rootView.findViewById(ViewIds.passwordClear);
        this.forgotPasswordLink = this.rootView.findViewById(ViewIds.forgotPasswordLink);
        this.accountDropdownContainer = this.rootView.findViewById(ViewIds.accountDropdownContainer);
        this.emailClear = this.rootView.findViewById(ViewIds.emailClear);
        this.focusTarget = this.rootView.findViewById(ViewIds.focusHolder);
        // Registered on the decor view's tree observer, so it is called on every global layout of
        // the whole window, not only of this form.
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardScrollListener(this));
        // A single focus listener serves both inputs and checks the view id to tell them apart.
        AccountFocusChangeListener accountFocusChangeListener = new AccountFocusChangeListener(this);
        this.emailInput.setOnFocusChangeListener(accountFocusChangeListener);
        this.passwordInput.setOnFocusChangeListener(accountFocusChangeListener);
        // LengthFilter caps the password at 20 characters and the e-mail at 32; the filters run in
        // array order on every edit.
        this.passwordInput.setFilters(new InputFilter[]{new CjkOnlyInputFilter(), new InputFilter.LengthFilter(20)});
        this.emailInput.setFilters(new InputFilter[]{new CjkOnlyInputFilter(), new InputFilter.LengthFilter(32)});
        this.emailInput.addTextChangedListener(new InputTextWatcher(this));
        this.emailInput.setOnClickListener(new PopupDismissListener(this));
        this.emailArrow.setOnClickListener(new ClearTextListener(this));
        this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        this.passwordToggle.setOnClickListener(new PasswordToggleListener(this));
        this.passwordClear.setOnClickListener(new ClearPasswordListener(this));
        this.accountDropdownContainer.setOnClickListener(new DropdownClickListener(this));
        // With no stored account info the dropdown is hidden and accountList stays empty, so
        // nothing is prefilled.
        AccountManager account = AccountStorage.getInstance(activity2).getAccountInfo();
        if (account == null) {
            this.accountDropdownContainer.setVisibility(View.GONE);
            return;
        }
        String str = account.firstEmail;
        String str2 = account.secondEmail;
        String str3 = account.thirdEmail;
        // Only non-empty values containing '@' are kept, in first, second, third order; e.g. slots
        // "a@x", "", "b@y" give a list of two.
        if (!TextUtils.isEmpty(str) && str.contains("@")) {
            this.accountList.add(str);
        }
        if (!TextUtils.isEmpty(str2) && str2.contains("@")) {
            this.accountList.add(str2);
        }
        if (!TextUtils.isEmpty(str3) && str3.contains("@")) {
            this.accountList.add(str3);
        }
        // Two or more addresses show the dropdown in place of the arrow and prefill the first; one
        // address prefills without a dropdown; none only hides it.
        if (this.accountList.size() > 1) {
            this.accountDropdownContainer.setVisibility(View.VISIBLE);
            this.accountDropdownContainer.setClickable(true);
            this.accountDropdownContainer.setFocusable(true);
            this.emailArrow.setVisibility(View.GONE);
            this.emailInput.setText(this.accountList.get(0));
        }
        if (this.accountList.size() == 1) {
            this.emailInput.setText(this.accountList.get(0));
            this.accountDropdownContainer.setVisibility(View.GONE);
        }
        if (this.accountList.size() == 0) {
            this.accountDropdownContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the popup only if it has been built; it stays null until createEmailPopup runs.
     */
    public void hideEmailPopup() {
        Log.e("emailAndPassword", "onStop");
        if (this.emailPopup != null) {
            this.emailPopup.dismiss();
        }
    }

    /**
     * Builds and stores emailPopup from the current accountList. Each row takes fieldContainer's
     * size, and the popup is rows times row height tall, e.g. three accounts with a 120 px field
     * give 360 px. The size is read at call time, so a call before layout gives zero-sized rows.
     */
    public final PopupWindow createEmailPopup() {
        final LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setBackgroundColor(0);
        Log.e("test", this.fieldContainer.getWidth() + " width");
        int width = this.fieldContainer.getWidth();
        int height = this.fieldContainer.getHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        for (String str : this.accountList) {
            final View inflate = this.activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.loginItem, null);
            final TextView textView = (TextView) inflate.findViewById(ResourceIds.ViewIds.txtLoginItem);
            textView.setText(str);
            // Picking a row closes the popup, resets the hint area to its default colour and text,
            // and copies the address into the e-mail input.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginForm.this.emailPopup.dismiss();
                    if (!(LoginForm.this.hintIcon == null || LoginForm.this.hintText == null)) {
                        LoginForm.this.hintIcon.setVisibility(View.GONE);
                        LoginForm.this.hintText.setTextColor(LoginForm.this.activity.getResources().getColor(ColorRes.hintTextColor));
                        LoginForm.this.hintText.setText(LoginForm.this.activity.getResources().getString(StringIds.emailHintText));
                    }
                    LoginForm.this.emailInput.setText(textView.getText().toString());
                }
            });
            ((ImageView) inflate.findViewById(ResourceIds.ViewIds.imgLoginInfoDelete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountStorage storage = AccountStorage.getInstance(LoginForm.this.activity);
                    String charSequence = textView.getText().toString();
                    // Deleting a row first clears the e-mail input if it holds the removed
                    // address, then takes the row out of the popup layout.
                    if (LoginForm.this.emailInput.getText().toString().equals(charSequence)) {
                        LoginForm.this.emailInput.setText("");
                    }
                    inflate.setVisibility(View.GONE);
                    linearLayout.removeView(inflate);
                    // If the removed address was the last one used, its stored credential and
                    // login type are cleared too, so no stored login data still points at the
                    // deleted account.
                    if (charSequence.equals(storage.accountInfo.lastAccount)) {
                        storage.accountInfo.lastAccount = null;
                        storage.accountInfo.lastCredential = null;
                        storage.accountInfo.lastLoginType = 0;
                    }
                    // Shift the remaining saved e-mails up to fill the removed slot
                    if (charSequence.equals(storage.accountInfo.firstEmail)) {
                        // For example, removing "a" from a, b, c leaves b, c, null.
                        storage.accountInfo.firstEmail = storage.accountInfo.secondEmail;
                        storage.accountInfo.secondEmail = storage.accountInfo.thirdEmail;
                        storage.accountInfo.thirdEmail = null;
                    }
                    if (charSequence.equals(storage.accountInfo.secondEmail)) {
                        storage.accountInfo.secondEmail = storage.accountInfo.thirdEmail;
                        storage.accountInfo.thirdEmail = null;
                    }
                    if (charSequence.equals(storage.accountInfo.thirdEmail)) {
                        storage.accountInfo.thirdEmail = null;
                    }
                    // save writes the changed slots to storage; the in-memory accountList is
                    // updated next to match.
                    storage.save();
                    LoginForm.this.accountList.remove(charSequence);
                    // With no rows left, the popup is closed and the clear icon is hidden.
                    // Otherwise the popup shrinks to the remaining count, e.g. 3 rows of 120 px
                    // become 240 px after one delete.
                    if (linearLayout.getChildCount() == 0) {
                        LoginForm.this.emailClear.setVisibility(View.GONE);
                        LoginForm.this.emailPopup.dismiss();
                        LoginForm.this.accountList.clear();
                        return;
                    }
                    linearLayout.invalidate();
                    LoginForm.this.emailPopup.update(LoginForm.this.fieldContainer.getWidth(), LoginForm.this.fieldContainer.getHeight() * LoginForm.this.accountList.size());
                }
            });
            linearLayout.addView(inflate, layoutParams);
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams2);
        linearLayout.setPadding(1, 1, 1, 1);
        linearLayout.setBackgroundResource(ResourceIds.DrawableIds.accountPopBg);
        linearLayout.setShowDividers(2);
        linearLayout.setDividerDrawable(this.activity.getResources().getDrawable(ResourceIds.DrawableIds.inputDividerS));
        linearLayout.invalidate();
        int width2 = this.fieldContainer.getWidth();
        int height2 = this.fieldContainer.getHeight();
        // The height comes from accountList.size(), so the list must be filled before this call;
        // an empty list gives a zero-height popup.
        this.emailPopup = new PopupWindow(linearLayout, width2, this.accountList.size() * height2);
        this.emailPopup.setInputMethodMode(1);
        this.emailPopup.setSoftInputMode(16);
        return this.emailPopup;
    }
}
