/*
 * Singleton sink for window and tap reports. Each call logs the report and forwards a
 * PlaybackEvent stamped with the current time to EventRecorder. EventRecorder.start sets the
 * enabled flag, and reporters read it through isEnabled. The report methods forward regardless of
 * the flag, and EventRecorder.record drops events until start has run.
 */
package app.monitor;

import app.log.Logger;
import model.ViewKey;

/**
 * Hears what wrapped windows report while it is enabled: window events (1 search, 4 attached,
 * 5 detached) and the key of each tapped view, written to the log.
 */
public class WindowEventMonitor {
    private static final String TAG = "WindowEventMonitor";
    private static final WindowEventMonitor INSTANCE = new WindowEventMonitor();

    private boolean enabled;

    public static WindowEventMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onWindowEvent(int event) {
        Logger.debug(TAG, "window event " + event);
        // The window event code becomes the PlaybackEvent type unchanged, so reporters must use
        // PlaybackEvent's numbering.
        EventRecorder.getInstance().record(new PlaybackEvent(event, System.currentTimeMillis()));
    }

    public void onViewTapped(ViewKey key) {
        Logger.debug(TAG, "tapped " + key.key);
        PlaybackEvent tap = new PlaybackEvent(0, System.currentTimeMillis());
        // Stored under "key", which is the entry EventParser.describe reads back.
        tap.params.put("key", key.key);
        EventRecorder.getInstance().record(tap);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
