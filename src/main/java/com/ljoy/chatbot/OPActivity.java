package com.ljoy.chatbot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.BaseFragment;
import app.chat.ItemSelectionListener;
import app.chat.SdkUtils;
import chat.ui.ClassifyFragment;
import elva.util.CommonUtil;

/**
 * The help screen: a title bar (title, "go to agent" hint, reward icon, FAQ button, close button)
 * over ClassifyFragment, whose pages are one FAQ list per section and the chat. The intent extras
 * are the fragment's arguments. Back goes to the fragment in front, which leaves the chat.
 */
public class OPActivity extends FragmentActivity implements ItemSelectionListener {

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    public TouchListener touchListener;
    public BaseFragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkUtils.currentActivity = this;
        setContentView(CommonUtil.getLayoutId(this, "ab_op_main"));
        findViewById(CommonUtil.getResourceId(this, "id", "ib_op_faqlist")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OPActivity.this, FAQActivity.class));
            }
        });
        findViewById(CommonUtil.getResourceId(this, "id", "tv_op_conversation")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SdkUtils.getChatFragment() != null) {
                    SdkUtils.getChatFragment().onConversationShowClick(v);
                }
            }
        });
        findViewById(CommonUtil.getResourceId(this, "id", "ib_op_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            Fragment content = createContent();
            content.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(CommonUtil.getResourceId(this, "id", "fl_op_content"), content).commit();
        }
    }

    public Fragment createContent() {
        return new ClassifyFragment();
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onItemSelected(BaseFragment fragment) {
        this.selectedFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (selectedFragment != null && selectedFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkUtils.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SdkUtils.currentActivity == this) {
            SdkUtils.currentActivity = null;
        }
    }
}
