package app.chat.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;

import alice.chat.message.LikeRequest;
import app.chat.SdkUtils;
import app.faq.response.ChatMessage;
import app.support.ResourceIds;
import elva.util.CommonUtil;
import elva.window.ElvaLauncher;

/**
 * Left-side bot or agent message: the text with its web links, the answer's FAQ link with the
 * "contact" feedback row, the question page link, and one button per suggested action.
 */
public class LeftMessageView extends BaseItemView {
    public TextView nameText;
    public TextView contentText;
    public LinearLayout linkLayout;
    public TextView criticText;
    public TextView faqQaText;
    public String faqQuestion;
    public String userId;
    public String serverId;

    public LeftMessageView(Context context, ChatMessage message) {
        super(context, message, "ab__msg_left");
    }

    @Override
    public void findViews() {
        this.nameText = (TextView) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_left_name"));
        this.contentText = (TextView) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_left_content"));
        this.linkLayout = (LinearLayout) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_left_links"));
        this.criticText = (TextView) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_critic_result"));
        this.faqQaText = (TextView) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "tv_msg_critic_result_faq_qa"));
    }

    @Override
    public void bind() {
        this.nameText.setText(CommonUtil.isNullOrEmpty(message.gmName) ? message.receiver : message.gmName);
        String text = message.msg != null ? message.msg : "";
        SpannableString content = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            content.setSpan(new LinkSpan(this, matcher.group()), matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.contentText.setText(content);
        this.contentText.setMovementMethod(LinkMovementMethod.getInstance());

        if (message.urlFlag == 1) {
            message.title = message.urlTitle;
            message.url = message.urlContent;
            addLink(message.urlTitle, new TitleLinkClickListener(this, message.urlContent, message.urlTitle));
            this.criticText.setVisibility(View.VISIBLE);
            this.criticText.setOnClickListener(new ContactClickListener(this));
        }
        if (message.url2Flag == 1) {
            // A url2 of type "9" is a page of its own; the others are FAQ answers completed by ChatSsiTask.
            addLink(message.url2Title, "9".equals(message.url2Extra) ? new SdkUrlClickListener(this, message.url2Content)
                    : new ParentFaqClickListener(this, message.url2Content, message.url2Title));
        }
        if (message.commentStatus == 1) {
            addLink(context.getString(ResourceIds.like_it), new LikeClickListener("1"));
            addLink(context.getString(ResourceIds.hate_it), new LikeClickListener("2"));
        }
        if (message.actionFlag == 1) {
            for (String action : message.actionStr.split("\\|")) {
                addLink(action, new ActionClickListener(this, action));
            }
        }
        if (!CommonUtil.isNullOrEmpty(message.question)) {
            this.faqQuestion = message.question;
            this.faqQaText.setVisibility(View.VISIBLE);
            this.faqQaText.setOnClickListener(new FaqQaClickListener(this));
        }
    }

    public final void addLink(String title, View.OnClickListener listener) {
        TextView link = new TextView(context);
        link.setText(title);
        link.setTextColor(0xff2960d9);
        link.setPadding(0, 8, 0, 8);
        link.setOnClickListener(listener);
        this.linkLayout.addView(link);
    }

    /**
     * Rates the FAQ answer of this row: isLike "1" is helpful, "2" not helpful.
     */
    public class LikeClickListener implements View.OnClickListener {
        public final String isLike;

        public LikeClickListener(String isLike) {
            this.isLike = isLike;
        }

        @Override
        public void onClick(View v) {
            ElvaLauncher.EventBus.INSTANCE.startTask(new LikeRequest(isLike, message.timeStamp));
        }
    }

    /**
     * A tapped action is sent as the user's next message.
     */
    public void sendMessage(String text) {
        if (SdkUtils.overlayView != null) {
            SdkUtils.overlayView.sendMessage(text);
        }
    }
}
