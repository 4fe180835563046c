/*
 * Robolectric tests of choosing apps for per-app scrolling. AllAppsActivity lists launcher apps
 * faked through the package manager shadow, and the rows marked there are saved as AppInfo rows
 * through SelectedAppDao. SelectedAppsActivity lists, toggles and deletes those rows, and
 * AppSettingActivity edits one row's settings. Rows are seeded either through the screens or
 * directly with saved(), and checks read the database back by package. Lists are measured and laid
 * out by hand after idling the looper so that view holders exist for the positions the tests read.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.symedor.automaticscroll.activities.AllAppsActivity;
import com.symedor.automaticscroll.activities.AppSettingActivity;
import com.symedor.automaticscroll.activities.MainActivity;
import com.symedor.automaticscroll.activities.SelectedAppsActivity;
import com.symedor.automaticscroll.database.AppsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import selectedapps.AppInfo;
import selectedapps.SelectedAppDao;

/** Issue 6: adding apps, the selected-apps list and per-app settings. */
@RunWith(RobolectricTestRunner.class)
public class PerAppTest {
    /**
     * DAO from Host.app()'s AppsDatabase; tests seed rows through it and read back what the
     * screens stored.
     */
    private SelectedAppDao dao;

    @Before
    public void setUp() {
        Host.reset();
        // The DAO is taken after Host.reset(), and the 2 s idle that follows is past the 1.5 s
        // guard, so the first tap in a test is not ignored.
        dao = AppsDatabase.getInstance(Host.app()).getSelectedAppDao();
        // a real clock is long past boot; the 1.5 s tap guard counts from 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A tap on a ButterKnife-bound view, then the looper turn that re-enables its debounce. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void launcherApp(String pkg, String label) {
        // Installs the package and adds a MAIN/LAUNCHER ResolveInfo for it; the shown label comes
        // from nonLocalizedLabel, for example Alpha for com.alpha.
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(Host.app().getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /**
     * Inserts a row with only package, name and active flag set, then returns the row as stored,
     * read back by package.
     */
    private AppInfo saved(String pkg, String name, int active) {
        AppInfo info = new AppInfo();
        info.setAppPackage(pkg);
        info.setAppName(name);
        info.setIsActive(active);
        dao.insert(info);
        return dao.findByPackage(pkg);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Idles first so adapter updates posted to the looper are applied, then lays out at a
        // fixed 1080 by 1920 so holders are bound for the visible positions.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(Activity a, int id, int pos) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, which fails
        // here with NullPointerException.
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String name(Activity a, int id, int pos) {
        return ((TextView) row(a, id, pos).findViewById(R.id.tvAppName)).getText().toString();
    }

    private static AllAppsActivity allApps(int count) {
        // The app list fills asynchronously; polls up to 5 s until the adapter holds exactly count
        // rows.
        AllAppsActivity all = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        RecyclerView rv = all.findViewById(R.id.rvAllApps);
        assertTrue(Host.waitFor(() -> rv.getAdapter().getItemCount() == count, 5000));
        return all;
    }

    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing before its button is tapped.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void markedAppsAreSavedAndListed() throws Exception {
        // Package names differ in case; ignoring case the order is com.alpha, com.beta, com.Zeta
        // at positions 0, 1 and 2.
        launcherApp("com.Zeta", "Zeta");
        launcherApp("com.alpha", "Alpha");
        launcherApp("com.beta", "Beta");
        ActivityController<SelectedAppsActivity> selected =
                Robolectric.buildActivity(SelectedAppsActivity.class).setup();
        // Add starts AllAppsActivity for a result.
        click(selected.get(), R.id.ivAddApp);
        Intent next = shadowOf(selected.get()).getNextStartedActivityForResult().intent;
        assertEquals(AllAppsActivity.class.getName(), next.getComponent().getClassName());

        AllAppsActivity all = allApps(3);
        // launcher apps by package ignoring case, this app left out
        assertEquals("Alpha", name(all, R.id.rvAllApps, 0));
        assertEquals("Zeta", name(all, R.id.rvAllApps, 2));
        // Alpha and Zeta are marked; Done saves them, sets RESULT_OK and finishes.
        row(all, R.id.rvAllApps, 0).performClick();
        row(all, R.id.rvAllApps, 2).performClick();
        click(all, R.id.tvDone);
        assertTrue(all.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());

        AppInfo zeta = dao.findByPackage("com.Zeta");
        // A new row gets type 1, active 1, speed 1, continuous pages 1 and a jump delay of 15;
        // unmarked Beta is not stored.
        assertEquals(1, zeta.getType());
        assertEquals(1, zeta.getIsActive());
        assertEquals(1, zeta.getScrollingSpeed());
        assertEquals(1, zeta.getContinuousPages());
        assertEquals(15, zeta.getJumpPageDelay());
        assertNull(dao.findByPackage("com.beta"));

        // After pause and resume the list shows both saved rows in name order.
        selected.pause().resume();
        RecyclerView rv = list(selected.get(), R.id.rvSelectedApps);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Alpha", name(selected.get(), R.id.rvSelectedApps, 0));
        assertEquals("Zeta", name(selected.get(), R.id.rvSelectedApps, 1));
    }

    @Test
    public void switchIsStoredAndDeleteRemovesMarkedRows() {
        // One inactive row and two active ones; active first by name gives Three, Two, then One.
        saved("p.one", "One", 0);
        saved("p.two", "Two", 1);
        saved("p.three", "Three", 1);
        SelectedAppsActivity a = Robolectric.buildActivity(SelectedAppsActivity.class).setup().get();
        int rv = R.id.rvSelectedApps;
        // active apps first, each group by name
        assertEquals("Three", name(a, rv, 0));
        assertEquals("Two", name(a, rv, 1));
        assertEquals("One", name(a, rv, 2));

        ((SwitchCompat) row(a, rv, 2).findViewById(R.id.swAutomaticScroll)).performClick();
        // Toggling One's switch stores it as active at once.
        assertEquals(1, dao.findByPackage("p.one").getIsActive());

        // A long click enters selection mode with Three marked, a click then marks One, and delete
        // asks for confirmation before removing both.
        row(a, rv, 0).performLongClick();
        row(a, rv, 2).performClick();
        click(a, R.id.ivDelete);
        dialogButton(R.id.tvYes);
        // list() lays the view out again, so the count reflects the list after deletion.
        assertEquals(1, list(a, rv).getAdapter().getItemCount());
        assertEquals("Two", name(a, rv, 0));
        assertNull(dao.findByPackage("p.three"));
        assertNull(dao.findByPackage("p.one"));
        assertNotNull(dao.findByPackage("p.two"));
    }

    @Test
    public void settingsSaveUpdatesTheRow() throws Exception {
        saved("p.one", "One", 1);
        SelectedAppsActivity a = Robolectric.buildActivity(SelectedAppsActivity.class).setup().get();
        // Outside selection mode a row click opens AppSettingActivity for that row.
        row(a, R.id.rvSelectedApps, 0).performClick();
        Activity s = Host.followNext();
        assertTrue(s instanceof AppSettingActivity);

        ((SwitchCompat) s.findViewById(R.id.swAutomaticScroll)).performClick();
        ((android.widget.SeekBar) s.findViewById(R.id.sbScrollingSpeed)).setProgress(7);
        ((android.widget.SeekBar) s.findViewById(R.id.sbJumpPagesDelay)).setProgress(20);
        // Save stores the toggled switch (active 1 becomes 0), speed 7 and delay 20 as set on the
        // seek bars, then finishes.
        click(s, R.id.clSave);
        assertTrue(s.isFinishing());
        AppInfo row = dao.findByPackage("p.one");
        assertEquals(0, row.getIsActive());
        assertEquals(7, row.getScrollingSpeed());
        assertEquals(20, row.getJumpPageDelay());
    }

    @Test
    public void markedRowsCanBeUnmarked() {
        launcherApp("com.a.alpha", "Alpha");
        AllAppsActivity all = allApps(1);
        // Two clicks mark then unmark the same row, so Done with nothing marked shows a toast,
        // stays open and saves nothing.
        row(all, R.id.rvAllApps, 0).performClick();
        row(all, R.id.rvAllApps, 0).performClick();
        click(all, R.id.tvDone);
        assertEquals(Host.app().getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertFalse(all.isFinishing());
        assertNull(dao.findByPackage("com.a.alpha"));

        saved("p.one", "One", 1);
        SelectedAppsActivity a = Robolectric.buildActivity(SelectedAppsActivity.class).setup().get();
        // A long click enters selection mode and shows delete; unmarking the only marked row
        // leaves that mode, showing add and hiding delete.
        row(a, R.id.rvSelectedApps, 0).performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivDelete).getVisibility());
        row(a, R.id.rvSelectedApps, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivAddApp).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void searchFiltersByPackageAndBackLeavesIt() {
        launcherApp("com.a.alpha", "Alpha");
        launcherApp("org.beta", "Beta");
        AllAppsActivity all = allApps(2);
        RecyclerView rv = all.findViewById(R.id.rvAllApps);
        click(all, R.id.ivSearchApp);
        ((TextView) all.findViewById(R.id.edtSearchApp)).setText("ORG");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Beta", name(all, R.id.rvAllApps, 0));
        // Back while searching closes the search and restores both rows instead of finishing.
        all.onBackPressed();
        assertFalse(all.isFinishing());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void backOutsideTheListStartsMainInAClearedTask() {
        Intent intent = new Intent(Host.app(), AppSettingActivity.class)
                .putExtra(app.ads.AppConstants.selectedAppDataKey, saved("p.one", "One", 1));
        // Without IS_COME_FROM_SELECTED_APP, back starts MainActivity rather than only finishing.
        Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get().onBackPressed();
        Intent main = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking checks that all three flags are set while letting the intent carry others.
        assertEquals(flags, main.getFlags() & flags);
    }

    @Test
    public void backAfterChangeAsksToDiscard() {
        AppInfo info = saved("p.one", "One", 1);
        Intent intent = new Intent(Host.app(), AppSettingActivity.class)
                .putExtra(app.ads.AppConstants.selectedAppDataKey, info)
                .putExtra("IS_COME_FROM_SELECTED_APP", true);
        // With the extra set and the continuous switch changed, back shows the discard dialog and
        // keeps the screen open.
        AppSettingActivity s = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        ((SwitchCompat) s.findViewById(R.id.swContinuous)).performClick();
        s.onBackPressed();
        assertFalse(s.isFinishing());
        assertEquals(s.getString(R.string.discard_app_setting),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMsg)).getText().toString());
        // Confirming finishes without saving, so the stored continuous-pages value equals the
        // seeded one.
        dialogButton(R.id.tvYes);
        assertTrue(s.isFinishing());
        assertEquals(info.getContinuousPages(), dao.findByPackage("p.one").getContinuousPages());
    }
}
