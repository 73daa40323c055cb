/*
 * Gson model of a chat gift message with a gift id, name, animation type, animation URL and gift
 * URL, each under the same-named JSON key. It is Serializable so it can be passed as a
 * Java-serialized value.
 */
package com.raltelio.framework.service.result;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SendChatGiftMsg implements Serializable {

    @SerializedName("giftId")
    private int giftId;

    @SerializedName("giftName")
    private String giftName;

    @SerializedName("animationType")
    private String animationType;

    @SerializedName("animationUrl")
    private String animationUrl;

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getGiftName(){
        return this.giftName;
    }

    @SerializedName("giftUrl")
    private String giftUrl;

    public String getGiftUrl() {
        return giftUrl;
    }
}
