// Stand-in for SmartTable's table data (com.github.huangyanbin:SmartTable, not on Maven Central): a
// table name, column titles and rows.
package com.bin.david.form.data.table;

import java.util.ArrayList;
import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<String> titles = new ArrayList<>();
    private final List<List<T>> columns = new ArrayList<>();

    public TableData(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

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
