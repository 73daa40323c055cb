// Stand-in for ShareSDK (cn.sharesdk, MobTech), which no registry serves.
// A sign-in platform (WeChat, QQ) whose app is not installed here: the client is not valid, no account is
// authorised, and asking for the user reports an error to the listener.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    public abstract String getName();

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    /**
     * Ignores its argument; in ShareSDK, SSOSetting(true) turns off sign-in through the installed
     * client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException(getName() + " client is not installed"));
        }
    }
}
