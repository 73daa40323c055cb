// Part of the stand-in for the NetEase IM UIKit's contact kit (com.netease.yunxin.kit.contactkit.ui): the common frame
// of its pages (title bar over a list). The app keeps friends, blacklist and verifications on its own backend, so
// the IM holds none and these pages show their empty state.
package com.netease.yunxin.kit.contactkit.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;

public class ContactKitPage {
    /** Sets the page up; returns the column below the title bar for the page's own views. */
    public static LinearLayout show(Activity activity, String title, String emptyText) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        BackTitleBar titleBar = new BackTitleBar(activity);
        titleBar.setTitle(title);
        root.addView(titleBar);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (emptyText != null) {
            TextView empty = new TextView(activity);
            empty.setText(emptyText);
            empty.setTextColor(Color.parseColor("#999999"));
            empty.setPadding(0, 48, 0, 0);
            body.addView(empty);
        }
        activity.setContentView(root);
        return body;
    }
}
