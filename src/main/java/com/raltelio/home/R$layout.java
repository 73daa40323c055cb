/*
 * Maps each layout resource name in this package to the int identifier that inflation calls, such
 * as setContentView or LayoutInflater.inflate, take. The constants are copied into reading classes
 * at compile time, so a changed value reaches other classes only once they are rebuilt. The class
 * keeps no state, and its values are not listed in strictly rising order.
 */
package com.raltelio.home;

public final class R$layout {
  public static final int accost_dialog = 2131558428;

  public static final int activity_accuse = 2131558429;

  public static final int activity_home_main = 2131558450;

  public static final int activity_home_search = 2131558451;

  public static final int activity_mine_edit = 2131558455;

  public static final int activity_mine_home_page = 2131558456;

  public static final int activity_mine_person_edit = 2131558457;

  public static final int activity_my_fans_and_follow = 2131558458;

  public static final int activity_my_wallet = 2131558459;

  public static final int activity_play_hot_game = 2131558462;

  public static final int activity_settings = 2131558468;

  public static final int activity_user_report_list = 2131558471;

  public static final int activity_waiter_center = 2131558472;

  /**
   * The four youngth layouts hold consecutive values from 2131558476 to 2131558479, one per screen
   * name.
   */
  public static final int activity_youngth_mode = 2131558476;

  public static final int activity_youngth_setup = 2131558477;

  public static final int activity_youngthmode_entry = 2131558478;

  public static final int activity_youngthmode_video = 2131558479;

  public static final int adapter_item_home_club = 2131558480;

  /**
   * The four apply_waiter layouts run consecutively from 2131558483 to 2131558486, each a separate
   * layout.
   */
  public static final int apply_waiter_apply_fragment = 2131558483;

  public static final int apply_waiter_check_fgragment = 2131558484;

  public static final int apply_waiter_confirm_fgragment = 2131558485;

  public static final int apply_waiter_gragment = 2131558486;

  public static final int dialog_edit_name = 2131558578;

  public static final int dialog_invite_code = 2131558582;

  public static final int dialog_young_mode_new = 2131558603;

  public static final int fragment_find = 2131558631;

  public static final int fragment_game_club = 2131558632;

  public static final int fragment_home = 2131558634;

  public static final int fragment_joy = 2131558636;

  public static final int fragment_joy_friend = 2131558637;

  public static final int fragment_joy_live = 2131558638;

  public static final int fragment_my_info = 2131558642;

  /**
   * fragment_fans_and_follow, fragment_message and find_top_item are declared after
   * fragment_my_info although their values, 2131558629, 2131558640 and 2131558617, are smaller.
   * Values must be taken by name, not by position in this list.
   */
  public static final int fragment_fans_and_follow = 2131558629;

  public static final int fragment_message = 2131558640;

  public static final int find_top_item = 2131558617;

  public static final int head_joy_friend = 2131558662;

  public static final int include_setting_line = 2131558667;

  public static final int include_upload_video = 2131558668;

  public static final int item_edit_mine_picture = 2131558685;

  public static final int item_fans_follow_list = 2131558686;

  public static final int item_game_show = 2131558689;

  public static final int item_home_icon_title = 2131558693;

  public static final int item_home_player_friend = 2131558694;

  public static final int item_home_search_club = 2131558695;

  public static final int item_home_search_header = 2131558696;

  public static final int item_joy_live_list = 2131558702;

  public static final int layout_home_page_game_item = 2131558751;

  public static final int layout_home_page_header = 2131558752;

  public static final int layout_hot_game_section_header = 2131558753;

  public static final int layout_user_report_list_item = 2131558783;

  public static final int layout_waiter_apply_progress = 2131558785;

  public static final int layout_waiter_upload_voice = 2131558786;

  public static final int layout_youngth_mode_item = 2131558788;

  public static final int reconfim_rate_dialog = 2131558893;

  public static final int search_party_union = 2131558910;

  public static final int select_waiter_type_dialog = 2131558914;

  public static final int tab_main_view = 2131559049;

  public static final int union_adapter = 2131559090;

  /**
   * waiter_center_activity and activity_waiter_center are distinct layouts, 2131559111 and
   * 2131558472, despite sharing words in their names.
   */
  public static final int waiter_center_activity = 2131559111;

  public static final int waiter_success_dialog = 2131559112;

  private R$layout() {
  }
}
