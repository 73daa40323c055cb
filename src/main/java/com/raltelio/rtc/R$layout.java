/*
 * Gives each layout a named int constant so other classes can refer to layouts by field; values
 * ascend with the names, from 2131558649 to 2131559095.
 */
package com.raltelio.rtc;

/**
 * Only static constants live here, and the private constructor prevents instances.
 */
public final class R$layout {
    public static final int full_preview_dialog = 2131558649;
    public static final int half_beauty_dialog = 2131558661;
    public static final int lay_tab_switch = 2131558729;
    public static final int layout_beaufy_line = 2131558734;
    public static final int layout_beauty_base_dialog = 2131558735;
    public static final int layout_beauty_box = 2131558736;
    public static final int layout_beauty_control_recycler = 2131558737;
    public static final int layout_beauty_filter_dialog = 2131558738;
    public static final int layout_beauty_filter_view = 2131558739;
    public static final int layout_beauty_sticker_dialog = 2131558740;
    public static final int layout_item_box = 2131558756;
    public static final int layout_no_line = 2131558760;
    public static final int layout_rv_makeup = 2131558772;
    public static final int layout_set_beauty_filter_view = 2131558776;
    /**
     * video_audio_dialog_layout sorts last and so holds the highest value; the jump from
     * 2131558776 shows the ids are not contiguous.
     */
    public static final int video_audio_dialog_layout = 2131559095;

    private R$layout() {
    }
}
