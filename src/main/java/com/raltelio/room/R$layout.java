/*
 * Gives each layout resource an int id that can be handed to Activity.setContentView or
 * LayoutInflater.inflate to build a view tree. The fields are compile-time constants, inlined into
 * the classes that read them. Each value is larger than the one declared before it, so every
 * layout in the class has its own number.
 */
package com.raltelio.room;

/**
 * Final and never instantiated, so it only groups the static ids.
 */
public final class R$layout {
  /**
   * Inflating an id builds whatever views that layout declares, and the views inside are then
   * found through R$id constants.
   */
  public static final int activity_av = 2131558432;

  public static final int activity_broad_cast_room = 2131558434;

  public static final int activity_random_matching = 2131558464;

  public static final int activity_screen_share_permission = 2131558466;

  public static final int activity_select_send_gift_target = 2131558467;

  /**
   * Dialog layouts are plain layout ids like the rest. Whatever shows them, for example
   * Dialog.setContentView, receives just this number.
   */
  public static final int dialog_anchor_info = 2131558571;

  public static final int dialog_club_share = 2131558575;

  public static final int dialog_connect_setting = 2131558576;

  public static final int dialog_game_list = 2131558580;

  public static final int dialog_invite_user_connect = 2131558583;

  public static final int dialog_luck_gift = 2131558584;

  public static final int dialog_multi_live_card = 2131558585;

  public static final int dialog_multi_live_over = 2131558586;

  public static final int dialog_online_audience = 2131558588;

  public static final int dialog_pk_invite = 2131558591;

  public static final int dialog_pk_user = 2131558592;

  public static final int dialog_room_more_function = 2131558593;

  public static final int dialog_room_setting = 2131558594;

  public static final int dialog_seat_name_set = 2131558595;

  public static final int dialog_seat_setting = 2131558596;

  public static final int dialog_select_target = 2131558597;

  public static final int dialog_send_gift = 2131558598;

  public static final int dialog_send_gift_count = 2131558599;

  public static final int dialog_star_live = 2131558601;

  public static final int dialog_user_apply_join = 2131558602;

  public static final int fragment_apply_info = 2131558619;

  public static final int fragment_apply_message_queue = 2131558620;

  public static final int fragment_broad_cast = 2131558621;

  public static final int fragment_gift = 2131558633;

  public static final int fragment_invite_friend = 2131558635;

  public static final int fragment_pk_contribution_list = 2131558643;

  public static final int fragment_star_broad_cast = 2131558645;

  public static final int item_action_icon_title = 2131558669;

  /**
   * Names such as item_anchor_info_dada, layout_av_widow_float_view and
   * layout_star_ilve_float_view must be referenced exactly as spelled, because any other spelling
   * is a compile error.
   */
  public static final int item_anchor_info_dada = 2131558671;

  public static final int item_announcement_text = 2131558672;

  public static final int item_apply_info = 2131558673;

  public static final int item_av_menu = 2131558676;

  public static final int item_club_share = 2131558683;

  public static final int item_game_list = 2131558688;

  public static final int item_gift = 2131558690;

  public static final int item_gift_text = 2131558691;

  public static final int item_icon_title = 2131558697;

  public static final int item_invite_friend = 2131558701;

  public static final int item_live_layout = 2131558703;

  public static final int item_multi_over_data = 2131558706;

  public static final int item_pk_search_star = 2131558713;

  public static final int item_rank = 2131558714;

  public static final int item_room_bottom_action = 2131558715;

  public static final int item_room_function = 2131558716;

  public static final int item_select_send_gift_header = 2131558717;

  public static final int item_select_send_gift_multi = 2131558718;

  public static final int item_select_send_gift_target = 2131558719;

  public static final int item_send_gift_count = 2131558720;

  public static final int item_user_online = 2131558724;

  public static final int lay_party_end = 2131558726;

  public static final int lay_run_way = 2131558727;

  public static final int lay_star_matching = 2131558728;

  public static final int layout_av_input_view = 2131558730;

  public static final int layout_av_time_out_view = 2131558731;

  public static final int layout_av_widow_float_view = 2131558732;

  public static final int layout_charge_dialog = 2131558741;

  public static final int layout_multi_gift = 2131558759;

  public static final int layout_pager_title = 2131558761;

  /**
   * layout_pk_star_info_view = 2131558764 and layout_pk_dorraro_view = 2131558765 are adjacent
   * values, but each layout is separate and neither includes the other through this class.
   */
  public static final int layout_pk_star_info_view = 2131558764;

  public static final int layout_pk_dorraro_view = 2131558765;

  public static final int layout_rank_bottom_view = 2131558766;

  public static final int layout_room_bottom_view = 2131558768;

  public static final int layout_room_pk_view = 2131558769;

  public static final int layout_room_send_message = 2131558770;

  public static final int layout_room_top_view = 2131558771;

  public static final int layout_screen_share_view = 2131558773;

  public static final int layout_select_live = 2131558774;

  public static final int layout_select_multi_live = 2131558775;

  public static final int layout_setting = 2131558777;

  public static final int layout_single_live_view = 2131558778;

  public static final int layout_star_ilve_float_view = 2131558779;

  public static final int layout_user_apply_join_room = 2131558782;

  /**
   * The three live_single preview layouts sit on consecutive values 2131558791 to 2131558793.
   * Choose among them by field, not by adding an offset to the first.
   */
  public static final int live_single_audio_preview = 2131558791;

  public static final int live_single_screen_share_preview = 2131558792;

  public static final int live_single_video_preview = 2131558793;

  public static final int make_order_dialog = 2131558801;

  public static final int reward_line_dialog = 2131558895;

  /**
   * The view-prefixed layouts start at 2131559096, well above reward_line_dialog's 2131558895, so
   * code must not assume a fixed step between consecutive fields.
   */
  public static final int view_broad_cast_room_detail = 2131559096;

  public static final int view_common_reward = 2131559097;

  public static final int view_gift_live_combo = 2131559100;

  public static final int view_multi_pk = 2131559101;

  public static final int view_multi_seat = 2131559102;

  public static final int view_room_close_status = 2131559103;

  public static final int view_room_controller = 2131559104;

  public static final int view_room_feed = 2131559105;

  public static final int view_room_gift_effect = 2131559106;

  public static final int view_room_stop_live = 2131559107;

  public static final int view_room_surface = 2131559108;

  /**
   * Private and empty, so the class cannot be instantiated.
   */
  private R$layout() {
  }
}
