/*
 * Id of the app_name string; the text itself is fetched via Resources.
 */
package com.raltelio.party;

public final class R$string {
    public static final int app_name= 2131886137;

    private R$string() {}
}
