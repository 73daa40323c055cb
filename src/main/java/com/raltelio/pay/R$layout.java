/*
 * Layout resource ids for the pay package; values follow no declaration order.
 */
package com.raltelio.pay;

public final class R$layout {

    /**
     * Each id is a compile-time constant inlined into callers.
     */
    public static final int dialog_input_money = 2131558581;
    public static final int layout_weixin_login_view = 2131558787;
    public static final int dialog_pay_money_half = 2131558589;
    public static final int item_pay_type = 2131558711;
    public static final int layout_pay_money_amount_view = 2131558762;
    public static final int dialog_pay_money_select = 2131558590;
    public static final int item_pay_money_amount = 2131558710;

    /**
     * Prevents instances; access the ids statically.
     */
    private R$layout() {
    }
}
