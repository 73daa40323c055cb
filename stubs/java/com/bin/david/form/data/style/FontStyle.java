// Stand-in for SmartTable's font style (com.github.huangyanbin:SmartTable, not on Maven Central): a text
// size in sp and a colour.
package com.bin.david.form.data.style;

import android.content.Context;

public class FontStyle {
    private final int textSize;
    private final int textColor;

    public FontStyle(Context context, int sp, int textColor) {
        // Keeps the size in sp as given, while SmartTable converts it to pixels.
        this.textSize = sp;
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
