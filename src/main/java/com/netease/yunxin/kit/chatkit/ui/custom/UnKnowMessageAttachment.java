/*
 * Gives a custom attachment with type -1 that ignores its JSON and always previews as the fixed
 * text [未知消息].
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import org.json.JSONObject;

public class UnKnowMessageAttachment extends CustomAttachment{

    private String TAG = UnKnowMessageAttachment.class.getSimpleName();

    public UnKnowMessageAttachment() {
        super(-1);
    }

    @Override
    public String getContent() {
        return "[未知消息]";
    }

    @Override
    public void parseData(JSONObject data) {

    }

    @Override
    public JSONObject packData() {
        return null;
    }
}
