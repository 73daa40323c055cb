/*
 * Names style resource ids as int constants, one per line with rising values.
 */
package com.raltelio.framework;

public final class R$style {

    public static final int AnimationDialog = 2131951625;
    public static final int DefaultButton = 2131951896;
    public static final int DetailContent = 2131951897;
    public static final int DetailTitle = 2131951898;
    public static final int DialogFragment = 2131951899;
    public static final int Dialog_Standard = 2131951900;
    public static final int MyTranslucentTheme = 2131951961;
    public static final int SolidButton = 2131952055;
    /**
     * StrokeButton and StrokeButton2 are separate styles at adjacent ids, 2131952056 and
     * 2131952057.
     */
    public static final int StrokeButton = 2131952056;
    public static final int StrokeButton2 = 2131952057;
    public static final int Theme_ActivityDialogStyle = 2131952198;
    public static final int UiActionSheetDialogStyle = 2131952410;

    /**
     * Private constructor; the class only holds constants.
     */
    private R$style() {
    }
}
