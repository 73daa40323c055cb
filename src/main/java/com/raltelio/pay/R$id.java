/*
 * Integer view ids in the pay package; values are not sorted, and declaration order carries no
 * meaning.
 */
package com.raltelio.pay;

public final class R$id {

    public static final int layoutEdit = 2131362677;
    public static final int tvEdit = 2131363891;
    public static final int tvYuanEdit = 2131364077;
    public static final int payMoneyAmountView = 2131362954;

    /**
     * Blank lines split the ids into two groups; the grouping has no effect on lookups.
     */
    public static final int layContent = 2131362617;
    public static final int textViewCoin = 2131363703;
    public static final int textViewAmount = 2131363685;
    public static final int textViewMoney = 2131363740;
    public static final int textViewDesc = 2131363707;
    /**
     * textView is its own id, distinct from every textView-prefixed name listed here.
     */
    public static final int textView = 2131363679;
    public static final int recyclerView = 2131363019;
    public static final int contentView = 2131362078;
    public static final int layoutPay = 2131362698;
    public static final int textViewPayMoney = 2131363748;
    public static final int imageViewClose = 2131362424;
    public static final int imageViewSelect = 2131362449;
    public static final int imageViewWeChat = 2131362454;
    public static final int textViewDisplayName = 2131363709;
    public static final int textViewPrivacy = 2131363749;
    public static final int textViewTip = 2131363773;

    /**
     * Private constructor: only the static ids are meant for use.
     */
    private R$id() {
    }
}
