// Stand-in for SmartTable's zoom/scroll matrix (com.github.huangyanbin:SmartTable, not on Maven Central):
// refreshing resets the zoom of a table that draws nothing.
package com.bin.david.form.matrix;

public class MatrixHelper {
    private float zoom = 1f;

    public void refreshMatrix() {
        zoom = 1f;
    }

    public float getZoom() {
        return zoom;
    }
}
