/*
 * Builds a payment type from JSON and carries it between Android components as a Parcelable.
 */
package com.torrora.android.sdk.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayType implements Parcelable {
    public int payTypeId;
    public String payName;
    public String note;
    /**
     * Returns null for null input or when payTypeId or payName is missing. note is not read from
     * JSON and stays null. payTypeId is fetched as a string and then parsed, so either 7 or "7" in
     * the JSON gives 7.
     */
    public static PayType fromJson(JSONObject jsonObject) {

        if(jsonObject == null) {
            return null;
        }
        try {
            PayType payType = new PayType();
            payType.payTypeId = Integer.valueOf(jsonObject.getString("payTypeId"));
            payType.payName = jsonObject.getString("payName");
            return payType;
        } catch (JSONException e) {
            e.printStackTrace();
            QGLog.LogException(e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in createFromParcel: the int, then payName,
        // then note.
        dest.writeInt(payTypeId);
        dest.writeString(payName);
        dest.writeString(note);
    }

    public static final Creator<PayType> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            PayType payType = new PayType();
            payType.payTypeId = source.readInt();
            payType.payName = source.readString();
            payType.note = source.readString();
            return payType;
        }

        @Override
        public Object[] newArray(int size) {
            return new PayType[size];
        }
    };
}
