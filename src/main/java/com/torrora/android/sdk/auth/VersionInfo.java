package com.torrora.android.sdk.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The update offer of the init data, "version": the new version's name, its download url, and
 * whether the update may not be put off.
 */
public class VersionInfo implements Parcelable {

    public String versionName;
    public String url;
    public boolean disableUpdate;

    /**
     * Returns null when the entry has no version name.
     */
    public static VersionInfo fromJson(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.optString("versionName"))) {
            return null;
        }
        VersionInfo v = new VersionInfo();
        v.versionName = json.optString("versionName");
        v.url = json.optString("url");
        v.disableUpdate = "1".equals(json.optString("mustUpdate"));
        return v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        dest.writeString(url);
        dest.writeInt(disableUpdate ? 1 : 0);
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            VersionInfo v = new VersionInfo();
            v.versionName = source.readString();
            v.url = source.readString();
            v.disableUpdate = source.readInt() == 1;
            return v;
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
