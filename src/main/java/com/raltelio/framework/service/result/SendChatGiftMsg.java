package com.raltelio.framework.service.result;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable only; the JSON keys match the field names.
 */
public class SendChatGiftMsg implements Serializable {

    @c_2("giftId")
    private int giftId;

    @c_2("giftName")
    private String giftName;

    @c_2("animationType")
    private String animationType;

    @c_2("animationUrl")
    private String animationUrl;

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getGiftName(){
        return this.giftName;
    }
}
