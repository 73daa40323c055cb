/*
 * Holds integer layout resource IDs for three layouts; the private constructor blocks instances.
 */
package com.raltelio.live;

public final class R$layout {
    public static final int base_view_controller = 2131558490;
    public static final int include_layoutmulti = 2131558665;
    public static final int view_gift_effect = 2131559099;

    private R$layout() {
    }
}
