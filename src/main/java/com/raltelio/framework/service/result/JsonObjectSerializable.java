/*
 * A BaseResult with an int state, read from the JSON key state, and a string field with no key
 * annotation, so Gson matches it by the field name mString. Both can also be set directly.
 */
package com.raltelio.framework.service.result;

import com.raltelio.framework.utils.network.data.BaseResult;

import com.google.gson.annotations.SerializedName;

public class JsonObjectSerializable extends BaseResult {
    @SerializedName("state")
    private int mState;
    private String mString;

    public int getState() {
        return mState;
    }

    public String getString() {
        return mString;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setString(String string) {
        mString = string;
    }
}
