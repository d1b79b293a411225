package com.torrora.android.sdk.model;

/**
 * A login result: state 1 success, 2 and 3 the two failures, with a message.
 */
public class QGUserHolder {

    private final int stateCode;
    private final String msg;

    public QGUserHolder(int stateCode, String msg) {
        this.stateCode = stateCode;
        this.msg = msg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getMsg() {
        return msg;
    }
}
