/*
 * Drives VK login through the VK SDK: init stores the listener and initializes the SDK, and login
 * starts VK authorization from an activity. The host activity's onActivityResult must be forwarded
 * here so the SDK can turn the returned result into a success or failure callback. Logout ends the
 * VK session and tells the listener if one is set.
 */
package com.torrora.android.sdk.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

public class VkLoginManager {
    public String tag = "VKLoginManager";
    public LogoutCallback listener;

    public VkLoginManager(){
    }


    public void init(Context context, LogoutCallback logoutCallback){
        Log.d(tag, "init");
        try{
            // Assigned before initializing so the catch block can report onInitFailed to the same
            // listener.
            listener = logoutCallback;
            VK.initialize(context);
            listener.onInitSucceeded();
        }catch (Exception e) {
            e.getMessage();
            listener.onInitFailed();
        }
    }

    public void login(Activity activity)
    {
        Log.d(tag, "login");
        // The outcome arrives later through onActivityResult, not from this call.
        VK.login(activity);
    }

    public void logout() {
        Log.d(tag, "logout");
        VK.logout();
        if(null == listener) return;
        listener.onLogout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult");
        // A null intent is still passed to VK, so a cancelled authorization reaches a callback.
        if(null == data) Log.d(tag, "onActivityResult: no data");
        try {
            VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
                @Override
                public void onLogin(@NonNull VKAccessToken vkAccessToken) {
                    // User passed authorization
                    listener.onLoginSuccess(vkAccessToken.getAccessToken(), null, null, String.valueOf(vkAccessToken.getUserId()), null);
                }

                @Override
                public void onLoginFailed(int i) {
                    // User didn't pass authorization
                    listener.onFailure(String.valueOf(i));
                }
            });
        }catch (Exception e){
            // Exceptions thrown while VK handles the result also reach onFailure, carrying their
            // message.
            listener.onFailure(e.getMessage());
        }
    }
}
