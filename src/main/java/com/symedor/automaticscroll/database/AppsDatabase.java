/*
 * Declares the Room database that holds the single TblSelectedApps table at schema version 2, and
 * hands out one shared instance built with the 1-to-2 migration.
 */
package com.symedor.automaticscroll.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import selectedapps.AppInfo;
import selectedapps.SelectedAppDao;

@Database(entities = {AppInfo.class}, version = 2, exportSchema = false)
public abstract class AppsDatabase extends RoomDatabase {

    public abstract SelectedAppDao getSelectedAppDao();

    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows get 15 in the new NOT NULL column, so a version 1 database upgrades
            // without losing its rows.
            database.execSQL("ALTER TABLE TblSelectedApps ADD COLUMN 'jumpPageDelay' INTEGER NOT NULL DEFAULT 15");
        }
    };

    public static AppsDatabase instance;

    // Synchronized so that concurrent first calls build only one database; the builder uses the
    // application context and allows queries on the main thread.
    public static synchronized AppsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    AppsDatabase.class, "AppsDatabase")
                    .addMigrations(migration1To2)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

}
