/*
 * Holds integer resource IDs for three custom attributes; the private constructor prevents
 * instances.
 */
package com.raltelio.live;

public final class R$attr {
    public static final int gift_item_height = 2130969376;
    public static final int max_gift_line = 2130969654;
    public static final int max_gift_size = 2130969655;

    private R$attr() {
    }
}
