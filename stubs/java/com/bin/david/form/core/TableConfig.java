// Stand-in for SmartTable's table settings (com.github.huangyanbin:SmartTable, not on Maven Central):
// one shared instance holding paddings and the content font.
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    private static final TableConfig INSTANCE = new TableConfig();
    private int horizontalPadding;
    private int verticalPadding;
    private FontStyle fontStyle;

    public static TableConfig getInstance() {
        return INSTANCE;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }
}
