/*
 * Opens QAWebActivity when the matching result view is clicked. It passes the current user's id
 * and name from the shared app config, showtype "1", and the host's FAQ question as keywords.
 * Clicks on any other view id are ignored.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import elva.window.AppState;
import com.ljoy.chatbot.QAWebActivity;
import elva.util.CommonUtil;

public class FaqQaClickListener implements View.OnClickListener
{
	public final LeftMessageView host;

	public FaqQaClickListener( LeftMessageView host ) {
		this.host = host;
	}

	@Override
	public void onClick( View v) {
		int rId = CommonUtil.getResourceId(host.context, "id", "tv_msg_critic_result_faq_qa");
		if(v.getId() == rId) {
			Intent intent = new Intent(host.context, QAWebActivity.class);
			intent.putExtra("uid", AppState.AppConfig.instance.userInfo.userId);
			intent.putExtra("nickname", AppState.AppConfig.instance.userInfo.userName);
			intent.putExtra("showtype", "1");
			intent.putExtra("keywords", host.faqQuestion);
			host.context.startActivity(intent);
		}
	}
}
