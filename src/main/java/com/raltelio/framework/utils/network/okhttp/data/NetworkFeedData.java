/*
 * A mutable bean that DataCollector.trace fills through its setters after each response and that
 * the detail screen reads back. status is the HTTP code, or 0 if never set. size is the body's
 * declared length in bytes: -1 when unknown, 0 when there is no body. createTime is epoch
 * milliseconds taken before the call, and costTime is the milliseconds until the response arrived.
 * contentType holds the whole header value, and type holds only the body's subtype.
 */
package com.raltelio.framework.utils.network.okhttp.data;

import java.io.Serializable;

/**
 * One HTTP request seen by the client: its id, address, method, answer status, content type and
 * size, when it started and how long it took.
 */
public class NetworkFeedData implements Serializable {

    private String requestId;
    private String url;
    private String method;
    private int status;
    private String contentType;
    private String type;
    private long size;
    private long createTime;
    private long costTime;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The content type's subtype ("json", "png"...), by which the request list filters.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }
}
