/*
 * Names drawable resource ids as int constants whose values rise strictly down the list, so no two
 * share an id. It includes a numbered run, refresh_header_loading_000 to _023, whose ids are
 * consecutive. The private constructor leaves the class usable only through its static fields.
 */
package com.raltelio.framework;

public final class R$drawable {

    public static final int back_black_arrow = 2131230817;

    public static final int bg_apply_success = 2131230822;

    public static final int bg_applying = 2131230824;

    public static final int bg_beauty_close = 2131230825;

    public static final int bg_club_send_left = 2131230834;

    public static final int bg_club_send_right = 2131230835;

    public static final int bg_detail_sure = 2131230839;

    public static final int bg_startup = 2131230883;

    public static final int bg_tooltips_nor = 2131230890;

    public static final int check_setting_selector_bg = 2131230913;

    public static final int default_avatar_grey = 2131230924;

    public static final int default_black_corner_16 = 2131230925;

    public static final int default_blue_corner_44 = 2131230926;

    public static final int default_club_avatar = 2131230927;

    /**
     * default_cover_error_grey and default_cover_holder_grey (2131230928, 2131230929) are separate
     * ids, and the default_joy_ pair further down (2131230937, 2131230938) is another distinct
     * pair.
     */
    public static final int default_cover_error_grey = 2131230928;

    public static final int default_cover_holder_grey = 2131230929;

    public static final int default_eff1ff_corner_44 = 2131230930;

    public static final int default_fff1fe_corner_44 = 2131230931;

    public static final int default_game_picture_big = 2131230932;

    public static final int default_game_picture_small = 2131230933;

    public static final int default_gift_icon = 2131230934;

    public static final int default_grey_corner_44 = 2131230935;

    public static final int default_joy_cover_error_grey = 2131230937;

    public static final int default_joy_cover_holder_grey = 2131230938;

    public static final int default_picture_grey = 2131230939;

    public static final int default_red_corner_20 = 2131230940;

    public static final int default_white_corner_16 = 2131230941;

    public static final int default_yellow_corner_44 = 2131230942;

    public static final int drawable_club_header_bg = 2131230948;

    public static final int drawable_cursor_color = 2131230949;

    public static final int drawable_cursor_grey_color = 2131230950;

    public static final int drawable_image_shade = 2131230954;

    public static final int empty_img = 2131230960;

    /**
     * file_db through file_txt_icon take the consecutive ids 2131231145 to 2131231149.
     */
    public static final int file_db = 2131231145;

    public static final int file_dir_icon = 2131231146;

    public static final int file_icon = 2131231147;

    public static final int file_jpg_icon = 2131231148;

    public static final int file_txt_icon = 2131231149;

    public static final int home_page_bg = 2131231176;

    public static final int icon_add_image = 2131231302;

    public static final int icon_arrow_right = 2131231306;

    public static final int icon_arrow_right_grey = 2131231307;

    public static final int icon_back_black = 2131231328;

    public static final int icon_back_grey = 2131231329;

    public static final int icon_back_white = 2131231330;

    public static final int icon_close = 2131231388;

    public static final int icon_club_setting_right = 2131231411;

    public static final int icon_country_prefix_arrow = 2131231413;

    /**
     * The female and male avatar ids are adjacent (2131231415, 2131231416), as are the gender
     * icons at 2131231421 and 2131231422, so an off-by-one slip between them still compiles and
     * resolves the other drawable.
     */
    public static final int icon_default_avatar_female = 2131231415;

    public static final int icon_default_avatar_male = 2131231416;

    public static final int icon_empty_image = 2131231417;

    public static final int icon_empty_no_content = 2131231418;

    public static final int icon_empty_search = 2131231419;

    public static final int icon_empty_view_no_data = 2131231420;

    public static final int icon_gender_female = 2131231421;

    public static final int icon_gender_male = 2131231422;

    public static final int icon_home_back = 2131231426;

    /**
     * icon_launcher (2131231439) and icon_launcher_256 (2131231440) are different resources one id
     * apart.
     */
    public static final int icon_launcher = 2131231439;

