package com.netease.yunxin.kit.contactkit.ui;

public final class R {
  private R() {}

  public static final class attr {
    public static final int avatarCornerRadius = 2130968653;
    public static final int divideLineColor = 2130969221;
    public static final int head_img_src = 2130969381;
    public static final int head_img_visible = 2130969382;
    public static final int head_title = 2130969383;
    public static final int head_title_color = 2130969384;
    public static final int indexBarPressBackground = 2130969428;
    public static final int indexBarTextColor = 2130969429;
    public static final int indexBarTextColorPress = 2130969430;
    public static final int indexBarTextSize = 2130969431;
    public static final int indexTextColor = 2130969432;
    public static final int indexTextSize = 2130969433;
    public static final int nameTextColor = 2130969704;
    public static final int nameTextSize = 2130969705;
    public static final int right_img_second_src = 2130969810;
    public static final int right_img_src = 2130969811;
    public static final int showIndexBar = 2130969854;
    public static final int showSelector = 2130969858;

    private attr() {}
  }

  public static final class color {
    public static final int color_14131b;
    public static final int color_337eff;
    public static final int color_3eaf96 = 2131099738;
    public static final int color_4d000000 = 2131099742;
    public static final int color_537ff4;
    public static final int color_666666 = 2131099752;
    public static final int color_8f8f8f = 2131099760;
    public static final int color_929299 = 2131099762;
    public static final int color_a6adb6 = 2131099797;
    public static final int color_b3b7bc = 2131099798;
    public static final int color_d9d9d9 = 2131099806;
    public static final int color_dbdde4 = 2131099807;
    public static final int color_e6605c = 2131099812;
    public static final int color_e9eff5 = 2131099815;
    public static final int color_ededef = 2131099816;
    public static final int color_eff1f4;
    public static final int color_f24957 = 2131099819;
    public static final int color_f2f4f5 = 2131099820;
    public static final int color_f5f5f5 = 2131099821;
    public static final int color_f5f8fc = 2131099822;
    public static final int color_ffffff;
    public static final int title_color = 2131100634;

    static {
      color_14131b = 2131099727;
      color_337eff = 2131099737;
      color_537ff4 = 2131099748;
      color_eff1f4 = 2131099818;
      color_ffffff = 2131099828;
    }

    private color() {}
  }

  public static final class dimen {
    public static final int dimen_100_dp = 2131165346;
    public static final int dimen_10_dp = 2131165348;
    public static final int dimen_115_dp = 2131165349;
    public static final int dimen_118_dp = 2131165350;
    public static final int dimen_12_dp = 2131165353;
    public static final int dimen_13_dp = 2131165354;
    public static final int dimen_14_dp = 2131165355;
    public static final int dimen_15_dp = 2131165357;
    public static final int dimen_16_dp = 2131165358;
    public static final int dimen_188_dp = 2131165359;
    public static final int dimen_18_dp = 2131165360;
    public static final int dimen_1_dp = 2131165362;
    public static final int dimen_20_dp;
    public static final int dimen_23_dp = 2131165364;
    public static final int dimen_24_dp = 2131165365;
    public static final int dimen_25_dp = 2131165366;
    public static final int dimen_26_dp = 2131165367;
    public static final int dimen_28_dp = 2131165368;
    public static final int dimen_32_dp = 2131165371;
    public static final int dimen_3_dp = 2131165375;
    public static final int dimen_42_dp = 2131165377;
    public static final int dimen_46_dp = 2131165379;
    public static final int dimen_4_dp = 2131165381;
    public static final int dimen_52_dp = 2131165383;
    public static final int dimen_55_dp = 2131165384;
    public static final int dimen_56_dp = 2131165385;
    public static final int dimen_5_dp = 2131165386;
    public static final int dimen_60_dp = 2131165387;
    public static final int dimen_6_dp = 2131165389;
    public static final int dimen_7_dp = 2131165393;
    public static final int dimen_8_dp = 2131165395;
    public static final int dimen_9_dp = 2131165397;
    public static final int image_contact_width_height = 2131165468;
    public static final int image_head_width_height = 2131165469;
    public static final int image_operate_margin = 2131165470;
    public static final int image_operate_width_height = 2131165471;
    public static final int page_margin_left_right = 2131165914;
    public static final int page_title_bar_height = 2131165915;
    public static final int page_title_size = 2131165916;
    public static final int text_size_11 = 2131166054;
    public static final int text_size_12 = 2131166055;
    public static final int text_size_13 = 2131166056;
    public static final int text_size_14 = 2131166057;
    public static final int text_size_16 = 2131166058;
    public static final int text_size_22 = 2131166061;
    public static final int text_size_8 = 2131166069;
    public static final int verify_action_max_len = 2131166103;
    public static final int verify_name_max_len = 2131166104;

