/*
 * Gives every login event an empty default handler, so a caller subclasses it and overrides only
 * the events it needs.
 */
package com.torrora.android.sdk.login2;

public class LogoutCallback {

    public void onInitSucceeded(){

    }

    public void onInitFailed(){

    }
    public void onLogin(){

    }
    public void onLoginSuccess(String token ,String encodeTokenStr, String nickname, String userId, String country){

    }

    public void onLogout(){

    }
    public void onFailure(String msg){

    }
}
