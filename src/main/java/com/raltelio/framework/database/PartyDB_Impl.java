/*
 * Builds the Room database behind PartyDB: it hands out a lazily created UserDaoImpl, and its open
 * helper creates, drops, validates and tracks a single table, table_user_info. createOpenHelper
 * plugs a RoomOpenHelper delegate into the configured SQLite open-helper factory. The delegate
 * creates the tables and the room_master_table identity row, checks the on-disk schema against the
 * expected column list, and on open stores the database and starts the invalidation tracker. Each
 * raw SQL statement goes through NBSSQLiteInstrumentation when the handle is a framework
 * SQLiteDatabase and through execSQL otherwise. clearAllTables deletes all rows in a transaction
 * and then compacts the file.
 */
package com.raltelio.framework.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.UserDao;
import app.dao.UserDaoImpl;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
@NBSInstrumented
public final class PartyDB_Impl extends PartyDB {
    /**
     * Lazily created DAO, volatile so that a thread seeing a non-null value also sees the
     * UserDaoImpl fully built under the lock in getUserInfoDao.
     */
    public volatile UserDao _userInfoDao;

    @Override
    public UserDao getUserInfoDao() {
        // Double-checked locking: this unsynchronized read serves every call after the first
        // without taking the monitor.
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have assigned the field
                // between the first check and entering the monitor; this keeps all callers on one
                // instance.
                if(_userInfoDao == null) {
                    _userInfoDao = new UserDaoImpl(this);
                }
                return _userInfoDao;
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(4) gives RoomOpenHelper the schema version. The first string passed after the
        // delegate equals the value createAllTables writes into room_master_table, so the CREATE
        // statement, the validation map below and these strings have to change together.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Framework databases go through the NBS agent so the statement is traced
                if ((Object) _db instanceof SQLiteDatabase) {
                    // user_id is the primary key, so a plain insert of a second row with the same
                    // user_id fails; dbId is only a NOT NULL column. IF NOT EXISTS makes the
                    // statement a no-op when the table is already present.
                    final String _sql1 = "CREATE TABLE IF NOT EXISTS `table_user_info` (`dbId` INTEGER NOT NULL, `nick_name` TEXT, `avatar` TEXT, `user_id` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `fillFlag` INTEGER NOT NULL, `mobile` TEXT, `role` INTEGER NOT NULL, `anchorFlag` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `price` INTEGER NOT NULL, `access_token` TEXT, PRIMARY KEY(`user_id`))";
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, _sql1);
                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `table_user_info` (`dbId` INTEGER NOT NULL, `nick_name` TEXT, `avatar` TEXT, `user_id` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `fillFlag` INTEGER NOT NULL, `mobile` TEXT, `role` INTEGER NOT NULL, `anchorFlag` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `price` INTEGER NOT NULL, `access_token` TEXT, PRIMARY KEY(`user_id`))");
                    }
                // room_master_table is created after the entity table and holds the identity
                // string that RoomOpenHelper reads back on later opens.
                if ((Object) _db instanceof SQLiteDatabase) {
                    final String _sql2 = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, _sql2);
                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    }
                if ((Object) _db instanceof SQLiteDatabase) {
                    // INSERT OR REPLACE on the fixed id 42 overwrites an earlier row for that id
                    // instead of failing on the duplicate key.
                    final String _sql3 = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95bdfcb7b400fc73b6c7daeaa033b1ab')";
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, _sql3);
                } else {
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95bdfcb7b400fc73b6c7daeaa033b1ab')");
                    }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity table is dropped here; room_master_table is left in place.
                if ((Object) _db instanceof SQLiteDatabase) {
                    final String _sql4 = "DROP TABLE IF EXISTS `table_user_info`";
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, _sql4);
                } else {
                    _db.execSQL("DROP TABLE IF EXISTS `table_user_info`");
                    }
                // Registered callbacks are told about the destructive migration after the drop, in
                // list order; a null list skips the loop.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Forwards the creation event to each registered callback; nothing runs when none
                // were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker initialised before the
                // callbacks run, so a callback's onOpen already sees a database with change
                // tracking in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // DBUtil drops any FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema, one entry per column of the CREATE statement: declared type,
                // NOT NULL flag, primary-key position (1 for user_id, 0 for every other column)
                // and no default. The capacity 12 matches the twelve columns.
                final HashMap<String, TableInfo.Column> _columnsTableUserInfo = new HashMap<String, TableInfo.Column>(12);
                _columnsTableUserInfo.put("dbId", new TableInfo.Column("dbId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("fillFlag", new TableInfo.Column("fillFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("anchorFlag", new TableInfo.Column("anchorFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUserInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableUserInfo = new TableInfo("table_user_info", _columnsTableUserInfo, _foreignKeysTableUserInfo, _indicesTableUserInfo);
                // TableInfo.read describes the table as it actually exists in the opened file, and
                // that description is compared with the expected one built above.
                final TableInfo _existingTableUserInfo = TableInfo.read(_db, "table_user_info");
                if (! _infoTableUserInfo.equals(_existingTableUserInfo)) {
                    // On a mismatch the message carries both descriptions, so the error shows the
                    // expected and found columns side by side.
                    return new RoomOpenHelper.ValidationResult(false, "table_user_info(com.raltelio.framework.service.result.UserInfo).\n"
                            + " Expected:\n" + _infoTableUserInfo + "\n"
                            + " Found:\n" + _existingTableUserInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "95bdfcb7b400fc73b6c7daeaa033b1ab", "b87e1b3ea395bb24bad5765e9ab9e8ad");
        // The helper receives the file name and this callback; the factory from the configuration
        // picks the SQLite implementation, which is why the statements above test the runtime type
        // of the handle.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, the tracker watches table_user_info alone.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_user_info");
    }

    @Override
    public void clearAllTables() {
        // The base-class check rejects calls on the main thread before any work starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the delete back; the finally steps still run.
            super.beginTransaction();
            if ((Object) _db instanceof SQLiteDatabase) {
                final String _sql5 = "DELETE FROM `table_user_info`";
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, _sql5);
            } else {
                _db.execSQL("DELETE FROM `table_user_info`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file before VACUUM; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the handle is
            // still in one, for example when this method runs inside an outer transaction.
            if (!_db.inTransaction()) {
                if ((Object) _db instanceof SQLiteDatabase) {
                    final String _sql6 = "VACUUM";
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, _sql6);
                } else {
                    _db.execSQL("VACUUM");
                    }
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so an empty list is returned whatever specs are passed.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: no auto-migration spec has to be supplied when building this database.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps each DAO to the type converter classes it needs; UserDao is the single entry, with
        // the list UserDaoImpl reports.
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
