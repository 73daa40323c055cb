/*
 * Describes how a web page wants the system bars drawn: font shade, whether content is padded
 * below the status bar, the bar heights, and the colors of the status and bottom bars. Flags and
 * colors are only read through getters, while both heights are only written through setters.
 */
package com.raltelio.framework.utils.webview.data;

import java.io.Serializable;

public class WebViewStatusBarV2Info implements Serializable {
    private boolean darkFont;// status bar 字体颜色 true:深色字体

    private boolean fillStatusBar;// 是否垫高状态栏

    private int statusBarHeight;// 状态栏高度

    private int bottomBarHeight;// 底部导航栏高度

    private String statusBarColor;// 状态栏背景色

    private String navBarColor;// 底部栏背景色

    public String getNavBarColor() {
        return navBarColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }


    public boolean isDarkFont() {
        return darkFont;
    }

    public boolean isFillStatusBar() {
        return fillStatusBar;
    }

    public void setBottomBarHeight(int bottomBarHeight) {
        this.bottomBarHeight = bottomBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
