/*
 * Lists layout names in character-code order, each with a literal int that rises with its
 * position. The 39 fields hold 39 distinct values within a span of 138, stepping by one in runs
 * separated by jumps.
 */
package app.res;

/**
 * Holds int IDs for layouts. They are compile-time constants, so callers keep the old values until
 * they are recompiled. These values range from 2131361810 to 2131361947. That range stays apart
 * from the Bool and Drawable ranges, so an ID here never equals one of theirs.
 */
public final class Layout {

    /**
     * Starts the longest run; counting from here, the nth field up to abc_tooltip holds 2131361810
     * plus n minus one, so the 10th, abc_alert_dialog_material, holds 2131361819.
     */
    public static final int abc_action_bar_title_item = 2131361810;

    public static final int abc_action_bar_up_container = 2131361811;

    public static final int abc_action_menu_item_layout = 2131361812;

    public static final int abc_action_menu_layout = 2131361813;

    public static final int abc_action_mode_bar = 2131361814;

    public static final int abc_action_mode_close_item_material = 2131361815;

    public static final int abc_activity_chooser_view = 2131361816;

    public static final int abc_activity_chooser_view_list_item = 2131361817;

    public static final int abc_alert_dialog_button_bar_material = 2131361818;

    public static final int abc_alert_dialog_material = 2131361819;

    public static final int abc_alert_dialog_title_material = 2131361820;

    public static final int abc_cascading_menu_item_layout = 2131361821;

    public static final int abc_dialog_title_material = 2131361822;

    public static final int abc_expanded_menu_layout = 2131361823;

    public static final int abc_list_menu_item_checkbox = 2131361824;

    public static final int abc_list_menu_item_icon = 2131361825;

    public static final int abc_list_menu_item_layout = 2131361826;

    public static final int abc_list_menu_item_radio = 2131361827;

    public static final int abc_popup_menu_header_item_layout = 2131361828;

    public static final int abc_popup_menu_item_layout = 2131361829;

    public static final int abc_screen_content_include = 2131361830;

    public static final int abc_screen_simple = 2131361831;

    public static final int abc_screen_simple_overlay_action_mode = 2131361832;

    public static final int abc_screen_toolbar = 2131361833;

    public static final int abc_search_dropdown_item_icons_2line = 2131361834;

    public static final int abc_search_view = 2131361835;

    public static final int abc_select_dialog_material = 2131361836;

    /**
     * Ends a run of 28 consecutive values starting at 2131361810; the next field, custom_dialog,
     * is 8 higher.
     */
    public static final int abc_tooltip = 2131361837;

    public static final int custom_dialog = 2131361845;

    /**
     * A jump of 71 from 2131361845 brings this field to 2131361916, and the next field follows at
     * 2131361917.
     */
    public static final int notification_action = 2131361916;

    public static final int notification_action_tombstone = 2131361917;

    /**
     * From 2131361917 the values jump by 7 to 2131361924, one more gives 2131361925 on the next
     * field, and then 2131361929 follows after a step of four.
     */
    public static final int notification_template_custom_big = 2131361924;

    public static final int notification_template_icon_group = 2131361925;

    public static final int notification_template_part_chronometer = 2131361929;

    public static final int notification_template_part_time = 2131361930;

    /**
     * Three consecutive values, 2131361943 to 2131361945, begin 13 above 2131361930.
     */
    public static final int select_dialog_item_material = 2131361943;

    public static final int select_dialog_multichoice_material = 2131361944;

    public static final int select_dialog_singlechoice_material = 2131361945;

    /**
     * Highest value here, 2131361947, comes two after 2131361945, so 2131361946 belongs to no
     * field in this class.
     */
    public static final int support_simple_spinner_dropdown_item = 2131361947;
}
