/*
 * Id of the titleBar view, for lookups such as findViewById.
 */
package com.raltelio.party;

public final class R$id {
    public static final int titleBar= 2131363806;

    private R$id() {}
}
