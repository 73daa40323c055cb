/*
 * Names layout resource ids as int constants with strictly rising values, from activity_base_title
 * at 2131558433 to view_web_control at 2131559109.
 */
package com.raltelio.framework;

public final class R$layout {

    public static final int activity_base_title = 2131558433;

    public static final int activity_file_explorer = 2131558448;

    /**
     * activity_google_web_view, activity_process_web_view and activity_web_view are three separate
     * layouts (2131558449, 2131558463, 2131558474).
     */
    public static final int activity_google_web_view = 2131558449;

    public static final int activity_network_detail = 2131558460;

    public static final int activity_process_web_view = 2131558463;

    public static final int activity_requests = 2131558465;

    public static final int activity_web_view = 2131558474;

    /**
     * common_empty_view (2131558543) and layout_common_empty_view (2131558745) are different
     * resources, and inflating one in place of the other compiles.
     */
    public static final int common_empty_view = 2131558543;

    public static final int dialog_circle_loading = 2131558573;

    public static final int dialog_fragment_webview = 2131558579;

    public static final int dialog_net_url = 2131558587;

    public static final int dialog_small_toast = 2131558600;

    public static final int fragment_animation_play = 2131558618;

    public static final int fragment_db_detail = 2131558628;

    public static final int fragment_file_explorer = 2131558630;

    public static final int fragment_list_menu = 2131558639;

    public static final int fragment_mmkv_show = 2131558641;

    public static final int fragment_sensors_data = 2131558644;

    public static final int fragment_text_detail = 2131558646;

    public static final int include_action_bar = 2131558663;

    public static final int item_file_info = 2131558687;

    /**
     * item_image_selecter (2131558698) and layout_image_selecter (2131558755) are distinct ids,
     * and references must match these spellings exactly.
     */
    public static final int item_image_selecter = 2131558698;

    public static final int item_mmkv_input = 2131558705;

    /**
     * item_network_action, item_network_feed and item_network_trace hold the consecutive ids
     * 2131558707 to 2131558709.
     */
    public static final int item_network_action = 2131558707;

    public static final int item_network_feed = 2131558708;

    public static final int item_network_trace = 2131558709;

    public static final int item_picture_preview = 2131558712;

    public static final int item_text_content = 2131558722;

    public static final int item_trace_view = 2131558723;

    /**
     * The layout_common_ empty-view, list and setting ids run from 2131558745 to 2131558747.
     */
    public static final int layout_common_empty_view = 2131558745;

    public static final int layout_common_list = 2131558746;

    public static final int layout_common_setting = 2131558747;

    public static final int layout_float_window = 2131558748;

    public static final int layout_image_footer = 2131558754;

    public static final int layout_image_selecter = 2131558755;

    public static final int layout_list_base_dialog = 2131558757;

    public static final int layout_login_view = 2131558758;

    public static final int layout_picture_preview = 2131558763;

    public static final int layout_refresh_header = 2131558767;

    public static final int layout_tips_pop = 2131558780;

    public static final int layout_version_update = 2131558784;

    public static final int popup_window_keyboard = 2131558870;

    public static final int request_recycler_view = 2131558894;

    /**
     * ui_alert_dialog and ui_pick_view are adjacent, 2131559088 and 2131559089.
     */
    public static final int ui_alert_dialog = 2131559088;

    public static final int ui_pick_view = 2131559089;

    public static final int url_search_header = 2131559091;

    public static final int view_custom_load_more = 2131559098;

    public static final int view_web_control = 2131559109;

    /**
     * Private, so the class is never instantiated and only its static ids are used.
     */
    private R$layout() {
    }
}
