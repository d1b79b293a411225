package com.torrora.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.fragment.AnnouncementFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.TrashAccountManager;
import com.torrora.android.sdk.service.UserCenterBinder;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.ui.ViewIdRes;
import com.torrora.android.sdk.ui.gift.GiftActivity;

import org.json.JSONObject;

/**
 * 用户中心
 * The account centre: user info, password, bindings, migration code, redeem code, gifts, server
 * agreements and account deletion. Closing it tells the game through onexitUserCenter.
 */
public class AccountCenterActivity extends SdkServiceActivity implements View.OnClickListener {

    public static final String USER_CENTER_SERVICE = "com.torrora.android.sdk.USER_CENTER_SERVICE";

    public TextView uidText;
    public TextView nameText;
    public TextView migCodeText;
    public Button bindEmailButton;
    public Button bindFacebookButton;
    public Button bindGoogleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.accountCenter);
        uidText = (TextView) findViewById(ViewIdRes.ucUidText);
        nameText = (TextView) findViewById(ViewIdRes.ucNameText);
        migCodeText = (TextView) findViewById(ViewIdRes.ucMigCodeText);
        bindEmailButton = (Button) findViewById(ViewIdRes.ucBindEmail);
        bindFacebookButton = (Button) findViewById(ViewIdRes.ucBindFacebook);
        bindGoogleButton = (Button) findViewById(ViewIdRes.ucBindGoogle);
        int[] buttons = {ViewIdRes.ucChangePassword, ViewIdRes.ucBindEmail, ViewIdRes.ucBindFacebook,
                ViewIdRes.ucBindGoogle, ViewIdRes.ucMigCode, ViewIdRes.ucRedeem, ViewIdRes.ucGift,
                ViewIdRes.ucAnnounce, ViewIdRes.ucDeleteAccount, ViewIdRes.ucClose};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        listen("com.torrora.android.sdk.GET_USERINFO", "com.torrora.android.sdk.GET_USERINFO_ERROR",
                "com.torrora.android.sdk.GET_CDKEY_SUCCESS", "com.torrora.android.sdk.GET_CDKEY_FAIL");
        bindSdkService(USER_CENTER_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserSession session = UserInfoManager.Holder.instance.session;
        // A trashed or logged-out account has no session left, so the centre closes.
        if (session == null || session.userData == null) {
            finish();
            return;
        }
        showSession(session);
    }

    public void showSession(UserSession session) {
        uidText.setText(session.userData.getUid());
        nameText.setText(session.userData.getUserName());
        findViewById(ViewIdRes.ucChangePassword).setVisibility(session.userData.isGuest() ? View.GONE : View.VISIBLE);
        QGUserBindInfo bindInfo = session.bindInfo;
        bindEmailButton.setText(bindInfo != null && bindInfo.isBindEmail() ? ViewIdRes.unbindString : ViewIdRes.bindString);
        bindFacebookButton.setText(bindInfo != null && bindInfo.isBindFacebook() ? ViewIdRes.unbindString : ViewIdRes.bindString);
        bindGoogleButton.setText(bindInfo != null && bindInfo.isBindGoogle() ? ViewIdRes.unbindString : ViewIdRes.bindString);
    }

    @Override
    public void onServiceBound(IBinder service) {
        ((UserCenterBinder) service).getUserInfo();
    }

    @Override
    public void onSdkResult(String action, boolean result, String data, String error) {
        UserSession session = UserInfoManager.Holder.instance.session;
        if ("com.torrora.android.sdk.GET_USERINFO".equals(action) && result && session != null) {
            nameText.setText(session.userInfo.userName);
        } else if ("com.torrora.android.sdk.GET_CDKEY_SUCCESS".equals(action) && result) {
            try {
                migCodeText.setText(new JSONObject(data).getString("cdkey"));
            } catch (Exception e) {
                showMessage(getString(ResourceIds.StringIds.connectError));
            }
        } else if (!result) {
            showFailure(data, error);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        UserSession session = UserInfoManager.Holder.instance.session;
        QGUserBindInfo bindInfo = session != null ? session.bindInfo : null;
        if (id == ViewIdRes.ucChangePassword) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (id == ViewIdRes.ucBindEmail) {
            ResourceIds.BindLauncher.openBindEmail(this, bindInfo != null && bindInfo.isBindEmail());
        } else if (id == ViewIdRes.ucBindFacebook) {
            ResourceIds.BindLauncher.openBindThirdLogin(this, bindInfo != null && bindInfo.isBindFacebook(), "6");
        } else if (id == ViewIdRes.ucBindGoogle) {
            ResourceIds.BindLauncher.openBindThirdLogin(this, bindInfo != null && bindInfo.isBindGoogle(), "8");
        } else if (id == ViewIdRes.ucMigCode) {
            if (binder != null) {
                ((UserCenterBinder) binder).requestCdKey();
            }
        } else if (id == ViewIdRes.ucRedeem) {
            Intent intent = new Intent(this, RedeemCode.class);
            intent.putExtra("type", "redeem_code");
            startActivity(intent);
        } else if (id == ViewIdRes.ucGift) {
            startActivity(new Intent(this, GiftActivity.class));
        } else if (id == ViewIdRes.ucAnnounce) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.ViewIds.mainContent, new AnnouncementFragment())
                    .addToBackStack(null).commit();
        } else if (id == ViewIdRes.ucDeleteAccount) {
            TrashAccountManager.instance.destroyAccount(this);
        } else if (id == ViewIdRes.ucClose) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (QuickGameManager.getInstance().userBindCallback != null) {
            QuickGameManager.getInstance().userBindCallback.onexitUserCenter();
        }
    }
}
