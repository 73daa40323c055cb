// Stand-in for SmartTable's zoom/scroll matrix (com.github.huangyanbin:SmartTable, not on Maven Central):
// a table that draws nothing has no zoom to reset.
package com.bin.david.form.matrix;

public class MatrixHelper {
    public void refreshMatrix() {
    }
}
