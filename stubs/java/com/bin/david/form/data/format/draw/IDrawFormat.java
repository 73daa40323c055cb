// Stand-in for SmartTable's cell format (com.github.huangyanbin:SmartTable, not on Maven Central).
package com.bin.david.form.data.format.draw;

public interface IDrawFormat<T> {
}
