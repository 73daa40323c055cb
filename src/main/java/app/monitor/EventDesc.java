/*
 * Mutable display form of a PlaybackEvent. content starts empty, and EventParser passes in the
 * source event's own params map.
 */
package app.monitor;

import java.util.Map;

/**
 * A recorded event as it is shown: its type, name, text and the event's parameters.
 */
public class EventDesc {
    public int type;
    public String name;
    public String content = "";
    public Map<String, String> params;

    public EventDesc(int type, String name, Map<String, String> params) {
        this.type = type;
        this.name = name;
        this.params = params;
    }
}
