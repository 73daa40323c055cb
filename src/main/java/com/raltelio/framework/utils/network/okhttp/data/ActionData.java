/*
 * A plain serializable record. The three-argument constructor fills action, content and time and
 * leaves name null; the no-argument one leaves every field at its default for the setters. action
 * has no setter, so it can only be set through that constructor. getDate and getTime return the
 * same field.
 */
package com.raltelio.framework.utils.network.okhttp.data;

import java.io.Serializable;

/**
 * One recorded action: a socket or IM push (action and its JSON) or a tracked event (name and
 * properties), with the time it was recorded.
 */
public class ActionData implements Serializable {

    private String action;
    private String name;
    private String content;
    private long time;

    public ActionData() {
    }

    public ActionData(String action, String content, long time) {
        this.action = action;
        this.content = content;
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The time the action was recorded, by which the lists order it.
     */
    public long getDate() {
        return time;
    }
}
