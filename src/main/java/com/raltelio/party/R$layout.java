/*
 * Id of the activity_startup layout, used when inflating or setting content.
 */
package com.raltelio.party;

public final class R$layout {
    public static final int activity_startup= 2131558470;

    private R$layout() {}
}
