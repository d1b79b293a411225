/*
 * Clickable text span that, when the network check passes, sets IdStore.regionCode and opens its
 * text as a URL through HostActivityHolder. The activity and overlay checks are independent, so
 * openUrl is called once for each one that is present. updateDrawState only sets the color and
 * does not call super, so the default underline is not applied.
 */
package app.chat.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.chat.SdkUtils;
import app.ui.IdStore;
import app.ui.NetworkUtils;
import com.helpdesk.app.web.HostActivityHolder;

public class LinkSpan extends ClickableSpan
{
	public final LeftMessageView host;
	public final String text;

	public LinkSpan( LeftMessageView host, String text ) {
		this.host = host;
		this.text = text;
	}

	@Override
	public void onClick( View v )
	{
		if (NetworkUtils.ensureConnected(host.context)) {
			IdStore.regionCode = "7";

			if (SdkUtils.chatActivity != null) {
				System.out.println("Elva setShowTextClick result:" + text);
				HostActivityHolder.openUrl(text, null, "", "", 0, 1);
			}
			if (null != SdkUtils.overlayView) {
				System.out.println("Elva setShowTextClick result:" + text);
				HostActivityHolder.openUrl(text, null, "", "", 0, 1);
			}
		}
	}

	@Override
	public void updateDrawState( TextPaint textPaint ) {
		String fgColor = "#2960d9";
		textPaint.setColor(Color.parseColor(fgColor));
	}

}
