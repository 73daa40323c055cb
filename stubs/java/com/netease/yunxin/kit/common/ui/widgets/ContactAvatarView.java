// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView: a round avatar that
// shows the first letter of the name (the stand-in loads no images).
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ContactAvatarView extends TextView {
    public ContactAvatarView(Context context) {
        this(context, null);
    }

    public ContactAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#6A8FFF"));
        setBackground(circle);
    }

    /** Shows the avatar of a name: its first letter (the stand-in loads no avatar image). */
    public void setData(@Nullable String avatarUrl, @Nullable String name) {
        setText(name == null || name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1)));
    }
}
