package com.torrora.android.sdk.ui.gift;

import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.torrora.android.sdk.activity.SdkServiceActivity;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.service.FbEventBinder;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.ui.ViewIdRes;
import com.torrora.android.sdk.ui.gift.fragment.InviteGiftFragment;
import com.torrora.android.sdk.ui.gift.fragment.LikeGiftFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facebook gifts of the current role: the like/share list and the invite list. Every event goes
 * to the backend, which answers with the updated gift list.
 */
public class GiftActivity extends SdkServiceActivity {

    public static final String FB_EVENT_SERVICE = "com.torrora.android.sdk.FB_EVENT_SERVICE";

    public JSONArray acts = new JSONArray();
    public LikeGiftFragment likeFragment = new LikeGiftFragment();
    public InviteGiftFragment inviteFragment = new InviteGiftFragment();
    public String serverInfo = "";
    public String roleInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.giftActivity);
        QGRoleInfo role = UserInfoManager.Holder.instance.roleInfo;
        if (role != null) {
            serverInfo = role.getServerId();
            roleInfo = role.getRoleId();
        }
        findViewById(ViewIdRes.likeTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(ViewIdRes.giftContent, likeFragment).commit();
            }
        });
        findViewById(ViewIdRes.inviteTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(ViewIdRes.giftContent, inviteFragment).commit();
            }
        });
        findViewById(ViewIdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(ViewIdRes.giftContent, likeFragment).commit();
        listen("com.torrora.android.sdk.FB_ACT_INIT", "com.torrora.android.sdk.FB_INVITE_EVENT",
                "com.torrora.android.sdk.FB_LIKE_EVENT", "com.torrora.android.sdk.FB_SHARE_EVENT",
                "com.torrora.android.sdk.FB_USER_CLAIM_EVENT");
        bindSdkService(FB_EVENT_SERVICE);
    }

    @Override
    public void onServiceBound(IBinder service) {
        ((FbEventBinder) service).initAct(serverInfo, roleInfo);
    }

    public static boolean isClaimed(JSONObject act) {
        return act.optInt("claimStatus") == 1;
    }

    public static boolean isFinished(JSONObject act) {
        return act.optInt("curNum") >= act.optInt("totalNum");
    }

    /**
     * A finished gift is claimed; an unfinished one gets its action: like, share or invite.
     */
    public void onActClick(JSONObject act) {
        FbEventBinder events = (FbEventBinder) binder;
        if (events == null || isClaimed(act)) {
            return;
        }
        String type = act.optString("actType");
        if (isFinished(act)) {
            events.userClaimEvent(serverInfo, roleInfo, act.optString("actId"), "1");
        } else if ("like".equals(type)) {
            events.likeEvent(serverInfo, roleInfo, "like", act.optString("fburl"));
        } else if ("share".equals(type)) {
            events.shareEvent(serverInfo, roleInfo, act.optString("fburl"), "1");
        } else {
            events.inviteEvent(serverInfo, roleInfo, "1");
        }
    }

    @Override
    public void onSdkResult(String action, boolean result, String data, String error) {
        if (!result) {
            showFailure(data, error);
            return;
        }
        try {
            acts = new JSONArray(data);
        } catch (Exception e) {
            return;
        }
        likeFragment.showActs(acts);
        inviteFragment.showActs(acts);
    }
}
