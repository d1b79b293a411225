/*
 * Re-exports string resource ids from R as int constants so other classes, such as
 * AnalyticsTracker, read them from one place. Each value is the id the resource build assigns to
 * that string, so renaming a resource means changing both its R.string reference and any code that
 * reads the constant here.
 */
package app.support;

/**
 * @ClassName: ResourceIds
 */
public final class ResourceIds {
	/**
	 * Read by AnalyticsTracker.initialize as the fallback config value when customConfig is null.
	 */
	public static final int app_name = R.string.app_name;

	/**
	 * All three are read by initialize, which passes them to at.at in the order key, domain, then
	 * app id, not in the order they are declared here.
	 */
	public static final int SDK_AIHELP_APP_ID = R.string.SDK_AIHELP_APP_ID;
	public static final int SDK_AIHELP_APP_KEY = R.string.SDK_AIHELP_APP_KEY;
	public static final int SDK_AIHELP_DOMAIN = R.string.SDK_AIHELP_DOMAIN;

	/**
	 * Ids for alert, FAQ, feedback and reward-point strings, grouped under the ab_ prefix.
	 */
	public static final int ab_alert_fail = R.string.ab_alert_fail;
	public static final int ab_alert_success = R.string.ab_alert_success;
	public static final int ab_faq_need_more_help = R.string.ab_faq_need_more_help;
	public static final int ab_feedback_title = R.string.ab_feedback_title;
	public static final int ab_op_help = R.string.ab_op_help;
	public static final int ab_reward_earn_points = R.string.ab_reward_earn_points;
	public static final int ab_reward_failed = R.string.ab_reward_failed;
	public static final int ab_reward_go_to_the = R.string.ab_reward_go_to_the;
	public static final int ab_reward_points = R.string.ab_reward_points;
	public static final int ab_reward_qa_community = R.string.ab_reward_qa_community;
	public static final int ab_reward_success = R.string.ab_reward_success;
	public static final int ab_reward_your_points = R.string.ab_reward_your_points;
	public static final int ab_reward_your_points_is_insufficient = R.string.ab_reward_your_points_is_insufficient;
	public static final int ab_search_faq_no_found = R.string.ab_search_faq_no_found;



	/**
	 * Id for the break_off_remind string.
	 */
	public static final int break_off_remind = R.string.break_off_remind;



	/**
	 * Ids for the navigation and rating strings that follow.
	 */
	public static final int goto_Elva = R.string.goto_Elva;
	public static final int hate_it = R.string.hate_it;



	public static final int like_it = R.string.like_it;
	public static final int main_title = R.string.main_title;
	/**
	 * The mark_ ids cover the helpful and unhelpful toasts and the yes, no and question labels.
	 */
	public static final int mark_helpful_toast = R.string.mark_helpful_toast;
	public static final int mark_no = R.string.mark_no;
	public static final int mark_unhelpful_toast = R.string.mark_unhelpful_toast;
	public static final int mark_yes = R.string.mark_yes;
	public static final int mark_yes_no_question = R.string.mark_yes_no_question;
	/**
	 * Ids for input-limit and upload messages.
	 */
	public static final int no_more_than_chars = R.string.no_more_than_chars;
	public static final int no_png_upload = R.string.no_png_upload;



	/**
	 * Id for the message string named after a denied permission.
	 */
	public static final int permission_denied_message = R.string.permission_denied_message;


	public static final int question = R.string.question;

	/**
	 * Ids for the self-service and setting labels.
	 */
	public static final int self_service_interface = R.string.self_service_interface;
	public static final int setting = R.string.setting;


	/**
	 * Id for the status-bar notification overflow string.
	 */
	public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

}
