/*
 * Shows an untitled, non-focusable wait dialog whose text is the tag passed to show. onCreateView
 * inflates the layout, sets the text only for a non-empty message, sizes the window from screen
 * density and puts the view on the dialog directly. It has no timer or dismiss logic of its own.
 */
package com.torrora.android.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.resource.ResourceIds.LayoutIds;
import com.torrora.android.sdk.resource.ResourceIds.ViewIds;

public class MessageDialogFragment extends androidx.fragment.app.DialogFragment {
    public String message;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // style 1: no title
        setStyle(1, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        view = getActivity().getLayoutInflater().inflate(LayoutIds.commitModify,null);
        TextView textView = (TextView)view.findViewById(ViewIds.txtWaitMessage);
        // A null or empty tag keeps the text from the layout.
        if(!TextUtils.isEmpty(message)){
            textView.setText(message);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // At density 3.0 the window is 840 by 180 pixels.
        params.width= (int) (280*density);
        params.height = (int) (60*density);
        params.type = 2008;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().setContentView(view, params);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(ResourceIds.DrawableIds.roundCornerWhite));
        // Returns null because the view is already set on the dialog above.
        return null;
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        // The message is stored before super.show, so it is in place when onCreateView runs later.
        message = tag;
        super.show(manager, tag);
    }
}
