package com.raltelio.framework.utils.debug.explorer.db

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The table names of a database, one row each.
 */
class TableNameAdapter(context: Context?, names: List<String>) :
    ArrayAdapter<String>(context!!, android.R.layout.simple_list_item_1, names)
