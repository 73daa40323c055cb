/*
 * The RewardLayout array lists the three attribute IDs from R$attr in order, and each
 * RewardLayout_ constant is an index into that array.
 */
package com.raltelio.live;

public final class R$styleable {
    public static final int RewardLayout_gift_item_height = 0x00000000;
    public static final int RewardLayout_max_gift_line = 0x00000001;
    public static final int RewardLayout_max_gift_size = 0x00000002;

    public static final int[] RewardLayout = {2130969376, 2130969654, 2130969655};

    private R$styleable() {
    }
}
