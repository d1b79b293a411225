/*
 * Holds one payment option's type, flag and texts as public fields that the getters read; enabled
 * changes only by direct field assignment.
 */
package com.torrora.android.sdk.payment;

public class PayConfig {
    public int type = 1;
    public boolean enabled = false;
    public String label = "";
    public String remark = "";
    public String description = "";

    public boolean isEnabled() {
        return enabled;
    }

    // Intentionally leaves the flag unchanged.
    public void setEnabled(boolean enabled) {
    }

    public int getType() {
        return type;
    }

}
