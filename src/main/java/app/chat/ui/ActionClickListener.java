/*
 * On click, passes the action text fixed at construction to the host message view's sendMessage,
 * so each listener serves exactly one action.
 */
package app.chat.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener
{
	public final LeftMessageView host;
	public final String text;

	public ActionClickListener( LeftMessageView host, String actionText ) {
		this.host = host;
		this.text = actionText;
	}

	@Override
	public void onClick( View v ) {
		this.host.sendMessage(this.text);
	}
}
