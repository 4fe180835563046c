/*
 * Robolectric tests for AppsDatabase and SelectedAppDao. A hand-written version 1 database file
 * must open through the migration with its row kept. The DAO's insert, lookup, sort, delete and
 * update queries must follow the rule each test names. Each test resets through Host first and
 * reaches the DAO through AppsDatabase.getInstance. app sets only the name, package and active
 * state, so the id stays 0 for the database to assign.
 */
package com.symedor.automaticscroll.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.symedor.automaticscroll.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import selectedapps.AppInfo;
import selectedapps.SelectedAppDao;

/** Issue 11 (a): the apps database, its 1-to-2 migration and the DAO's rules. */
@RunWith(RobolectricTestRunner.class)
public class AppsDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        Host.reset();
        context = Host.app();
    }

    private SelectedAppDao dao() {
        return AppsDatabase.getInstance(context).getSelectedAppDao();
    }

    private static AppInfo app(String name, String pkg, int isActive) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setAppPackage(pkg);
        info.setIsActive(isActive);
        return info;
    }

    @Test
    public void versionOneFileKeepsItsRowsWithJumpPageDelay15() {
        // The file is written under the database's own name before this test first reaches the
        // DAO, so opening it finds version 1 and has to migrate.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("AppsDatabase"), null);
        // The version 1 table has no jump-page delay column, and after the migration the kept row
        // reads 15 for it.
        v1.execSQL("CREATE TABLE `TblSelectedApps` (`appId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `appPackage` TEXT, `activeAppScrolling` INTEGER NOT NULL, `appInstalledDate` INTEGER NOT NULL, `scrollingSpeed` INTEGER NOT NULL, `scrollingTimeout` INTEGER NOT NULL, `continuousPages` INTEGER NOT NULL, `delayPages` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isSelectedApp` INTEGER NOT NULL, `isNoManageApp` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        // Values follow the column order: id 7, name, package, active scrolling, install date,
        // then speed 30.
        v1.execSQL("INSERT INTO TblSelectedApps VALUES (7, 'Reader', 'com.example.reader', 1, 1600000000000, 30, 5, 2, 3, 0, 1, 0, 1)");
        v1.setVersion(1);
        v1.close();

        AppInfo row = dao().findByPackage("com.example.reader");
        assertEquals(7, row.getAppId());
        assertEquals("Reader", row.getAppName());
        assertEquals(1600000000000L, row.getAppInstalledDate());
        assertEquals(30, row.getScrollingSpeed());
        assertEquals(15, row.getJumpPageDelay());
    }

    @Test
    public void insertWithIdZeroGetsTheNextIdAndATakenIdAborts() {
        // Four rows inserted with id 0 take ids 1 to 4, so the fifth gets 5.
        for (int i = 1; i <= 4; i++) {
            dao().insert(app("App" + i, "p" + i, 1));
        }
        dao().insert(app("Fifth", "p5", 1));
        assertEquals(5, dao().findByPackage("p5").getAppId());
        AppInfo taken = app("Again", "p6", 1);
        taken.setAppId(5);
        // Reusing id 5 aborts with a constraint error and leaves no row for p6.
        assertThrows(SQLiteConstraintException.class, () -> dao().insert(taken));
        assertNull(dao().findByPackage("p6"));
    }

    @Test
    public void findActiveSortedByNameKeepsOnlyThatStateInBinaryNameOrder() {
        // Names compare as raw bytes in ascending order, so null comes first and uppercase Z
        // precedes lowercase b. The inactive row aaa is left out.
        dao().insert(app("beta", "b", 1));
        dao().insert(app("Zed", "z", 1));
        dao().insert(app(null, "n", 1));
        dao().insert(app("aaa", "a", 0));
        List<AppInfo> active = dao().findActiveSortedByName(1);
        String[] names = new String[active.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = active.get(i).getAppName();
        }
        assertArrayEquals(new String[]{null, "Zed", "beta"}, names);
    }

    @Test
    public void deleteByIdReturnsTheCount() {
        dao().insert(app("One", "p1", 1));
        int id = dao().findByPackage("p1").getAppId();
        // The count is 1 while the row exists and 0 once it is gone.
        assertEquals(1, dao().deleteById(id));
        assertEquals(0, dao().deleteById(id));
        assertNull(dao().findByPackage("p1"));
    }

    @Test
    public void findByPackageAndActiveMatchesBoth() {
        dao().insert(app("One", "p1", 0));
        assertNull(dao().findByPackageAndActive("p1", 1));
        // updateActive switches the row from 0 to 1, after which the package-and-state lookup
        // finds it; an unknown package still gives null.
        dao().updateActive(dao().findByPackage("p1").getAppId(), 1);
        assertEquals("One", dao().findByPackageAndActive("p1", 1).getAppName());
        assertNull(dao().findByPackageAndActive("p2", 1));
    }
}
