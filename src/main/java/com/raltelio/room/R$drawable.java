/*
 * Names drawable resources by int id so views can be given images and backgrounds through
 * constants, for example with ImageView.setImageResource or View.setBackgroundResource. Every
 * field is a compile-time constant that is inlined into the classes reading it, so a reader sees a
 * new value only after it is recompiled. Each value is larger than the one declared before it,
 * which keeps every id in the class distinct.
 */
package com.raltelio.room;

/**
 * Final and never instantiated, so it acts purely as a static namespace of ids.
 */
public final class R$drawable {
  public static final int bg_charge_head = 2131230829;

  public static final int bg_charge_random_head = 2131230830;

  public static final int bg_head_five = 2131230847;

  public static final int bg_head_four = 2131230848;

  public static final int bg_head_one = 2131230849;

  public static final int bg_head_six = 2131230850;

  public static final int bg_head_three = 2131230851;

  public static final int bg_head_two = 2131230852;

  public static final int bg_matching = 2131230859;

  public static final int bg_multi_pk = 2131230862;

  public static final int bg_party_end = 2131230863;

  public static final int bg_phone_call = 2131230865;

  public static final int bg_pk = 2131230866;

  public static final int bg_pk_time = 2131230867;

  public static final int bg_room_pk_user_rank = 2131230871;

  public static final int bg_room_pk_user_rank_other = 2131230872;

  public static final int bg_screen_share_game = 2131230874;

  public static final int bg_start_live_float = 2131230881;

  public static final int bg_video_anim = 2131230892;

  public static final int bg_video_call = 2131230893;

  public static final int bg_voice_anim = 2131230895;

  /**
   * Holds an id like its neighbours, with nothing in this class that makes it a fallback. A caller
   * that wants this image when another fails to load has to pass it explicitly.
   */
  public static final int default_gift_icon = 2131230934;

  public static final int default_img = 2131230936;

  public static final int icon_add_user = 2131231303;

  public static final int icon_av_beauty = 2131231308;

  public static final int icon_av_beauty_s = 2131231309;

  public static final int icon_av_call_audio = 2131231310;

  public static final int icon_av_call_video = 2131231311;

  public static final int icon_av_close = 2131231312;

  public static final int icon_av_game = 2131231313;

  public static final int icon_av_game_s = 2131231314;

  public static final int icon_av_gift = 2131231315;

  public static final int icon_av_gift_s = 2131231316;

  public static final int icon_av_more = 2131231317;

  public static final int icon_av_overturn = 2131231322;

  public static final int icon_av_position = 2131231323;

  public static final int icon_av_video_close = 2131231324;

  public static final int icon_av_video_close_s = 2131231325;

  public static final int icon_av_video_open = 2131231326;

  public static final int icon_av_video_open_s = 2131231327;

  public static final int icon_back_black = 2131231328;

  public static final int icon_beauty = 2131231366;

  public static final int icon_cammer_close = 2131231378;

  public static final int icon_cammer_open = 2131231379;

  public static final int icon_cancel_master = 2131231380;

  public static final int icon_card_connect = 2131231381;

  public static final int icon_card_focused = 2131231382;

  public static final int icon_card_friend = 2131231383;

  public static final int icon_card_mutual_focus = 2131231384;

  public static final int icon_card_no_focus = 2131231385;

  public static final int icon_card_video = 2131231386;

  public static final int icon_card_voice = 2131231387;

  public static final int icon_close_black = 2131231389;

  public static final int icon_close_white = 2131231392;

  public static final int icon_connect_close = 2131231412;

  public static final int icon_gift = 2131231423;

  public static final int icon_im = 2131231433;

  public static final int icon_live_open = 2131231442;

  public static final int icon_location = 2131231443;

  public static final int icon_luck_gift = 2131231444;

  public static final int icon_luck_gift_bottom = 2131231445;

  public static final int icon_luck_gift_coin = 2131231446;

  public static final int icon_mic_close = 2131231450;

  public static final int icon_multi_gift_selected = 2131231452;

  public static final int icon_multi_live = 2131231453;

  public static final int icon_multi_refresh = 2131231454;

  public static final int icon_notice = 2131231458;

  public static final int icon_pk_decorate = 2131231465;

  public static final int icon_pk_empty_image = 2131231466;

  public static final int icon_pk_help = 2131231467;

  public static final int icon_pk_link = 2131231468;

  public static final int icon_pk_mvp = 2131231469;

  /**
   * icon_pk_my_user and its _1 to _3 variants sit on the four consecutive values 2131231470 to
   * 2131231473. Code that picks a variant by field name keeps working if these numbers change,
   * while code that adds an offset to icon_pk_my_user depends on them staying consecutive.
   */
  public static final int icon_pk_my_user = 2131231470;

