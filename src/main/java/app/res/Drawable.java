/*
 * Gives names to int IDs as public static final fields whose constant initializers let the
 * compiler copy each value into reading classes and let the values serve as switch case labels.
 * Declaration order follows the names sorted by character code, and the values rise strictly along
 * with it, from 2131099660 to 2131100118, so no two fields share a value and a switch over several
 * compiles without duplicate labels. Most neighbours differ by one, but the sequence jumps in four
 * places, so an ID can't be reached from another by adding a field count across a jump.
 */
package app.res;

/**
 * Final, so it can't be subclassed; with no constructor declared Java adds a public no-argument
 * one, yet an instance holds nothing since every field is static.
 */
public final class Drawable {

    /**
     * Lowest value here; 2131099660 sits far above 2130903042, the highest value in Bool, so an ID
     * from this class never equals one from Bool.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099660;

    public static final int abc_action_bar_item_background_material = 2131099661;

    public static final int abc_btn_borderless_material = 2131099662;

    /**
     * Inside a run each value is one above the field before it: 2131099662 on
     * abc_btn_borderless_material plus one gives 2131099663 here.
     */
    public static final int abc_btn_check_material = 2131099663;

    public static final int abc_btn_check_material_anim = 2131099664;

    /**
     * Numeric suffixes in names play no part in the values: 000 and 015 here get 2131099665 and
     * 2131099666, one apart like any neighbours.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099665;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131099666;

    public static final int abc_btn_colored_material = 2131099667;

    public static final int abc_btn_default_mtrl_shape = 2131099668;

    public static final int abc_btn_radio_material = 2131099669;

    public static final int abc_btn_radio_material_anim = 2131099670;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099671;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099672;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099673;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099674;

    public static final int abc_cab_background_internal_bg = 2131099675;

    public static final int abc_cab_background_top_material = 2131099676;

    public static final int abc_cab_background_top_mtrl_alpha = 2131099677;

    public static final int abc_control_background_material = 2131099678;

    public static final int abc_dialog_material_background = 2131099679;

    public static final int abc_edit_text_material = 2131099680;

    public static final int abc_ic_ab_back_material = 2131099681;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099682;

    public static final int abc_ic_clear_material = 2131099683;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099684;

    public static final int abc_ic_go_search_api_material = 2131099685;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099686;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099687;

    public static final int abc_ic_menu_overflow_material = 2131099688;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099689;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099690;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131099691;

    public static final int abc_ic_search_api_material = 2131099692;

    public static final int abc_ic_star_black_16dp = 2131099693;

    public static final int abc_ic_star_black_36dp = 2131099694;

    public static final int abc_ic_star_black_48dp = 2131099695;

    public static final int abc_ic_star_half_black_16dp = 2131099696;

    public static final int abc_ic_star_half_black_36dp = 2131099697;

    public static final int abc_ic_star_half_black_48dp = 2131099698;

    public static final int abc_ic_voice_search_api_material = 2131099699;

    public static final int abc_item_background_holo_dark = 2131099700;

    public static final int abc_item_background_holo_light = 2131099701;

    public static final int abc_list_divider_material = 2131099702;

    /**
     * Position and value move together in this run: this field is the 44th counted from
     * abc_ab_share_pack_mtrl_alpha at 2131099660, and 2131099660 plus 43 gives 2131099703.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131099703;

    public static final int abc_list_focused_holo = 2131099704;

    public static final int abc_list_longpressed_holo = 2131099705;

    public static final int abc_list_pressed_holo_dark = 2131099706;

    public static final int abc_list_pressed_holo_light = 2131099707;

    public static final int abc_list_selector_background_transition_holo_dark = 2131099708;

    public static final int abc_list_selector_background_transition_holo_light = 2131099709;

    public static final int abc_list_selector_disabled_holo_dark = 2131099710;

    public static final int abc_list_selector_disabled_holo_light = 2131099711;

    public static final int abc_list_selector_holo_dark = 2131099712;

    public static final int abc_list_selector_holo_light = 2131099713;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099714;

    public static final int abc_popup_background_mtrl_mult = 2131099715;

    public static final int abc_ratingbar_indicator_material = 2131099716;

    public static final int abc_ratingbar_material = 2131099717;

    public static final int abc_ratingbar_small_material = 2131099718;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099719;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099720;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099721;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131099722;

    public static final int abc_scrubber_track_mtrl_alpha = 2131099723;

    /**
     * This field and the two after it keep the one-step rule; reordering fields in source leaves
     * every value unchanged, since each is written out as a literal, not computed.
     */
    public static final int abc_seekbar_thumb_material = 2131099724;

    public static final int abc_seekbar_tick_mark_material = 2131099725;

    public static final int abc_seekbar_track_material = 2131099726;

    public static final int abc_spinner_mtrl_am_alpha = 2131099727;

    public static final int abc_spinner_textfield_background_material = 2131099728;

    public static final int abc_switch_thumb_material = 2131099729;

    public static final int abc_switch_track_mtrl_alpha = 2131099730;

    public static final int abc_tab_indicator_material = 2131099731;

    public static final int abc_tab_indicator_mtrl_alpha = 2131099732;

    public static final int abc_text_cursor_material = 2131099733;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131099734;

    public static final int abc_text_select_handle_left_mtrl_light = 2131099735;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099736;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131099737;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131099738;

    public static final int abc_text_select_handle_right_mtrl_light = 2131099739;

    public static final int abc_textfield_activated_mtrl_alpha = 2131099740;

    public static final int abc_textfield_default_mtrl_alpha = 2131099741;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099742;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131099743;

    public static final int abc_textfield_search_material = 2131099744;

    /**
     * Closes the first unbroken run, 86 fields from 2131099660 to 2131099745; the next field is 24
     * higher, so 2131099746 through 2131099768 belong to no field here.
     */
    public static final int abc_vector_test = 2131099745;

    /**
     * Position no longer predicts the value from here: this is the 87th field, and 2131099660 plus
     * 86 would give 2131099746, yet it holds 2131099769, opening a run of four consecutive values
     * through 2131099772.
     */
    public static final int btn_checkbox_checked_mtrl = 2131099769;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099770;

    public static final int btn_checkbox_unchecked_mtrl = 2131099771;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099772;

    /**
     * The values skip 2131099773 and 2131099774, so this run of four starts at 2131099775.
     */
    public static final int btn_radio_off_mtrl = 2131099775;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131099776;

    public static final int btn_radio_on_mtrl = 2131099777;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131099778;

    /**
     * A jump of 236 from 2131099778 brings this run to 2131100014; its twelve fields step by one
     * through 2131100025.
     */
    public static final int notification_action_background = 2131100014;

    public static final int notification_bg = 2131100015;

    public static final int notification_bg_low = 2131100016;

    public static final int notification_bg_low_normal = 2131100017;

    public static final int notification_bg_low_pressed = 2131100018;

    public static final int notification_bg_normal = 2131100019;

    public static final int notification_bg_normal_pressed = 2131100020;

    public static final int notification_icon_background = 2131100021;

    public static final int notification_template_icon_bg = 2131100022;

    public static final int notification_template_icon_low_bg = 2131100023;

    public static final int notification_tile_bg = 2131100024;

    public static final int notify_panel_notification_icon_bg = 2131100025;

    /**
     * After 2131100025 the values jump by 92 to this last pair, 2131100117 and 2131100118.
     */
    public static final int tooltip_frame_dark = 2131100117;

    /**
     * Highest value in this class, below 2131361810, the lowest in Layout.
     */
    public static final int tooltip_frame_light = 2131100118;
}
