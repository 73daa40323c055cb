package com.raltelio.live;

/**
 * Holds integer view ID constants, one per named view, in a class that only carries constants; its
 * private constructor blocks instances.
 */
public final class R$id {
    public static final int bgControlParent = 2131361960;
    public static final int layoutBackground = 2131362665;
    public static final int layoutHybrid = 2131362685;
    public static final int layoutMulti = 2131362695;
    public static final int layoutSurface = 2131362713;
    public static final int layoutUi = 2131362715;
    public static final int mp4View = 2131362860;
    public static final int svgaView = 2131363635;

    private R$id() {
    }
}
