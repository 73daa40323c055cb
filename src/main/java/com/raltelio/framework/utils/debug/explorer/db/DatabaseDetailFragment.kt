/*
 * Browses an SQLite database file passed under "file_key", first as a list of its table names,
 * then as the rows of a tapped table in a zoomable SmartTable. onViewCreated opens the database,
 * lists its tables with DbUtils and installs a click listener. The listener queries the chosen
 * table's column names and data, swaps them into the table and switches which view is visible. A
 * back press undoes that switch while a table is shown, and otherwise asks the explorer to
 * refresh. The title follows the file name or the current table.
 */
package com.raltelio.framework.utils.debug.explorer.db

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.content.ContextCompat
import app.debug.files.BackHandler as BackPressHandler
import com.raltelio.framework.R
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.bin.david.form.core.SmartTable
import com.bin.david.form.core.TableConfig
import com.bin.david.form.data.format.draw.TextDrawFormat
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.ArrayTableData
import app.debug.files.refreshExplorer
import app.debug.files.setTitle
import java.io.File
import java.util.ArrayList

class DatabaseDetailFragment : BaseFragment(), BackPressHandler {
    private var table: SmartTable<*>? = null
    private var tableNameList: ListView? = null
    private var dbFile: File? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_db_detail
    }

    override fun onBackPressed(): Boolean {
        // The table's visibility is the only record of which of the two screens is showing.
        if (table?.visibility == View.VISIBLE) {
            table?.setGone()
            tableNameList?.setVisible()
            setTitle(dbFile?.name)
        } else {
            refreshExplorer()
        }
        // True is returned in both branches.
        return true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sqLiteDatabase: SQLiteDatabase?
        var tableNameArrayList: List<String> = ArrayList()
        val args = arguments
        if (args != null) {
            dbFile = args.getSerializable("file_key") as File?
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile?.path ?: "", null)
            tableNameArrayList = DbUtils.queryTableName(sqLiteDatabase)
        } else {
            // Without arguments no database is opened, and the table-name list stays empty.
            sqLiteDatabase = null
        }
        val font =
            FontStyle(
                context,
                15,
                ContextCompat.getColor(requireContext(), R.color.black)
            )
        // Padding and font are set on the instance from TableConfig.getInstance(), not on this
        // table view.
        TableConfig.getInstance().setHorizontalPadding(10).setVerticalPadding(10)
        TableConfig.getInstance().fontStyle = font
        table  = view.findViewById(R.id.table)
        // Pinch zoom is turned on, bounded by the two scale factors.
        table?.setZoom(true, 2f, 0.4f)
        tableNameList = view.findViewById(R.id.lv_table_name)
        tableNameList?.adapter = TableNameAdapter(context, tableNameArrayList)
        tableNameList?.setOnItemClickListener { adapterView, view, position, long ->
            val tableName: String = tableNameArrayList[position]
            val columnDataArrayList = DbUtils.queryTableData(sqLiteDatabase, tableNameArrayList[position])
            val columnTitleArrayList = DbUtils.queryColumnNames(sqLiteDatabase, tableName)
            // The old data is cleared before the new ArrayTableData is set, and refreshMatrix then
            // recomputes the view matrix for the new content.
            table?.tableData?.clear()
            val tableInfo = ArrayTableData.create(
                tableName, columnTitleArrayList, columnDataArrayList, TextDrawFormat()
            )
            setTitle(tableName)
            table?.setTableData(tableInfo)
            table?.matrixHelper?.refreshMatrix()
            tableNameList?.setGone()
            table?.setVisible()
        }
        // This is the same title that a back press restores from the table view.
        setTitle(dbFile?.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
