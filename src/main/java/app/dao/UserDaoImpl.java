/*
 * Stores and reads UserInfo rows in table_user_info through Room. The constructor builds one
 * insertion adapter that holds an INSERT OR REPLACE statement and binds the entity's twelve fields
 * in column order. insertUserInfo runs that adapter inside a transaction. queryUserInfo binds a
 * user id into a SELECT, finds each column index by name and copies the first matching row into a
 * new UserInfo, or returns null when nothing matches. Both methods assert that they are not
 * running inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltelio.framework.service.result.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * {@link UserDao} on Room, in the form Room's compiler generates for it (PartyDB_Impl builds it).
 */
public final class UserDaoImpl implements UserDao {
  /**
   * Supplies the transactions and query cursors for both methods, and is handed to the insertion
   * adapter.
   */
  private final RoomDatabase __db;

  /**
   * Keeps the compiled insert statement for reuse; bind refills it for each entity.
   */
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a conflicting insert replace the existing row instead of failing. The
        // twelve placeholders match the bind indices 1 to 12 below.
        return "INSERT OR REPLACE INTO `table_user_info` (`dbId`,`nick_name`,`avatar`,`user_id`,`sex`,`fillFlag`,`mobile`,`role`,`anchorFlag`,`showType`,`price`,`access_token`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final UserInfo entity) {
        // Bind indices follow the column list in createQuery. Reordering one side without the
        // other would write values into the wrong columns.
        statement.bindLong(1, entity.dbId);
        // Each nullable string is bound with bindNull when it is absent, so the column stores SQL
        // NULL.
        if (entity.nickName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nickName);
        }
        if (entity.avatar == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.avatar);
        }
        // The entity's id field goes into the user_id column, which is the column queryUserInfo
        // filters on.
        statement.bindLong(4, entity.id);
        statement.bindLong(5, entity.sex);
        statement.bindLong(6, entity.fillFlag);
        if (entity.mobile == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.mobile);
        }
        statement.bindLong(8, entity.role);
        statement.bindLong(9, entity.anchorFlag);
        statement.bindLong(10, entity.showType);
        statement.bindLong(11, entity.price);
        if (entity.accessToken == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.accessToken);
        }
      }
    };
  }

  @Override
  public void insertUserInfo(final UserInfo userInfo) {
    // Fails fast when called from inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      // Without this mark, endTransaction rolls the insert back. If insert throws, this line is
      // skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is either committed or rolled back and never left open.
      __db.endTransaction();
    }
  }

  @Override
  public UserInfo queryUserInfo(final long id) {
    // When several rows share the same user_id, only the first row the cursor returns is read.
    final String _sql = "SELECT * FROM table_user_info WHERE user_id = ?";
    // Takes a pooled query object with one bind slot; the finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfFillFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "fillFlag");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfAnchorFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorFlag");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final UserInfo _result;
      // An empty result gives null, so callers must handle a user who is not stored.
      if (_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.dbId = _cursor.getLong(_cursorIndexOfDbId);
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _result.nickName = null;
        } else {
          _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.sex = _cursor.getInt(_cursorIndexOfSex);
        _result.fillFlag = _cursor.getInt(_cursorIndexOfFillFlag);
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _result.mobile = null;
        } else {
          _result.mobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _result.role = _cursor.getInt(_cursorIndexOfRole);
        _result.anchorFlag = _cursor.getInt(_cursorIndexOfAnchorFlag);
        _result.showType = _cursor.getInt(_cursorIndexOfShowType);
        _result.price = _cursor.getInt(_cursorIndexOfPrice);
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _result.accessToken = null;
        } else {
          _result.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on both the return path and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The class needs no type converters, because every bound column is a long or a string.
    return Collections.emptyList();
  }
}
