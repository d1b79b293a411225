package com.ljoy.chatbot;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import app.chat.SdkUtils;
import app.faq.response.ChatMessage;
import chat.ui.ChatFragment;

/**
 * The chat alone, without the FAQ tabs: OPActivity's title bar over one ChatFragment. It is
 * SdkUtils.chatActivity while it exists, and the chat calls go through it to that fragment.
 */
public class ChatMainActivity extends OPActivity {
    public ChatFragment fragment;
    public ListView chatListView;
    public boolean needsRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The only chat while it is shown: the help screen's chat takes the overlay again when it resumes.
        SdkUtils.chatActivity = this;
        SdkUtils.overlayView = null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        chatListView = fragment.messageList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SdkUtils.chatActivity == this) {
            SdkUtils.chatActivity = null;
        }
    }

    @Override
    public Fragment createContent() {
        fragment = new ChatFragment();
        return fragment;
    }

    @Override
    public void onAttachFragment(Fragment attached) {
        super.onAttachFragment(attached);
        if (attached instanceof ChatFragment) {
            fragment = (ChatFragment) attached;
        }
    }

    public void setMode(int mode) {
        fragment.setMode(mode);
    }

    public boolean isChatting() {
        return fragment.isChatting();
    }

    public int getShowType() {
        return fragment.getShowType();
    }

    public void addBotMessages(Map<String, String> messageBody, ArrayList<ChatMessage> botReplies) {
        fragment.addBotMessages(messageBody, botReplies);
    }

    public void addNamedMessage(Map<String, String> messageBody) {
        fragment.receiveMessage(messageBody);
    }

    public void sendCustomMessage(Map messageBody) {
        fragment.sendCustomMessage(messageBody);
    }

    public void queueMessage(Map<String, String> messageBody) {
        fragment.queueMessage(messageBody);
    }

    public void resendMessage(Map<String, String> messageBody) {
        fragment.resendMessage(messageBody);
    }

    public void addToView(String userName, String channel, Map<String, String> messageBody, int messageType) {
        fragment.addToView(userName, channel, messageBody, messageType);
    }

    public void addMessage(String userName, String channel, Map<String, String> messageBody, int messageType) {
        fragment.addMessage(userName, channel, messageBody, messageType);
    }

    public void addSystemMessage() {
        fragment.addSystemMessage();
    }

    public void showEvaluation() {
        fragment.addSystemMessage();
    }

    public void showActionReply(String quickReply, String replyValues) {
        fragment.parseQuickReplies(quickReply, replyValues);
    }

    public void submitEvaluation(int rating, JSONArray answers, String comment) {
        fragment.submitResult(rating, answers, comment);
    }

    public void setInputEnabled(boolean enabled) {
        fragment.setInputVisible(enabled);
    }

    public void enterConversationAsync() {
        fragment.enterConversationAsync();
    }

    public void resumeConversation() {
        fragment.resumeConversation();
    }

    public void clearMessages() {
        fragment.clearMessages();
    }

    public void showProgress() {
        fragment.showProgress();
    }

    public void hideProgress() {
        fragment.hideProgress();
    }

    public void onEvaluateResult(String feedback, String rateStore) {
        fragment.onEvaluateResult(feedback, rateStore);
    }

    public void onLikeResult(String timeMillis, int isLike, String feedback) {
        fragment.onLikeResult(timeMillis, isLike, feedback);
    }
}
