/*
 * Two stream kinds, each with a numeric value and a description; toString prints only the
 * description.
 */
package com.raltelio.rtc.config;

/**
 * 视频类型
 */

public enum StreamType {
    /**
     * 大流
     */
    BIG(0, "大流"),
    /**
     * 小流
     */
    SMALL(1, "小流");

    public int value = 0;
    public String desc = "";

    StreamType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Returns 0 for BIG and 1 for SMALL.
     */
    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "StreamType{" +
                "desc='" + desc + '\'' +
                '}';
    }
}
