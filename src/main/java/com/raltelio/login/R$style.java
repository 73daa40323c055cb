package com.raltelio.login;

/**
 * Holds one integer style resource ID; the class cannot be instantiated.
 */
public final class R$style {
    public static final int Theme_Party = 2131952300;

    private R$style() {
    }
}
