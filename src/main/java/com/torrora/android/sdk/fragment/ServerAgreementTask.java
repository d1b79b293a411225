/*
 * Fetches the server agreement for AnnouncementFragment's static agreementId and hands it to the
 * fragment's handler. It is meant to run off the main thread. It builds auth params from the
 * fragment's activity and posts to getServerAgreement. When "result" is true, it sends
 * data.agreement as a JSON string in a message with what set to 1. A false result or any exception
 * sends nothing, and the error is only logged.
 */
package com.torrora.android.sdk.fragment;

import android.os.Message;
import android.util.Log;

import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerAgreementTask implements Runnable {
    public final AnnouncementFragment fragment;

    public ServerAgreementTask(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("agmId", AnnouncementFragment.agreementId);
            Map<String, String> requestParams = RequestBuilder.buildAuthRequestParams(fragment.getActivity(), params);

            JSONObject serverAgreementMessage = ApiClient.getInstance().request("/v1/user/getServerAgreement", requestParams);
            Log.d("AnnouncementDetailed", "serverAgreementMessage:" + serverAgreementMessage.toString());

            boolean result = serverAgreementMessage.getBoolean("result");
            if (result) {
                // getJSONObject throws if "data" or "agreement" is missing, and the catch below
                // then drops the reply.
                String agreement = serverAgreementMessage.getJSONObject("data").getJSONObject("agreement").toString();
                Message message = new Message();
                message.what = 1;
                message.obj = agreement;
                // Sent to the handler, so the fragment shows it on the handler's looper.
                fragment.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            QGLog.LogException(e);
        }
    }
}
