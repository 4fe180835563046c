/*
 * Implements AppsDatabase by wiring Room's open helper for the TblSelectedApps table. The delegate
 * creates the schema on a fresh install and forwards create and open events to any registered
 * callbacks. After a migration, it compares the real table with the expected column set. The
 * invalidation tracker watches that one table, clearAllTables empties it and compacts the file,
 * and getSelectedAppDao lazily creates one DAO that all callers share.
 */
package com.symedor.automaticscroll.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import selectedapps.SelectedAppDao;
import selectedapps.SelectedAppDaoImpl;

@SuppressWarnings("unchecked")
public final class AppsDatabase_Impl extends AppsDatabase {
    private volatile SelectedAppDao _selectedAppDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Version 2 must match the @Database version; the two hashes passed at the end let Room
        // notice a stored schema that differs from this code.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // This column list must stay identical to the set checked in validateMigration and
                // to the result of the migration's ALTER TABLE, or migrated and fresh databases
                // would differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TblSelectedApps` (`appId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `appPackage` TEXT, `activeAppScrolling` INTEGER NOT NULL, `appInstalledDate` INTEGER NOT NULL, `scrollingSpeed` INTEGER NOT NULL, `scrollingTimeout` INTEGER NOT NULL, `continuousPages` INTEGER NOT NULL, `delayPages` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isSelectedApp` INTEGER NOT NULL, `isNoManageApp` INTEGER NOT NULL, `jumpPageDelay` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
                // Room's bookkeeping table stores the schema identity hash in row 42, and later
                // opens compare it with the hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '184ac45d4bb5429d92784442a8155449')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TblSelectedApps`");
            }

            @Override
            protected void onCreate(final SupportSQLiteDatabase _db) {
                // Callbacks exist only when they are added through the database builder, and the
                // builder in AppsDatabase adds none.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is initialised on it, so DAO queries and
                // change tracking use this connection before any callback sees the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // FTS sync triggers are dropped before migrating; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            protected void validateMigration(final SupportSQLiteDatabase _db) {
                // Each Column holds the name, SQL type, NOT NULL flag and primary-key position;
                // appId is position 1, and only appName and appPackage may be null.
                final HashMap<String, TableInfo.Column> _columnsTblSelectedApps = new HashMap<String, TableInfo.Column>(14);
                _columnsTblSelectedApps.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1));
                _columnsTblSelectedApps.put("appName", new TableInfo.Column("appName", "TEXT", false, 0));
                _columnsTblSelectedApps.put("appPackage", new TableInfo.Column("appPackage", "TEXT", false, 0));
                _columnsTblSelectedApps.put("activeAppScrolling", new TableInfo.Column("activeAppScrolling", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("appInstalledDate", new TableInfo.Column("appInstalledDate", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("scrollingSpeed", new TableInfo.Column("scrollingSpeed", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("scrollingTimeout", new TableInfo.Column("scrollingTimeout", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("continuousPages", new TableInfo.Column("continuousPages", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("delayPages", new TableInfo.Column("delayPages", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("isSelectedApp", new TableInfo.Column("isSelectedApp", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("isNoManageApp", new TableInfo.Column("isNoManageApp", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("jumpPageDelay", new TableInfo.Column("jumpPageDelay", "INTEGER", true, 0));
                _columnsTblSelectedApps.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTblSelectedApps = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTblSelectedApps = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTblSelectedApps = new TableInfo("TblSelectedApps", _columnsTblSelectedApps, _foreignKeysTblSelectedApps, _indicesTblSelectedApps);
                final TableInfo _existingTblSelectedApps = TableInfo.read(_db, "TblSelectedApps");
                // A mismatch aborts the open, with both table descriptions in the message. For
                // example, this happens if migration1To2 had added jumpPageDelay without NOT NULL.
                if (!_infoTblSelectedApps.equals(_existingTblSelectedApps)) {
                    throw new IllegalStateException("Migration didn't properly handle TblSelectedApps(com.symedor.automaticscroll.database.TblSelectedApps).\n"
                            + " Expected:\n" + _infoTblSelectedApps + "\n"
                            + " Found:\n" + _existingTblSelectedApps);
                }
            }
        }, "184ac45d4bb5429d92784442a8155449", "03b8e469b7602ba82a8178f55d591919");
        // The open helper is registered as the SQLite callback so that create, upgrade and open
        // events reach the delegate above; the factory comes from the builder's configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and only TblSelectedApps is
        // tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TblSelectedApps");
    }

    @Override
    public void clearAllTables() {
        // Rejects a call on the main thread unless main-thread queries were allowed, which the
        // AppsDatabase builder does allow.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TblSelectedApps`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint writes the WAL contents back into the main file before VACUUM. VACUUM
            // cannot run inside a transaction, so it is skipped when a caller still holds an outer
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SelectedAppDao getSelectedAppDao() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO
        // exists, and the second null check inside the lock stops two threads from each creating
        // one.
        if (_selectedAppDao != null) {
            return _selectedAppDao;
        } else {
            synchronized(this) {
                if(_selectedAppDao == null) {
                    _selectedAppDao = new SelectedAppDaoImpl(this);
                }
                return _selectedAppDao;
            }
        }
    }
}
