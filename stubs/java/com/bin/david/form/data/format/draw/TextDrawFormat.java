// Stand-in for SmartTable's text cell format (com.github.huangyanbin:SmartTable, not on Maven Central).
package com.bin.david.form.data.format.draw;

public class TextDrawFormat<T> implements IDrawFormat<T> {
}
