// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.chatkit.ui.view.emoji.StickerManager: finds a sticker
// (catalog + name) among the app's assets under sticker/CATALOG/NAME(.png|.gif).
package com.netease.yunxin.kit.chatkit.ui.view.emoji;

import com.netease.yunxin.kit.corekit.im.IMKitClient;

import java.io.IOException;
import java.io.InputStream;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    /** The sticker's uri, or null when the app has no such sticker. */
    public String getStickerUri(String catalog, String chartlet) {
        if (catalog == null || chartlet == null || catalog.isEmpty() || chartlet.isEmpty()) {
            return null;
        }
        String[] names = chartlet.contains(".") ? new String[]{chartlet} : new String[]{chartlet + ".png", chartlet + ".gif"};
        for (String name : names) {
            String path = "sticker/" + catalog + "/" + name;
            try (InputStream ignored = IMKitClient.getApplicationContext().getAssets().open(path)) {
                return "file:///android_asset/" + path;
            } catch (IOException e) {
                // not this one
            }
        }
        return null;
    }
}
