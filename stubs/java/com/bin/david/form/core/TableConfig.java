// Stand-in for SmartTable's table settings (com.github.huangyanbin:SmartTable, not on Maven Central):
// one shared instance holding the content font; the paddings change nothing in a table that draws nothing.
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    private static final TableConfig INSTANCE = new TableConfig();
    private FontStyle fontStyle;

    public static TableConfig getInstance() {
        return INSTANCE;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        return this;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        return this;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }
}
