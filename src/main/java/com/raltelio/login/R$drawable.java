/*
 * Holds integer drawable resource IDs under the com.raltelio.login package. The constants are
 * listed alphabetically, and their values rise in the same order. The private constructor keeps
 * the class constant-only.
 */
package com.raltelio.login;

public final class R$drawable {
    public static final int bg_default_female = 2131230837;
    public static final int bg_default_male = 2131230838;
    public static final int bg_edit_head = 2131230840;
    public static final int bg_female = 2131230842;
    public static final int bg_female_unselect = 2131230843;
    public static final int bg_male = 2131230857;
    public static final int bg_male_unselect = 2131230858;
    public static final int drawable_cursor_color = 2131230949;
    public static final int icon_right = 2131231494;
    public static final int login_icon = 2131231607;
    public static final int ps_image_placeholder = 2131231730;
    public static final int transparent = 2131232247;

    private R$drawable() {
    }
}
