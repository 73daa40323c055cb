package com.raltelio.framework.utils.network.okhttp.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The timing of one request: its id, address and host, when it started, and the time spent in
 * each phase (dns, connect, request, response...) in milliseconds, in the order they happened.
 */
public class OkHttpTraceData implements Serializable {

    private String id;
    private String url;
    private String host;
    private long time;
    private final Map<String, Long> timings = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Long> getTimings() {
        return timings;
    }
}
