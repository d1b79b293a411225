/*
 * Data holder for one like entry, with two strings and two int counts, all public and set by the
 * constructor.
 */
package com.torrora.android.sdk.social.model;

import util.helpers.DebugLog;

public class LikeItem {

    @Override
    public String toString() {
        StringBuilder builder = DebugLog.newBuilder("LikeItem{main='");
        DebugLog.appendWithSeparator(builder, main, '\'', ", sub='");
        DebugLog.appendWithSeparator(builder, sub, '\'', ", praise=");
        // The unfinished count is labelled "unfini" in the output, so search logs for that label.
        return builder.append(this.praise).append(", unfini=").append(this.unfinished).append('}').toString();
    }

    public LikeItem(String main, String sub, int praise, int unfinished) {
        this.main = main;
        this.sub = sub;
        this.praise = praise;
        this.unfinished = unfinished;
    }

    public String main;
    public String sub;
    public int praise;
    public int unfinished;
}
