package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.account.AccountManager;
import com.torrora.android.sdk.account.AccountStorage;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.auth.VersionInfo;
import com.torrora.android.sdk.fragment.UpdateNormalFragment;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.login.CodeCountdownFragment;
import com.torrora.android.sdk.login.CodeLoginFragment;
import com.torrora.android.sdk.login.CodeVerifyFragment;
import com.torrora.android.sdk.login.GuestTipsFragment;
import com.torrora.android.sdk.login.InfoDialog;
import com.torrora.android.sdk.login.JapanLoginFragment;
import com.torrora.android.sdk.login.KoreaLoginFragment;
import com.torrora.android.sdk.login.LoginFragment;
import com.torrora.android.sdk.login.RegisterFragment;
import com.torrora.android.sdk.login.ResetPasswordFragment;
import com.torrora.android.sdk.login.ThirdPartyLoginFragment;
import com.torrora.android.sdk.login.TomatoLoginFragment;
import com.torrora.android.sdk.login.WaitingDialog;
import com.torrora.android.sdk.login2.LogoutCallback;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.AccountBinder;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.auth.UserSession;

import java.util.ArrayList;

import org.json.JSONObject;

import app.chat.SdkUtils;

/**
 * Hosts the login screens. It binds the SDK service's AccountBinder, shows the region's login page
 * (or logs in at once with a saved session), keeps the pages' back stack, and turns the service's
 * result broadcasts into the next page or the login result for the game.
 */
public class HWLoginActivity extends FragmentActivity implements WaitingDialog.BackPressListener {

    public static final String ACCOUNT_SERVICE = "com.torrora.android.sdk.ACCOUNT_SERVICE";
    public static final String LOGIN = "com.torrora.android.sdk.LOGIN";
    public static final String LOGIN_RAND = "com.torrora.android.sdk.LOGIN_RAND";
    public static final String ACCOUNT_REGIST = "com.torrora.android.sdk.ACCOUNT_REGIST";
    public static final String EMAIL_VERIFY = "com.torrora.android.sdk.EMAIL_VERIFY";
    public static final String RESET_PASSWORD = "com.torrora.android.sdk.RESET_PASSWORD";
    public static final String AUTO_LOGIN = "com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW";
    public static final String USER_AGREEMENT = "com.torrora.android.sdk.USER_AGREEMENT";
    /** The package installer's status for the update (fragment.LoginFragment.install). */
    public static final String INSTALL_STATUS = "com.torrora.android.sdk.INSTALL_STATUS";

    /**
     * The region whose login page is shown ("japan", "korea", anything else the default); read
     * from the meta-data com.torrora.login_region when not set.
     */
    public static String region;

