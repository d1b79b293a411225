/*
 * Data holder for one invite entry, with six public mutable fields set by the constructor and a
 * toString that gives debug text.
 */
package com.torrora.android.sdk.social.model;

import util.helpers.DebugLog;

public class InviteItem {

    @Override
    public String toString() {
        // Builds the text in field order: mail and award are appended directly, and the other
        // fields go through DebugLog with quote separators.
        StringBuilder builder = DebugLog.newBuilder("InviteItem{main='");
        DebugLog.appendWithSeparator(builder, main, '\'', ", sub='");
        DebugLog.appendWithSeparator(builder, sub, '\'', ", mail=");
        builder.append(mail).append(", award=").append(this.award).append(", curNum='");
        DebugLog.appendWithSeparator(builder, this.curNum, '\'', ", totalNum='");
        return builder.append(this.totalNum).append('\'').append('}').toString();
    }

    public InviteItem(String main, String sub, Integer mail, Integer award, String curNum, String totalNum) {
        this.main = main;
        this.sub = sub;
        this.mail = mail;
        this.award = award;
        this.curNum = curNum;
        this.totalNum = totalNum;
    }

    public String main;
    public String sub;
    public Integer mail;
    public Integer award;
    public String curNum;
    public String totalNum;
}
