package com.torrora.android.sdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The product (game) config of the init data, "productConfig".
 */
public class Dispatcher implements Parcelable {

    public boolean singlePlayer;

    public static Dispatcher fromJson(JSONObject json) {
        Dispatcher config = new Dispatcher();
        config.singlePlayer = json.optInt("singlePlayer", 0) == 1;
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(singlePlayer ? 1 : 0);
    }

    public static final Parcelable.Creator<Dispatcher> CREATOR = new Parcelable.Creator<Dispatcher>() {
        @Override
        public Dispatcher createFromParcel(Parcel source) {
            Dispatcher config = new Dispatcher();
            config.singlePlayer = source.readInt() == 1;
            return config;
        }

        @Override
        public Dispatcher[] newArray(int size) {
            return new Dispatcher[size];
        }
    };
}
