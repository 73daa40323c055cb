// Stand-in for SmartTable's table data (com.github.huangyanbin:SmartTable, not on Maven Central): column
// titles and rows.
package com.bin.david.form.data.table;

import java.util.ArrayList;
import java.util.List;

public class TableData<T> {
    private final List<String> titles = new ArrayList<>();
    private final List<List<T>> columns = new ArrayList<>();

    public List<String> getTitles() {
        return titles;
    }

    /** The values of each column, one list a column. */
    public List<List<T>> getColumns() {
        return columns;
    }

    public void clear() {
        titles.clear();
        columns.clear();
    }
}
