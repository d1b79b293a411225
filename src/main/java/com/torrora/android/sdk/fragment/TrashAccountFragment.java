/*
 * Shows the confirm page for trashing the current account and sends the trash request from a
 * background thread. onCreateView fills the uid text from the shared session and binds the
 * confirm, cancel and close views to listeners holding this fragment. requestTrashAccount posts
 * the uid with tStatus 1 to cUserTrash. When the reply's "result" is true, it clears the shared
 * session and replaces mainContent with TrashSuccessFragment through TrashAccountActivity's static
 * fragment manager. When it is false, it finishes the activity, and exceptions are only logged.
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
import android.widget.TextView;

import com.torrora.android.sdk.activity.TrashAccountActivity;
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

public class TrashAccountFragment extends BaseFragment {

    public String tag = "TrashAccountFragment";
    public Button confirmButton;
    public Button cancelButton;
    public ImageView closeImage;
    public TextView uidText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The network call runs on a new thread. It needs a session with user data, because the uid is
     * read from it. A missing session ends in the outer catch, with no page change.
     */
    public void requestTrashAccount(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    String uid = UserInfoManager.Holder.instance.session.userData.getUid();
                    params.put("uid", uid);
                    // tStatus 1 here; AccountRecoverFragment sends 2 to the same endpoint.
                    params.put("tStatus", 1);
                    Map<String, String> requestParams = RequestBuilder.buildAuthRequestParams(getActivity(), params);

                    JSONObject trashResult = ApiClient.getInstance().request("/v1/auth/cUserTrash", requestParams);
                    Log.d(tag,"trashResult:" + trashResult.toString());
                    boolean result = trashResult.getBoolean("result");
                    if(result) {
                        // The session is cleared before the transaction, so it stays cleared even
                        // if commit below fails.
                        UserInfoManager.Holder.instance.setSession(null);//trash成功清空session
                        TrashSuccessFragment fragment = new TrashSuccessFragment();
                        Log.d(tag,fragment.getClass().getName());
                        androidx.fragment.app.FragmentTransaction transaction = TrashAccountActivity.fragmentManager.beginTransaction();
                        transaction.replace(ResourceIds.ViewIds.mainContent,fragment);
                        transaction.setTransition(4097);//给transition添加动画效果
                        transaction.addToBackStack((String) null);
                        // commit can throw if the activity state is saved or gone. The failure is
                        // logged and the success page is not shown.
                        try {
                            transaction.commit();
                        } catch (Exception e) {
                            Log.d(tag,"commit fragment but destoryed");
                        }
                    }else {
                        Log.d(tag,"变更失败");
                        // If the fragment is detached, getActivity returns null, and the outer
                        // catch logs the exception.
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
        View view = inflater.inflate(LayoutRes.destroyAccountConfirmFragment,null);

        Log.d(tag, "initView");
        confirmButton = (Button) (view.findViewById(ViewIdRes.confirmButton));
        cancelButton = (Button) (view.findViewById(ViewIdRes.trashCancelButton));
        closeImage = (ImageView) (view.findViewById(ViewIdRes.closeImage));
        uidText = (TextView) (view.findViewById(ViewIdRes.uidText));
        // The view needs a live session with user data when it is created. This read runs on the
        // main thread, unlike the request above.
        String uid = UserInfoManager.Holder.instance.session.userData.getUid();
        uidText.setText(uid);
        confirmButton.setOnClickListener(new TrashConfirmClickListener(this));
        cancelButton.setOnClickListener(new ExitClickListener(this));
        closeImage.setOnClickListener(new CloseClickListener(this));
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
