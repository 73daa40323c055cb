/*
 * Gives each layout name an int constant, so code that sets or inflates a layout can name it
 * instead of repeating the number. The class is final, and its only fields are static and final,
 * so it holds no state. Names appear in ASCII order, and the values rise strictly with them, from
 * 2131558430 to 2131558781.
 */
package com.raltelio.im;

public final class R$layout {
    public static final int activity_actors_manager = 2131558430;
    public static final int activity_actors_search = 2131558431;
    public static final int activity_chat_room = 2131558436;
    /**
     * activity_club through activity_edit_club_notice take eleven consecutive values, 2131558437
     * to 2131558447, while activity_im_system jumps to 2131558452. Because of gaps like this, the
     * number of names cannot be found by subtracting values.
     */
    public static final int activity_club = 2131558437;
    public static final int activity_club_add_minister = 2131558438;
    public static final int activity_club_detail = 2131558439;
    public static final int activity_club_join_setting = 2131558440;
    public static final int activity_club_member = 2131558441;
    public static final int activity_club_notify = 2131558442;
    public static final int activity_club_search = 2131558443;
    public static final int activity_club_set_minister = 2131558444;
    public static final int activity_club_setting = 2131558445;
    public static final int activity_conversation_list = 2131558446;
    public static final int activity_edit_club_notice = 2131558447;
    public static final int activity_im_system = 2131558452;
    public static final int activity_interact_notify = 2131558453;
    /**
     * club_add_minister_empty and club_item_member are distinct from item_club_member
     * (2131558682). Names built from the same words in a different order are separate constants.
     */
    public static final int club_add_minister_empty = 2131558537;
    public static final int club_item_member = 2131558538;
    public static final int club_item_title_head = 2131558539;
    public static final int dialog_apply_join_club = 2131558572;
    public static final int dialog_club_info_card = 2131558574;
    public static final int fragment_club = 2131558622;
    public static final int fragment_club_details = 2131558623;
    public static final int fragment_club_dynamic = 2131558624;
    public static final int fragment_club_information = 2131558625;
    public static final int fragment_club_joy = 2131558626;
    public static final int fragment_club_list = 2131558627;
    public static final int item_actors_manager = 2131558670;
    public static final int item_apply_join_club = 2131558674;
    public static final int item_apply_join_club_handle = 2131558675;
    public static final int item_club_detail_member = 2131558677;
    public static final int item_club_info_action = 2131558678;
    public static final int item_club_join_setting = 2131558679;
    public static final int item_club_joy_list = 2131558680;
    public static final int item_club_list = 2131558681;
    public static final int item_club_member = 2131558682;
    public static final int item_dynamic_list = 2131558684;
    public static final int item_home_club_message = 2131558692;
    public static final int item_interact_notify = 2131558699;
    public static final int item_invite_artist_join_club = 2131558700;
    public static final int item_member_header = 2131558704;
    public static final int item_system_notify = 2131558721;
    public static final int layout_club_pager_title = 2131558742;
    public static final int layout_club_setting_member = 2131558743;
    public static final int layout_club_setting_title = 2131558744;
    public static final int layout_history_search_record_view = 2131558750;
    public static final int layout_title_bar = 2131558781;

    /**
     * This is the only constructor, and it is private, so no instance of this holder can be
     * created outside the class.
     */
    private R$layout() {
    }
}
