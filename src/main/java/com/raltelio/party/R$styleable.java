/*
 * Describes the AppTheme styleable: an array of attribute ids plus indexes into it.
 */
package com.raltelio.party;

public final class R$styleable {
    public static final int[] AppTheme= { 2130968578, 2130968589, 2130968590, 2130969216, 2130969659, 2130969765 };
    /**
     * Each index picks an array slot: AppTheme_dialogStyle is 3, and AppTheme[3] equals
     * R$attr.dialogStyle.
     */
    public static final int AppTheme_actionBarBackground= 0;
    public static final int AppTheme_actionBarTitleTextColor= 1;
    public static final int AppTheme_actionBarTitleTextSize= 2;
    public static final int AppTheme_dialogStyle= 3;
    public static final int AppTheme_meme_switchStyle= 4;
    public static final int AppTheme_popupMenuBackground= 5;

    private R$styleable() {}
}
