package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.AccountLoginHandler;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.login2.VkLoginManager;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;

/**
 * The e-mail login page: the e-mail and password form, guest, Facebook, Google and VK login (those
 * init enables), and the links to registration, the password reset, the official recharge page and
 * the user agreement.
 */
public class LoginFragment extends BaseFragment {

    /**
     * What the page's buttons ask of the login screen.
     */
    public interface Actions {
        void login(Activity activity);

        void onAction();

        void open(Activity activity);

        void start(Activity activity);
    }

    public View rootView;
    public LoginForm loginForm;
    public Actions loginHandler;
    public Actions loginCallback;
    public Actions platformLogin;
    public Actions actionCallback;
    public Actions rechargeHandler;
    public Actions agreementHelper;
    public TextView submitButton;
    public EditText accountInput;
    public TextView forgotPasswordLink;
    public TextView otherLoginLink;
    public View loginAccountView;
    public View loginPasswordView;
    public View loginSubmitView;
    public View registerFormView;
    public View registerSubmitView;
    public View extraLayout;
    public View iconImage;
    public TextView titleText;
    public VkLoginManager vkLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SdkConfig.tomatoTheme) {
            rootView = inflater.inflate(LayoutRes.loginFragmentTomato, container, false);
        } else if ("japan".equals(HWLoginActivity.region)) {
            rootView = inflater.inflate(LayoutRes.loginFragmentJapan, container, false);
        } else {
            rootView = inflater.inflate(LayoutRes.loginFragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginForm = new LoginForm(getHostActivity(), rootView);
        submitButton = loginForm.submitButton;
        forgotPasswordLink = loginForm.forgotPasswordLink;
        titleText = rootView.findViewById(ViewIds.titleText);
        submitButton.setOnClickListener(new RegisterSubmitListener(this));
        forgotPasswordLink.setOnTouchListener(new TextColorTouchListener(this));
        rootView.findViewById(ViewIds.guestButton).setOnClickListener(new ConfirmLoginListener(this));
        rootView.findViewById(ViewIds.facebookButton).setOnClickListener(new ServiceClickListener(this));
        rootView.findViewById(ViewIds.googleButton).setOnClickListener(new GoogleNewClickListener(this));
        rootView.findViewById(ViewIds.registerLink).setOnClickListener(new ActionClickListener(this));
        rootView.findViewById(ViewIds.closeButton).setOnClickListener(new CloseClickListener(this));
        rootView.findViewById(ViewIds.rechargeLink).setOnClickListener(new VariantRechargeClickListener(this));
        rootView.findViewById(ViewIds.agreementLink).setOnClickListener(new AgreementClickListener(this));
        HWLoginActivity activity = ((AccountLoginHandler) loginHandler).activity;
        vkLogin = new VkLoginManager();
        vkLogin.init(activity, new HWLoginActivity.LoginSdkCallback(activity, "14"));
        rootView.findViewById(ViewIds.vkButton).setOnClickListener(new VkClickListener(this));
        showLoginTypes(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        vkLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        loginForm.hideEmailPopup();
        super.onStop();
    }

    /**
     * Back returns to the previous page, or closes the screen from the first one.
     */
    @Override
    public boolean onBackPressed() {
        HWLoginActivity.goBack(((AccountLoginHandler) loginHandler).activity);
        return true;
    }

    public static void closePage(LoginFragment fragment) {
        ((AccountLoginHandler) fragment.loginCallback).onClose();
    }

    public static void loginWithGoogle(LoginFragment fragment) {
        ((AccountLoginHandler) fragment.loginHandler).activity.thirdPartyLogin("google");
    }
}
