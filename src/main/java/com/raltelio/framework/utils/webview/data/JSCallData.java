/*
 * Holds a script call's name and type, read by Gson from the JSON keys name and type.
 */
package com.raltelio.framework.utils.webview.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class JSCallData implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

}
