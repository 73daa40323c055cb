/*
 * Names each attribute id by a constant, and every value here also appears as a separate literal
 * in exactly one R$styleable array, so a value changed in one place must be changed in the other.
 */
package com.raltelio.framework;

public final class R$attr {

    /**
     * Entry 0 of R$styleable.AppTheme, read through AppTheme_actionBarBackground; the two title
     * attributes below fill indexes 1 and 2.
     */
    public static final int actionBarBackground = 2130968578;

    public static final int actionBarTitleTextColor = 2130968589;

    public static final int actionBarTitleTextSize = 2130968590;

    /**
     * bar_width, bg_color, progress_color, start_angle and sweep_angle make up
     * R$styleable.CircleLoadingView at indexes 0 to 4, in the same order as here.
     */
    public static final int bar_width = 2130968697;

    public static final int bg_color = 2130968712;

    /**
     * borderColor (2130968968) and border_color (2130968974) are different ids: the first belongs
     * to R$styleable.RoundImageView and the second to NiceImageView, so a near-miss spelling reads
     * the other view's attribute.
     */
    public static final int borderColor = 2130968968;

    public static final int borderEndColor = 2130968969;

    public static final int borderStartColor = 2130968972;

    public static final int border_color = 2130968974;

    public static final int border_width = 2130968975;

    public static final int corner_bottom_left_radius = 2130969177;

    public static final int corner_bottom_right_radius = 2130969178;

    /**
     * Index 4 of R$styleable.NiceImageView, between the two bottom corner radii at 2 and 3 and the
     * two top ones at 5 and 6.
     */
    public static final int corner_radius = 2130969179;

    public static final int corner_top_left_radius = 2130969181;

    public static final int corner_top_right_radius = 2130969182;

    public static final int dialogStyle = 2130969216;

    public static final int edge_position = 2130969268;

    public static final int edge_width = 2130969269;

    /**
     * Shares its name with R$id.icon but not its value (2130969407 against 2131362375); both are
     * plain ints, so passing one where the other is meant still compiles.
     */
    public static final int icon = 2130969407;

    public static final int imageViewHeight = 2130969422;

    public static final int imageViewWidth = 2130969423;

    public static final int imgBackgroundColor = 2130969425;

    public static final int inner_border_color = 2130969441;

    public static final int inner_border_width = 2130969442;

    public static final int is_circle = 2130969448;

    public static final int is_cover_src = 2130969449;

    public static final int logintype = 2130969593;

    /**
     * 下边距
     */
    public static final int marginBottom = 2130969599;

    /**
     * 右边距
     */
    public static final int marginEnd = 2130969600;

    /**
     * 左边距
     */
    public static final int marginStart = 2130969604;

    /**
     * 上边距
     */
    public static final int marginTop = 2130969605;

    public static final int mask_color = 2130969607;

    public static final int max_height = 2130969656;

    public static final int memeBorderWidth = 2130969658;

    public static final int meme_switchStyle = 2130969659;

    public static final int notRound = 2130969716;

    public static final int popupMenuBackground = 2130969765;

    public static final int progress_color = 2130969778;

    /**
     * Index 6 of R$styleable.PicturePreview, after the four margin attributes at 2 to 5;
     * RoundImageView instead uses xRadius and yRadius at 11 and 12.
     */
    public static final int radius = 2130969791;

    public static final int referenced_ids = 2130969801;

    /**
     * 画圆角（左下角）。
     */
    public static final int roundBL = 2130969816;

    /**
     * 画圆角（右下角）。
     */
    public static final int roundBR = 2130969817;

    /**
     * 画圆角（左上角）。
     */
    public static final int roundTL = 2130969819;

    /**
     * 画圆角（右上角）。
     */
    public static final int roundTR = 2130969820;

    /**
     * selected and unselected form R$styleable.BackgroundView at indexes 0 and 1.
     */
    public static final int selected = 2130969838;

    /**
     * 底部线条
     */
    public static final int showLine = 2130969855;

    public static final int showSwitch = 2130969859;

    public static final int start_angle = 2130969989;

    public static final int sweep_angle = 2130970019;

    /**
     * Same name as R$id.text (2131363671) but a different value; here it is index 3 of
     * R$styleable.CommonSettingView.
     */
    public static final int text = 2130970057;

    /**
     * Index 10 of R$styleable.RoundImageView, after roundBL, roundBR, roundTL and roundTR at 6 to
     * 9.
     */
    public static final int touchEffect = 2130970174;

    public static final int ui_textStyle = 2130970212;

    public static final int unselected = 2130970216;

    /**
     * 画圆角x方向 radius
     */
    public static final int xRadius = 2130970257;

    /**
     * 画圆角y方向 radius
     */
    public static final int yRadius = 2130970258;

    /**
     * Private, so the final class with only static members is used purely as a holder of
     * constants.
     */
    private R$attr() {
    }
}
