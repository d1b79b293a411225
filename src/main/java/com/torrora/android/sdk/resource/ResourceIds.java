/*
 * Resolves Android resource ids by name at runtime through Resources.getIdentifier and keeps
 * selected ids in static int fields, grouped by resource type into nested classes. loadResources
 * does the lookups in one guarded pass and calls ColorIds.loadColors near the end, so colors
 * follow the same state as everything else. SdkState.state decides which layout, drawable and
 * color names fill the state-dependent fields, with 0 and 2 picking different entries. Every field
 * reads 0 until the pass assigns it, and 0 is also what getIdentifier returns for a missing name,
 * so readers must run after loadResources. BindLauncher lives here as well and starts the email
 * and third-party binding screens for a result.
 */
package com.torrora.android.sdk.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrora.android.sdk.activity.BindEmailActivity;
import com.torrora.android.sdk.activity.BindThirdLoginActivity;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.util.SdkState;
import com.torrora.android.sdk.service.UserInfoManager;

/**
 * Holds only static members, so the cached ids are shared by every caller that loads this class
 * and last as long as the class stays loaded.
 */
public class ResourceIds {

    /**
     * View ids of the "id" resource type. loadResources assigns every field here unconditionally
     * through getViewId, so each holds the id for its name in ctx's package, or 0 when that name
     * does not exist.
     */
    public static class ViewIds {
        public static int webview;
        public static int redeemWebview;
        public static int serviceDetailWebview;
        public static int loginImage;
        public static int redeemTitleBar;
        public static int progDownload;
        public static int txtDownloadTitle;
        public static int txtDownloadSpeed;
        public static int txtDownloadTotal;
        public static int btnUpdateCancel;
        public static int btnUpdateNow;
        public static int btnUpdateLater;
        public static int titleErrorTxt;
        public static int progLogin;
        public static int titleLogo;
        public static int txtWaitMessage;
        public static int rlTitleError;

        public static int txtAutoAccount;
        public static int titleImgErrorClose;
        public static int btnLoginCancelAuto;
        public static int txtAutoLoginState;
        public static int txtCurVersion;
        public static int txtNewVersion;
        public static int txtDialogCommit;
        public static int titleTxt;
        public static int imgLoginInfoDelete;
        public static int titleImgLeft;
        public static int titleImgRight;
        public static int txtLoginItem;
        public static int imgLoginSuccessState;
        public static int mainContent;
        public static int annouceMainContent;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView. Every field is assigned in each
     * loadResources pass except modifySuccess, which only states 0 and 2 set.
     */
    public static class LayoutIds {
        public static int web;
        public static int activityTitleBar;
        public static int loadUpdate;
        public static int dialogUpdate;
        /**
         * Resolved whatever the state, like waittingAutoTomato below, so callers choose between
         * the two waiting layouts themselves.
         */
        public static int waittingAuto;
        public static int waittingAutoTomato;
        public static int commitModify;
        /**
         * The only layout field chosen by SdkState.state. It stays 0 when the state is neither 0
         * nor 2.
         */
        public static int modifySuccess;
        public static int titleBar;
        public static int loginItem;
        public static int redeemCodeLayout;
        public static int activityMain;
    }

    /**
     * String ids for Context.getString or TextView.setText(int). All of them are assigned
     * unconditionally in loadResources, and the localized text is chosen only when the id is read,
     * not here.
     */
    public static class StringIds {
        public static int redeemCode;
        public static int connectError;
        public static int downloadError;
        public static int committing;
        public static int loading;
        public static int hwNotice;
        public static int agree;
        public static int determine;
        public static int cancel;
        public static int modifyPassword;
        public static int versionNew;
        public static int versionCurrent;
        public static int success;
        public static int updateCurrentVersion;
        public static int updateNewVersion;
        public static int updateStartDownload;
        public static int updateCancel;
        public static int updateCancelDialogTitle;
    }

    /**
     * Dimension ids. The value is a resource reference, not a pixel count, and needs
     * Resources.getDimensionPixelSize or similar to become a size.
     */
    public static class DimenIds {
        public static int faqCommitMarginLeft;
    }

    /**
     * Drawable ids. registBg, automaticBg, dialogBg, floatMainIcon, its two half variants and the
     * three button fields depend on SdkState.state, and all other fields are assigned in every
     * pass.
     */
    public static class DrawableIds {
        public static int accountPopBg;
        public static int floatMainBoard;
        public static int floatMainBoardRight;
        /**
         * These three float icon fields take the tomato_ prefixed names in state 2 and the plain
         * qg_ names in state 0.
         */
        public static int floatMainIcon;
        public static int floatMainIconHalfRs;
        public static int floatMainIconHalfLs;
        public static int roundCornerWhite;
        /**
         * The three button fields come from QuickGameManager.getIdentifier rather than ctx. In
         * state 2 all three hold the same selector id, and in state 0 they hold three different
         * names.
         */
        public static int buttonNormalBg;
        public static int buttonPressedBg;
        public static int buttonSelectorBg;
        public static int floatMenuUserCenter;
        public static int floatMenuLogout;
        public static int floatMenuCommunity;
        public static int floatMenuCustomerService;

        public static int iconQuestionUpload;
        public static int iconDelete;
        public static int inputDividerS;
        /**
         * State 2 assigns one shared drawable to registBg, automaticBg and dialogBg, so the three
         * ids are equal there, while state 0 resolves a separate name for each.
         */
        public static int registBg;
        public static int automaticBg;
        public static int dialogBg;
    }

    /**
     * Color ids. These are references, not ARGB values, so getting the actual color needs
     * Resources.getColor or ContextCompat.getColor.
     */
    public static class ColorIds {
        /**
         * contentText, titleText, contentTextAlt and contentTextB are set only for state 0 or 2.
         * orangeText is set in every call.
         */
        public static int contentText;
        public static int titleText;
        public static int contentTextAlt;
        public static int contentTextB;
        public static int orangeText;
        /**
         * Resolves color names against ctx's package. It has no guard of its own, so calling it
         * directly repeats every lookup and overwrites the four dialog fields with the current
         * state's choice. A repeated loadResources call cannot do that once resourcesLoaded is
         * true.
         */
        public static void loadColors(Context context){
            // A lookup whose result is not assigned changes no field, so code elsewhere cannot
            // read it back from ColorIds.
            ResourceIds.getColorId(context, "B_black");
            ResourceIds.getColorId(context, "C_white");
            ResourceIds.getColorId(context, "base_black");
            ResourceIds.getColorId(context, "base_white");
            ResourceIds.getColorId(context, "border_color");
            ResourceIds.getColorId(context, "qg_bg_error");
            ResourceIds.getColorId(context, "qg_color_content_gray");
            ResourceIds.getColorId(context, "qg_color_divider_gray");
            ResourceIds.getColorId(context, "qg_color_login_divider");
            ResourceIds.getColorId(context, "qg_color_more_frame_bg");
            ResourceIds.getColorId(context, "qg_color_more_frame_bg_selcted");
            ResourceIds.getColorId(context, "qg_color_more_frame_txt");
            ResourceIds.getColorId(context, "qg_color_more_sub_title");
            ResourceIds.getColorId(context, "qg_color_more_title");
            ResourceIds.getColorId(context, "qg_color_txt_read");
            ResourceIds.getColorId(context, "qg_color_update_title");
            ResourceIds.getColorId(context, "qg_frame_pay_gray");
            ResourceIds.getColorId(context, "qg_item_bg_gray");
            ResourceIds.getColorId(context, "qg_main_frame");
            ResourceIds.getColorId(context, "qg_more_type");
            ResourceIds.getColorId(context, "qg_primary_content");
            ResourceIds.getColorId(context, "qg_sub_content_green");
            ResourceIds.getColorId(context, "qg_text_white");
            ResourceIds.getColorId(context, "qg_txt_black");
            // The SDK state selects which color set is used for dialogs
            if(SdkState.state == 0){
                contentText = ResourceIds.getColorId(context, "hw_dialog_content_textColor");
                titleText = ResourceIds.getColorId(context, "hw_dialog_title_textColor");
                contentTextAlt = ResourceIds.getColorId(context, "hw_dialog_content_textColor_a");
                contentTextB = ResourceIds.getColorId(context, "hw_dialog_content_textColor_b");
            }
            // These are two separate ifs, not an else-if, but the values are disjoint, so at most
            // one block runs. For a state such as 1, neither runs and the four fields keep 0 on a
            // first call, or whatever an earlier call stored.
            if(SdkState.state == 2){
                contentText = ResourceIds.getColorId(context, "old_hw_dialog_content_textColor");
                titleText = ResourceIds.getColorId(context, "old_hw_dialog_title_textColor");
                // In state 2 contentTextAlt takes the color name that state 0 uses for
                // contentText. A view styled with contentTextAlt in state 2 therefore shows what
                // contentText shows in state 0.
                contentTextAlt = ResourceIds.getColorId(context, "hw_dialog_content_textColor");
                contentTextB = ResourceIds.getColorId(context, "hw_button_coloured_bg_normal_1");
            }
            ResourceIds.getColorId(context, "qg_txt_main_green");
            // Assigned outside both state blocks, so orangeText is valid in every state as long as
            // the name exists.
            orangeText = ResourceIds.getColorId(context, "qg_txt_orange");
            ResourceIds.getColorId(context, "qg_txt_pay_gray");
            ResourceIds.getColorId(context, "qg_txt_sub_btn_green");
            ResourceIds.getColorId(context, "qg_txt_sub_gray");
            ResourceIds.getColorId(context, "translate");
        }
    }

