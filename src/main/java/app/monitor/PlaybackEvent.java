/*
 * Mutable record of one click-path event: a type code, a time and a string parameter map created
 * empty for each event.
 */
package app.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * One recorded event of the click path (a line of a monitor ".m" file): 0 a tapped view (params
 * "key"), 1 a search request, 4 a window attached, 5 a window detached, 6 a page shown (params "an").
 */
public class PlaybackEvent {
    public int type;
    /**
     * Milliseconds from System.currentTimeMillis, set by the creator.
     */
    public long timestamp;
    public Map<String, String> params = new HashMap<>();

    public PlaybackEvent(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