    static {
      dimen_20_dp = 2131165363;
    }

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_shape_red_dot = 2131230878;
    public static final int ic_back = 2131231183;
    public static final int ic_clear = 2131231217;
    public static final int ic_right_arrow = 2131231272;
    public static final int ic_search = 2131231274;
    public static final int ic_search_empty = 2131231276;
    public static final int negative_btn_bg = 2131231660;
    public static final int positive_btn_bg = 2131231684;
    public static final int radio_button_not_selected = 2131231747;
    public static final int radio_button_selected = 2131231748;
    public static final int radio_button_selector = 2131231749;
    public static final int switch_thumb_off = 2131232236;
    public static final int switch_thumb_on = 2131232237;
    public static final int switch_thumb_selector = 2131232238;
    public static final int switch_track_off = 2131232239;
    public static final int switch_track_on = 2131232240;
    public static final int switch_track_selector = 2131232241;
    public static final int view_normal_selector = 2131232272;

    private drawable() {}
  }

  public static final class id {
    public static final int add_friend_empty_layout;
    public static final int add_friend_empty_tv;
    public static final int avatar_view;
    public static final int contactList;
    public static final int contact_body_layout;
    public static final int contact_bottom_layout;
    public static final int contact_fragment_container;
    public static final int contact_header_layout;
    public static final int contact_listView;
    public static final int contact_listview;
    public static final int contact_title_layout;
    public static final int contact_user;
    public static final int edt_comment;
    public static final int et_add_friend_account;
    public static final int fl_iv_icon;
    public static final int gone = 2131362315;
    public static final int index_bar;
    public static final int invisible = 2131362508;
    public static final int iv_add_friend_back;
    public static final int iv_arrow;
    public static final int iv_friend_clear;
    public static final int iv_icon;
    public static final int iv_verify_result;
    public static final int layout_add_friend_input;
    public static final int layout_add_friend_title;
    public static final int lly_friend;
    public static final int lly_operate;
    public static final int lly_verify;
    public static final int lly_verify_result;
    public static final int rb_selector;
    public static final int rly_comment;
    public static final int root_view = 2131363066;
    public static final int rv_selected;
    public static final int sc_black_list;
    public static final int title;
    public static final int tv_Tips;
    public static final int tv_accept;
    public static final int tv_account;
    public static final int tv_action;
    public static final int tv_add_friend_more;
    public static final int tv_add_friend_title;
    public static final int tv_birthday;
    public static final int tv_chat;
    public static final int tv_comment;
    public static final int tv_comment_name;
    public static final int tv_delete;
    public static final int tv_email;
    public static final int tv_name;
    public static final int tv_number;
    public static final int tv_phone;
    public static final int tv_relieve;
    public static final int tv_signature;
    public static final int tv_signature_title;
    public static final int tv_title;
    public static final int tv_verify_result;
    public static final int visible = 2131364209;

    static {
      add_friend_empty_layout = 2131361913;
      add_friend_empty_tv = 2131361914;
      avatar_view = 2131361937;
      contactList = 2131362061;
      contact_body_layout = 2131362063;
      contact_bottom_layout = 2131362064;
      contact_fragment_container = 2131362065;
      contact_header_layout = 2131362067;
      contact_listView = 2131362069;
      contact_listview = 2131362070;
      contact_title_layout = 2131362072;
      contact_user = 2131362073;
      edt_comment = 2131362182;
      et_add_friend_account = 2131362206;
      fl_iv_icon = 2131362288;
      index_bar = 2131362502;
      iv_add_friend_back = 2131362583;
      iv_arrow = 2131362584;
      iv_friend_clear = 2131362589;
      iv_icon = 2131362591;
      iv_verify_result = 2131362603;
      layout_add_friend_input = 2131362719;
      layout_add_friend_title = 2131362720;
      lly_friend = 2131362769;
      lly_operate = 2131362770;
      lly_verify = 2131362771;
      lly_verify_result = 2131362772;
      rb_selector = 2131363007;
      rly_comment = 2131363052;
      rv_selected = 2131363090;
      sc_black_list = 2131363095;
      title = 2131363805;
      tv_Tips = 2131364078;
      tv_accept = 2131364079;
      tv_account = 2131364080;
      tv_action = 2131364081;
      tv_add_friend_more = 2131364082;
      tv_add_friend_title = 2131364083;
      tv_birthday = 2131364086;
      tv_chat = 2131364089;
      tv_comment = 2131364091;
      tv_comment_name = 2131364092;
      tv_delete = 2131364098;
      tv_email = 2131364104;
      tv_name = 2131364120;
      tv_number = 2131364127;
      tv_phone = 2131364129;
      tv_relieve = 2131364133;
      tv_signature = 2131364141;
      tv_signature_title = 2131364142;
      tv_title = 2131364156;
      tv_verify_result = 2131364159;
    }