  public static final int icon_pk_my_user_1 = 2131231471;

  public static final int icon_pk_my_user_2 = 2131231472;

  public static final int icon_pk_my_user_3 = 2131231473;

  /**
   * The other-user icons follow the same pattern on 2131231474 to 2131231477, one step above the
   * last my-user icon. Choose them by name rather than by arithmetic from either base.
   */
  public static final int icon_pk_other_user = 2131231474;

  public static final int icon_pk_other_user_1 = 2131231475;

  public static final int icon_pk_other_user_2 = 2131231476;

  public static final int icon_pk_other_user_3 = 2131231477;

  public static final int icon_pk_result_fail = 2131231478;

  public static final int icon_pk_result_tie = 2131231479;

  public static final int icon_pk_result_win = 2131231480;

  public static final int icon_pk_search = 2131231481;

  public static final int icon_pk_start = 2131231482;

  public static final int icon_pk_dorraro = 2131231483;

  public static final int icon_pk_stop = 2131231484;

  /**
   * The rank icons are declared alphabetically, so their values run one = 2131231490, three =
   * 2131231491, two = 2131231492. Computing icon_rank_one + rank - 1 for rank 2 would give the
   * three icon. Map ranks to fields by name.
   */
  public static final int icon_rank_one = 2131231490;

  public static final int icon_rank_three = 2131231491;

  public static final int icon_rank_two = 2131231492;

  public static final int icon_right_grey = 2131231495;

  public static final int icon_room_activity = 2131231496;

  public static final int icon_room_alarm = 2131231497;

  public static final int icon_room_beauty = 2131231498;

  public static final int icon_room_close = 2131231499;

  public static final int icon_room_face = 2131231500;

  public static final int icon_room_game = 2131231501;

  public static final int icon_room_gift = 2131231502;

  public static final int icon_room_hot = 2131231503;

  public static final int icon_room_more = 2131231504;

  public static final int icon_room_pk = 2131231505;

  public static final int icon_room_pk_rank_top = 2131231506;

  public static final int icon_room_setting = 2131231507;

  public static final int icon_room_share = 2131231508;

  public static final int icon_room_switch = 2131231509;

  public static final int icon_room_talk = 2131231510;

  public static final int icon_room_voice_close = 2131231511;

  public static final int icon_room_voice_open = 2131231512;

  /**
   * The four screen-orientation ids are not adjacent in value to one another: icon_screen_h =
   * 2131231515 and icon_screen_room_h = 2131231516 sit between other entries. Select each by
   * field.
   */
  public static final int icon_screen_h = 2131231515;

  public static final int icon_screen_room_h = 2131231516;

  public static final int icon_screen_room_v = 2131231517;

  public static final int icon_screen_v = 2131231518;

  public static final int icon_seat_close = 2131231523;

  public static final int icon_selected_hook = 2131231526;

  public static final int icon_set_master = 2131231536;

  public static final int icon_single_live = 2131231539;

  public static final int icon_star_scree_back = 2131231540;

  public static final int icon_star_scree_start = 2131231541;

  public static final int icon_star_scree_stop = 2131231542;

  public static final int icon_start_live_float = 2131231543;

  public static final int icon_start_live_float_calling = 2131231544;

  public static final int icon_user_boss_level = 2131231560;

  public static final int icon_user_fans = 2131231561;

  public static final int icon_user_level = 2131231562;

  public static final int icon_video_anim = 2131231563;

  public static final int icon_video_open = 2131231566;

  public static final int icon_voice_anim = 2131231568;

  public static final int icon_voice_close = 2131231569;

  public static final int icon_voice_open = 2131231571;

  public static final int icon_white_black = 2131231579;

  public static final int room_close_bg = 2131231777;

  public static final int room_close_center_logo = 2131231778;

  public static final int room_close_live = 2131231779;

  public static final int room_cover_default = 2131231780;

  public static final int room_live_beauty = 2131231782;

  public static final int room_live_countdown_bg = 2131231783;

  public static final int room_live_location = 2131231784;

  public static final int room_live_selbg = 2131231785;

  public static final int room_location_grey_arrow = 2131231786;

  public static final int room_on_live_gif_white = 2131231787;

  public static final int room_singlelive_default_bg = 2131231788;

  public static final int room_singlelive_default_cup = 2131231789;

  public static final int room_stop_live_bg = 2131231790;

  public static final int room_title_edit = 2131231791;

  /**
   * R$color also has a field named transparent, holding 2131100640. This one, 2131232247, is the
   * drawable entry, so pass it only where a drawable id is expected.
   */
  public static final int transparent = 2131232247;

  public static final int user_anchor_bg = 2131232271;

  /**
   * Private and empty, so the class cannot be instantiated.
   */
  private R$drawable() {
  }
}