    public static final int icon_launcher_256 = 2131231440;

    public static final int icon_more_white = 2131231451;

    public static final int icon_qq = 2131231489;

    public static final int icon_search = 2131231519;

    public static final int icon_search_delete_key = 2131231520;

    /**
     * icon_selected_small and icon_unselected_small are unrelated ids (2131231527, 2131231558)
     * despite the paired names, so neither can be derived from the other by arithmetic.
     */
    public static final int icon_selected_small = 2131231527;

    public static final int icon_send_to = 2131231534;

    public static final int icon_unselected_small = 2131231558;

    public static final int icon_wechat = 2131231577;

    public static final int icon_yq_coin = 2131231582;

    public static final int img_check_in = 2131231600;

    public static final int img_check_out = 2131231601;

    public static final int loading_gif = 2131231605;

    public static final int login_check_icon = 2131231606;

    public static final int more_icon = 2131231647;

    public static final int ps_image_placeholder = 2131231730;

    /**
     * The unnumbered refresh_header_loading (2131231752) sits just before _000 but is its own
     * resource, not part of the numbered run.
     */
    public static final int refresh_header_loading = 2131231752;

    /**
     * Entry n of the run has id 2131231753 + n; for n = 23 that gives 2131231776, the value of
     * refresh_header_loading_023. Code that computes these ids this way depends on all 24 values
     * staying consecutive.
     */
    public static final int refresh_header_loading_000 = 2131231753;

    public static final int refresh_header_loading_001 = 2131231754;

    public static final int refresh_header_loading_002 = 2131231755;

    public static final int refresh_header_loading_003 = 2131231756;

    public static final int refresh_header_loading_004 = 2131231757;

    public static final int refresh_header_loading_005 = 2131231758;

    public static final int refresh_header_loading_006 = 2131231759;

    public static final int refresh_header_loading_007 = 2131231760;

    public static final int refresh_header_loading_008 = 2131231761;

    public static final int refresh_header_loading_009 = 2131231762;

    public static final int refresh_header_loading_010 = 2131231763;

    public static final int refresh_header_loading_011 = 2131231764;

    public static final int refresh_header_loading_012 = 2131231765;

    public static final int refresh_header_loading_013 = 2131231766;

    public static final int refresh_header_loading_014 = 2131231767;

    public static final int refresh_header_loading_015 = 2131231768;

    public static final int refresh_header_loading_016 = 2131231769;

    public static final int refresh_header_loading_017 = 2131231770;

    public static final int refresh_header_loading_018 = 2131231771;

    public static final int refresh_header_loading_019 = 2131231772;

    public static final int refresh_header_loading_020 = 2131231773;

    public static final int refresh_header_loading_021 = 2131231774;

    public static final int refresh_header_loading_022 = 2131231775;

    /**
     * Last of the run; the next drawable id here, selector_gift_marquee_checkbox at 2131231876, is
     * not adjacent, so stepping past _023 by arithmetic reaches a value no field here holds.
     */
    public static final int refresh_header_loading_023 = 2131231776;

    public static final int selector_gift_marquee_checkbox = 2131231876;

    public static final int shape_dotted_line = 2131231878;

    public static final int shape_dotted_line_grey = 2131231879;

    /**
     * The request-headers, response-headers and URL-content shapes hold the consecutive ids
     * 2131231880 to 2131231882.
     */
    public static final int shape_request_headers = 2131231880;

    public static final int shape_response_headers = 2131231881;

    public static final int shape_url_content = 2131231882;

    /**
     * switch_close_icon and switch_open_icon_purple are adjacent ids, 2131232234 and 2131232235.
     */
    public static final int switch_close_icon = 2131232234;

    public static final int switch_open_icon_purple = 2131232235;

    /**
     * Same name as R$color.transparent, but this is the drawable id 2131232247; the two classes
     * are not interchangeable.
     */
    public static final int transparent = 2131232247;

    public static final int uiactionsheet_bg = 2131232269;

    /**
     * Private constructor; the class is only a namespace for its constants.
     */
    private R$drawable() {
    }
}
