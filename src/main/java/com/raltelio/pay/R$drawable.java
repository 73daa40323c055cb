package com.raltelio.pay;

/**
 * Drawable ids for the pay package. These are separate from com.raltelio.party.R$drawable, so the
 * same name could map to a different id there.
 */
public final class R$drawable {

    public static final int icon_pay_wechat = 2131231462;
    public static final int icon_close_black = 2131231389;

    public static final int icon_pay_zhifubao = 2131231463;
    public static final int icon_close_pay = 2131231390;

    public static final int icon_selected = 2131231525;
    public static final int icon_unselected = 2131231557;

    /**
     * The private constructor prevents instantiation.
     */
    private R$drawable() {
    }
}
