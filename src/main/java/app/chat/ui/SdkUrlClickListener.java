/*
 * Opens a URL through HostActivityHolder after appending SDK version, user id and server id query
 * parameters. It does so once for each of SdkUtils.chatActivity and SdkUtils.overlayView that is
 * non-null. An empty user id falls back to the device id, and both ids are written back to the
 * host view.
 */
package app.chat.ui;

import android.view.View;

import app.chat.SdkUtils;
import app.ui.IdStore;
import com.helpdesk.app.web.HostActivityHolder;
import elva.window.AppState;
import elva.util.CommonUtil;

public class SdkUrlClickListener implements View.OnClickListener
{
	public final LeftMessageView host;
	public final String url;

	public SdkUrlClickListener( LeftMessageView host, String url ) {
		this.host = host;
		this.url = url;
	}

	@Override
	public void onClick( View v ) {
		IdStore.regionCode = "7";

		String urlStr = new StringBuilder(this.url)
		.append(this.url.contains( "?" ) ? "&sdkVersion=" : "?sdkVersion=").append("1.5.1")
		.append("&sdkVersionDetail=").append("1.5.1.0").toString();

		host.userId = AppState.AppConfig.instance.userInfo.userId;

		if (CommonUtil.isNullOrEmpty(host.userId)) {
			host.userId = AppState.AppConfig.instance.deviceInfo.deviceId;
		}
		host.serverId = AppState.AppConfig.instance.userInfo.serverId;
		urlStr = new StringBuilder(urlStr).append("&userId=").append(host.userId).append("&serverId=").append(host.serverId).toString();

		if (SdkUtils.chatActivity != null) {
			System.out.println("Elva setUrlFlag linkText result:" + urlStr);
			HostActivityHolder.openUrl( urlStr, null, "", "", 1, 1 );
		}
		if (null != SdkUtils.overlayView) {
			System.out.println("Elva setUrlFlag linkText result:" + urlStr);
			HostActivityHolder.openUrl( urlStr, null, "", "", 1, 1 );
		}
	}
}
