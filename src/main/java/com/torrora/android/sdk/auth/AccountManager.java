/*
 * Holds one account's fields (ids, token, contact details, type and status) and turns them into an
 * Android Parcel and back, so the object can be passed between components. The CREATOR must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.torrora.android.sdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountManager implements Parcelable {

    public String userId;
    public String token;
    public String nickname;
    public String email;
    public String phone;
    public int type;
    public int status;

    public int getStatus() { return status; }

    /**
     * Reads in the order type, userId, token, nickname, email, phone, status, which matches
     * writeToParcel; changing either side's order would shift every later field.
     */
    public static Parcelable.Creator<AccountManager> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            AccountManager userInfo = new AccountManager();
            userInfo.type = source.readInt();
            userInfo.userId = source.readString();
            userInfo.token = source.readString();
            userInfo.nickname = source.readString();
            userInfo.email = source.readString();
            userInfo.phone = source.readString();
            userInfo.status = source.readInt();
            return userInfo;
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new AccountManager[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(nickname);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeInt(status);
    }
}
