/*
 * Names string resource ids as int constants; a caller gets text only by resolving the id through
 * a resource lookup, not from the number itself.
 */
package com.raltelio.framework;

public final class R$string {

    /**
     * The three VideoView_error_ ids are consecutive, 2131886080 to 2131886082.
     */
    public static final int VideoView_error_button = 2131886080;

    public static final int VideoView_error_text_invalid_progressive_playback = 2131886081;

    public static final int VideoView_error_text_unknown = 2131886082;

    public static final int app_name = 2131886137;

    public static final int brvah_load_end = 2131886304;

    /**
     * The five network_summary_total_time_ ids run from 2131887308 to 2131887312: day, default,
     * hour, minute, second.
     */
    public static final int network_summary_total_time_day = 2131887308;

    public static final int network_summary_total_time_default = 2131887309;

    public static final int network_summary_total_time_hour = 2131887310;

    public static final int network_summary_total_time_minute = 2131887311;

    public static final int network_summary_total_time_second = 2131887312;

    /**
     * The pref_ strings form one unbroken run: keys from 2131887381 to 2131887393, summaries from
     * 2131887394 to 2131887403, titles from 2131887404 to 2131887418, each group sorted by its
     * suffix.
     */
    public static final int pref_key_enable_background_play = 2131887381;

    public static final int pref_key_enable_detached_surface_texture = 2131887382;

    public static final int pref_key_enable_no_view = 2131887383;

    public static final int pref_key_enable_surface_view = 2131887384;

    public static final int pref_key_enable_texture_view = 2131887385;

    public static final int pref_key_last_directory = 2131887386;

    public static final int pref_key_media_codec_handle_resolution_change = 2131887387;

    /**
     * The three pixel_format ids in R$array are separate constants, and no field here refers to
     * them.
     */
    public static final int pref_key_pixel_format = 2131887388;

    public static final int pref_key_player = 2131887389;

    public static final int pref_key_using_media_codec = 2131887390;

    public static final int pref_key_using_media_codec_auto_rotate = 2131887391;

    public static final int pref_key_using_mediadatasource = 2131887392;

    public static final int pref_key_using_opensl_es = 2131887393;

    /**
     * Summary ids are not a fixed offset from their keys: enable_background_play has key
     * 2131887381 and summary 2131887394 (13 apart), while using_opensl_es has 2131887393 and
     * 2131887403 (10 apart).
     */
    public static final int pref_summary_enable_background_play = 2131887394;

    public static final int pref_summary_enable_detached_surface_texture = 2131887395;

    public static final int pref_summary_enable_no_view = 2131887396;

    public static final int pref_summary_enable_surface_view = 2131887397;

    public static final int pref_summary_enable_texture_view = 2131887398;

    public static final int pref_summary_media_codec_handle_resolution_change = 2131887399;

    public static final int pref_summary_using_media_codec = 2131887400;

    public static final int pref_summary_using_media_codec_auto_rotate = 2131887401;

    public static final int pref_summary_using_mediadatasource = 2131887402;

    public static final int pref_summary_using_opensl_es = 2131887403;

    /**
     * Titles are not a fixed offset either: enable_background_play's title is 2131887404, 23 above
     * its key, and using_opensl_es's is 2131887418, 25 above.
     */
    public static final int pref_title_enable_background_play = 2131887404;

    public static final int pref_title_enable_detached_surface_texture = 2131887405;

    public static final int pref_title_enable_no_view = 2131887406;

    public static final int pref_title_enable_surface_view = 2131887407;

    public static final int pref_title_enable_texture_view = 2131887408;

    public static final int pref_title_ijkplayer_audio = 2131887409;

    public static final int pref_title_ijkplayer_video = 2131887410;

    public static final int pref_title_media_codec_handle_resolution_change = 2131887411;

    public static final int pref_title_misc = 2131887412;

    public static final int pref_title_pixel_format = 2131887413;

    public static final int pref_title_render_view = 2131887414;

    public static final int pref_title_using_media_codec = 2131887415;

    public static final int pref_title_using_media_codec_auto_rotate = 2131887416;

    public static final int pref_title_using_mediadatasource = 2131887417;

    public static final int pref_title_using_opensl_es = 2131887418;

    /**
     * Private constructor; only the static ids are meant to be used.
     */
    private R$string() {
    }
}
