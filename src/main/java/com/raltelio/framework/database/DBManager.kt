/*
 * Builds the single Room PartyDB on first request and holds the migrations that bring the user
 * info table from version 2 to 4. Each migration statement checks whether the handle is a platform
 * SQLiteDatabase. If it is, the SQL goes through NBSSQLiteInstrumentation.execSQL; if not, it goes
 * to the support interface's execSQL. Both branches run identical SQL. MIGRATION_3_4 rebuilds the
 * table with user_id as its primary key, because SQLite cannot add a primary key to an existing
 * table.
 */
package com.raltelio.framework.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltelio.framework.utils.context.ActivityHolder
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation

object DBManager {

    /**
     * Adds a nullable access_token column. Existing rows get NULL there, since no default is
     * given.
     */
    val MIGRATION_2_3 = object: Migration(2,3){
        override fun migrate(database: SupportSQLiteDatabase) {
            //SupportSQLiteDatabase SQLiteDatabase之间有区别
            if((database as Any) is SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase,
                    "ALTER TABLE table_user_info  ADD COLUMN access_token TEXT")
            }else{
                database.execSQL("ALTER TABLE table_user_info  ADD COLUMN access_token TEXT")
            }

        }
    }

    /**
     * Steps: create the new table, copy the rows, drop the old table, rename. Copying must come
     * before the drop, and the rename only works once the old name is free. If two old rows share
     * a user_id, the INSERT breaks the primary key constraint and the migration fails.
     */
    val MIGRATION_3_4 = object : Migration(3,4){
        override fun migrate(database: SupportSQLiteDatabase) {

            if((database as Any) is SQLiteDatabase){
                // CREATE TABLE IF NOT EXISTS lets this step pass when a temp table with that name
                // is already there.
                NBSSQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase,
                    "CREATE TABLE IF NOT EXISTS `table_user_info_temp` (`dbId` INTEGER NOT NULL,"
                            + " `nick_name` TEXT, `avatar` TEXT, `user_id` INTEGER NOT NULL, `sex` INTEGER NOT NULL, "
                            + "`fillFlag` INTEGER NOT NULL, `mobile` TEXT, `role` INTEGER NOT NULL, `anchorFlag` INTEGER NOT NULL, "
                            + "`showType` INTEGER NOT NULL, `price` INTEGER NOT NULL, `access_token` TEXT, PRIMARY KEY(`user_id`))"
                )
            }else{
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `table_user_info_temp` (`dbId` INTEGER NOT NULL,"
                            + " `nick_name` TEXT, `avatar` TEXT, `user_id` INTEGER NOT NULL, `sex` INTEGER NOT NULL, "
                            + "`fillFlag` INTEGER NOT NULL, `mobile` TEXT, `role` INTEGER NOT NULL, `anchorFlag` INTEGER NOT NULL, "
                            + "`showType` INTEGER NOT NULL, `price` INTEGER NOT NULL, `access_token` TEXT, PRIMARY KEY(`user_id`))"
                )
            }

            // user_id is copied with the other columns, since it is the primary key of the new
            // table and each row keeps its own key.
            if((database as Any) is SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase,
                    "INSERT INTO table_user_info_temp (dbId,nick_name,avatar,user_id,sex,fillFlag,mobile,role,anchorFlag,showType,price,access_token) "
                            + "select  dbId,nick_name,avatar,user_id,sex,fillFlag,mobile,role,anchorFlag,showType,price,access_token  from table_user_info"
                )
            }else{
                database.execSQL(
                    "INSERT INTO table_user_info_temp (dbId,nick_name,avatar,user_id,sex,fillFlag,mobile,role,anchorFlag,showType,price,access_token) "
                            + "select  dbId,nick_name,avatar,user_id,sex,fillFlag,mobile,role,anchorFlag,showType,price,access_token  from table_user_info"
                )
            }

            if((database as Any) is SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase,
                    "DROP TABLE table_user_info"
                )
            }else{
                database.execSQL(
                    "DROP TABLE table_user_info"
                )
            }

            // After the rename, the table keeps the original name with the new primary key.
            if((database as Any) is SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(database as Any as SQLiteDatabase,
                    "ALTER TABLE table_user_info_temp RENAME TO table_user_info"
                )
            }else{
                database.execSQL(
                    "ALTER TABLE table_user_info_temp RENAME TO table_user_info"
                )
            }
        }

    }

    //初始化
    lateinit var instantce: PartyDB

    /**
     * Builds on the first call and returns the same instance afterwards. allowMainThreadQueries
     * removes Room's check that would otherwise throw for queries on the main thread. Example: a
     * stored version 2 file runs MIGRATION_2_3 and then MIGRATION_3_4. Any older version has no
     * migration path, so Room throws when it opens.
     */
    fun getDatabase(): PartyDB {
        if (!::instantce.isInitialized) {
            instantce = Room.databaseBuilder(ActivityHolder.getContext(), PartyDB::class.java,
                "pary_user.db"
            )
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .build()
        }
        return instantce
    }
}
