/*
 * Maps recorded event type codes to display names and extracts a tapped view's key.
 */
package app.monitor;

/**
 * Turns recorded events into their readable form.
 */
public class EventParser {

    /** Null for a type that is not recorded. */
    public static EventDesc parse(PlaybackEvent event) {
        String name;
        switch (event.type) {
            case 0: name = "点击"; break;
            case 1: name = "搜索"; break;
            case 4: name = "弹窗"; break;
            case 5: name = "关闭弹窗"; break;
            case 6: name = "页面"; break;
            // Any type other than 0, 1, 4, 5 and 6 returns null, so callers must skip null
            // results.
            default: return null;
        }
        return new EventDesc(event.type, name, event.params);
    }

    /** The tapped view's key. */
    public static String describe(EventDesc desc) {
        // Returns an empty string for events without a key, such as pages, which store "an"
        // instead.
        String key = desc.params.get("key");
        return key == null ? "" : key;
    }
}
