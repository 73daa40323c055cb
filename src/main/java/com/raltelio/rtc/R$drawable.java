/*
 * Names each drawable with a public static final int so other classes can refer to it by field
 * rather than by raw number. The class is a flat table with no methods and no shared mutable
 * state, and call order never matters because every value is fixed at compile time.
 */
package com.raltelio.rtc;

/**
 * Final, with only static constants and a private constructor, so it serves solely as a namespace
 * for the fields below.
 */
public final class R$drawable {
    /**
     * Values climb with the field names in alphabetical order, starting at 2131230812 here and
     * ending at 2131232247 for transparent. Neighbors leave gaps, for example 2131230812 to
     * 2131230819, so values cannot be enumerated by counting.
     */
    public static final int add_empty_user = 2131230812;
    public static final int bg_add_find = 2131230819;
    public static final int bg_beauty_settings = 2131230826;
    public static final int bg_beauty_white = 2131230827;
    public static final int bg_box_bottom = 2131230828;
    public static final int bg_invite = 2131230855;
    public static final int bg_party_room_header = 2131230864;
    public static final int bg_recommend_waiter = 2131230868;
    public static final int bg_shap_beauty = 2131230876;
    public static final int bg_waiter_add = 2131230896;
    /**
     * From here the fields form one unbroken run from 2131231333 to 2131231365, and the next field
     * skips 2131231366. Names are used exactly as spelled, so renaming one changes every reference
     * to it.
     */
    public static final int icon_beatuty_reset = 2131231333;
    public static final int icon_beautify_3d_bright_eye = 2131231334;
    public static final int icon_beautify_3d_eye_angle = 2131231335;
    public static final int icon_beautify_3d_eye_distance = 2131231336;
    public static final int icon_beautify_3d_open_external = 2131231337;
    public static final int icon_beautify_apple_musle = 2131231338;
    public static final int icon_beautify_chin_length = 2131231339;
    public static final int icon_beautify_enlarge_eye = 2131231340;
    public static final int icon_beautify_hairline_height = 2131231341;
    public static final int icon_beautify_hinner_head = 2131231342;
    public static final int icon_beautify_maker = 2131231343;
    public static final int icon_beautify_mouth_size = 2131231344;
    public static final int icon_beautify_narrow_face = 2131231345;
    public static final int icon_beautify_narrow_nose = 2131231346;
    public static final int icon_beautify_nose_length = 2131231347;
    public static final int icon_beautify_open_eye_angle = 2131231348;
    public static final int icon_beautify_philtrum_length = 2131231349;
    public static final int icon_beautify_plastic_remove_dark = 2131231350;
    public static final int icon_beautify_plastic_thin_face = 2131231351;
    public static final int icon_beautify_profile_rhinoplasty = 2131231352;
    public static final int icon_beautify_redden = 2131231353;
    public static final int icon_beautify_remove_nasolabial_folds = 2131231354;
    public static final int icon_beautify_reshape_shrink_face = 2131231355;
    public static final int icon_beautify_reshape_shrink_jaw = 2131231356;
    public static final int icon_beautify_round_eye = 2131231357;
    public static final int icon_beautify_shrink_jawbone = 2131231358;
    public static final int icon_beautify_smooth = 2131231359;
    public static final int icon_beautify_tone_clear = 2131231360;
    public static final int icon_beautify_tone_contrast = 2131231361;
    public static final int icon_beautify_tone_saturation = 2131231362;
    public static final int icon_beautify_tone_sharpen = 2131231363;
    public static final int icon_beautify_white_teeth = 2131231364;
    public static final int icon_beautify_whiten = 2131231365;
    /**
     * The icon_beauty_filter_ fields take 2131231367 through 2131231376, with icon_beauty_none
     * next at 2131231377. Their order reflects only the alphabetical order of the names, not any
     * grouping by meaning.
     */
    public static final int icon_beauty_filter_babypink = 2131231367;
    public static final int icon_beauty_filter_bright = 2131231368;
    public static final int icon_beauty_filter_lovely = 2131231369;
    public static final int icon_beauty_filter_modern = 2131231370;
    public static final int icon_beauty_filter_ol = 2131231371;
    public static final int icon_beauty_filter_peach = 2131231372;
    public static final int icon_beauty_filter_ruby = 2131231373;
    public static final int icon_beauty_filter_sakura = 2131231374;
    public static final int icon_beauty_filter_star = 2131231375;
    public static final int icon_beauty_filter_warm = 2131231376;
    public static final int icon_beauty_none = 2131231377;
    public static final int icon_nav_back_dark = 2131231457;
    public static final int icon_refresh = 2131231493;
    public static final int icon_seekbar_dot = 2131231524;
    /**
     * The im_ fields mostly come in plain and _grey pairs, e.g. im_open_audio at 2131231593 and
     * im_open_audio_grey at 2131231594, yet each is an independent constant; 2131231592 is absent
     * between im_close_speker_grey and im_open_audio.
     */
    public static final int im_add_user = 2131231583;
    public static final int im_bg_beauty_grey = 2131231584;
    public static final int im_closde_audio = 2131231585;
    public static final int im_closde_audio_grey = 2131231586;
    public static final int im_close_beauty_grey = 2131231587;
    public static final int im_close_camera = 2131231588;
    public static final int im_close_camera_grey = 2131231589;
    public static final int im_close_speker = 2131231590;
    public static final int im_close_speker_grey = 2131231591;
    public static final int im_open_audio = 2131231593;
    public static final int im_open_audio_grey = 2131231594;
    public static final int im_open_camera = 2131231595;
    public static final int im_open_camera_grey = 2131231596;
    public static final int im_open_speker = 2131231597;
    public static final int im_open_speker_grey = 2131231598;
    public static final int layer_level_progress_red = 2131231604;
    public static final int progress_info_ct = 2131231685;
    /**
     * This field shares its name with a color constant but holds a different value, 2131232247, so
     * writing R$drawable or R$color decides which one is used.
     */
    public static final int transparent = 2131232247;

    private R$drawable() {
    }
}
