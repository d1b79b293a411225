/*
 * On click, sets IdStore.regionCode and calls HostActivityHolder.openUrl with the stored URL and
 * title, tagged "FromBot". The call is made once when SdkUtils.chatActivity is set and once more
 * when SdkUtils.overlayView is set. It matches ParentFaqClickListener except for the logged label.
 */
package app.chat.ui;

import android.view.View;

import app.chat.SdkUtils;
import app.ui.IdStore;
import com.helpdesk.app.web.HostActivityHolder;

public class TitleLinkClickListener implements View.OnClickListener
{
	public final String url;
	public final String title;

	public TitleLinkClickListener( LeftMessageView host, String url, String title ) {
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick( View v ) {
		IdStore.regionCode = "7";

		if (SdkUtils.chatActivity != null) {
			System.out.println(new StringBuilder("Elva setUrlFlag xzspfwTitle result:")
							   .append(url)
							   .toString());
			HostActivityHolder.openUrl(url, null, title, "FromBot", 0, 1);
		}
		if (null != SdkUtils.overlayView) {
			System.out.println(new StringBuilder("Elva setUrlFlag xzspfwTitle result:")
							   .append(url)
							   .toString());
			HostActivityHolder.openUrl(url, null, title, "FromBot", 0, 1);
		}

	}
}
