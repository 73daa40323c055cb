/*
 * Serializable record of content, a long date and an id, where only content and date have getters.
 */
package com.raltelio.framework.utils.network.okhttp.data;

import java.io.Serializable;

public class BlockData implements Serializable {

    /**
     * Fixed so stored copies stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -9129270618673004201L;

    private String content;
    private long date;
    private String id;

    public long getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
