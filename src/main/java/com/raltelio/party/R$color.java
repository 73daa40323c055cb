/*
 * Integer ids for color resources; the colors themselves are resolved at runtime through Android's
 * Resources, not stored here.
 */
package com.raltelio.party;

public final class R$color {
    public static final int black= 2131099687;
    public static final int default_text= 2131099835;
    public static final int purple_200= 2131100489;
    public static final int purple_500= 2131100490;
    public static final int purple_700= 2131100491;
    public static final int teal_200= 2131100628;
    public static final int teal_700= 2131100629;
    public static final int transparent= 2131100640;
    public static final int white= 2131100675;

    /**
     * Only static access is possible.
     */
    private R$color() {}
}