    /**
     * Becomes true only at the end of a complete loadResources pass. If anything in the pass
     * throws, the flag stays false and the next call starts from the first lookup again. It is
     * public and non-final, so setting it back to false makes the next loadResources call resolve
     * everything again under the current SdkState.state.
     */
    public static boolean resourcesLoaded = false;

    /**
     * Each getXxxId helper follows this pattern. The name is the bare entry name without an R
     * prefix, the type is fixed, and the package is ctx.getPackageName(). For example,
     * getStyleId(ctx, "QGTransparent") returns R.style.QGTransparent of that package, or 0 when no
     * such style exists. A Context reporting another package would resolve against that package
     * instead.
     */
    public static int getStyleId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
    }
    /**
     * ColorIds.loadColors uses this for every color name. A 0 result means the name was not found
     * in ctx's package.
     */
    public static int getColorId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "color", ctx.getPackageName());
    }
    /**
     * The result suits findViewById on a view inflated from this package's layouts. An id name and
     * a layout name that are equal still give different ids, because the types differ.
     */
    public static int getViewId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }
    /**
     * The result suits LayoutInflater.inflate or Activity.setContentView. A 0 result means no
     * layout with that exact name exists in ctx's package.
     */
    public static int getLayoutId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
    }
    /**
     * The result suits setBackgroundResource, setImageResource and similar setters. The lookup
     * matches the whole entry name, so a name that differs by one character returns 0.
     */
    public static int getDrawableId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }
    /**
     * Returns the dimen resource id, not its pixel value, as with DimenIds.faqCommitMarginLeft.
     */
    public static int getDimenId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "dimen", ctx.getPackageName());
    }
    /**
     * Returns the string resource id. The text is picked per locale only when Context.getString
     * reads the id, so this lookup does not depend on the current language.
     */
    public static int getStringId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    // Looks up resource ids by name once and keeps the ones used elsewhere
    public static void loadResources(Context ctx){
        // The guard limits the pass to one run while the flag stays true. A later call with a
        // different Context, or after SdkState.state changes, returns at once, so the
        // state-dependent fields keep the choices of the first completed pass.
        if(!resourcesLoaded){
            // No helper exists for the anim or array types, so this lookup and the array lookup
            // near the end call getIdentifier directly with the same ctx.getPackageName() rule.
            ctx.getResources().getIdentifier("qg_anim_fg_l_enter", "anim", ctx.getPackageName());
            // Only lookups whose result is assigned to a nested-class field can be read
            // afterwards. To expose another id, assign its lookup to a field in the matching
            // class, as done here.
            ViewIds.webview = getViewId(ctx, "qg_webview");
            ViewIds.redeemWebview = getViewId(ctx, "qg_redeem_webview");
            ViewIds.serviceDetailWebview = getViewId(ctx, "qg_service_detail_webview");
            // This is looked up without the qg_ prefix, as are redeem_code and redeem_code_layout
            // further down, so these fields depend on entries with exactly those names.
            ViewIds.redeemTitleBar = getViewId(ctx, "redeem_title_bar");
            getViewId(ctx, "qg_ll_third_login");
            getViewId(ctx, "qg_iv_qq_login");
            getViewId(ctx, "qg_iv_weichat_login");
            getViewId(ctx, "qg_iv_weibo_login");
            getViewId(ctx, "qg_txt_fast_regist");
            getViewId(ctx, "qg_ed_identity_number");
            getViewId(ctx, "qg_btn_submit_identity_verification");
            getViewId(ctx, "qg_tex_identity_verification_tip");

            ViewIds.titleLogo = getViewId(ctx, "qg_title_logo");
            getViewId(ctx, "qg_checkbox_never_show");
            getViewId(ctx, "qg_btn_bind_now");
            getViewId(ctx, "qg_btn_notice_next_time");
            getViewId(ctx, "qg_ed_activate_nm");
            getViewId(ctx, "qg_img_activate_clear");
            getViewId(ctx, "qg_bt_card_close");
            getViewId(ctx, "qg_btn_avatar_cancel");
            getViewId(ctx, "qg_btn_contact_method");
            getViewId(ctx, "qg_btn_fill_account_info_conform");
            getViewId(ctx, "qg_btn_find_pwd_phone_validation");
            getViewId(ctx, "qg_btn_get_pic");
            getViewId(ctx, "qg_btn_login");
            ViewIds.btnLoginCancelAuto = getViewId(ctx, "qg_btn_login_calcel_auto");
            getViewId(ctx, "qg_btn_modify_login_pwd_conform");
            getViewId(ctx, "qg_btn_modify_nickname_conform");
            getViewId(ctx, "qg_btn_pay_submit");
            getViewId(ctx, "qg_btn_phone_bind_conform");
            getViewId(ctx, "qg_btn_phone_bind_gain_veri_nm");
            getViewId(ctx, "qg_btn_phone_login_gain_verifi_num");
            getViewId(ctx, "qg_btn_phone_login_verify_and_regist");
            getViewId(ctx, "qg_btn_phone_unbind_conform");
            getViewId(ctx, "qg_btn_phone_unbind_veri_nm");
            getViewId(ctx, "qg_btn_phone_validation_get_verify_nm");
            getViewId(ctx, "qg_btn_phone_validation_reset_password");
            getViewId(ctx, "qg_btn_question_commit");
            getViewId(ctx, "qg_btn_regist_reg");
            getViewId(ctx, "qg_btn_service_my");
            getViewId(ctx, "qg_btn_service_normal");
            getViewId(ctx, "qg_btn_service_post");
            getViewId(ctx, "qg_btn_take_photo");
            // The update dialog's cancel, later and now buttons each get their own field. Code
            // that reads them before this pass completes sees 0.
            ViewIds.btnUpdateCancel = getViewId(ctx, "qg_btn_update_cancel");
            ViewIds.btnUpdateLater = getViewId(ctx, "qg_btn_update_later");
            ViewIds.btnUpdateNow = getViewId(ctx, "qg_btn_update_now");
            getViewId(ctx, "qg_card_pay_commit");
            getViewId(ctx, "qg_checkbox_agreement");
            getViewId(ctx, "qg_ed_contact_method");
            getViewId(ctx, "qg_ed_fill_account_info_account");
            getViewId(ctx, "qg_ed_fill_account_info_pwd");
            getViewId(ctx, "qg_ed_find_pwd_phone_nm");
            getViewId(ctx, "qg_ed_login_account");
            getViewId(ctx, "qg_ed_login_pwd");
            getViewId(ctx, "qg_ed_modify_login_pwd_new_pwd");
            getViewId(ctx, "qg_ed_modify_login_pwd_old_pwd");
            getViewId(ctx, "qg_ed_operator_no");
            getViewId(ctx, "qg_ed_operator_pw");
            getViewId(ctx, "qg_ed_phone_bind_nm");
            getViewId(ctx, "qg_ed_phone_bind_veri_nm");
            getViewId(ctx, "qg_ed_phone_login_mn");
            getViewId(ctx, "qg_ed_phone_login_veri_nm");
            getViewId(ctx, "qg_ed_phone_unbind_veri_nm");
            getViewId(ctx, "qg_ed_phone_validation_new_pwd");
            getViewId(ctx, "qg_ed_phone_validation_verify_nm");
            getViewId(ctx, "qg_ed_question");
            getViewId(ctx, "qg_ed_regist_account");
            getViewId(ctx, "qg_ed_regist_pwd");
            getViewId(ctx, "qg_fg_question_commit_rl");
            getViewId(ctx, "qg_fm_order_content");
            getViewId(ctx, "qg_grid_pay_way");
            getViewId(ctx, "qg_img_card_denomin_show");
            getViewId(ctx, "qg_img_desc_drag");
            getViewId(ctx, "qg_img_error_icon");
            getViewId(ctx, "qg_img_float_avatar");
            getViewId(ctx, "qg_img_gender_female");
            getViewId(ctx, "qg_img_gender_male");
            getViewId(ctx, "qg_img_icon_answer");
            getViewId(ctx, "qg_img_login_clear");
            ViewIds.imgLoginInfoDelete = getViewId(ctx, "qg_img_login_info_delete");
            getViewId(ctx, "qg_img_login_more");
            ViewIds.imgLoginSuccessState = getViewId(ctx, "qg_img_login_success_state");
            getViewId(ctx, "qg_img_mobile_no_clear");
            getViewId(ctx, "qg_img_new_pwd_clear");
            getViewId(ctx, "qg_img_nickname_clear");
            getViewId(ctx, "qg_img_old_pwd_clear");
            getViewId(ctx, "qg_img_operator_no_clear");
            getViewId(ctx, "qg_img_operator_pw_clear");
            getViewId(ctx, "qg_img_operator_show");
            getViewId(ctx, "qg_img_payway_icon");
            getViewId(ctx, "qg_img_payway_sel");
            getViewId(ctx, "qg_img_phone_clear");
            getViewId(ctx, "qg_img_phone_nm_clear");
            getViewId(ctx, "qg_img_pwd_clear");
            getViewId(ctx, "qg_img_regist_icon");
            getViewId(ctx, "qg_img_regist_icon_next");
            getViewId(ctx, "qg_img_regist_sms");
            getViewId(ctx, "qg_img_regist_user_clear");
            getViewId(ctx, "qg_img_sms_icon_next");
            getViewId(ctx, "qg_img_verify_clear");
            getViewId(ctx, "qg_img_verify_nm_clear");
            getViewId(ctx, "qg_list_land_card_operators");
            getViewId(ctx, "qg_list_pay_way");
            getViewId(ctx, "qg_img_pay_desc_devider");
            getViewId(ctx, "qg_ll_bind_option");
            getViewId(ctx, "qg_ll_fill_account_notice");
            getViewId(ctx, "qg_ll_float_content");
            getViewId(ctx, "qg_ll_float_customer_service");
            getViewId(ctx, "qg_ll_float_hide");
            getViewId(ctx, "qg_ll_float_user_center");
            getViewId(ctx, "qg_ll_login_option");
            getViewId(ctx, "qg_ll_order_desc_content");
            getViewId(ctx, "qg_ll_order_desc_more");
            getViewId(ctx, "qg_ll_order_help");
            getViewId(ctx, "qg_ll_question_item");
            getViewId(ctx, "qg_ll_bind_phone_customerservice");
            getViewId(ctx, "qg_ll_unbind_customerservice");
            // qg_message_bar is also looked up later as a layout. An id entry and a layout entry
            // with one name live under different types, so the two lookups return different ids.
            getViewId(ctx, "qg_message_bar");
            getViewId(ctx, "qg_message_bar_btn_close");
            getViewId(ctx, "qg_message_bar_container");
            getViewId(ctx, "qg_message_bar_tv_content");
            getViewId(ctx, "qg_pager_question");
            ViewIds.progDownload = getViewId(ctx, "qg_prog_download");
            ViewIds.progLogin = getViewId(ctx, "qg_prog_login");
            getViewId(ctx, "qg_rl_account_regist");
            getViewId(ctx, "qg_rl_contact_method");
            getViewId(ctx, "qg_rl_contact_ours");
            getViewId(ctx, "qg_rl_denomin_content");
            getViewId(ctx, "qg_rl_gender_female");
            getViewId(ctx, "qg_rl_gender_male");
            getViewId(ctx, "qg_rl_login_input");
            getViewId(ctx, "qg_rl_login_more");
            getViewId(ctx, "qg_rl_operator_content");
            getViewId(ctx, "qg_rl_order_desc");
            getViewId(ctx, "qg_rl_question_item_title");
            getViewId(ctx, "qg_rl_sms_verify");
            ViewIds.rlTitleError = getViewId(ctx, "qg_rl_title_error");
            // qg_title_bar is resolved here as a view id and again as a layout stored in
            // LayoutIds.titleBar, which are two distinct ids for one name.
            getViewId(ctx, "qg_title_bar");
            ViewIds.titleErrorTxt = getViewId(ctx, "qg_title_error_txt");
            ViewIds.titleImgErrorClose = getViewId(ctx, "qg_title_img_error_close");
            ViewIds.titleImgLeft = getViewId(ctx, "qg_title_img_left");
            ViewIds.titleImgRight = getViewId(ctx, "qg_title_img_right");
            ViewIds.titleTxt = getViewId(ctx, "qg_title_txt");
            getViewId(ctx, "qg_tv_pay_help");

            // loginImage, txtAutoAccount and txtAutoLoginState are assigned unconditionally, like
            // every other ViewIds field, so no view id depends on SdkState.state.
            ViewIds.loginImage = getViewId(ctx, "qg_login_image");

            ViewIds.txtAutoAccount = getViewId(ctx, "qg_txt_auto_account");
            ViewIds.txtAutoLoginState = getViewId(ctx, "qg_txt_auto_login_state");

            getViewId(ctx, "qg_txt_auto_reg_account");
            getViewId(ctx, "qg_txt_auto_reg_new");
            getViewId(ctx, "qg_txt_auto_reg_pwd");
            getViewId(ctx, "qg_txt_card_denomin");
            getViewId(ctx, "qg_txt_constact_method");
            ViewIds.txtCurVersion = getViewId(ctx, "qg_txt_cur_version");
            ViewIds.txtDialogCommit = getViewId(ctx, "qg_txt_dialog_commit");
            getViewId(ctx, "qg_txt_dialog_title");
            ViewIds.txtDownloadSpeed = getViewId(ctx, "qg_txt_download_speed");
            ViewIds.txtDownloadTitle = getViewId(ctx, "qg_txt_download_title");
            ViewIds.txtDownloadTotal = getViewId(ctx, "qg_txt_download_total");
            getViewId(ctx, "qg_txt_forget_pwd");
            getViewId(ctx, "qg_txt_gendre_female");
            getViewId(ctx, "qg_txt_gendre_male");
            getViewId(ctx, "qg_txt_learn_more_yee");
            getViewId(ctx, "qg_txt_login");
            ViewIds.txtLoginItem = getViewId(ctx, "qg_txt_login_item");
            getViewId(ctx, "qg_txt_login_other_login");
            getViewId(ctx, "qg_txt_method_regist");
            getViewId(ctx, "qg_txt_method_sms");
            getViewId(ctx, "qg_txt_name_login_success");
            ViewIds.txtNewVersion = getViewId(ctx, "qg_txt_new_version");
            getViewId(ctx, "qg_txt_normal_answer");
            getViewId(ctx, "qg_txt_normal_question");
            getViewId(ctx, "qg_txt_operator_nm");
            getViewId(ctx, "qg_txt_order_for_cash");
            getViewId(ctx, "qg_txt_order_learn_content");
            getViewId(ctx, "qg_txt_order_show");
            getViewId(ctx, "qg_txt_pay_amount");
            getViewId(ctx, "qg_txt_pay_major_desc");
            getViewId(ctx, "qg_txt_pay_price");
            getViewId(ctx, "qg_txt_pay_total_fee");
            getViewId(ctx, "qg_txt_payway_title");
            getViewId(ctx, "qg_txt_phone_unbind_contact_costomer_service");
            getViewId(ctx, "qg_txt_phone_unbind_phone_mn");
            getViewId(ctx, "qg_txt_pwd");
            getViewId(ctx, "qg_txt_regist_agreement");
            getViewId(ctx, "qg_txt_sub_method_regist");
            getViewId(ctx, "qg_txt_sub_method_sms");
            getViewId(ctx, "qg_txt_validation_no");
            getViewId(ctx, "qg_txt_verify_new_pwd");
            // txtWaitMessage is a view id, while the waiting layouts are in LayoutIds. Using one
            // where the other is expected would look up the wrong resource type.
            ViewIds.txtWaitMessage = getViewId(ctx, "qg_txt_wait_message");
            getViewId(ctx, "qg_txt_your_question");
            getViewId(ctx, "qg_txt_version");
            getViewId(ctx, "qg_user_account");
            getViewId(ctx, "qg_user_account_next");
            getViewId(ctx, "qg_user_avatar");
            getViewId(ctx, "qg_user_avatar_next");
            getViewId(ctx, "qg_user_btn_logout");
            getViewId(ctx, "qg_user_customerservice_next");
            getViewId(ctx, "qg_user_gender");
            getViewId(ctx, "qg_user_gender_next");
            getViewId(ctx, "qg_user_ll_contact_service");
            getViewId(ctx, "qg_user_nickname");
            getViewId(ctx, "qg_user_nickname_next");
            getViewId(ctx, "qg_user_phone_next");
            getViewId(ctx, "qg_user_phone_number");
            getViewId(ctx, "qg_user_pwd_next");
            getViewId(ctx, "qg_user_rl_modify_account");
            getViewId(ctx, "qg_user_rl_modify_avatar");
            getViewId(ctx, "qg_user_rl_modify_gender");
            getViewId(ctx, "qg_user_rl_modify_nickname");
            getViewId(ctx, "qg_user_rl_modify_phone");
            getViewId(ctx, "qg_user_rl_modify_pwd");
            getViewId(ctx, "qg_view_fill_account_info");
            getViewId(ctx, "qg_view_login_content");
            getViewId(ctx, "qg_view_modify_login_pwd");
            getViewId(ctx, "qg_view_phone_bind");
            getViewId(ctx, "qg_view_phone_login");
            getViewId(ctx, "qg_view_regist_content");
            getViewId(ctx, "qg_fg_question_contact_line_01");
            // mainContent and annouceMainContent resolve two different id names, so each container
            // is found by its own field and neither falls back to the other.
            ViewIds.mainContent = getViewId(ctx, "qg_main_content");
            ViewIds.annouceMainContent= getViewId(ctx, "qg_annouce_main_content");
            getViewId(ctx, "qg_webview_pay");
            getViewId(ctx, "qg_txt_guest_alert");
            getViewId(ctx, "qg_webview_gift");
            getViewId(ctx, "qg_webview_comtomer_center");
            getViewId(ctx, "qg_btn_guest_regist");
            getViewId(ctx, "qg_btn_guest_mode");
            getViewId(ctx, "qg_btn_continue_guest");
            getViewId(ctx, "qg_btn_fast_regist");
            getViewId(ctx, "qg_btn_guest_reg_phone");
            getViewId(ctx, "qg_txt_guest_span");
            getViewId(ctx, "qg_rl_regist_phone");
            getViewId(ctx, "qg_ll_question_pic");
            getViewId(ctx, "qg_txt_method_type");
            getViewId(ctx, "qg_img_question_type_ic");
            getViewId(ctx, "qg_img_role_name_clear");
            getViewId(ctx, "qg_img_role_server_clear");
            getViewId(ctx, "qg_ed_role_server");
            getViewId(ctx, "qg_ed_role_name");

            getViewId(ctx, "qg_txt_gain_activate");
            getViewId(ctx, "qg_checkbox_show_pwd");
            getViewId(ctx, "qg_btn_activate_commit");

            // String lookups start here. None of them depends on SdkState.state, and only the ones
            // assigned to StringIds fields can be read back.
            getStringId(ctx, "hw_tomato_clause1");
            getStringId(ctx, "hw_tomato_clause2");
            getStringId(ctx, "hw_tomato_login");
            getStringId(ctx, "hw_tomato_register");
            getStringId(ctx, "hw_tomato_reset_password");

            // For example, StringIds.cancel below holds the id of qg_cancel, while the
            // alert_dialog_cancel lookup further down sets no field. Callers needing that second
            // string must resolve it themselves.
            StringIds.redeemCode = getStringId(ctx, "redeem_code");
            StringIds.hwNotice = getStringId(ctx, "hw_notice");
            StringIds.agree = getStringId(ctx, "agree");
            getStringId(ctx, "qg_str_commit_question");
            getStringId(ctx, "qg_str_comter_center_html");
            StringIds.downloadError = getStringId(ctx, "qg_err_download_error");
            getStringId(ctx, "qg_str_sdk_default_title");
            getStringId(ctx, "qg_dear_user");
            getStringId(ctx, "qg_bind_never_show");
            getStringId(ctx, "qg_str_title_activate");
            getStringId(ctx, "qg_str_title_one_key_login");
            getStringId(ctx, "qg_str_title_user_login");
            getStringId(ctx, "qg_str_title_user_regist");
            getStringId(ctx, "qg_str_title_phone_regist");
            getStringId(ctx, "qg_str_title_phone_login");
            getStringId(ctx, "qg_str_title_find_password");
            getStringId(ctx, "qg_str_title_reset_password");
            getStringId(ctx, "qg_str_title_contact_customer_service");
            getStringId(ctx, "qg_str_title_user_center");
            getStringId(ctx, "qg_str_title_bind_phone");
            getStringId(ctx, "qg_str_title_unbind_phone");
            getStringId(ctx, "qg_str_title_modify_nickname");
            getStringId(ctx, "qg_str_title_modify_password");
            getStringId(ctx, "qg_str_title_modify_gender");
            getStringId(ctx, "qg_str_title_user_agreement");
            getStringId(ctx, "qg_str_title_fill_account");
            getStringId(ctx, "qg_str_title_order");
            getStringId(ctx, "qg_title_reminder");
            getStringId(ctx, "qg_str_title_version_update");
            getStringId(ctx, "qg_str_float_hide");
            getStringId(ctx, "qg_str_btn_commit");
            getStringId(ctx, "qg_str_btn_concel");
            getStringId(ctx, "qg_str_input_title_nickname");
            getStringId(ctx, "qg_str_input_title_account");
            getStringId(ctx, "qg_str_input_title_password");
            getStringId(ctx, "qg_str_input_title_new_pwd");
            getStringId(ctx, "qg_str_input_title_phone_num");
            getStringId(ctx, "qg_str_input_title_verify_nm");
            getStringId(ctx, "qg_str_unbind");
            getStringId(ctx, "qg_str_unset");
            getStringId(ctx, "hello_blank_fragment");
            getStringId(ctx, "hint_account");
            getStringId(ctx, "qg_hint_account_null");
            getStringId(ctx, "qg_hint_account_reg");
            getStringId(ctx, "qg_hint_pwd_reg");
            getStringId(ctx, "qg_hint_pwd_format");
            getStringId(ctx, "hint_password");
            getStringId(ctx, "qg_hint_input_validation");
            getStringId(ctx, "qg_hint_set_new_password");
            getStringId(ctx, "qg_hint_old_pwd");
            getStringId(ctx, "qg_hint_new_pwd");
            getStringId(ctx, "qg_hint_phone_no");
            getStringId(ctx, "qg_hint_commit_question");
            getStringId(ctx, "qg_hint_commit_contact");
            getStringId(ctx, "qg_hint_nick_name");
            getStringId(ctx, "qg_hint_nick_name_long");
            getStringId(ctx, "qg_nick_nm_err_blank");
            StringIds.determine = getStringId(ctx, "qg_determine");
            getStringId(ctx, "qg_str_save");
            StringIds.cancel = getStringId(ctx, "qg_cancel");
            getStringId(ctx, "qg_login_success");
            getStringId(ctx, "qg_agree");
            getStringId(ctx, "qg_user_agreement");
            getStringId(ctx, "qg_pay_num");
            getStringId(ctx, "qg_pay_total");
            getStringId(ctx, "qg_pay_help");
            getStringId(ctx, "qg_pay_help_key_words");
            getStringId(ctx, "qg_pay_choose_payway");
            getStringId(ctx, "qg_pay_conform");
            StringIds.connectError = getStringId(ctx, "qg_err_connect_service");
            getStringId(ctx, "qg_err_phone_no");
            getStringId(ctx, "qg_err_not_find_user");
            getStringId(ctx, "qg_msg_message_sended");
            getStringId(ctx, "qg_msg_verify_no_err");
            getStringId(ctx, "qg_msg_logining");
            getStringId(ctx, "qg_msg_auto_reg");
            StringIds.committing = getStringId(ctx, "qg_msg_committing");
            StringIds.loading = getStringId(ctx, "qg_msg_loading");
            getStringId(ctx, "qg_msg_sms_code");
            getStringId(ctx, "alert_uid");
            getStringId(ctx, "alert_dialog_ok");
            getStringId(ctx, "alert_dialog_cancel");
            getStringId(ctx, "btn_get_verify");
            getStringId(ctx, "qg_gender_male");
            getStringId(ctx, "qg_gender_female");
            getStringId(ctx, "qg_str_bind_phone");
            getStringId(ctx, "qg_str_modify_avatar");
            getStringId(ctx, "qg_str_modify_user_name");
            getStringId(ctx, "qg_str_modify_nick_name");
            getStringId(ctx, "qg_str_modify_gender");
            StringIds.modifyPassword = getStringId(ctx, "qg_str_modify_password");
            getStringId(ctx, "qg_str_modify_phone_bind");
            getStringId(ctx, "qg_str_modify_phone_unbind");
            StringIds.success = getStringId(ctx, "qg_str_success");
            getStringId(ctx, "qg_str_failed");
            getStringId(ctx, "qg_str_last_user_name");
            getStringId(ctx, "qg_str_login_loading");
            getStringId(ctx, "qg_str_switch_account");
            getStringId(ctx, "qg_account");
            getStringId(ctx, "qg_phone_nm");
            getStringId(ctx, "qg_str_photo");
            getStringId(ctx, "qg_str_pic");
            getStringId(ctx, "qg_str_faq_replayed");
            getStringId(ctx, "qg_str_faq_unreplay");
            getStringId(ctx, "qg_contact_service");
            getStringId(ctx, "qg_fill_account_message");
            getStringId(ctx, "qg_auto_reg_title");
            getStringId(ctx, "qg_welcome");
            getStringId(ctx, "qg_auto_reg_acc");
            getStringId(ctx, "qg_auto_reg_pwd");
            getStringId(ctx, "qg_auto_reg_reg");
            getStringId(ctx, "qg_auto_reg_reg_span");
            getStringId(ctx, "qg_auto_reg_login");
            getStringId(ctx, "qg_updating");
            getStringId(ctx, "qg_str_title_update");
            // The version strings come in two pairs, qg_ names into versionNew and versionCurrent
            // and hw_ names into updateNewVersion and updateCurrentVersion, so both pairs are
            // available whatever the state.
            StringIds.versionNew = getStringId(ctx, "qg_str_version_new");
            StringIds.updateNewVersion = getStringId(ctx, "hw_update_new_version");
            StringIds.updateCurrentVersion = getStringId(ctx, "hw_update_current_version");
            StringIds.versionCurrent = getStringId(ctx, "qg_str_version_curr");
            getStringId(ctx, "qg_str_alert_update");
            getStringId(ctx, "qg_str_update_later");
            getStringId(ctx, "qg_str_update_now");
            getStringId(ctx, "qg_str_load_update");
            StringIds.updateStartDownload = getStringId(ctx, "qg_update_start_download");
            StringIds.updateCancel = getStringId(ctx, "qg_update_cancel");
            StringIds.updateCancelDialogTitle = getStringId(ctx, "qg_update_cancel_dia_title");
            getStringId(ctx, "qg_loading");
            getStringId(ctx, "qg_str_guest_login");
            getStringId(ctx, "qg_hint_activate_no");
            getStringId(ctx, "qg_str_title_card_pay");
            getStringId(ctx, "qg_str_operator_unicom");
            getStringId(ctx, "qg_str_operator_mobile");
            getStringId(ctx, "qg_str_operator_telecom");
            getStringId(ctx, "qg_hint_operator_seri_no");
            getStringId(ctx, "qg_hint_operator_seri_pw");
            getStringId(ctx, "qg_str_operator_alert_msg");
            getStringId(ctx, "qg_str_selector_denomin");
            getStringId(ctx, "qg_str_selector_denomin_sub");
            getStringId(ctx, "qg_str_denomin_know_more");
            getStringId(ctx, "qg_err_card_no_emp");
            getStringId(ctx, "qg_err_card_pwd_emp");
            getStringId(ctx, "qg_err_card_denomin_unknown");
            getStringId(ctx, "qg_txt_card_learn_more");
            getStringId(ctx, "qg_order_desc_product");
            getStringId(ctx, "qg_order_desc_price");
            getStringId(ctx, "qg_order_desc_amount");
            getStringId(ctx, "qg_order_yuan");
            getStringId(ctx, "qg_order_desc_totalfeee");
            getStringId(ctx, "qg_order_desc_cash");
            getStringId(ctx, "qg_order_commited");
            getStringId(ctx, "qg_order_no_t");
            getStringId(ctx, "qg_order_notice");
            getStringId(ctx, "qg_hint_method_type");
            getStringId(ctx, "qg_str_gift");
            getStringId(ctx, "qg_str_guest_txt");
            getStringId(ctx, "qg_str_guest_txt2");
            getStringId(ctx, "qg_str_guest_txt_span");
            getStringId(ctx, "qg_str_guest_txt_bycenter");
            getStringId(ctx, "qg_str_question_type_game");
            getStringId(ctx, "qg_str_question_type_activity");
            getStringId(ctx, "qg_str_question_type_account");
            getStringId(ctx, "qg_str_question_type_order");
            getStringId(ctx, "qg_str_question_type_comment");
            getStringId(ctx, "qg_err_question_fill_info");
            getStringId(ctx, "qg_str_title_gain_active");

            // Layout lookups start here. Apart from modifySuccess, every LayoutIds field is
            // assigned regardless of SdkState.state.
            getLayoutId(ctx, "qg_web_agreement");
            getLayoutId(ctx, "qg_fg_identity_verification");
            getLayoutId(ctx, "qg_fg_notice_bind_phone");
            LayoutIds.activityTitleBar = getLayoutId(ctx, "qg_activity_title_bar");
            LayoutIds.dialogUpdate = getLayoutId(ctx, "qg_dialog_update");
            getLayoutId(ctx, "qg_fg_auto_reg");
            getLayoutId(ctx, "qg_fg_fill_account_info");
            getLayoutId(ctx, "qg_fg_find_password_with_phone");
            LayoutIds.loadUpdate = getLayoutId(ctx, "qg_fg_load_update");
            getLayoutId(ctx, "qg_fg_login");
            getLayoutId(ctx, "qg_fg_login_success");
            getLayoutId(ctx, "qg_fg_modify_gender");
            getLayoutId(ctx, "qg_fg_modify_login_pwd");
            getLayoutId(ctx, "qg_fg_modify_nickname");
            getLayoutId(ctx, "qg_fg_more_login");
            getLayoutId(ctx, "qg_fg_normal_question_list");
            getLayoutId(ctx, "qg_fg_order");
            getLayoutId(ctx, "qg_fg_phone_bind");
            getLayoutId(ctx, "qg_fg_phone_login");
            getLayoutId(ctx, "qg_fg_phone_unbind");
            getLayoutId(ctx, "qg_fg_phone_validation");
            getLayoutId(ctx, "qg_fg_question_commit");
            getLayoutId(ctx, "qg_fg_question_my");
            getLayoutId(ctx, "qg_fg_question_normal");
            getLayoutId(ctx, "qg_fg_regist");
            getLayoutId(ctx, "qg_fg_regist_low");
            getLayoutId(ctx, "qg_fg_waitting");
            getLayoutId(ctx, "qg_fg_yeepay");
            getLayoutId(ctx, "qg_item_history_account");
            getLayoutId(ctx, "qg_itemview_payway");
            getLayoutId(ctx, "qg_message_bar");
            LayoutIds.titleBar = getLayoutId(ctx, "qg_title_bar");
            getLayoutId(ctx, "qg_user_main");
            getLayoutId(ctx, "qg_view_avatar_chiose");
            getLayoutId(ctx, "qg_view_cardpay_result");
            LayoutIds.commitModify = getLayoutId(ctx, "qg_view_commit_modify");
            getLayoutId(ctx, "qg_view_float_user");
            getLayoutId(ctx, "qg_view_item_mormal_question");
            getLayoutId(ctx, "qg_view_item_my_question");
            LayoutIds.loginItem = getLayoutId(ctx, "qg_view_login_item");
            // Each of these two ifs has no braces and governs only the line after it. With state 2
            // modifySuccess points at qg_view_modify_success_tomato, and with state 0 at
            // qg_view_modify_success. Any other state leaves it at 0, the same value as a missing
            // resource.
            if(SdkState.state == 2)
            LayoutIds.modifySuccess = getLayoutId(ctx, "qg_view_modify_success_tomato");
            if(SdkState.state == 0)
            LayoutIds.modifySuccess = getLayoutId(ctx, "qg_view_modify_success");
            getLayoutId(ctx, "qg_view_order_learn_more");
            // Both waiting layouts are resolved in every state, unlike modifySuccess just above,
            // which is chosen here by state.
            LayoutIds.waittingAuto = getLayoutId(ctx, "qg_view_waitting_auto");
            LayoutIds.waittingAutoTomato = getLayoutId(ctx, "qg_view_waitting_auto_tomato");
            LayoutIds.web = getLayoutId(ctx, "qg_fg_web");
            LayoutIds.redeemCodeLayout = getLayoutId(ctx, "redeem_code_layout");
            LayoutIds.activityMain = getLayoutId(ctx, "qg_activity_main");
            getLayoutId(ctx, "qg_activity_qg_pay");
            getLayoutId(ctx, "qg_activity_qg_customer_service");
            getLayoutId(ctx, "qg_activity_user");
            getLayoutId(ctx, "qg_activity_webpay");
            getLayoutId(ctx, "qg_activity_gift");
            getLayoutId(ctx, "qg_fg_guest");
            getLayoutId(ctx, "qg_fg_activate_account");

            getLayoutId(ctx, "qg_activity_cutomer_center_html");

            // Drawable lookups start here. This first group and the float board and menu entries
            // after the state blocks do not depend on SdkState.state.
            DrawableIds.accountPopBg = getDrawableId(ctx, "qg_account_pop_bg");
            getDrawableId(ctx, "qg_auto_login_txt_selector");
            getDrawableId(ctx, "qg_background");
            getDrawableId(ctx, "qg_base_frame");
            getDrawableId(ctx, "qg_bg_operators");
            getDrawableId(ctx, "qg_bg_operators_l");
            getDrawableId(ctx, "qg_bg_operators_l_sel");
            getDrawableId(ctx, "qg_bg_operators_m");
            getDrawableId(ctx, "qg_bg_operators_m_sel");
            getDrawableId(ctx, "qg_bg_operators_r");
            getDrawableId(ctx, "qg_bg_operators_r_sel");
            getDrawableId(ctx, "qg_bind_valid_bg");
            getDrawableId(ctx, "qg_bt_switch_account_selected");
            getDrawableId(ctx, "qg_bt_swithc_account_bg");
            getDrawableId(ctx, "qg_btn_avatar_item");
            getDrawableId(ctx, "qg_btn_avatar_item_selected");
            getDrawableId(ctx, "qg_btn_avatar_item_selector");
            getDrawableId(ctx, "qg_btn_text_color_selector_01");
            getDrawableId(ctx, "qg_btn_txt_sel");
            getDrawableId(ctx, "qg_check_box_selector");
            getDrawableId(ctx, "qg_clear_b_bg");
            getDrawableId(ctx, "qg_clear_t_bg");
            // qg_down_prog is also looked up later as a style. The drawable and style entries
            // share the name but have separate ids.
            getDrawableId(ctx, "qg_down_prog");
            getDrawableId(ctx, "qg_down_prog_bg");
            getDrawableId(ctx, "qg_down_prog_content");
            getDrawableId(ctx, "qg_edit_4_corner");
            getDrawableId(ctx, "qg_edit_down_corner_bg");
            getDrawableId(ctx, "qg_edit_no_corner");
            getDrawableId(ctx, "qg_edit_up_corner_bg");
            getDrawableId(ctx, "qg_float_txt_selector");
            getDrawableId(ctx, "qg_float_user_mid_selector");
            getDrawableId(ctx, "qg_input_divider");
            DrawableIds.inputDividerS = getDrawableId(ctx, "qg_input_divider_s");
            getDrawableId(ctx, "qg_input_frame");

            getDrawableId(ctx, "qg_land_order_desc_bg");
            getDrawableId(ctx, "qg_land_order_list_divider");
            getDrawableId(ctx, "qg_login_bottom_corner");
            getDrawableId(ctx, "qg_login_bottom_corner_selected");
            getDrawableId(ctx, "qg_login_more_bg");
            getDrawableId(ctx, "qg_logout_bg");
            getDrawableId(ctx, "qg_logout_bg_selected");
            getDrawableId(ctx, "qg_logout_selector");
            getDrawableId(ctx, "qg_logout_txt_selector");
            getDrawableId(ctx, "qg_more_login_bg_selector");
            getDrawableId(ctx, "qg_more_login_des_txt_selector");
            getDrawableId(ctx, "qg_more_login_login_selector");
            getDrawableId(ctx, "qg_more_login_next_selector");
            getDrawableId(ctx, "qg_more_login_onekey_selector");
            getDrawableId(ctx, "qg_more_login_phone_selector");
            getDrawableId(ctx, "qg_more_login_title_selector");
            getDrawableId(ctx, "qg_more_tpye_title_selector");
            getDrawableId(ctx, "qg_no_corner_box");
            getDrawableId(ctx, "qg_normal_btn_selector");
            getDrawableId(ctx, "qg_order_divider_strockline");
            getDrawableId(ctx, "qg_pay_btn_submit_selector");
            getDrawableId(ctx, "qg_pay_check_selector");
            getDrawableId(ctx, "qg_pay_desc_frame");
            getDrawableId(ctx, "qg_pay_lv_item_bg");
            getDrawableId(ctx, "qg_progressbar");
            getDrawableId(ctx, "qg_radio_gender");
            getDrawableId(ctx, "qg_re_valid_bg");
            DrawableIds.roundCornerWhite = getDrawableId(ctx, "qg_round_corner_white");
            getDrawableId(ctx, "qg_service_toolbar_btn_my_selector");
            getDrawableId(ctx, "qg_service_toolbar_btn_normal_selector");
            getDrawableId(ctx, "qg_service_toolbar_btn_post_selector");
            getDrawableId(ctx, "qg_sub_frame_bg");
            getDrawableId(ctx, "qg_switch_account_bg_selector");
            getDrawableId(ctx, "qg_title_bg");
            getDrawableId(ctx, "qg_title_error_bg");
            getDrawableId(ctx, "qg_update_b_ll_bg");
            getDrawableId(ctx, "qg_update_bt_selector");
            getDrawableId(ctx, "qg_update_bt_txt_color_sel");
            getDrawableId(ctx, "qg_update_l_bt_bg");
            getDrawableId(ctx, "qg_update_l_bt_bg_selected");
            getDrawableId(ctx, "qg_update_l_bt_bg_selector");
            getDrawableId(ctx, "qg_update_r_bt_bg");
            getDrawableId(ctx, "qg_update_r_bt_bg_selected");
            getDrawableId(ctx, "qg_update_r_bt_bg_selector");
            getDrawableId(ctx, "qg_usercenter_customer_selector");
            getDrawableId(ctx, "qg_usercenter_item_selector");
            getDrawableId(ctx, "qg_valid_bg");
            getDrawableId(ctx, "qg_valid_bg_unable");
            getDrawableId(ctx, "qg_view_bg");
            getDrawableId(ctx, "qg_more_frame_next_selector");
            getDrawableId(ctx, "qg_more_frame_selector");
            DrawableIds.iconQuestionUpload = getDrawableId(ctx, "qg_icon_question_upload");
            DrawableIds.iconDelete = getDrawableId(ctx, "qg_icon_delete");

            getDrawableId(ctx, "qg_account_login_poplist");
            getDrawableId(ctx, "qg_bg_payway_sel");
            getDrawableId(ctx, "qg_btn_bg");
            getDrawableId(ctx, "qg_btn_sel_bg");
            getDrawableId(ctx, "qg_download_prog_bg");
            getDrawableId(ctx, "qg_download_prog_content");
            // These names are used exactly as written, trailing underscore included. getIdentifier
            // matches the full entry name, so dropping the underscore would look up a different
            // entry.
            getDrawableId(ctx, "qg_float_user_left_");
            getDrawableId(ctx, "qg_float_user_left_selected_");
            getDrawableId(ctx, "qg_float_user_right_");
            getDrawableId(ctx, "qg_float_user_right_selected_");
            getDrawableId(ctx, "qg_gender_checked");
            getDrawableId(ctx, "qg_icon_avatar");
            getDrawableId(ctx, "qg_icon_checkbox");
            getDrawableId(ctx, "qg_icon_checkbox_c");
            getDrawableId(ctx, "qg_icon_float_avatar");
            getDrawableId(ctx, "qg_icon_more_next");
            getDrawableId(ctx, "qg_icon_more_next_selected");
            getDrawableId(ctx, "qg_icon_one_key_devider");
            getDrawableId(ctx, "qg_icon_pay_alert");
            getDrawableId(ctx, "qg_icon_question_drop");
            getDrawableId(ctx, "qg_icon_updateing");
            getDrawableId(ctx, "qg_icon_updateing_sel");
            getDrawableId(ctx, "qg_icon_user_center_next");
            getDrawableId(ctx, "qg_land_selections_bg");
            getDrawableId(ctx, "qg_land_selections_sel");
            getDrawableId(ctx, "qg_order_land_list_devider");
            getDrawableId(ctx, "qg_order_more_down");
            getDrawableId(ctx, "qg_order_more_up");
            getDrawableId(ctx, "qg_payway_cft_icon");
            getDrawableId(ctx, "qg_payway_selector");
            getDrawableId(ctx, "qg_payway_un_selector");
            getDrawableId(ctx, "qg_payway_user_cards");
            getDrawableId(ctx, "qg_payway_wx_icon");
            getDrawableId(ctx, "qg_payway_yl_icon");
            getDrawableId(ctx, "qg_payway_eco_icon");
            getDrawableId(ctx, "qg_payway_zfb_icon");
            getDrawableId(ctx, "qg_payway_zfb_mini_icon");
            getDrawableId(ctx, "qg_checkbox_btn");
            getDrawableId(ctx, "qg_more_frame_next");
            getDrawableId(ctx, "qg_more_frame_next_selected");

            getDrawableId(ctx, "qg_sdk_icon_alert");
            getDrawableId(ctx, "qg_sdk_icon_clear");
            getDrawableId(ctx, "qg_sdk_icon_close");
            getDrawableId(ctx, "qg_sdk_icon_close_alert");
            getDrawableId(ctx, "qg_sdk_icon_close_green");
            getDrawableId(ctx, "qg_sdk_icon_commit");
            getDrawableId(ctx, "qg_sdk_icon_commit_selected");
            getDrawableId(ctx, "qg_sdk_icon_correct");
            getDrawableId(ctx, "qg_sdk_icon_down");
            getDrawableId(ctx, "qg_sdk_icon_login");
            getDrawableId(ctx, "qg_sdk_icon_login_clicked");
            getDrawableId(ctx, "qg_sdk_icon_more_account_down");
            getDrawableId(ctx, "qg_sdk_icon_next");
            getDrawableId(ctx, "qg_sdk_icon_next_clicked");
            getDrawableId(ctx, "qg_sdk_icon_progress");
            getDrawableId(ctx, "qg_sdk_icon_question_record");
            getDrawableId(ctx, "qg_sdk_icon_question_record_selected");
            getDrawableId(ctx, "qg_sdk_icon_questions");
            getDrawableId(ctx, "qg_sdk_icon_questions_selected");
            getDrawableId(ctx, "qg_sdk_icon_regist");
            getDrawableId(ctx, "qg_sdk_icon_regist_clicked");
            getDrawableId(ctx, "qg_sdk_icon_sms_verify");
            getDrawableId(ctx, "qg_sdk_icon_sms_verify_clicked");
            getDrawableId(ctx, "qg_sdk_icon_up");
            getDrawableId(ctx, "qg_sdk_login");

            // In state 2 the three background fields share old_hw_dialog_bg, and the float icons
            // take the tomato_ variants. The braces group all six assignments and the three button
            // lookups below under this state.
            if(SdkState.state == 2) {
            DrawableIds.registBg = getDrawableId(ctx, "old_hw_dialog_bg");
            DrawableIds.automaticBg = getDrawableId(ctx, "old_hw_dialog_bg");
            DrawableIds.dialogBg = getDrawableId(ctx, "old_hw_dialog_bg");
            DrawableIds.floatMainIcon = getDrawableId(ctx, "tomato_qg_float_main_icon");
            DrawableIds.floatMainIconHalfRs = getDrawableId(ctx, "tomato_qg_float_main_icon_half_rs");
            DrawableIds.floatMainIconHalfLs = getDrawableId(ctx, "tomato_qg_float_main_icon_half_ls");
            // The button drawables are resolved through QuickGameManager.getIdentifier, not through ctx.
            // The package they are looked up in depends on that bridge, not on
            // ctx.getPackageName().
            DrawableIds.buttonNormalBg = getResourceId("hw_button_coloured_bg_selector_1", "drawable");
            // In state 2 the normal, pressed and selector fields all receive the id of one
            // selector name, while state 0 below resolves three distinct names.
            DrawableIds.buttonPressedBg = getResourceId("hw_button_coloured_bg_selector_1", "drawable");
            DrawableIds.buttonSelectorBg = getResourceId("hw_button_coloured_bg_selector_1", "drawable");
            }
            // In state 0 each of the nine state-dependent drawable fields gets its own name. If
            // the state is neither 0 nor 2, none of the nine is set in this pass and all stay 0.
            if(SdkState.state == 0) {
            DrawableIds.registBg = getDrawableId(ctx, "bg_register_hw");
            DrawableIds.automaticBg = getDrawableId(ctx, "bg_automatic_hw");
            DrawableIds.dialogBg = getDrawableId(ctx, "hw_dialog_bg");
            DrawableIds.floatMainIcon = getDrawableId(ctx, "qg_float_main_icon");
            DrawableIds.floatMainIconHalfRs = getDrawableId(ctx, "qg_float_main_icon_half_rs");
            DrawableIds.floatMainIconHalfLs = getDrawableId(ctx, "qg_float_main_icon_half_ls");
            // State 0 uses the same QuickGameManager route as state 2 for its button ids, so these
            // three lookups do not use ctx.
            DrawableIds.buttonNormalBg = getResourceId("hw_button_coloured_bg_normal", "drawable");
            DrawableIds.buttonPressedBg = getResourceId("hw_button_coloured_bg_pressed", "drawable");
            DrawableIds.buttonSelectorBg = getResourceId("hw_button_coloured_bg_selector", "drawable");
            }
            // From here on, the float board and float menu fields are assigned in every state.
            DrawableIds.floatMainBoard = getDrawableId(ctx, "qg_float_main_board");
            DrawableIds.floatMainBoardRight = getDrawableId(ctx, "qg_float_main_board_right");
            // The green-suffixed names feed floatMenuUserCenter and floatMenuCommunity. The field
            // names drop that suffix, so searching by field name will not find the resource name.
            DrawableIds.floatMenuUserCenter = getDrawableId(ctx, "qg_float_menu_user_center_green");
            getDrawableId(ctx, "qg_float_menu_official_recharge_green");
            DrawableIds.floatMenuLogout = getDrawableId(ctx, "qg_float_menu_logout");
            getDrawableId(ctx, "qg_float_menu_facebook_share_green");
            DrawableIds.floatMenuCommunity = getDrawableId(ctx, "qg_float_menu_facebook_community_green");
            getDrawableId(ctx, "qg_float_menu_redeem_green");

            DrawableIds.floatMenuCustomerService = getDrawableId(ctx, "qg_float_menu_customer_service");
            // The login icon lookups in this group and the tomato_ group below run in every state
            // and assign no field.
            getDrawableId(ctx, "youke_login");
            getDrawableId(ctx, "hw_email_login");
            getDrawableId(ctx, "facebook_login");
            getDrawableId(ctx, "google_login");
            getDrawableId(ctx, "naver_login");
            getDrawableId(ctx, "hw_twitter_login");
            getDrawableId(ctx, "hw_line_login");
            getDrawableId(ctx, "hw_vk_login");

            getDrawableId(ctx, "tomato_login_email");
            getDrawableId(ctx, "tomato_login_fb");
            getDrawableId(ctx, "tomato_login_google");
            getDrawableId(ctx, "tomato_login_line");
            getDrawableId(ctx, "tomato_login_youke");

            // Colors are resolved inside the same guarded pass and after the state-dependent
            // drawables. ColorIds therefore sees the same SdkState.state, and colors are not
            // resolved a second time on later loadResources calls.
            ColorIds.loadColors(ctx);

            // Style lookups assign no field, so a caller needing a style id still has to call
            // getStyleId itself.
            getStyleId(ctx, "qg_PopupAnimation");
            getStyleId(ctx, "QGTransparent");
            getStyleId(ctx, "qg_selectorDialog");
            getStyleId(ctx, "qg_down_prog");

            getDimenId(ctx,"qg_input_txt_h");
            getDimenId(ctx,"qg_wigit_margin_t_big");
            // Holds a dimen reference. Converting it to pixels requires
            // Resources.getDimensionPixelSize or getDimension.
            DimenIds.faqCommitMarginLeft = getDimenId(ctx, "qg_faq_commit_content_margin_l");
            // The "array" type covers string-array and integer-array entries alike, so this lookup
            // matches either kind with that name.
            ctx.getResources().getIdentifier("qg_stra_question_type", "array", ctx.getPackageName());


            // Set last, so the flag is true only after every lookup above has returned without
            // throwing.
            resourcesLoaded = true;
        }
    }

    /**
     * Resolves a resource through QuickGameManager and takes no Context. The result depends entirely on
     * its context.
     */
    public static int getResourceId(String name, String type)
    {
        // Within this class it is called only for the six button drawable lookups in
        // loadResources. It passes name and type through unchanged.
        return QuickGameManager.getIdentifier(name, type);
    }



    /**
     * Both methods clear the session's bindPending flag, then start their Activity with
     * startActivityForResult and request code 0. The calling Activity's onActivityResult receives
     * the result with that code.
     */
    public static class BindLauncher {
        // isBound selects unbinding instead of binding
        public static void openBindEmail (Activity context, boolean isBound) {
            // Cleared before the Intent is built, so bindPending is already false when the bind or
            // unbind screen starts, whichever branch follows.
            UserInfoManager.Holder.instance.session.bindPending = false;
            Intent intent = new Intent(context, BindEmailActivity.class);
            // The "type" extra carries "bind" or "unbind" for the opened Activity. "openType" gets
            // the same literal in both branches, so only "type" distinguishes binding from
            // unbinding of the email account.
            if (!isBound) {
                intent.putExtra("type", "bind");
                intent.putExtra("openType", "13");
            }
            else {
                intent.putExtra("type", "unbind");
                intent.putExtra("openType", "13");
            }
            // openBindThirdLogin uses the same request code 0. An onActivityResult that must tell
            // the email screen from the third-party screen cannot rely on requestCode alone.
            context.startActivityForResult(intent, 0);
        }

        /**
         * Follows openBindEmail's flow but opens BindThirdLoginActivity and forwards the caller's
         * type string as openType. For example, isBound true with a string t gives extras
         * type="unbind" and openType=t.
         */
        public static void openBindThirdLogin (Activity context, boolean isBound, String type) {
            // Reset first, as in openBindEmail, so both binding paths leave bindPending false
            // before their screen starts.
            UserInfoManager.Holder.instance.session.bindPending = false;
            Intent intent = new Intent(context, BindThirdLoginActivity.class);
            // Both branches put the caller's type unchanged into openType, so only the "type"
            // extra differs between binding and unbinding.
            if (!isBound) {
                intent.putExtra("type", "bind");
                intent.putExtra("openType", type);
            }
            else {
                intent.putExtra("type", "unbind");
                intent.putExtra("openType", type);
            }
            // Needs an Activity rather than any Context, because startActivityForResult delivers
            // the result back to that Activity.
            context.startActivityForResult(intent, 0);
        }
    }
}
