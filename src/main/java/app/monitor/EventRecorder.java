/*
 * Process-wide singleton that starts click-path recording once and passes events to the monitor
 * file. start creates the MonitorFileManager and registers a resume callback that records a type-6
 * page event with the activity's simple class name. It then enables WindowEventMonitor. record
 * drops events until start has run, so events reported earlier are lost.
 */
package app.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.debug.files.MonitorFileManager;
import app.lifecycle.ActivityLifecycleAdapter;

/**
 * Records the click path: once started, what WindowEventMonitor hears and each page shown go as
 * events into the monitor file.
 */
public class EventRecorder {
    private static final EventRecorder INSTANCE = new EventRecorder();
    private MonitorFileManager fileManager;

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application context) {
        // Repeated calls return here, so the lifecycle callback is registered only once;
        // synchronized makes this check-then-set atomic.
        if (fileManager != null) return;
        fileManager = new MonitorFileManager();
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                PlaybackEvent event = new PlaybackEvent(6, System.currentTimeMillis());
                event.params.put("an", activity.getClass().getSimpleName());
                record(event);
            }
        });
        WindowEventMonitor.getInstance().setEnabled(true);
    }

    /**
     * This is the single entry point for both page events and WindowEventMonitor reports.
     */
    public void record(PlaybackEvent event) {
        if (fileManager != null) fileManager.append(event);
    }
}
