/*
 * Holds integer resource IDs for two drawables, in a class that cannot be instantiated.
 */
package com.raltelio.live;

public final class R$drawable {
    public static final int room_close_bg = 2131231777;
    public static final int room_gift_combo_run_bg = 2131231781;

    private R$drawable() {
    }
}
