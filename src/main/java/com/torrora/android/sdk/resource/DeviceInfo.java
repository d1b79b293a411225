/*
 * Gathers the identity fields sent with SDK requests into one object: versions, device identifiers
 * from the analytics tracker, product and channel codes from QuickGameManager, a creation
 * timestamp and an auth token. create fills every field once, and toString prints them all,
 * including the token.
 */
package com.torrora.android.sdk.resource;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.service.UserInfoManager;

import app.ads.tracker.AnalyticsTracker;

public class DeviceInfo {

    public int sdkVersion;
    public int gameVersion;
    public String deviceId;
    public String serialNum;
    public String devIdShort;
    public int platform;
    public String productCode;
    public String channelCode;
    public String token;
    public long time;

    public static DeviceInfo create(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // Fixed SDK version and platform values, sent as plain integers.
        deviceInfo.sdkVersion = 220;
        deviceInfo.gameVersion = PasswordEncoder.getVersionCode(context);
        deviceInfo.serialNum = AnalyticsTracker.getInstance().getSerialNumber(context);
        deviceInfo.devIdShort = AnalyticsTracker.getInstance().getDevShortId(context);
        deviceInfo.deviceId = AnalyticsTracker.getInstance().getDeviceId(context);
        deviceInfo.platform = 1;
        deviceInfo.productCode = QuickGameManager.getInstance().getProductCode();
        deviceInfo.channelCode = QuickGameManager.getInstance().getChannelCode();
        // time is set before the token so that the fallback token below can be derived from it.
        deviceInfo.time = System.currentTimeMillis();
        UserSession userSession = UserInfoManager.Holder.instance.session;
        if (userSession != null) {
            deviceInfo.token = userSession.authToken;
        }
        // Without a session, or with an empty authToken, the token becomes PasswordEncoder.encode
        // of the timestamp written in decimal; for example, time 12345 gives encode("12345").
        if(TextUtils.isEmpty(deviceInfo.token)){
            deviceInfo.token = PasswordEncoder.encode(""+deviceInfo.time);
        }
        Log.d("quickgameservice","deviceInfo productCode="+deviceInfo.productCode+", channelCode="+deviceInfo.channelCode);
        // Only whether the identifiers are present is logged, not their values.
        Log.d("quickgameservice","serialNum present="+!TextUtils.isEmpty(deviceInfo.serialNum));
        Log.d("quickgameservice","devIDShort present="+!TextUtils.isEmpty(deviceInfo.devIdShort));
        return deviceInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QGDeviceInfo{");
        sb.append("sdkVersion=").append(sdkVersion);
        sb.append(", gameVersion=").append(gameVersion);
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", serialNum=").append(serialNum);
        sb.append(", devIDShort=").append(devIdShort);
        sb.append(", platform=").append(platform);
        sb.append(", productCode='").append(productCode).append('\'');
        sb.append(", channelCode='").append(channelCode).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
