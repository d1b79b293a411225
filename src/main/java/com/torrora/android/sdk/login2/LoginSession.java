/*
 * Holds one lazily created shared session whose public field carries a token callback listener for
 * other code to set and read.
 */
package com.torrora.android.sdk.login2;

import com.torrora.android.sdk.QuickGameManager;

public class LoginSession {
    public static LoginSession instance;

    public QuickGameManager.TokenCallbackListener tokenListener;

    public static LoginSession getInstance() {
        if (instance == null)
            instance = new LoginSession();
        return instance;
    }

}
