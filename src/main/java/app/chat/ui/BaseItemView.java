/*
 * Base for chat message row views. The constructor inflates the named layout into a fresh
 * LinearLayout and then calls findViews; callers invoke bind afterwards to fill those views from
 * the message.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.faq.response.ChatMessage;
import elva.util.CommonUtil;

public abstract class BaseItemView
{
	public Context context;
	public LinearLayout rootLayout;
	public ChatMessage message;

	public BaseItemView(Context context, ChatMessage message, String layoutName)
	{
		// Assigned before inflation because subclass findViews implementations read message and
		// context.
		this.context = context;
		this.message = message;
		int layoutId = CommonUtil.getResourceId(context, "layout", layoutName);
		this.rootLayout = new LinearLayout(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(layoutId, this.rootLayout, true);
			findViews();
		}
	}

	public abstract void findViews();

	public abstract void bind();
}
