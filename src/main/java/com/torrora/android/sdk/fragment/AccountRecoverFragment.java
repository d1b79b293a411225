/*
 * Shows the notice for a trashed account and sends the recover request from a background thread.
 * onCreateView binds the back image, recover button and cancel button to listeners that hold this
 * fragment. requestAccountRecover posts the session uid with tStatus 2 to the cUserTrash endpoint.
 * When the reply's "result" is true, it clears the trashed flag in the shared session data and
 * swaps RecoverSuccessFragment into mainContent through AccountRecoverActivity's static fragment
 * manager. When it is false, it finishes the activity, and exceptions are only logged.
 */
package com.torrora.android.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.torrora.android.sdk.activity.AccountRecoverActivity;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.ui.ViewIdRes;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountRecoverFragment extends BaseFragment {

    public String tag = "AccountRecoverFragment";
    public Button recoverButton;
    public Button cancelButton;
    public ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The request runs on a new thread, so it does not block the caller. The uid comes from the
     * shared session, so a session with user data must exist first. A null session or null user
     * data ends in the outer catch, and the screen stays as it is.
     */
    public void requestAccountRecover(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    String uid = UserInfoManager.Holder.instance.session.userData.getUid();
                    params.put("uid", uid);
                    // This is the same endpoint TrashAccountFragment calls with tStatus 1; here
                    // the value is 2.
                    params.put("tStatus", 2);
                    Map<String, String> requestParams = RequestBuilder.buildAuthRequestParams(getActivity(), params);

                    JSONObject trashResult = ApiClient.getInstance().request("/v1/auth/cUserTrash", requestParams);
                    Log.d(tag,"恢复 trashResult:" + trashResult.toString());
                    // getBoolean throws if "result" is missing or cannot be read as a boolean.
                    // That goes to the outer catch, so the page is neither replaced nor closed.
                    boolean result = trashResult.getBoolean("result");
                    if(result) {
                        // The login screen goes on with the recovered account's login.
                        UserInfoManager.Holder.instance.session.userData.setTrashed(false);
                        RecoverSuccessFragment fragment = new RecoverSuccessFragment();
                        Log.d(tag,fragment.getClass().getName());
                        androidx.fragment.app.FragmentTransaction transaction = AccountRecoverActivity.fragmentManager.beginTransaction();
                        transaction.replace(ResourceIds.ViewIds.mainContent,fragment);
                        transaction.setTransition(4097);//给transition添加动画效果
                        // The back stack entry means popping the stack brings the notice page
                        // back.
                        transaction.addToBackStack((String) null);
                        // commit can throw once the activity has saved its state or is gone. The
                        // error is logged and the page switch is dropped, but the trashed flag set
                        // above stays false.
                        try {
                            transaction.commit();
                        } catch (Exception e) {
                            Log.d(tag,"commit fragment but destoryed");
                        }
                    }else {
                        Log.d(tag,"变更失败");
                        // If the fragment is detached by now, getActivity returns null, and the
                        // outer catch logs the resulting exception.
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    QGLog.LogException(e);
                }
            }
        }).start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
        View view = inflater.inflate(LayoutRes.noticeTrashedFragment,null);

        Log.d(tag, "initView");
        backImage = (ImageView) (view.findViewById(ViewIdRes.backImage));
        recoverButton = (Button) (view.findViewById(ViewIdRes.recoverButton));
        cancelButton = (Button) (view.findViewById(ViewIdRes.recoverCancelButton));
        backImage.setOnClickListener(new RecoverFinishClickListener(this));
        recoverButton.setOnClickListener(new RecoverClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
