/*
 * Integer ids for two animation resources; the private constructor blocks instances.
 */
package com.raltelio.party;

public final class R$anim {
    public static final int enter_from_right= 2130771999;
    public static final int exit_from_left= 2130772000;

    private R$anim() {}
}
