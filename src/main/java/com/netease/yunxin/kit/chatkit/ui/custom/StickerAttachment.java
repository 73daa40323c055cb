/*
 * Carries a sticker reference as a custom chat attachment. parseData reads catalog and chartlet
 * from the message JSON, and packData writes the same two keys back. getContent returns the fixed
 * text used as the message's summary.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.netease.yunxin.kit.chatkit.ui.CustomTypeEnum;

import org.json.JSONObject;

/**
 * A sticker message: the sticker's catalog and its name in that catalog ("chartlet"), which StickerManager turns
 * into the image to show.
 */
public class StickerAttachment extends CustomAttachment {
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartLet;

    public StickerAttachment() {
        super(CustomTypeEnum.CUSTOM_STICKER.getValue());
    }

    @Override
    public String getContent() {
        return "[贴图]";
    }

    @Override
    public void parseData(JSONObject data) {
        // optString gives an empty string for a missing key, so a message without these keys
        // parses to empty fields rather than null.
        catalog = data.optString(KEY_CATALOG);
        chartLet = data.optString(KEY_CHARTLET);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so a field that was never set is
            // absent from the packed JSON.
            data.put(KEY_CATALOG, catalog);
            data.put(KEY_CHARTLET, chartLet);
        } catch (Exception e) {
        }
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartLet() {
        return chartLet;
    }
}
