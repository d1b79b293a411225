/*
 * Shows a message's plain text in the middle message layout: findViews looks up its one TextView,
 * and bind sets the text at size 14, which setTextSize reads as scaled pixels.
 */
package app.chat.ui;

import android.content.Context;
import android.widget.TextView;

import app.faq.response.ChatMessage;
import elva.util.CommonUtil;

public class DefaultItemView extends BaseItemView
{
	public TextView textView;

	public DefaultItemView( Context context, ChatMessage message ) {
		super( context, message, "ab__msg_middle" );
	}

	@Override
	public void findViews() {
		this.textView = (TextView)this.rootLayout.findViewById(CommonUtil.getResourceId(super.context, "id", "ab__msg_middle_text"));
	}

	@Override
	public void bind()
	{
		this.textView.setText(message.msg);
		int middleTextSize = 14;
		this.textView.setTextSize(middleTextSize);
	}
}
