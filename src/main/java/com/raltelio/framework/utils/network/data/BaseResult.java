/*
 * Holds the status of a network call: a result code and message read from JSON through Gson names,
 * plus server error text, a caught-exception message and the HTTP status set by callers. The is*
 * methods compare the code to the constants at the end, getErrorMsg picks the best text to show,
 * and the Parcelable members carry all five fields between components in one fixed order.
 */
package com.raltelio.framework.utils.network.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseResult implements Parcelable {
    @SerializedName(value = "message")
    private String mMessage;
    @SerializedName(value = "code")
    private int mCode = OK;
    // 记录服务器端返回的错误信息
    private String serverMsg;
    // 记录Http请求发生的异常信息
    private String catchMsg;
    // 记录Http的返回状态码
    private int mHttpCode;

    public BaseResult() {
    }

    public BaseResult(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    /**
     * Reads in exactly the order writeToParcel writes (code, message, serverMsg, catchMsg,
     * httpCode), and changing one side without the other scrambles the fields.
     */
    public BaseResult(Parcel in) {
        mCode = in.readInt();
        mMessage = in.readString();
        serverMsg = in.readString();
        catchMsg = in.readString();
        mHttpCode = in.readInt();
    }

    public String getCatchMsg() {
        return catchMsg;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Prefers the JSON message, then serverMsg, then a fixed text meaning the network request
     * failed. An empty string counts as missing, and catchMsg is never used here.
     */
    public String getErrorMsg() {
        if (!TextUtils.isEmpty(mMessage)) {
            return mMessage;
        }
        if (!TextUtils.isEmpty(serverMsg)) {
            return serverMsg;
        }
        return "网络请求失败";
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getMessage() {
        // Never returns null, unlike the other string getters.
        return mMessage == null ? "" : mMessage;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public boolean isError() {
        return mCode == ERROR;
    }

    public boolean isSuccess() {
        return mCode == OK;
    }

    public boolean isUnableConnectServer() {
        return mCode == UNABLE_CONNECT_TO_SERVER;
    }

    public boolean isUnableParseResultData() {
        return mCode == UNABLE_PARSE_DATA;
    }

    public void setCatchMsg(String catchMsg) {
        this.catchMsg = catchMsg;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setHttpCode(int httpCode) {
        this.mHttpCode = httpCode;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setServerMsg(String serverMsg) {
        this.serverMsg = serverMsg;
    }

    @Override
    public String toString() {
        // mHttpCode is left out of this text.
        return getClass().getSimpleName() + "{" + "mCode=" + mCode + ", mMessage=" + mMessage + ",serverMsg=" + serverMsg + ",catchMsg=" + catchMsg + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCode);
        dest.writeString(mMessage);
        dest.writeString(serverMsg);
        dest.writeString(catchMsg);
        dest.writeInt(mHttpCode);
    }

    public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {
        @Override
        public BaseResult createFromParcel(Parcel in) {
            return new BaseResult(in);
        }

        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }
    };

    public static final int ERROR = 0;
    public static final int OK = 1;
    public static final int UNABLE_CONNECT_TO_SERVER = -1;
    public static final int UNABLE_PARSE_DATA = -2;
    public static final int APP_RUN_EXCEPTION = -3;
}
