/*
 * Integer ids for dimension resources covering sizes, margins, paddings, heights and text sizes;
 * Android's Resources turns an id into the actual measurement at runtime. Names run in
 * alphabetical order and the values rise with them. Being static final int constants, the ids are
 * compiled into any code that reads them, so callers must be rebuilt if a value changes.
 */
package com.raltelio.party;

public final class R$dimen {
    public static final int abc_action_bar_title_text_size= 2131165197;
    public static final int action_bar_height= 2131165266;
    public static final int btn_normal_height= 2131165274;
    public static final int btn_normal_width= 2131165275;
    public static final int container_padding_horizontal= 2131165291;
    public static final int dialog_button_height_size= 2131165344;
    public static final int expression_panel_bottom_height_size= 2131165441;
    public static final int icon_mobile_button_size= 2131165458;
    public static final int icon_mobile_room_btn_size= 2131165459;
    public static final int icon_size_20p= 2131165461;
    public static final int icon_size_height= 2131165462;
    public static final int icon_size_height_low= 2131165463;
    public static final int icon_size_width= 2131165464;
    public static final int icon_size_width_low= 2131165465;
    public static final int icon_small_size_height= 2131165466;
    public static final int icon_small_size_width= 2131165467;
    public static final int item_height= 2131165475;
    public static final int item_height_large= 2131165476;
    public static final int item_height_medium= 2131165477;
    public static final int item_height_medium_64dp= 2131165478;
    public static final int item_height_normal= 2131165479;
    /**
     * item_height_normal2 sorts right after item_height_normal, and its value is the next one up.
     */
    public static final int item_height_normal2= 2131165480;
    public static final int item_height_small= 2131165481;
    public static final int item_margin= 2131165482;
    public static final int item_margin_half= 2131165483;
    public static final int item_padding_vertical= 2131165484;
    /**
     * Neighbouring names need not have consecutive values: item_padding_vertical is 2131165484 but
     * item_text_margin_left is 2131165486, so no id can be derived by adding an offset to another.
     */
    public static final int item_text_margin_left= 2131165486;
    public static final int item_text_size= 2131165488;
    public static final int large_item_height= 2131165492;
    public static final int layout_margin_horizontal_small= 2131165493;
    public static final int list_item_height= 2131165494;
    public static final int main_tab_bar_height= 2131165655;
    public static final int medium_text_size= 2131165696;
    public static final int message_text_width= 2131165697;
    public static final int micro_text_size= 2131165698;
    public static final int mobile_user_level_height= 2131165700;
    /**
     * Text sizes are spread across the file by name: nano, super_micro, micro, small, normal and
     * medium each sit at their alphabetical place rather than together.
     */
    public static final int nano_text_size= 2131165895;
    public static final int normal_text_size= 2131165896;
    public static final int screen_margin_horizontal= 2131165934;
    public static final int screen_margin_vertical= 2131165935;
    public static final int screen_padding_horizontal= 2131165936;
    public static final int screen_padding_vertical= 2131165937;
    public static final int second_top_bar_height= 2131165938;
    public static final int small_icon_size_low= 2131165943;
    public static final int small_text_size= 2131165944;
    /**
     * Sorting is by character, not number: space_size_dp_10 comes before space_size_dp_5 because
     * '1' precedes '5'.
     */
    public static final int space_size_dp_10= 2131166025;
    public static final int space_size_dp_5= 2131166026;
    public static final int space_size_dp_6= 2131166027;
    public static final int space_size_little_micro= 2131166028;
    public static final int space_size_medium= 2131166029;
    public static final int space_size_micro= 2131166030;
    public static final int space_size_normal= 2131166031;
    public static final int space_size_normal_low= 2131166032;
    public static final int space_size_small= 2131166033;
    public static final int super_micro_text_size= 2131166035;
    public static final int super_small_icon_size_height= 2131166036;
    public static final int super_small_icon_size_width= 2131166037;
    public static final int tab_bar_height= 2131166038;
    /**
     * widget_min_height, last by name, also has the highest value here.
     */
    public static final int widget_min_height= 2131166105;

    /**
     * Private so R$dimen is only used for its static fields.
     */
    private R$dimen() {}
}
