/*
 * Ids of styles and themes, from Animation_SlideActivity to startupTheme; names are sorted with
 * uppercase before lowercase, and values rise in that order.
 */
package com.raltelio.party;

public final class R$style {
    public static final int Animation_SlideActivity= 2131951626;
    public static final int Button_Standard= 2131951892;
    public static final int Dialog_Standard= 2131951900;
    public static final int TextAppearance_Widget_PopupMenu= 2131952196;
    public static final int TextView_Standard= 2131952197;
    public static final int Theme_App_Base= 2131952402;
    public static final int Theme_Standard_SlideBack_New= 2131952403;
    public static final int Theme_Standard_Transparent= 2131952404;
    public static final int startupTheme= 2131952813;

    /**
     * Blocks instantiation.
     */
    private R$style() {}
}
