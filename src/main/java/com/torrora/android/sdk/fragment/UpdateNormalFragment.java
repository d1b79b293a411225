/*
 * Shows an update prompt that compares the version held in the shared UserInfoManager result
 * callback with the installed app version, drawing each version string in orange. If that version
 * data sets disableUpdate, the later button is disabled; otherwise it gets an
 * UpdateLaterClickListener. The now button passes the version url to the host's update handler,
 * which is taken in onAttach and dropped in onDetach. The host must be an HWLoginActivity, because
 * onAttach and onResume cast to it.
 */
package com.torrora.android.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.UserInfoManager;

public class UpdateNormalFragment extends BaseFragment implements View.OnClickListener {

    public String tag = "QGUpdateNormalFragment";

    public interface Callback {
    }

    /**
     * Set from the host in onAttach and cleared in onDetach; onClick casts it to
     * HWLoginActivity.UpdateHandler, so the handler given must be that type.
     */
    public Callback callback;
    public Button btnUpdate, btnAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.dialogUpdate, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Log.d(tag, "initView");

        TextView txtDownloadTitle = (TextView) view.findViewById(ResourceIds.ViewIds.txtDownloadTitle);
        btnUpdate = (Button) view.findViewById(ResourceIds.ViewIds.btnUpdateLater);
        btnAction = (Button) view.findViewById(ResourceIds.ViewIds.btnUpdateNow);

        // The shared result callback must already hold version data when the view is built, since
        // both the label and the button state are read from it.
        ResultCallback resultCallback = UserInfoManager.Holder.instance.callback;

        TextView txtNewVersion = (TextView) view.findViewById(ResourceIds.ViewIds.txtNewVersion);
        String strNewVer = view.getResources().getString(ResourceIds.StringIds.versionNew);
        String version = strNewVer + " " + resultCallback.version.versionName;
        SpannableStringBuilder builder = new SpannableStringBuilder(version);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getActivity().getResources().getColor(ResourceIds.ColorIds.orangeText));
        // The span starts at the first match of the version name, so with a label "New:" and name
        // "2.1" the text "New: 2.1" is coloured from 5 to 8; a name that also appears in the label
        // would start the colour earlier.
        int start = version.indexOf("" + resultCallback.version.versionName);
        builder.setSpan(redSpan, start, version.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtNewVersion.setText(builder);

        TextView txtCurVersion = (TextView) view.findViewById(ResourceIds.ViewIds.txtCurVersion);
        String curVersion = PasswordEncoder.getVersionName(getActivity());
        String strCurVer = view.getResources().getString(ResourceIds.StringIds.versionCurrent);
        String strCur = strCurVer + " " + curVersion;
        SpannableStringBuilder builder2 = new SpannableStringBuilder(strCur);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getActivity().getResources().getColor(ResourceIds.ColorIds.orangeText));
        // Same highlighting as above, applied to the installed version read through
        // PasswordEncoder.
        int start2 = strCur.indexOf("" + curVersion);
        builder2.setSpan(redSpan2, start2, strCur.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtCurVersion.setText(builder2);

        boolean disableUpdate = resultCallback.version.disableUpdate;
        // A disabled later button gets no listener, so the now button is the only way forward.
        if (disableUpdate) {
            btnUpdate.setEnabled(false);
        } else {
            btnUpdate.setOnClickListener(new UpdateLaterClickListener(this));
        }

        // Only the now button is routed to this fragment's onClick.
        btnAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == btnAction.getId()) {
            String url = UserInfoManager.Holder.instance.callback.version.url;
            ((HWLoginActivity.UpdateHandler) callback).onUpdate(url);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the fragment is placed in any other activity.
        callback = ((HWLoginActivity) activity).getUpdateHandler();
    }

    @Override
    public void onResume() {
        ((HWLoginActivity) getActivity()).setCurrentFragment(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onBackPressed() {
        // A forced update keeps the key, so it can't be left.
        return UserInfoManager.Holder.instance.callback.version.disableUpdate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host's handler so the detached fragment keeps no reference to it.
        this.callback = null;
    }

}
