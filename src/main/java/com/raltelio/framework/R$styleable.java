/*
 * Pairs each attribute group's int[] of attribute ids with int constants that give each
 * attribute's position in that array. Every array element equals a field in R$attr, copied as a
 * literal, and every array is in ascending order, with its index constants following the same
 * order. A value read at index GroupName_attr therefore belongs to the attribute whose id sits at
 * that position, so adding, removing or reordering an id means renumbering that group's index
 * constants.
 */
package com.raltelio.framework;

public final class R$styleable {

    /**
     * Its six ids, in order, are R$attr actionBarBackground, actionBarTitleTextColor,
     * actionBarTitleTextSize, dialogStyle, meme_switchStyle and popupMenuBackground.
     */
    public static final int[] AppTheme = {
            2130968578, 2130968589, 2130968590, 2130969216, 2130969659, 2130969765
    };

    public static final int AppTheme_actionBarBackground = 0;

    public static final int AppTheme_actionBarTitleTextColor = 1;

    public static final int AppTheme_actionBarTitleTextSize = 2;

    /**
     * Example: AppTheme[3] is 2130969216, the value of R$attr.dialogStyle.
     */
    public static final int AppTheme_dialogStyle = 3;

    public static final int AppTheme_meme_switchStyle = 4;

    public static final int AppTheme_popupMenuBackground = 5;

    public static final int[] BackgroundView = {
            2130969838, 2130970216
    };

    public static final int BackgroundView_selected = 0;

    public static final int BackgroundView_unselected = 1;

    /**
     * Holds R$attr bar_width, bg_color, progress_color, start_angle and sweep_angle, indexed 0 to
     * 4 by the constants below.
     */
    public static final int[] CircleLoadingView = {
            2130968697, 2130968712, 2130969778, 2130969989, 2130970019
    };

    public static final int CircleLoadingView_bar_width = 0;

    public static final int CircleLoadingView_bg_color = 1;

    public static final int CircleLoadingView_progress_color = 2;

    public static final int CircleLoadingView_start_angle = 3;

    public static final int CircleLoadingView_sweep_angle = 4;

    /**
     * The four ids are R$attr icon, showLine, showSwitch and text; icon here is the attribute id
     * 2130969407, not R$id.icon.
     */
    public static final int[] CommonSettingView = {
            2130969407, 2130969855, 2130969859, 2130970057
    };

    public static final int CommonSettingView_icon = 0;

    /**
     * 底部线条
     */
    public static final int CommonSettingView_showLine = 1;

    public static final int CommonSettingView_showSwitch = 2;

    public static final int CommonSettingView_text = 3;

    public static final int[] EdgeTransparentView = {
            2130969268, 2130969269
    };

    /**
     * 边缘透明View
     */
    public static final int EdgeTransparentView_edge_position = 0;

    public static final int EdgeTransparentView_edge_width = 1;

    /**
     * A one-element array, so LoginAgreeView_logintype can only be 0; ResGroup,
     * MaxHeightRecyclerView and UiTextStyle have the same shape.
     */
    public static final int[] LoginAgreeView = {
            2130969593
    };

    public static final int LoginAgreeView_logintype = 0;

    public static final int[] MaxHeightRecyclerView = {
            2130969656
    };

    public static final int MaxHeightRecyclerView_max_height = 0;

    /**
     * Twelve attribute ids, indexed 0 to 11. Example: NiceImageView_corner_radius is 4, and
     * NiceImageView[4] is 2130969179, the value of R$attr.corner_radius.
     */
    public static final int[] NiceImageView = {
            2130968974, 2130968975, 2130969177, 2130969178, 2130969179, 2130969181, 2130969182, 2130969441,
            2130969442, 2130969448, 2130969449, 2130969607
    };

    public static final int NiceImageView_border_color = 0;

    public static final int NiceImageView_border_width = 1;

    public static final int NiceImageView_corner_bottom_left_radius = 2;

    public static final int NiceImageView_corner_bottom_right_radius = 3;

    public static final int NiceImageView_corner_radius = 4;

    public static final int NiceImageView_corner_top_left_radius = 5;

    public static final int NiceImageView_corner_top_right_radius = 6;

    public static final int NiceImageView_inner_border_color = 7;

    public static final int NiceImageView_inner_border_width = 8;

    /**
     * Index 9 holds 2130969448, which is R$attr.is_circle, and index 10 holds is_cover_src, one id
     * higher.
     */
    public static final int NiceImageView_is_circle = 9;

    public static final int NiceImageView_is_cover_src = 10;

    public static final int NiceImageView_mask_color = 11;

    /**
     * The margin ids occupy indexes 2 to 5 (2130969599, 2130969600, 2130969604, 2130969605) in
     * bottom, end, start, top order, which is the ascending order of their ids.
     */
    public static final int[] PicturePreview = {
            2130969422, 2130969423, 2130969599, 2130969600, 2130969604, 2130969605, 2130969791
    };

    public static final int PicturePreview_imageViewHeight = 0;

    public static final int PicturePreview_imageViewWidth = 1;

    public static final int PicturePreview_marginBottom = 2;

    public static final int PicturePreview_marginEnd = 3;

    public static final int PicturePreview_marginStart = 4;

    public static final int PicturePreview_marginTop = 5;

    public static final int PicturePreview_radius = 6;

    public static final int[] ResGroup = {
            2130969801
    };

    public static final int ResGroup_referenced_ids = 0;

    /**
     * Thirteen ids; imgBackgroundColor (2130969425) comes at index 3, right after the three border
     * colour ids, because its id is the next highest.
     */
    public static final int[] RoundImageView = {
            2130968968, 2130968969, 2130968972, 2130969425, 2130969658, 2130969716, 2130969816,
            2130969817, 2130969819, 2130969820, 2130970174, 2130970257, 2130970258
    };

    public static final int RoundImageView_borderColor = 0;

    public static final int RoundImageView_borderEndColor = 1;

    public static final int RoundImageView_borderStartColor = 2;

    public static final int RoundImageView_imgBackgroundColor = 3;

    public static final int RoundImageView_memeBorderWidth = 4;

    public static final int RoundImageView_notRound = 5;

    public static final int RoundImageView_roundBL = 6;

    public static final int RoundImageView_roundBR = 7;

    public static final int RoundImageView_roundTL = 8;

    public static final int RoundImageView_roundTR = 9;

    public static final int RoundImageView_touchEffect = 10;

    /**
     * xRadius and yRadius close the array at 11 and 12, with ids 2130970257 and 2130970258.
     */
    public static final int RoundImageView_xRadius = 11;

    public static final int RoundImageView_yRadius = 12;

    public static final int[] UiTextStyle = {
            2130970212
    };

    public static final int UiTextStyle_ui_textStyle = 0;

    /**
     * Private constructor; the class only holds its arrays and indexes.
     */
    private R$styleable() {
    }
}
