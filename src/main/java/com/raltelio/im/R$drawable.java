/*
 * Holds one named int constant per drawable name, so other code can reference a drawable by name
 * instead of by raw number. The class is final and keeps no state that changes at run time; it
 * acts purely as a namespace. Names are listed in ASCII order, and the values rise strictly with
 * that order.
 */
package com.raltelio.im;

public final class R$drawable {
    public static final int bg_chat_room = 2131230832;
    public static final int bg_club_info_card = 2131230833;
    public static final int icon_club_card_focused = 2131231393;
    public static final int icon_club_card_friend = 2131231394;
    public static final int icon_club_card_gift = 2131231395;
    public static final int icon_club_card_im = 2131231396;
    public static final int icon_club_card_live = 2131231397;
    public static final int icon_club_card_more = 2131231398;
    public static final int icon_club_card_mutual_focus = 2131231399;
    public static final int icon_club_card_no_focus = 2131231400;
    public static final int icon_club_card_video = 2131231401;
    public static final int icon_club_card_voice = 2131231402;
    public static final int icon_club_copy = 2131231403;
    public static final int icon_club_delete_history = 2131231404;
    public static final int icon_club_id_copy = 2131231405;
    public static final int icon_club_id_share = 2131231406;
    /**
     * Values are not contiguous: icon_club_id_share is 2131231406 and this one is 2131231408.
     * Adding 1 to a constant does not give the next name, so each one must be looked up by its own
     * name.
     */
    public static final int icon_club_member_none = 2131231408;
    public static final int icon_club_member_selected = 2131231409;
    public static final int icon_club_right = 2131231410;
    public static final int icon_home_all_club = 2131231425;
    public static final int icon_im_club_more = 2131231434;
    public static final int icon_invite_actors = 2131231436;
    public static final int icon_live_club_joy = 2131231441;
    public static final int icon_member_sel = 2131231448;
    public static final int icon_member_unsel = 2131231449;
    public static final int icon_phone_club_joy = 2131231464;
    public static final int icon_play_club_joy = 2131231485;
    public static final int icon_setting_selected = 2131231537;
    public static final int icon_video_club_joy = 2131231564;
    public static final int im_club_add = 2131231592;
    public static final int on_live_gif_white = 2131231675;
    public static final int party_chat_message_other_bg = 2131231676;
    public static final int party_message_self_bg = 2131231677;

    /**
     * This is the only constructor, and it is private, so writing new R$drawable() outside this
     * class does not compile.
     */
    private R$drawable() {
    }
}
