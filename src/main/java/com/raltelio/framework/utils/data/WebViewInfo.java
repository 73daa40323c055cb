/*
 * Only getters exist and no method sets the fields, so they keep their defaults (null, null,
 * false) unless they are written from outside the class's methods, for example by reflection-based
 * deserialization.
 */
package com.raltelio.framework.utils.data;

import java.io.Serializable;

/**
 * A page's request to open a web view: as a popup window over the page ("popupWindow") or as a
 * new screen ("newWindow"), with its URL and whether that screen shows an action bar.
 */
public class WebViewInfo implements Serializable {
    private String type;
    private String url;
    private boolean showActionBar;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean getShowActionBar() {
        return showActionBar;
    }
}
