/*
 * Supplies named int constants for colors, one per field, which other classes read statically; the
 * class carries no behavior and no mutable state.
 */
package com.raltelio.rtc;

/**
 * Instances are blocked by the private constructor at the end, and final stops subclassing, so
 * callers use fields such as R$color.white directly.
 */
public final class R$color {
    /**
     * Values rise in step with the alphabetical order of the names, for example avatar_blue_btn at
     * 2131099677 before avatar_list_bg at 2131099678. The sequence has gaps, such as 2131099688 to
     * 2131099698, so no identifier should be derived by adding an offset to another.
     */
    public static final int avatar_blue_btn = 2131099677;
    public static final int avatar_list_bg = 2131099678;
    public static final int avatar_model_bg = 2131099679;
    public static final int avatar_model_name_text = 2131099680;
    public static final int beauty_control_bottom_radio_color = 2131099685;
    public static final int bg_switch_button = 2131099686;
    public static final int black_dialog_text = 2131099688;
    public static final int btn_live_photo_text = 2131099698;
    public static final int colorAccent = 2131099706;
    public static final int colorPrimary = 2131099712;
    public static final int colorPrimaryDark = 2131099713;
    public static final int colorWhite = 2131099715;
    public static final int color_FF292929 = 2131099785;
    public static final int color_FFFE0034 = 2131099796;
    /**
     * Fields that share a base name with a suffix, like divider_line_color and
     * divider_line_color_20, are separate constants; no value here is computed from another.
     */
    public static final int divider_line_color = 2131099880;
    public static final int divider_line_color_20 = 2131099881;
    public static final int divider_line_color_75 = 2131099882;
    public static final int dsb_disabled_color = 2131099884;
    public static final int dsb_progress_color = 2131099885;
    public static final int dsb_ripple_color_focused = 2131099886;
    public static final int dsb_ripple_color_pressed = 2131099887;
    public static final int dsb_track_color = 2131099888;
    public static final int line_302D33 = 2131099921;
    public static final int live_photo_button_disable = 2131099922;
    public static final int live_photo_list_bg = 2131099923;
    /**
     * The main_color group starts at 2131100242 after a jump from 2131099922 at
     * live_photo_list_bg, which is one more reason to treat each value as opaque.
     */
    public static final int main_color = 2131100242;
    public static final int main_color_090017 = 2131100243;
    public static final int main_color_79CDF9 = 2131100244;
    public static final int main_color_FF292929 = 2131100245;
    public static final int main_color_c5c5c5 = 2131100246;
    public static final int main_color_gray = 2131100247;
    public static final int percent15translucentBlack = 2131100407;
    public static final int percent30translucentBlack = 2131100408;
    public static final int percent40translucentBlack = 2131100409;
    public static final int percent50translucentBlack = 2131100410;
    public static final int percent60translucentBlack = 2131100411;
    public static final int percent70translucentWhite = 2131100412;
    public static final int primary_background = 2131100430;
    public static final int primary_border_background = 2131100431;
    public static final int primary_border_background_old = 2131100432;
    public static final int primary_disable_state = 2131100435;
    public static final int primary_list = 2131100436;
    public static final int primary_selected = 2131100439;
    public static final int primary_selected_old = 2131100440;
    public static final int primary_text = 2131100441;
    /**
     * This transparent (2131100640) is a separate constant from the drawable field of the same
     * name, so the class qualifier decides which value is used.
     */
    public static final int transparent = 2131100640;
    public static final int white = 2131100675;
    public static final int white_color_10p = 2131100676;
    public static final int white_color_50 = 2131100677;
    public static final int white_color_80p = 2131100678;

    private R$color() {
    }
}
