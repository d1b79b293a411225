/*
 * Clickable span for the second clause link in the Tomato login text. A tap opens RedeemCode with
 * the extra "type" set to "tomato_clause2", and the text is drawn in the clause content color with
 * no underline.
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.RedeemCode;
import com.torrora.android.sdk.res.ColorRes;

public class TomatoClause2Span extends ClickableSpan {

    public final TomatoLoginFragment fragment;

    public TomatoClause2Span(TomatoLoginFragment fm) {
        fragment = fm;
    }

    @Override
    public void onClick(View widget) {
        Log.d("LoginFragmentTomato", "tomato clause2");
        Intent intent = new Intent(fragment.getHostActivity(), RedeemCode.class);
        intent.putExtra("type", "tomato_clause2");
        // Started through the fragment's launchActivity with null as the second argument.
        fragment.launchActivity(intent, null);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        drawState.setColor(fragment.getHostResources().getColor(ColorRes.clauseContentColor));
        drawState.setUnderlineText(false);
    }
}
