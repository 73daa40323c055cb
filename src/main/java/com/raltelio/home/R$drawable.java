/*
 * Maps each drawable resource name used in this package to a fixed int identifier, which Android
 * resource lookups and view setters take in place of the image itself. Every field is a public
 * static final int set from a literal, so Java copies the value into each class that reads it.
 * Changing a value here without rebuilding those classes leaves them holding the old number. The
 * class keeps no state and needs no setup.
 */
package com.raltelio.home;

public final class R$drawable {
  /**
   * Values rise with the alphabetical order of the names but leave gaps, for example bg_apply_ing
   * is 2131230821 and bg_apply_waiting is 2131230823. One constant therefore cannot be reached
   * from another by adding one, and each must be named directly.
   */
  public static final int bg_apply_ing = 2131230821;

  public static final int bg_apply_waiting = 2131230823;

  public static final int bg_confirm_rate = 2131230836;

  public static final int bg_home_find = 2131230853;

  public static final int bg_round_8_white_bottom = 2131230873;

  public static final int bg_search_friend = 2131230875;

  public static final int bg_start_record = 2131230882;

  public static final int bg_unstart = 2131230891;

  public static final int bg_waiter_head = 2131230897;

  public static final int bg_yougth_dig = 2131230898;

  public static final int bg_young_play = 2131230899;

  public static final int bg_youngth_palyer = 2131230900;

  public static final int bg_youth_act = 2131230901;

  public static final int black_x = 2131230902;

  public static final int check_setting_selector_bg = 2131230913;

  public static final int competition_default = 2131230914;

  public static final int competition_go_on = 2131230915;

  public static final int competition_sign_up = 2131230916;

  public static final int drawable_gradient_chat = 2131230951;

  public static final int drawable_gradient_live = 2131230952;

  public static final int drawable_gradient_say = 2131230953;

  /**
   * drawable_offline and drawable_online are two separate resources with adjacent values,
   * 2131230955 and 2131230956.
   */
  public static final int drawable_offline = 2131230955;

  public static final int drawable_online = 2131230956;

  public static final int drawable_red_dot = 2131230957;

  public static final int edit_search_friend = 2131230958;

  public static final int home_club_number = 2131231171;

  public static final int home_club_one_bg = 2131231172;

  public static final int home_club_two_bg = 2131231173;

  public static final int home_competition_match_square = 2131231174;

  public static final int home_competition_square = 2131231175;

  public static final int home_video_square = 2131231177;

  public static final int home_voice_square = 2131231178;

  public static final int home_world_square = 2131231179;

  public static final int icon_close_video = 2131231391;

  public static final int icon_home_chat = 2131231427;

  public static final int icon_home_club_add = 2131231428;

  public static final int icon_home_club_search = 2131231429;

  public static final int icon_home_page_logo = 2131231430;

  public static final int icon_home_page_search = 2131231431;

  public static final int icon_home_say = 2131231432;

  public static final int icon_income = 2131231435;

  public static final int icon_join = 2131231437;

  public static final int icon_me_copy = 2131231447;

  public static final int icon_my_wallet_bg = 2131231455;

  public static final int icon_my_wallet_bg_small = 2131231456;

  public static final int icon_one_degelet = 2131231460;

  public static final int icon_party_apply = 2131231461;

  public static final int icon_play_video = 2131231486;

  public static final int icon_play_voice = 2131231487;

  public static final int icon_score_center = 2131231514;

  public static final int icon_search_union = 2131231521;

  public static final int icon_search_white = 2131231522;

  public static final int icon_settings = 2131231538;

  /**
   * Five names each appear twice, under icon_tab_selected_ and under icon_tab_unselected_. The two
   * sets fill consecutive ranges, 2131231545 to 2131231549 and 2131231550 to 2131231554, in the
   * same name order (club, home, joy, me, message). For example, icon_tab_selected_home 2131231546
   * plus 5 gives icon_tab_unselected_home 2131231551, but each pair still names two distinct
   * images.
   */
  public static final int icon_tab_selected_club = 2131231545;

  public static final int icon_tab_selected_home = 2131231546;

  public static final int icon_tab_selected_joy = 2131231547;

  public static final int icon_tab_selected_me = 2131231548;

  public static final int icon_tab_selected_message = 2131231549;

  public static final int icon_tab_unselected_club = 2131231550;

  public static final int icon_tab_unselected_home = 2131231551;

  public static final int icon_tab_unselected_joy = 2131231552;

  public static final int icon_tab_unselected_me = 2131231553;

  public static final int icon_tab_unselected_message = 2131231554;

  public static final int icon_two_degelet = 2131231556;

  public static final int icon_upload_vodeo = 2131231559;

  public static final int icon_video_match = 2131231565;

  public static final int icon_voice_match = 2131231570;

  public static final int icon_waiter = 2131231572;

  public static final int icon_waiter_apply = 2131231573;

  public static final int icon_waiter_pic_del = 2131231574;

  /**
   * icon_waiter_voice_play and icon_waiter_voice_playing are distinct ids, 2131231575 and
   * 2131231576, so each names its own image.
   */
  public static final int icon_waiter_voice_play = 2131231575;

  public static final int icon_waiter_voice_playing = 2131231576;

  public static final int icon_world_square = 2131231580;

  public static final int img_alret_teenagers = 2131231599;

  public static final int img_teenagersmodal_detail = 2131231602;

  public static final int mine_each_follow = 2131231628;

  public static final int mine_edit_right_back = 2131231629;

  public static final int mine_has_follow = 2131231630;

  public static final int mine_home_content_bg = 2131231631;

  public static final int mine_home_cover_default = 2131231632;

  public static final int mine_no_follow = 2131231633;

  public static final int mine_page_audio = 2131231634;

  public static final int mine_page_chat = 2131231635;

  public static final int mine_page_video = 2131231636;

  public static final int mine_pic_add = 2131231637;

  public static final int mine_pic_remove = 2131231638;

  public static final int mine_pic_right_back = 2131231639;

  /**
   * The three mine_status constants take consecutive values from 2131231640 to 2131231642, one per
   * status name.
   */
  public static final int mine_status_living = 2131231640;

  public static final int mine_status_makefriend = 2131231641;

  public static final int mine_status_online = 2131231642;

  public static final int on_live_gif = 2131231674;

  /**
   * The private constructor stops instances being made; every member is static and read through
   * the class name.
   */
  private R$drawable() {
  }
}
