// Stand-in for SmartTable's table view (com.github.huangyanbin:SmartTable, served by JitPack only, not by
// Maven Central): a view that holds the table data it is given and its zoom settings; it draws nothing.
package com.bin.david.form.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.matrix.MatrixHelper;

public class SmartTable<T> extends View {
    private TableData<T> tableData;
    private final MatrixHelper matrixHelper = new MatrixHelper();
    private boolean zoom;
    private float maxZoom = 1f;
    private float minZoom = 1f;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    @SuppressWarnings("unchecked")
    public void setTableData(TableData tableData) {
        this.tableData = tableData;
        invalidate();
    }

    /**
     * Only stores the values; in SmartTable this turns pinch zoom on between the given limits.
     */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoom = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    public MatrixHelper getMatrixHelper() {
        return matrixHelper;
    }
}
