/*
 * Holds the id of one drawable resource, splash; not instantiable.
 */
package com.raltelio.party;

public final class R$drawable {
    public static final int splash= 2131232147;

    private R$drawable() {}
}