    private id() {}
  }

  public static final class layout {
    public static final int add_friend_activity;
    public static final int base_list_activity_layout;
    public static final int black_list_view_holder;
    public static final int comment_activity_layout;
    public static final int contact_activity;
    public static final int contact_fragment;
    public static final int contact_list_item_container_layout;
    public static final int contact_list_view;
    public static final int contact_selector_activity_layout;
    public static final int entrance_contact_view_holder;
    public static final int friend_contact_view_holder;
    public static final int friend_selected_view_holder;
    public static final int team_list_view_holder;
    public static final int user_info_activity_layout;
    public static final int user_info_layout;
    public static final int verify_list_view_holder;

    static {
      add_friend_activity = 2131558481;
      base_list_activity_layout = 2131558489;
      black_list_view_holder = 2131558492;
      comment_activity_layout = 2131558540;
      contact_activity = 2131558546;
      contact_fragment = 2131558547;
      contact_list_item_container_layout = 2131558548;
      contact_list_view = 2131558549;
      contact_selector_activity_layout = 2131558550;
      entrance_contact_view_holder = 2131558605;
      friend_contact_view_holder = 2131558647;
      friend_selected_view_holder = 2131558648;
      team_list_view_holder = 2131559052;
      user_info_activity_layout = 2131559092;
      user_info_layout = 2131559093;
      verify_list_view_holder = 2131559094;
    }

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_agree_status;
    public static final int ic_back = 2131689476;
    public static final int ic_contact_black_list;
    public static final int ic_contact_my_computer = 2131689478;
    public static final int ic_contact_my_group;
    public static final int ic_contact_verfiy_msg;
    public static final int ic_reject_status;
    public static final int ic_search;
    public static final int ic_title_bar_more;

    static {
      ic_agree_status = 2131689475;
      ic_contact_black_list = 2131689477;
      ic_contact_my_group = 2131689479;
      ic_contact_verfiy_msg = 2131689480;
      ic_reject_status = 2131689481;
      ic_search = 2131689482;
      ic_title_bar_more = 2131689483;
    }

    private mipmap() {}
  }

  public static final class string {
    public static final int accept_your_friend_apply;
    public static final int add_black_error;
    public static final int add_black_list = 2131886113;
    public static final int add_friend;
    public static final int add_friend_operate_fail;
    public static final int add_friend_operate_success;
    public static final int add_friend_search_empty_tips = 2131886117;
    public static final int add_friend_search_error;
    public static final int add_friend_search_hint = 2131886119;
    public static final int add_friend_title = 2131886120;
    public static final int agree_add_friend_fail;
    public static final int agree_apply_join_team_fail;
    public static final int agree_invite_team_fail;
    public static final int apply_to_join_group;
    public static final int birthday = 2131886277;
    public static final int black_list;
    public static final int black_list_tips;
    public static final int cancel;
    public static final int chat;
    public static final int clear_all;
    public static final int comment_name;
    public static final int contact_black_list_relieve = 2131886470;
    public static final int contact_list_black_list;
    public static final int contact_list_my_computer = 2131886472;
    public static final int contact_list_my_group;
    public static final int contact_list_verify_msg;
    public static final int contact_selector_max_count;
    public static final int contact_title;
    public static final int contact_user_info_account;
    public static final int contact_user_info_nickname;
    public static final int contact_verify_agree = 2131886479;
    public static final int contact_verify_agreed;
    public static final int contact_verify_expired;
    public static final int contact_verify_reject = 2131886482;
    public static final int contact_verify_rejected;
    public static final int delete_contact_account;
    public static final int delete_friend;
    public static final int direct_add_your_friend_apply;
    public static final int disagree_add_friend_fail;
    public static final int disagree_apply_join_team_fail;
    public static final int disagree_invite_team_fail;
    public static final int email = 2131886547;
    public static final int friend_apply;
    public static final int invited_to_join_group;
    public static final int my_team;
    public static final int notify_message = 2131887318;
    public static final int personal_signature = 2131887360;
    public static final int phone = 2131887364;
    public static final int reject_your_friend_apply;
    public static final int remove_black_fail;
    public static final int save;
    public static final int select;
    public static final int selector_sure;
    public static final int verify_max_count_text;
    public static final int verify_msg;

