package com.netease.yunxin.kit.teamkit.ui;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int color_337eff = 2131099737;

    public static final int color_999999 = 2131099764;

    public static final int color_a6adb6 = 2131099797;

    public static final int color_b3b7bc = 2131099798;

    public static final int color_b9d3ff = 2131099799;

    public static final int color_dbdde4 = 2131099807;

    public static final int color_dedede = 2131099808;

    public static final int color_e0ecff = 2131099809;

    public static final int color_e6605c = 2131099812;

    public static final int color_ededef = 2131099816;

    public static final int color_eff1f4 = 2131099818;

    public static final int color_f2f4f5 = 2131099820;

    public static final int color_fff4f4f4 = 2131099826;

    public static final int color_white = 2131099833;

    private color() {
    }
  }

  public static final class dimen {
    public static final int dimen_60_dp = 2131165387;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bg_item_team_owner = 2131230856;

    public static final int bg_shape_search = 2131230879;

    public static final int bg_team_default = 2131230887;

    public static final int bg_team_identify_choice_dialog = 2131230888;

    public static final int bg_team_setting_block = 2131230889;

    public static final int ic_add_member = 2131231180;

    public static final int ic_arrow_left = 2131231182;

    public static final int ic_clear = 2131231217;

    public static final int ic_right_arrow = 2131231272;

    public static final int ic_search = 2131231274;

    public static final int ic_team_camera = 2131231287;

    public static final int ic_team_default_1 = 2131231288;

    public static final int ic_team_default_2 = 2131231289;

    public static final int ic_team_default_3 = 2131231290;

    public static final int ic_team_default_4 = 2131231291;

    public static final int ic_team_default_5 = 2131231292;

    public static final int switch_thumb_off = 2131232236;

    public static final int switch_thumb_on = 2131232237;

    public static final int switch_thumb_selector = 2131232238;

    public static final int switch_track_off = 2131232239;

    public static final int switch_track_on = 2131232240;

    public static final int switch_track_selector = 2131232241;

    public static final int view_normal_selector = 2131232272;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bg = 2131361955;

    public static final int bg1 = 2131361956;

    public static final int bg2 = 2131361957;

    public static final int bg3 = 2131361958;

    public static final int bg4 = 2131361959;

    public static final int cavUserIcon = 2131362006;

    public static final int etIntroduce = 2131362199;

    public static final int etName = 2131362201;

    public static final int etNickname = 2131362202;

    public static final int etSearch = 2131362203;

    public static final int groupPrivilege = 2131362318;

    public static final int historyGroup = 2131362364;

    public static final int historyLine = 2131362365;

    public static final int infoBg = 2131362505;

    public static final int inviteAgreeGroup = 2131362509;

    public static final int inviteGroup = 2131362510;

    public static final int inviteLine = 2131362511;

    public static final int ivAdd = 2131362537;

    public static final int ivBack = 2131362539;

    public static final int ivCamera = 2131362541;

    public static final int ivClear = 2131362542;

    public static final int ivDefault1 = 2131362549;

    public static final int ivDefault2 = 2131362550;

    public static final int ivDefault3 = 2131362551;

    public static final int ivDefault4 = 2131362552;

    public static final int ivDefault5 = 2131362553;

    public static final int ivIcon = 2131362562;

    public static final int line1 = 2131362731;

    public static final int line2 = 2131362732;

    public static final int markGroup = 2131362792;

    public static final int markLine = 2131362793;

    public static final int messageTipGroup = 2131362839;

    public static final int messageTipLine = 2131362840;

    public static final int nicknameGroup = 2131362905;

    public static final int nicknameLine = 2131362906;

    public static final int rvMemberList = 2131363085;

    public static final int swInviteAgree = 2131363636;

    public static final int swMessageTip = 2131363637;

    public static final int swSessionPin = 2131363638;

    public static final int swTeamMute = 2131363639;

    public static final int teamMuteGroup = 2131363666;

    public static final int tvCancel = 2131363861;

    public static final int tvCount = 2131363882;

    public static final int tvDefaultIconTip = 2131363887;

    public static final int tvFlag = 2131363900;

    public static final int tvHistory = 2131363916;

    public static final int tvIcon = 2131363920;

    public static final int tvIdentify = 2131363922;

    public static final int tvIntroduce = 2131363925;

    public static final int tvInviteAgree = 2131363927;

    public static final int tvInviteOtherPermission = 2131363929;

    public static final int tvInviteOtherValue = 2131363930;

    public static final int tvMark = 2131363951;

    public static final int tvMember = 2131363953;

    public static final int tvMessageTip = 2131363959;

    public static final int tvName = 2131363971;

    public static final int tvQuit = 2131363999;

    public static final int tvSave = 2131364014;

    public static final int tvSessionPin = 2131364023;

    public static final int tvTeamAllMember = 2131364046;

    public static final int tvTeamMute = 2131364047;

    public static final int tvTeamNickname = 2131364048;

    public static final int tvTeamOwner = 2131364049;

    public static final int tvTitle = 2131364054;

    public static final int tvUpdateInfoPermission = 2131364058;

    public static final int tvUpdateInfoValue = 2131364059;

    public static final int tvUserName = 2131364062;

    public static final int updateGroup = 2131364169;

    public static final int updateLine = 2131364170;

    private id() {
    }
  }

  public static final class layout {
    public static final int team_identify_choice_dialog = 2131559050;

    public static final int team_info_activity = 2131559051;

    public static final int team_member_list_activity = 2131559053;

    public static final int team_member_list_item = 2131559054;

    public static final int team_setting_activity = 2131559055;

    public static final int team_setting_user_item = 2131559056;

    public static final int team_update_icon_activity = 2131559057;

    public static final int team_update_introduce_activity = 2131559058;

    public static final int team_update_name_activity = 2131559059;

    public static final int team_update_nickname_activity = 2131559060;

    private layout() {
    }
  }

  public static final class string {
    public static final int team_advanced_dismiss = 2131888379;

    public static final int team_advanced_quit = 2131888380;

    public static final int team_all_member = 2131888381;

    public static final int team_cancel = 2131888382;

    public static final int team_confirm = 2131888383;

    public static final int team_default_icon = 2131888384;

    public static final int team_dismiss_advanced_team_query = 2131888385;

    public static final int team_group_icon_title = 2131888386;

    public static final int team_group_info_title = 2131888387;

    public static final int team_group_member_title = 2131888388;

    public static final int team_group_name_title = 2131888389;

    public static final int team_group_quit = 2131888390;

    public static final int team_history = 2131888391;

    public static final int team_icon_title = 2131888392;

    public static final int team_info_title = 2131888393;

    public static final int team_introduce_title = 2131888394;

    public static final int team_invite_other_permission = 2131888395;

    public static final int team_mark = 2131888396;

    public static final int team_member_title = 2131888397;

    public static final int team_message_tip = 2131888398;

    public static final int team_mute = 2131888399;

    public static final int team_my_nickname_title = 2131888400;

    public static final int team_name_title = 2131888401;

    public static final int team_need_agreed_when_be_invited_permission = 2131888402;

    public static final int team_owner = 2131888403;

    public static final int team_quit_advanced_team_query = 2131888404;

    public static final int team_quit_group_team_query = 2131888405;

    public static final int team_save = 2131888406;

    public static final int team_search_friend = 2131888407;

    public static final int team_session_pin = 2131888408;

    public static final int team_setting_title = 2131888409;

    public static final int team_update_icon = 2131888410;

    public static final int team_update_info_permission = 2131888411;

    private string() {
    }
  }

  public static final class style {
    public static final int BottomDialogTheme = 2131951891;

    private style() {
    }
  }
}
