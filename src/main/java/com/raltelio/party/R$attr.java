/*
 * Ids of six theme attributes; the same six values, in this order, fill R$styleable.AppTheme.
 */
package com.raltelio.party;

public final class R$attr {
    public static final int actionBarBackground= 2130968578;
    public static final int actionBarTitleTextColor= 2130968589;
    public static final int actionBarTitleTextSize= 2130968590;
    public static final int dialogStyle= 2130969216;
    public static final int meme_switchStyle= 2130969659;
    public static final int popupMenuBackground= 2130969765;

    /**
     * Private so the class is never instantiated.
     */
    private R$attr() {}
}