    static {
      accept_your_friend_apply = 2131886111;
      add_black_error = 2131886112;
      add_friend = 2131886114;
      add_friend_operate_fail = 2131886115;
      add_friend_operate_success = 2131886116;
      add_friend_search_error = 2131886118;
      agree_add_friend_fail = 2131886123;
      agree_apply_join_team_fail = 2131886124;
      agree_invite_team_fail = 2131886125;
      apply_to_join_group = 2131886140;
      black_list = 2131886279;
      black_list_tips = 2131886280;
      cancel = 2131886316;
      chat = 2131886342;
      clear_all = 2131886461;
      comment_name = 2131886467;
      contact_list_black_list = 2131886471;
      contact_list_my_group = 2131886473;
      contact_list_verify_msg = 2131886474;
      contact_selector_max_count = 2131886475;
      contact_title = 2131886476;
      contact_user_info_account = 2131886477;
      contact_user_info_nickname = 2131886478;
      contact_verify_agreed = 2131886480;
      contact_verify_expired = 2131886481;
      contact_verify_rejected = 2131886483;
      delete_contact_account = 2131886497;
      delete_friend = 2131886498;
      direct_add_your_friend_apply = 2131886512;
      disagree_add_friend_fail = 2131886513;
      disagree_apply_join_team_fail = 2131886514;
      disagree_invite_team_fail = 2131886515;
      friend_apply = 2131886926;
      invited_to_join_group = 2131887056;
      my_team = 2131887304;
      reject_your_friend_apply = 2131887520;
      remove_black_fail = 2131887521;
      save = 2131887549;
      select = 2131887563;
      selector_sure = 2131887567;
      verify_max_count_text = 2131888448;
      verify_msg = 2131888449;
    }

    private string() {}
  }

  public static final class style {
    public static final int SelectorRadioBtn = 2131952003;

    private style() {}
  }

  public static final class styleable {
    public static final int ContactListView_avatarCornerRadius;
    public static final int ContactListView_divideLineColor;
    public static final int ContactListView_indexTextColor;
    public static final int ContactListView_indexTextSize;
    public static final int ContactListView_nameTextColor;
    public static final int ContactListView_nameTextSize;
    public static final int ContactListView_showIndexBar;
    public static final int ContactListView_showSelector;
    public static final int IndexBar_indexBarPressBackground;
    public static final int IndexBar_indexBarTextColor;
    public static final int IndexBar_indexBarTextColorPress;
    public static final int IndexBar_indexBarTextSize;
    public static final int[] ContactListView = {
      2130968653,
      2130969221,
      2130969432,
      2130969433,
      2130969704,
      2130969705,
      2130969854,
      2130969858
    };
    public static final int[] IndexBar = {2130969428, 2130969429, 2130969430, 2130969431};
    public static final int[] TitleBarView = {
      2130969381, 2130969382, 2130969383, 2130969384, 2130969810, 2130969811
    };
    public static final int TitleBarView_head_img_src = 0;
    public static final int TitleBarView_head_img_visible = 1;
    public static final int TitleBarView_head_title = 2;
    public static final int TitleBarView_head_title_color = 3;
    public static final int TitleBarView_right_img_second_src = 4;
    public static final int TitleBarView_right_img_src = 5;

    static {
      ContactListView_avatarCornerRadius = 0;
      ContactListView_divideLineColor = 1;
      ContactListView_indexTextColor = 2;
      ContactListView_indexTextSize = 3;
      ContactListView_nameTextColor = 4;
      ContactListView_nameTextSize = 5;
      ContactListView_showIndexBar = 6;
      ContactListView_showSelector = 7;
      IndexBar_indexBarPressBackground = 0;
      IndexBar_indexBarTextColor = 1;
      IndexBar_indexBarTextColorPress = 2;
      IndexBar_indexBarTextSize = 3;
    }

    private styleable() {}
  }
}
