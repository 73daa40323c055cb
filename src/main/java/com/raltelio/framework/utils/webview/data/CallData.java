/*
 * Holds one message exchanged with page scripts over the web bridge, with an action, status code,
 * message, error, track id and typed payload, and turns it into JSON or a readable string. Name
 * and action share one field, as do status and code, and the message can be set through two
 * setters.
 */
package com.raltelio.framework.utils.webview.data;

import app.json.JsonParser;

import java.io.Serializable;

/**
 * js保存数据类
 *
 */
public class CallData<T> implements Serializable {

    private static final long serialVersionUID = -4309887697769792396L;

    private String action;
    private String message;
    private T data;
    private String trackId;
    private Object mdata;
    private int code;
    private String error;

    /**
     * Returns a raw, untyped instance, while newInstance gives the same empty object typed as
     * CallData<Object>.
     */
    public static CallData create() {
        return  new CallData();
    }

    public String getAction() {
        return this.action;
    }

    public T getData() {
        return this.data;
    }

    public void setAction(String paramString) {
        this.action = paramString;
    }

    public void setCode(int paramInt) {
        this.code = paramInt;
    }

    public int getCode() {
        return code;
    }

    /**
     * The bridge's result status is the code field.
     */
    public int getStatus() {
        return code;
    }

    public void setStatus(int status) {
        this.code = status;
    }

    /**
     * The bridge method name is the action.
     */
    public String getName() {
        return action;
    }

    public void setName(String name) {
        this.action = name;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    public static CallData<Object> newInstance() {
        return new CallData<>();
    }

    public void setData(T paramT) {
        this.data = paramT;
    }

    public void setMessage(String paramString) {
        this.message = paramString;
    }

    public String toJson() {
        // Delegates to JsonParser, so the JSON keys come from this class's fields.
        return JsonParser.toJson(this);
    }

    public String toString() {
        // Leaves out mdata, but every other field appears.
        return "CallData{action='" + this.action + '\'' + ", trackId='" + this.trackId + '\'' + ", mssage='" + this.message + '\'' + ", error='" + this.error + '\'' + ", data=" + this.data + ", code=" + this.code + '}';
    }
}
