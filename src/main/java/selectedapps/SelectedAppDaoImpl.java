package selectedapps;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room implementation of SelectedAppDao over TblSelectedApps. Each write runs in its own
 * transaction, and each read maps rows into AppInfo by column name.
 */
public final class SelectedAppDaoImpl implements SelectedAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAppInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppInfo;

  /**
   * Compiled once and reused across calls. Each acquire is paired with a release in a finally
   * block, so the next call can reuse the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActive;

  /**
   * All adapters and statements share this database, and their SQL is prepared on first use.
   */
  public SelectedAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns appId 0 into NULL so SQLite assigns the id; a nonzero appId is kept,
        // and if it already exists OR ABORT fails the insert. Example: appId 0 with rows 1 to 4,
        // none ever deleted, gets 5.
        return "INSERT OR ABORT INTO `TblSelectedApps`(`appId`,`appName`,`appPackage`,`activeAppScrolling`,`appInstalledDate`,`scrollingSpeed`,`scrollingTimeout`,`continuousPages`,`delayPages`,`type`,`isSelectedApp`,`isNoManageApp`,`jumpPageDelay`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // Bind indexes follow the column list above. Nulls for the two text columns are bound
        // explicitly because bindString rejects null.
        stmt.bindLong(1, value.getAppId());
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppPackage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppPackage());
        }
        // The remaining columns are primitives and need no null check.
        stmt.bindLong(4, value.getActiveAppScrolling());
        stmt.bindLong(5, value.getAppInstalledDate());
        stmt.bindLong(6, value.getScrollingSpeed());
        stmt.bindLong(7, value.getScrollingTimeout());
        stmt.bindLong(8, value.getContinuousPages());
        stmt.bindLong(9, value.getDelayPages());
        stmt.bindLong(10, value.getType());
        stmt.bindLong(11, value.getIsSelectedApp());
        stmt.bindLong(12, value.getIsNoManageApp());
        stmt.bindLong(13, value.getJumpPageDelay());
        stmt.bindLong(14, value.getIsActive());
      }
    };
    this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // appId is set to its own value and also matched in WHERE, so the key never changes. If no
        // row has that appId, nothing is touched and no error is raised.
        return "UPDATE OR ABORT `TblSelectedApps` SET `appId` = ?,`appName` = ?,`appPackage` = ?,`activeAppScrolling` = ?,`appInstalledDate` = ?,`scrollingSpeed` = ?,`scrollingTimeout` = ?,`continuousPages` = ?,`delayPages` = ?,`type` = ?,`isSelectedApp` = ?,`isNoManageApp` = ?,`jumpPageDelay` = ?,`isActive` = ? WHERE `appId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        stmt.bindLong(1, value.getAppId());
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppPackage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppPackage());
        }
        stmt.bindLong(4, value.getActiveAppScrolling());
        stmt.bindLong(5, value.getAppInstalledDate());
        stmt.bindLong(6, value.getScrollingSpeed());
        stmt.bindLong(7, value.getScrollingTimeout());
        stmt.bindLong(8, value.getContinuousPages());
        stmt.bindLong(9, value.getDelayPages());
        stmt.bindLong(10, value.getType());
        stmt.bindLong(11, value.getIsSelectedApp());
        stmt.bindLong(12, value.getIsNoManageApp());
        stmt.bindLong(13, value.getJumpPageDelay());
        stmt.bindLong(14, value.getIsActive());
        // Index 15 fills the WHERE clause and must be the same appId that was bound at index 1.
        stmt.bindLong(15, value.getAppId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TblSelectedApps  WHERE TblSelectedApps.appId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update TblSelectedApps Set isActive =? WHERE  TblSelectedApps.appId =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppInfo appInfo) {
    // Throws when called from within a suspending transaction's context, where this blocking
    // access is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
      // back.
      __insertionAdapterOfAppInfo.insert(appInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppInfo findByPackage(String packageName) {
    final String _sql = "Select * From TblSelectedApps where TblSelectedApps.appPackage =?";
    // Taken from a shared pool with one argument slot, and released in finally so it returns to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null package is bound as NULL, and appPackage = NULL is never true in SQL, so a null
    // argument always yields a null result.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved by name once per query; a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfActiveAppScrolling = CursorUtil.getColumnIndexOrThrow(_cursor, "activeAppScrolling");
      final int _cursorIndexOfAppInstalledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
      final int _cursorIndexOfScrollingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingSpeed");
      final int _cursorIndexOfScrollingTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingTimeout");
      final int _cursorIndexOfContinuousPages = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousPages");
      final int _cursorIndexOfDelayPages = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPages");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelectedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedApp");
      final int _cursorIndexOfIsNoManageApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoManageApp");
      final int _cursorIndexOfJumpPageDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpPageDelay");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final AppInfo _result;
      // Only the first matching row is read, and any further rows with the same package are
      // ignored. When no row matches, the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpAppPackage;
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        final int _tmpActiveAppScrolling;
        _tmpActiveAppScrolling = _cursor.getInt(_cursorIndexOfActiveAppScrolling);
        final long _tmpAppInstalledDate;
        // appInstalledDate is the only long column, so it is read with getLong to avoid
        // truncation.
        _tmpAppInstalledDate = _cursor.getLong(_cursorIndexOfAppInstalledDate);
        final int _tmpScrollingSpeed;
        _tmpScrollingSpeed = _cursor.getInt(_cursorIndexOfScrollingSpeed);
        final int _tmpScrollingTimeout;
        _tmpScrollingTimeout = _cursor.getInt(_cursorIndexOfScrollingTimeout);
        final int _tmpContinuousPages;
        _tmpContinuousPages = _cursor.getInt(_cursorIndexOfContinuousPages);
        final int _tmpDelayPages;
        _tmpDelayPages = _cursor.getInt(_cursorIndexOfDelayPages);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIsSelectedApp;
        _tmpIsSelectedApp = _cursor.getInt(_cursorIndexOfIsSelectedApp);
        final int _tmpIsNoManageApp;
        _tmpIsNoManageApp = _cursor.getInt(_cursorIndexOfIsNoManageApp);
        final int _tmpJumpPageDelay;
        _tmpJumpPageDelay = _cursor.getInt(_cursorIndexOfJumpPageDelay);
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _result = new AppInfo();
        _result.setAppId(_tmpAppId);
        _result.setAppName(_tmpAppName);
        _result.setAppPackage(_tmpAppPackage);
        _result.setActiveAppScrolling(_tmpActiveAppScrolling);
        _result.setAppInstalledDate(_tmpAppInstalledDate);
        _result.setScrollingSpeed(_tmpScrollingSpeed);
        _result.setScrollingTimeout(_tmpScrollingTimeout);
        _result.setContinuousPages(_tmpContinuousPages);
        _result.setDelayPages(_tmpDelayPages);
        _result.setType(_tmpType);
        _result.setIsSelectedApp(_tmpIsSelectedApp);
        _result.setIsNoManageApp(_tmpIsNoManageApp);
        _result.setJumpPageDelay(_tmpJumpPageDelay);
        _result.setIsActive(_tmpIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query returned to the pool
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo findByPackageAndActive(String packageName, int isActive) {
    final String _sql = "Select * From TblSelectedApps where TblSelectedApps.appPackage =? and TblSelectedApps.isActive =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same NULL rule as findByPackage applies: a null package never matches, so the result is
    // null.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    // isActive is matched by exact integer equality; any value other than the stored one finds
    // nothing.
    _statement.bindLong(_argIndex, isActive);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfActiveAppScrolling = CursorUtil.getColumnIndexOrThrow(_cursor, "activeAppScrolling");
      final int _cursorIndexOfAppInstalledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
      final int _cursorIndexOfScrollingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingSpeed");
      final int _cursorIndexOfScrollingTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingTimeout");
      final int _cursorIndexOfContinuousPages = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousPages");
      final int _cursorIndexOfDelayPages = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPages");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelectedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedApp");
      final int _cursorIndexOfIsNoManageApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoManageApp");
      final int _cursorIndexOfJumpPageDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpPageDelay");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final AppInfo _result;
      // Reads the first match only, and returns null when the package has no row with this
      // isActive value.
      if(_cursor.moveToFirst()) {
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpAppPackage;
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        final int _tmpActiveAppScrolling;
        _tmpActiveAppScrolling = _cursor.getInt(_cursorIndexOfActiveAppScrolling);
        final long _tmpAppInstalledDate;
        _tmpAppInstalledDate = _cursor.getLong(_cursorIndexOfAppInstalledDate);
        final int _tmpScrollingSpeed;
        _tmpScrollingSpeed = _cursor.getInt(_cursorIndexOfScrollingSpeed);
        final int _tmpScrollingTimeout;
        _tmpScrollingTimeout = _cursor.getInt(_cursorIndexOfScrollingTimeout);
        final int _tmpContinuousPages;
        _tmpContinuousPages = _cursor.getInt(_cursorIndexOfContinuousPages);
        final int _tmpDelayPages;
        _tmpDelayPages = _cursor.getInt(_cursorIndexOfDelayPages);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIsSelectedApp;
        _tmpIsSelectedApp = _cursor.getInt(_cursorIndexOfIsSelectedApp);
        final int _tmpIsNoManageApp;
        _tmpIsNoManageApp = _cursor.getInt(_cursorIndexOfIsNoManageApp);
        final int _tmpJumpPageDelay;
        _tmpJumpPageDelay = _cursor.getInt(_cursorIndexOfJumpPageDelay);
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _result = new AppInfo();
        _result.setAppId(_tmpAppId);
        _result.setAppName(_tmpAppName);
        _result.setAppPackage(_tmpAppPackage);
        _result.setActiveAppScrolling(_tmpActiveAppScrolling);
        _result.setAppInstalledDate(_tmpAppInstalledDate);
        _result.setScrollingSpeed(_tmpScrollingSpeed);
        _result.setScrollingTimeout(_tmpScrollingTimeout);
        _result.setContinuousPages(_tmpContinuousPages);
        _result.setDelayPages(_tmpDelayPages);
        _result.setType(_tmpType);
        _result.setIsSelectedApp(_tmpIsSelectedApp);
        _result.setIsNoManageApp(_tmpIsNoManageApp);
        _result.setJumpPageDelay(_tmpJumpPageDelay);
        _result.setIsActive(_tmpIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final AppInfo appInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by appId. The affected-row count is discarded, so updating an AppInfo whose id has
      // no row silently changes nothing.
      __updateAdapterOfAppInfo.handle(appInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppInfo> findActiveSortedByName(int isActive) {
    // Uses SQLite's default binary collation, so uppercase names sort before lowercase ones, and
    // NULL names come first.
    final String _sql = "Select * From TblSelectedApps  where TblSelectedApps.isActive =? ORDER BY TblSelectedApps.appName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isActive);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfActiveAppScrolling = CursorUtil.getColumnIndexOrThrow(_cursor, "activeAppScrolling");
      final int _cursorIndexOfAppInstalledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
      final int _cursorIndexOfScrollingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingSpeed");
      final int _cursorIndexOfScrollingTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingTimeout");
      final int _cursorIndexOfContinuousPages = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousPages");
      final int _cursorIndexOfDelayPages = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPages");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelectedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedApp");
      final int _cursorIndexOfIsNoManageApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoManageApp");
      final int _cursorIndexOfJumpPageDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpPageDelay");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      // Presized from the row count. With no matching rows the method returns an empty list, never
      // null.
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits every row exactly once.
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final String _tmpAppPackage;
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        final int _tmpActiveAppScrolling;
        _tmpActiveAppScrolling = _cursor.getInt(_cursorIndexOfActiveAppScrolling);
        final long _tmpAppInstalledDate;
        _tmpAppInstalledDate = _cursor.getLong(_cursorIndexOfAppInstalledDate);
        final int _tmpScrollingSpeed;
        _tmpScrollingSpeed = _cursor.getInt(_cursorIndexOfScrollingSpeed);
        final int _tmpScrollingTimeout;
        _tmpScrollingTimeout = _cursor.getInt(_cursorIndexOfScrollingTimeout);
        final int _tmpContinuousPages;
        _tmpContinuousPages = _cursor.getInt(_cursorIndexOfContinuousPages);
        final int _tmpDelayPages;
        _tmpDelayPages = _cursor.getInt(_cursorIndexOfDelayPages);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIsSelectedApp;
        _tmpIsSelectedApp = _cursor.getInt(_cursorIndexOfIsSelectedApp);
        final int _tmpIsNoManageApp;
        _tmpIsNoManageApp = _cursor.getInt(_cursorIndexOfIsNoManageApp);
        final int _tmpJumpPageDelay;
        _tmpJumpPageDelay = _cursor.getInt(_cursorIndexOfJumpPageDelay);
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _item = new AppInfo();
        _item.setAppId(_tmpAppId);
        _item.setAppName(_tmpAppName);
        _item.setAppPackage(_tmpAppPackage);
        _item.setActiveAppScrolling(_tmpActiveAppScrolling);
        _item.setAppInstalledDate(_tmpAppInstalledDate);
        _item.setScrollingSpeed(_tmpScrollingSpeed);
        _item.setScrollingTimeout(_tmpScrollingTimeout);
        _item.setContinuousPages(_tmpContinuousPages);
        _item.setDelayPages(_tmpDelayPages);
        _item.setType(_tmpType);
        _item.setIsSelectedApp(_tmpIsSelectedApp);
        _item.setIsNoManageApp(_tmpIsNoManageApp);
        _item.setJumpPageDelay(_tmpJumpPageDelay);
        _item.setIsActive(_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteById(int id) {
    // The shared statement is acquired and bound before the transaction begins, and the finally
    // block releases it on every path.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows: 1 when the id existed and 0 otherwise, since appId is
      // the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void updateActive(int id, int isActive) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActive.acquire();
    int _argIndex = 1;
    // Binding follows the SQL text, so isActive fills the first placeholder and id the second, the
    // reverse of the parameter order.
    _stmt.bindLong(_argIndex, isActive);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The affected-row count is dropped; an unknown id changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActive.release(_stmt);
    }
  }
}
