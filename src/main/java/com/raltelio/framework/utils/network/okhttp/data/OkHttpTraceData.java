/*
 * The identity fields (id, url, host and start time) are set once by the constructor; only the
 * timings map changes. getTimings hands out the map itself, so callers add phases in place. A
 * LinkedHashMap keeps insertion order, which the phase listing relies on.
 */
package com.raltelio.framework.utils.network.okhttp.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The timing of one request: its id, address and host, when it started, and the time spent in
 * each phase in milliseconds, in the order they happened (DataCollector times the whole request).
 */
public class OkHttpTraceData implements Serializable {

    private final String id;
    private final String url;
    private final String host;
    private final long time;
    private final Map<String, Long> timings = new LinkedHashMap<>();

    public OkHttpTraceData(String id, String url, String host, long time) {
        this.id = id;
        this.url = url;
        this.host = host;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public long getTime() {
        return time;
    }

    public Map<String, Long> getTimings() {
        return timings;
    }
}
