/*
 * Starts speech recognition from the owner fragment's activity when clicked, passing 2 to
 * CommonUtil.startSpeechRecognition.
 */
package chat.ui;

import android.view.View;

import elva.util.CommonUtil;

/**
 * 作用: 语音按钮点击监听器
 */
public class VoiceClickListener implements View.OnClickListener {

    public final ChatFragment owner;

    public VoiceClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.startSpeechRecognition(owner.getActivity(), 2);
    }
}
