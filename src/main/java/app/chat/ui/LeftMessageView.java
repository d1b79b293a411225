package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;

import alice.chat.message.LikeRequest;
import app.chat.ImageClickListener;
import app.chat.SdkUtils;
import app.faq.response.ChatMessage;
import app.support.ResourceIds;
import chat.ui.ChatFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;
import elva.window.ElvaLauncher;

/**
 * Left-side bot or agent message: the text with its web links, the answer's FAQ link with the
 * "contact" feedback row, the question page link, and one button per suggested action; an agent's
 * image in place of its text.
 */
public class LeftMessageView extends BaseItemView {
    public TextView nameText;
    public TextView contentText;
    public LinearLayout linkLayout;
    public TextView criticText;
    public TextView faqQaText;
    public ImageView imageView;
    public ImageView progressImage;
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
        this.imageView = (ImageView) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_left_img"));
        this.progressImage = (ImageView) this.rootLayout.findViewById(CommonUtil.getResourceId(context, "id", "ab__msg_left_img_prog"));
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

        if (message.imgFlag == 1) {
            // An agent's image shows in place of its address, with the progress animation until it
            // has loaded; then a tap opens it full screen.
            this.contentText.setVisibility(View.GONE);
            this.imageView.setVisibility(View.VISIBLE);
            this.progressImage.setVisibility(View.VISIBLE);
            this.progressImage.post(new DrawableStartTask(this, (AnimationDrawable) this.progressImage.getDrawable()));
            ImageLoader.getInstance().displayImage(message.msg, this.imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    progressImage.setVisibility(View.GONE);
                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                    imageView.setOnClickListener(new ImageClickListener(bitmap, display.getWidth(), display.getHeight(), message.msg));
                }
            });
        }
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
     * A tapped action is sent as the user's next message: to the local bot session when there is
     * one, as the chat's send button does, else to the desk.
     */
    public void sendMessage(String text) {
        ChatFragment chat = SdkUtils.getChatFragment();
        if (chat != null && ConfigHolder.useSession) {
            chat.sendQuickMessage(text);
        } else if (chat != null) {
            chat.sendMessage(text);
        }
    }
}
