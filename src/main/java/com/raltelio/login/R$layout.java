package com.raltelio.login;

/**
 * Holds integer layout resource IDs for the nine layouts in the com.raltelio.login package. The
 * names are in alphabetical order and their values rise with it, and the private constructor
 * blocks instances.
 */
public final class R$layout {
    public static final int activity_login = 2131558454;
    public static final int activity_phone_login = 2131558461;
    public static final int activity_setuser_info = 2131558469;
    public static final int activity_wx_entry = 2131558475;
    public static final int bind_phone_activity = 2131558491;
    public static final int include_bind_third_dialog = 2131558664;
    public static final int layout_gender_set = 2131558749;
    public static final int layout_login_view = 2131558758;
    public static final int login_activity = 2131558796;

    private R$layout() {
    }
}
