/*
 * Runs read-only queries on an open SQLiteDatabase: table names from sqlite_master, column names
 * from an empty result, and all rows rearranged column by column for the grid. A null database
 * gives an empty result. Table names are double-quoted with inner quotes doubled, so names
 * containing spaces or quotes still work.
 */
package com.raltelio.framework.utils.debug.explorer.db

import android.database.sqlite.SQLiteDatabase

/**
 * Reads the tables of a SQLite file for the debug explorer's grid.
 */
object DbUtils {

    fun queryTableName(db: SQLiteDatabase?): List<String> {
        val names = ArrayList<String>()
        db ?: return names
        // Type 'table' also matches SQLite's internal tables, such as sqlite_sequence, when they
        // exist.
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", arrayOf("table")).use {
            while (it.moveToNext()) {
                names.add(it.getString(0))
            }
        }
        return names
    }

    fun queryColumnNames(db: SQLiteDatabase?, tableName: String): Array<String> {
        db ?: return arrayOf()
        // LIMIT 0 returns no rows, but the cursor still reports the column names; use closes the
        // cursor after the return.
        db.rawQuery("SELECT * FROM ${quote(tableName)} LIMIT 0", null).use {
            return it.columnNames
        }
    }

    /**
     * The rows of a table, one array a column (the grid's layout), every value as text.
     */
    fun queryTableData(db: SQLiteDatabase?, tableName: String): Array<Array<String?>> {
        db ?: return arrayOf()
        db.rawQuery("SELECT * FROM ${quote(tableName)}", null).use { cursor ->
            val columns = Array(cursor.columnCount) { arrayOfNulls<String>(cursor.count) }
            var row = 0
            while (cursor.moveToNext()) {
                for (column in columns.indices) {
                    // Blob cells are shown as "(blob)" because getString fails on a blob; SQL NULL
                    // stays null.
                    columns[column][row] = if (cursor.getType(column) == android.database.Cursor.FIELD_TYPE_BLOB) "(blob)" else cursor.getString(column)
                }
                row++
            }
            return columns
        }
    }

    private fun quote(name: String): String = "\"" + name.replace("\"", "\"\"") + "\""
}
