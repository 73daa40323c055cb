// Stand-in for the Tingyun (NetworkBench) APM agent, which no registry serves: the woven-in execSQL runs the statement,
// recording nothing.
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {
    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }
}