    public final LoginPresenter loginPresenter = new LoginPresenter();
    public final ArrayList<BaseFragment> fragmentStack = new ArrayList<>();
    public boolean codeRequested;
    public BaseFragment currentFragment;
    public final VersionGuardHelper versionGuardHelper = new VersionGuardHelper();
    public final UpdateHandler updateHandler = new UpdateHandler(this);
    public WaitingDialog waitingDialog;
    public boolean reported;
    /** A deleted account's recovery is on screen above. */
    public boolean recovering;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            loginPresenter.binder = (AccountBinder) service;
            AccountManager saved = AccountStorage.getInstance(HWLoginActivity.this).getAccountInfo();
            if (saved != null && !TextUtils.isEmpty(saved.lastCredential)) {
                showLoading(getString(StringIds.loggingIn));
                loginPresenter.autoLogin(saved.lastAccount);
            } else {
                showFragment(getLoginFragment());
                VersionInfo version = UserInfoManager.Holder.instance.callback == null ? null
                        : UserInfoManager.Holder.instance.callback.version;
                if (version != null && !version.versionName.equals(PasswordEncoder.getVersionName(HWLoginActivity.this))) {
                    showFragment(new UpdateNormalFragment());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            loginPresenter.binder = null;
        }
    };

    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (INSTALL_STATUS.equals(intent.getAction())) {
                // The confirmation the installer asks the player for.
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    startActivity(confirm);
                }
                return;
            }
            onResult(intent.getAction(), intent.getBooleanExtra("result", false),
                    intent.getStringExtra("data"), intent.getStringExtra("error_data"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityMain);
        if (region == null) {
            try {
                Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                region = meta == null ? "" : meta.getString("com.torrora.login_region", "");
            } catch (PackageManager.NameNotFoundException e) {
                region = "";
            }
        }
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{LOGIN, LOGIN_RAND, ACCOUNT_REGIST, EMAIL_VERIFY, RESET_PASSWORD, AUTO_LOGIN, USER_AGREEMENT, INSTALL_STATUS}) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, filter);
        }
        Intent service = new Intent(this, QuickGameSdkService.class);
        service.setAction(ACCOUNT_SERVICE);
        bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(resultReceiver);
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * Back from the recovery: a recovered account's login goes on to the game; a cancelled one
     * leaves the deleted account signed out, on the login page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (recovering) {
            recovering = false;
            if (!UserInfoManager.Holder.instance.session.userData.isTrashed()) {
                welcome();
            } else {
                UserInfoManager.Holder.instance.setSession(null);
                AccountStorage.getInstance(this).clearSession();
                backToLogin(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The page decides first; when it does not handle the key, the previous page comes back.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            goBack(this);
        }
    }

    @Override
    public void onBack() {
    }

    public void onResult(String action, boolean result, String data, String error) {
        hideLoading();
        if (EMAIL_VERIFY.equals(action)) {
            onCodeSent(result, data);
            return;
        }
        if (!result) {
            SdkUtils.showToast(this, error);
            if (AUTO_LOGIN.equals(action)) {
                showFragment(getLoginFragment());
            } else if (LOGIN_RAND.equals(action) && currentFragment instanceof JapanLoginFragment) {
                ((JapanLoginFragment) currentFragment).guestRetryButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (USER_AGREEMENT.equals(action)) {
            SdkConfig.userAgreement = data;
            if (currentFragment instanceof RegisterFragment) {
                ((RegisterFragment) currentFragment).showAgreement();
            } else if (currentFragment instanceof LoginFragment) {
                ((LoginFragment) currentFragment).agreementHelper.start(this);
            }
            return;
        }
        if (RESET_PASSWORD.equals(action)) {
            backToLogin(this);
            showFragment(resetPasswordPage());
            return;
        }
        UserSession session = UserInfoManager.Holder.instance.session;
        String account = loginPresenter.pendingAccount != null ? loginPresenter.pendingAccount : session.userData.getUid();
        AccountStorage.getInstance(this).saveLogin(account, session.authToken, LOGIN_RAND.equals(action) ? 1 : 0);
        GuestTipsFragment tips = new GuestTipsFragment();
        if (LOGIN_RAND.equals(action) && tips.isGuestTipShown(this)) {
            tips.callback = new GuestTipsFragment.GuestTipsCallback() {
                @Override
                public void onSkip() {
                    loginFinished();
                }

                @Override
                public void onAgree() {
                    loginFinished();
                }
            };
            showFragment(tips);
            return;
        }
        loginFinished();
    }

    /**
     * A sent reset code leads to the code page; any other code request stays on its page.
     */
    public void onCodeSent(boolean result, String data) {
        String message = "";
        try {
            message = new JSONObject(data).optString("message");
        } catch (Exception e) {
            Log.d("HWLoginActivity", "code reply " + data);
        }
        if (!result) {
            codeRequested = false;
            SdkUtils.showToast(this, TextUtils.isEmpty(message) ? getString(ResourceIds.StringIds.connectError) : message);
            return;
        }
        if ("4".equals(loginPresenter.codeType) && !(currentFragment instanceof CodeCountdownFragment)) {
            CodeCountdownFragment page = new CodeCountdownFragment();
            page.phoneNumber = loginPresenter.pendingAccount;
            page.activityHolder = new CountdownCallback(this);
            showFragment(page);
        }
    }

    /**
     * A deleted account is offered recovery first; any other login is welcomed.
     */
    public void loginFinished() {
        if (UserInfoManager.Holder.instance.session.userData.isTrashed()) {
            recovering = true;
            startActivity(new Intent(this, AccountRecoverActivity.class));
        } else {
            welcome();
        }
    }

    /**
     * Reports the session to the game, then shows the welcome toast, which closes the screen.
     */
    public void welcome() {
        UserSession session = UserInfoManager.Holder.instance.session;
        report(new QGUserHolder(1, ""));
        InfoDialog info = new InfoDialog();
        Bundle args = new Bundle();
        args.putString("info", session.userData.getUserName());
        info.setArguments(args);
        info.dismissListener = dialog -> finish();
        info.show(getSupportFragmentManager(), "info");
    }

    public void report(QGUserHolder holder) {
        if (reported) {
            return;
        }
        reported = true;
        QuickGameManager.SDKCallback callback = QuickGameManager.getInstance().sdkCallback;
        if (callback != null) {
            callback.onLoginFinished(holder.getStateCode() == 1 ? UserInfoManager.Holder.instance.session.userData : null, holder);
        }
    }

    /**
     * Closing the screen without a login reports a cancel.
     */
    public void close() {
        report(new QGUserHolder(2, "cancel"));
        finish();
    }

    public void showLoading(String message) {
        hideLoading();
        waitingDialog = new WaitingDialog();
        waitingDialog.show(getSupportFragmentManager(), message);
    }

    public void hideLoading() {
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
            waitingDialog = null;
        }
    }

    public void showFragment(BaseFragment fragment) {
        fragmentStack.add(fragment);
        display(fragment);
    }

    public void replaceFragment(BaseFragment fragment) {
        if (!fragmentStack.isEmpty()) {
            fragmentStack.remove(fragmentStack.size() - 1);
        }
        showFragment(fragment);
    }

    public void display(BaseFragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.ViewIds.mainContent, fragment)
                .commitAllowingStateLoss();
    }

    public void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Back to the previous page; from the first page the screen closes.
     */
    public static void goBack(HWLoginActivity activity) {
        if (!activity.fragmentStack.isEmpty()) {
            activity.fragmentStack.remove(activity.fragmentStack.size() - 1);
        }
        if (activity.fragmentStack.isEmpty()) {
            activity.close();
        } else {
            activity.display(activity.fragmentStack.get(activity.fragmentStack.size() - 1));
        }
    }

    public static void backToLogin(HWLoginActivity activity) {
        activity.fragmentStack.clear();
        activity.loginPresenter.reset();
        activity.showFragment(activity.getLoginFragment());
    }

    /**
     * The first page: the partner (tomato) page when its flag is on, else the region's page.
     */
    public BaseFragment getLoginFragment() {
        if (SdkConfig.useTomatoUi) {
            TomatoLoginFragment page = new TomatoLoginFragment();
            page.host = new TomatoLoginCallback(this);
            return page;
        }
        if ("japan".equals(region)) {
            JapanLoginFragment page = new JapanLoginFragment();
            page.listener = new EmailLoginHandler(this);
            return page;
        }
        if ("korea".equals(region)) {
            KoreaLoginFragment page = new KoreaLoginFragment();
            page.callback = new FreePlayCallback(this);
            return page;
        }
        return getEmailLoginFragment();
    }

    public LoginFragment getEmailLoginFragment() {
        LoginFragment page = new LoginFragment();
        AccountLoginHandler handler = new AccountLoginHandler(this);
        page.loginHandler = handler;
        page.loginCallback = handler;
        page.platformLogin = handler;
        page.actionCallback = handler;
        page.rechargeHandler = handler;
        page.agreementHelper = handler;
        return page;
    }

    public BaseFragment forgotPasswordPage() {
        CodeVerifyFragment page = new CodeVerifyFragment();
        page.activityRef = new AccountChangeHandler(this);
        return page;
    }

    public BaseFragment otherLoginPage() {
        return getLoginFragment();
    }

    public RegisterFragment registerPage() {
        RegisterFragment page = new RegisterFragment();
        page.listener = new RegisterHandler(this);
        return page;
    }

    public ResetPasswordFragment resetPasswordPage() {
        ResetPasswordFragment page = new ResetPasswordFragment();
        page.handler = new ResetPasswordHandler(this);
        return page;
    }

    /**
     * Signs in with a third-party service ("facebook", "google", "line", "twitter") through the
     * headless page, whose result goes to the backend's third-party login.
     */
    public void thirdPartyLogin(String provider) {
        ThirdPartyLoginFragment.provider = provider;
        ThirdPartyLoginFragment page = new ThirdPartyLoginFragment();
        page.host = new ThirdLoginCallback(this);
        currentFragment = page;
        getSupportFragmentManager().beginTransaction().add(page, provider).commitAllowingStateLoss();
    }

    public VersionGuardHelper getVersionGuardHelper() {
        return versionGuardHelper;
    }

    public UpdateHandler getUpdateHandler() {
        return updateHandler;
    }

    /**
     * The main login page's actions.
     */
    public static class AccountLoginHandler implements LoginFragment.Actions {
        public final HWLoginActivity activity;

        public AccountLoginHandler(HWLoginActivity activity) {
            this.activity = activity;
        }

        /**
         * Guest login.
         */
        public void login() {
            activity.loginPresenter.guestLogin();
            activity.showLoading(activity.getString(StringIds.guestLoggingIn));
        }

        /**
         * Facebook login.
         */
        @Override
        public void login(Activity host) {
            activity.thirdPartyLogin("facebook");
        }

        /**
         * Sends a reset code to the given e-mail.
         */
        public void submitAccount(String account) {
            activity.loginPresenter.sendVerifyCode(account, "4");
            activity.showLoading(activity.getString(StringIds.sendingCodeTip));
        }

        /**
         * Opens the registration page.
         */
        @Override
        public void onAction() {
            activity.showFragment(activity.registerPage());
        }

        @Override
        public void open(Activity host) {
            host.startActivity(new Intent(host, OfficialRechargeActivity.class).putExtra("clause", 0));
        }

        /**
         * The user agreement's page; the agreement is fetched from the backend the first time, and
         * the page opens when it arrives.
         */
        @Override
        public void start(Activity host) {
            if (SdkConfig.userAgreement == null) {
                activity.loginPresenter.fetchAgreement();
                return;
            }
            host.startActivity(new Intent(host, RedeemCode.class).putExtra("type", "AGREEMENT"));
        }

        public void onClose() {
            activity.close();
        }
    }

    public static class TomatoLoginCallback implements TomatoLoginFragment.ActivityHost {
        public final HWLoginActivity activity;

        public TomatoLoginCallback(HWLoginActivity activity) {
            this.activity = activity;
        }

        public void onClose() {
            activity.report(new QGUserHolder(2, "cancel"));
        }
    }

    /**
     * A third-party sign-in's result: the headless page reports a failure to the game, a regional
     * page's own buttons only show it.
     */
    public static class ThirdLoginCallback implements ThirdPartyLoginFragment.LoginHost, com.torrora.android.sdk.social.LogoutCallback {
        public final HWLoginActivity activity;

        public ThirdLoginCallback(HWLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String mid, String status, String token, String loginType, String extra) {
            onLoginSuccess(mid, token, loginType, extra);
        }

        @Override
        public void onError(String errorMessage) {
            SdkUtils.showToast(activity, errorMessage);
        }

        @Override
        public void onCancel() {
        }

        public void onLoginSuccess(String mid, String token, String loginType, String extra) {
            activity.loginPresenter.thirdPartyLogin(loginType, mid, token, extra, false);
            activity.showLoading(activity.getString(StringIds.loggingIn));
        }

        public void onLoginFailed(String message) {
            activity.report(new QGUserHolder(3, message));
        }
    }

    /**
     * A login2 sign-in's result (Naver, type 11; VK, type 14), passed to the backend's third-party
     * login as its type.
     */
    public static class LoginSdkCallback extends LogoutCallback {
        public final HWLoginActivity activity;
        public final String loginType;

        public LoginSdkCallback(HWLoginActivity activity, String loginType) {
            this.activity = activity;
            this.loginType = loginType;
        }

        @Override
        public void onLoginSuccess(String token, String encodeTokenStr, String nickname, String userId, String country) {
            activity.loginPresenter.thirdPartyLogin(loginType, userId, token, "", false);
            activity.showLoading(activity.getString(StringIds.loggingIn));
        }

        @Override
        public void onFailure(String msg) {
            SdkUtils.showToast(activity, msg);
        }
    }

    public static class EmailLoginHandler {
        public final HWLoginActivity loginActivity;

        public EmailLoginHandler(HWLoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }
    }

    public static class RegisterHandler {
        public final HWLoginActivity loginActivity;

        public RegisterHandler(HWLoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }
    }

    public static class PhoneLoginHandler implements CodeLoginFragment.Listener {
        public final HWLoginActivity activity;

        public PhoneLoginHandler(HWLoginActivity activity) {
            this.activity = activity;
        }
    }

    public static class AccountChangeHandler implements CodeVerifyFragment.ActivityRef {
        public final HWLoginActivity loginActivity;

        public AccountChangeHandler(HWLoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }
    }

    public static class CountdownCallback implements CodeCountdownFragment.ActivityHolder {
        public final HWLoginActivity loginActivity;

        public CountdownCallback(HWLoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }
    }

    public static class FreePlayCallback {
        public final HWLoginActivity loginActivity;

        public FreePlayCallback(HWLoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }
    }

    public static class ResetPasswordHandler {
        public final HWLoginActivity activity;

        public ResetPasswordHandler(HWLoginActivity activity) {
            this.activity = activity;
        }
    }

    public static class FragmentCallback {
        public final HWLoginActivity activity;

        public FragmentCallback(HWLoginActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The state of the update step; cancelRequested asks it to stop.
     */
    public static class VersionGuardHelper {
        public int state;
        public boolean cancelRequested;
    }

    /**
     * Opens the new version's download page.
     */
    public static class UpdateHandler implements UpdateNormalFragment.Callback {
        public final HWLoginActivity activity;

        public UpdateHandler(HWLoginActivity activity) {
            this.activity = activity;
        }

        public void onUpdate(String url) {
            com.torrora.android.sdk.fragment.LoginFragment page = new com.torrora.android.sdk.fragment.LoginFragment();
            page.loginCallback = new FragmentCallback(activity);
            page.downloadUrl = url;
            activity.showFragment(page);
        }
    }
}
