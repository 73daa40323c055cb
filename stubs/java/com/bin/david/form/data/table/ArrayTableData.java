// Stand-in for SmartTable's array table data (com.github.huangyanbin:SmartTable, not on Maven Central):
// data[column][row] under the given column titles.
package com.bin.david.form.data.table;

import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.Arrays;

public class ArrayTableData<T> extends TableData<T> {

    /**
     * tableName and drawFormat are ignored here, unlike in SmartTable.
     */
    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, T[][] data, IDrawFormat<T> drawFormat) {
        ArrayTableData<T> table = new ArrayTableData<>();
        table.getTitles().addAll(Arrays.asList(titleNames));
        for (T[] column : data) {
            table.getColumns().add(Arrays.asList(column));
        }
        return table;
    }
}
