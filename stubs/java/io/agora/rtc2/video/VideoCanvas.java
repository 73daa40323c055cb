// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2), whose native engine can't load on the JVM.
// Where a user's video is drawn: the view, how it fills it, and the user.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
