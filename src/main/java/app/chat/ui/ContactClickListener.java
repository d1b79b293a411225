/*
 * Opens a picture dialog when the result view is clicked, taking the picture path from the single
 * query parameter of the message URL.
 */
package app.chat.ui;

import android.app.Activity;
import android.view.View;

import elva.window.DialogManager;
import elva.util.CommonUtil;

public class ContactClickListener implements View.OnClickListener
{
	public final LeftMessageView host;

	public ContactClickListener(LeftMessageView host) {
		this.host = host;
	}

	@Override
	public void onClick( View v ) {
		int rId = CommonUtil.getResourceId(this.host.context, "id", "ab__msg_critic_result");
		if(v.getId() == rId && this.host.message != null) {

			String title = host.message.title;
			String picturePath = null;

			// Only a URL with exactly one "?" and exactly one "id=value" pair yields a path. For
			// example, "x?id=abc" gives "abc", while "x?id=abc&k=v" splits into three parts on "="
			// and is ignored.
			String[] parms = host.message.url.split( "\\?" );

			if (parms.length == 2) {
				String param = parms[1];
				String[] keyValue = param.split( "=" );
				if (keyValue.length == 2 && CommonUtil.equalsSafe("id", keyValue[0])) {
					picturePath = keyValue[1].trim();
				}
			}

			if (!CommonUtil.isNullOrEmpty(picturePath)) {
				DialogManager.getInstance().showDialog((Activity) host.context, picturePath, title);
			}
		}
	}
}
