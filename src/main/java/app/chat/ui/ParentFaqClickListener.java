/*
 * On click, sets IdStore.regionCode and passes the stored URL and title, tagged "FromBot", to
 * HostActivityHolder.openUrl. This happens once when SdkUtils.chatActivity is set and once more
 * when SdkUtils.overlayView is set; with neither set, nothing opens.
 */
package app.chat.ui;

import android.view.View;

import app.chat.SdkUtils;
import app.ui.IdStore;
import com.helpdesk.app.web.HostActivityHolder;

public class ParentFaqClickListener implements View.OnClickListener
{
	public final String url;
	public final String title;

	public ParentFaqClickListener(LeftMessageView host, String url, String title){
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		IdStore.regionCode = "7";

		if (SdkUtils.chatActivity != null) {
			System.out.println(new StringBuilder("Elva setUrlFlag xzspfwParent result:")
							   .append(url)
							   .toString());
			HostActivityHolder.openUrl(url, null, title, "FromBot", 0, 1);
		}
		if (null != SdkUtils.overlayView) {
			System.out.println(new StringBuilder("Elva setUrlFlag xzspfwParent result:")
							   .append(url)
							   .toString());
			HostActivityHolder.openUrl(url, null, title, "FromBot", 0, 1);
		}
	}
}
