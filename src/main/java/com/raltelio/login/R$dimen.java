/*
 * Holds integer dimension resource IDs for two margins; the class cannot be instantiated.
 */
package com.raltelio.login;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165268;
    public static final int activity_vertical_margin = 2131165269;

    private R$dimen() {
    }
}
