/*
 * Robolectric tests for the intro pager, the licence page, the navigation drawer's items, the
 * privacy-policy link, the start-up update check and the overlay hint screen. A test builds an
 * activity either directly or through MainActivity opened as if from the demo's skip. Helpers then
 * read dialog views, activity text and the next activity start recorded by the application's
 * shadow. The preference flag IS_FIRST_TIME_OPEN_INFO decides whether MainActivity starts the
 * intro. The installed versionName, compared with the published one, decides whether the update
 * dialog appears at start.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.google.android.material.navigation.NavigationView;
import com.symedor.automaticscroll.activities.InformationActivity;
import com.symedor.automaticscroll.activities.LicenseDetailActivity;
import com.symedor.automaticscroll.activities.MainActivity;
import com.symedor.automaticscroll.activities.TransparentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.StubServer;
import update.UpdateChecker;

/** Issue 8: intro pager, licence page, drawer items, privacy policy, update check, overlay hint. */
@RunWith(RobolectricTestRunner.class)
public class InfoDrawerTest {
    /**
     * Preference store the app also uses; tests write IS_FIRST_TIME_OPEN_INFO before building
     * MainActivity and read it back to see what the intro stored.
     */
    private AppPref pref;

    /**
     * Runs before every test, so each test starts with the stub server called, host state reset
     * and WorkManager started before the preference instance is taken from Host.app().
     */
    @Before
    public void setUp() {
        StubServer.shared();
        Host.reset();
        Host.startWorkManager();
        pref = AppPref.getInstance(Host.app());
    }

    /** MainActivity as DemoActivity's skip opens it, so the house-ad demo does not replace it. */
    private static MainActivity fromDemo() {
        Intent intent = new Intent(Host.app(), MainActivity.class).putExtra("comeFromDemo", true);
        // setup() runs create, start and resume, so whatever MainActivity launches at start (the
        // intro or the update check) has already begun when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** After the intro, with the published version installed (no update dialog at start). */
    private MainActivity main() {
        // Marks the intro as seen so MainActivity does not start InformationActivity.
        pref.setValue("IS_FIRST_TIME_OPEN_INFO", true);
        // Sets the installed versionName to 1.1.5, the version the update checker reports in
        // updateCheckerReportsNotPublishedForTheSameVersion, so no update dialog opens at start;
        // the dialog test leaves this out and gets "New version available: 1.1.5".
        shadowOf(Host.app().getPackageManager()).getInternalMutablePackageInfo(Host.app().getPackageName()).versionName = "1.1.5";
        return fromDemo();
    }

    /** The display's frames: Robolectric draws nothing, so the drawer's slide is stepped here. */
    private static void frames(DrawerLayout drawer) {
        // 60 steps of 16 ms is about 960 ms of looper time; computeScroll after each step advances
        // the drawer's scroller, which nothing else drives here.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static TextView dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is no longer showing, so callers can
        // poll with waitFor or assert that nothing is open; only the most recent dialog is
        // searched.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextStarted() {
        // Consumes one recorded start; a start must have been recorded, since a null intent fails
        // on getComponent.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void firstStartOpensIntroWhoseLastNextFinishesItForGood() throws Exception {
        // The flag is unset in a fresh test, so MainActivity records a start of the intro, which
        // followNext turns into the activity checked below.
        fromDemo();
        Activity intro = Host.followNext();
        assertTrue(intro instanceof InformationActivity);
        // Three Next taps move from page 1 to page 4; idling after each lets the pager's change
        // run.
        for (int page = 1; page <= 3; page++) {
            intro.findViewById(R.id.tvNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On the last page the button reads Finish, the fourth dot carries 5 px of left padding
        // and the first dot is back to 0, yet the flag is still unset until Finish is tapped.
        assertEquals("Finish", text(intro, R.id.tvNext));
        assertEquals(5, intro.findViewById(R.id.ivPoint4).getPaddingLeft());
        assertEquals(0, intro.findViewById(R.id.ivPoint1).getPaddingLeft());
        assertFalse(pref.getValue("IS_FIRST_TIME_OPEN_INFO", false));
        // Finish both closes the intro and stores the flag as true.
        intro.findViewById(R.id.tvNext).performClick();
        assertTrue(intro.isFinishing());
        assertTrue(pref.getValue("IS_FIRST_TIME_OPEN_INFO", false));

        // A second start with the flag stored launches nothing, so no next started activity is
        // recorded.
        fromDemo();
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void introSkipStoresTheFlag() {
        // Built directly, without MainActivity, so Skip is tapped on the first page.
        Activity intro = Robolectric.buildActivity(InformationActivity.class).setup().get();
        intro.findViewById(R.id.tvSkip).performClick();
        assertTrue(intro.isFinishing());
        assertTrue(pref.getValue("IS_FIRST_TIME_OPEN_INFO", false));
    }

    @Test
    public void licencePageShowsFirstLicenceFileAndHomeGoesBack() {
        Activity licence = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();
        WebView web = licence.findViewById(R.id.wvAll);
        // The WebView loads the bundled licences page from the app's assets.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Licences & Credits", text(licence, R.id.tvToolbarTitle));
        // The toolbar's home item finishes the page.
        shadowOf(licence).clickMenuItem(android.R.id.home);
        assertTrue(licence.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirDialogsAndScreensAndCloseTheDrawer() {
        MainActivity main = main();
        // Drops the starts recorded while MainActivity set up, so nextStarted sees only what the
        // drawer items launch.
        shadowOf(Host.app()).clearNextStartedActivities();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        Menu menu = ((NavigationView) main.findViewById(R.id.navView)).getMenu();
        // The form nextStarted gives the market VIEW intent that the rate and update buttons
        // start.
        String store = "android.intent.action.VIEW market://details?id=" + main.getPackageName();

        // Each pass opens the drawer with ivEnd, steps the animation, picks one item, steps again
        // and checks the drawer closed before checking what the item started.
        for (int item : new int[]{R.id.navCheckUpdate, R.id.navRateApp, R.id.navShareApp, R.id.navLicenceAndCredits}) {
            main.findViewById(R.id.ivEnd).performClick();
            frames(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            menu.performIdentifierAction(item, 0);
            frames(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            if (item == R.id.navShareApp) {
                // Share starts a chooser whose wrapped send intent has text ending in the app's
                // web store link.
                Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                        "https://play.google.com/store/apps/details?id=" + main.getPackageName()));
            } else if (item == R.id.navLicenceAndCredits) {
                assertEquals(LicenseDetailActivity.class.getName(), nextStarted());
            } else {
                // Rate and check-update each show a dialog; their confirm buttons, tvYes and
                // tvUpdateNow, both start the market VIEW intent.
                dialogView(item == R.id.navRateApp ? R.id.tvYes : R.id.tvUpdateNow).performClick();
                assertEquals(store, nextStarted());
            }
        }
    }

    @Test
    public void privacyPolicyFetchesConsentThenOpensItsUrlAndOfflineShowsInternetDialog() throws Exception {
        MainActivity main = main();
        shadowOf(Host.app()).clearNextStartedActivities();
        Menu menu = ((NavigationView) main.findViewById(R.id.navView)).getMenu();
        // The item fetches consent before opening the policy, so the test polls up to 10 s for the
        // start to be recorded.
        menu.performIdentifierAction(R.id.navPrivacyPolicy, 0);
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 10000));
        Activity policy = Host.followNext();
        assertTrue(policy instanceof PrivacyPolicyActivity);
        // The policy screen's WebView is the first child of its content view.
        WebView web = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/privacy-policy", shadowOf(web).getLastLoadedUrl());

        // With no active network the same item shows a dialog with a tvClose button and starts
        // nothing.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        menu.performIdentifierAction(R.id.navPrivacyPolicy, 0);
        assertTrue(dialogView(R.id.tvClose) != null);
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void publishedVersionOtherThanInstalledShowsUpdateDialogWhoseConfirmOpensStore() {
        // Marks the intro as seen but, unlike main(), keeps the package manager's own versionName,
        // so it differs from the published 1.1.5 and the update dialog appears.
        pref.setValue("IS_FIRST_TIME_OPEN_INFO", true);
        MainActivity main = fromDemo();
        // The check runs asynchronously; waits up to 10 s for the dialog's version text to exist.
        assertTrue(Host.waitFor(() -> dialogView(R.id.tvAppVersion) != null, 10000));
        assertEquals("New version available: 1.1.5", dialogView(R.id.tvAppVersion).getText().toString());
        // Update now opens the store link and also finishes MainActivity.
        dialogView(R.id.tvUpdateNow).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=" + main.getPackageName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckerReportsNotPublishedForTheSameVersion() throws Exception {
        // The activity serves only as the context UpdateChecker is built with.
        Activity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // The installed version matches the published one, so the callback is expected to report
        // isPublish as false.
        info.versionName = "1.1.5";
        // Slots the lambda can write into; heard[2] stays null until the callback runs, which is
        // what waitFor polls.
        Object[] heard = new Object[3];
        new UpdateChecker(activity).checkPlayStoreVersion(info, (i, version, date, isPublish) -> {
            heard[0] = version;
            heard[1] = date;
            heard[2] = isPublish;
        });
        assertTrue(Host.waitFor(() -> heard[2] != null, 10000));
        // Version, date and isPublish are joined with spaces and checked in one assertion.
        assertEquals("1.1.5 March 4, 2024 false", heard[0] + " " + heard[1] + " " + heard[2]);
    }

    @Test
    public void transparentHintShowsTextFromItsExtraAndClosesOnTap() {
        // With IS_OVERLAY_PERMISSION true the hint shows the overlay text, and a tap on its root
        // view rlMain finishes it.
        Intent overlay = new Intent(Host.app(), TransparentActivity.class).putExtra("IS_OVERLAY_PERMISSION", true);
        Activity hint = Robolectric.buildActivity(TransparentActivity.class, overlay).setup().get();
        assertEquals(hint.getString(R.string.overlay_dialog_text), text(hint, R.id.tvOverlayText));
        hint.findViewById(R.id.rlMain).performClick();
        assertTrue(hint.isFinishing());

        // Without the extra the hint shows the accessibility text instead.
        hint = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        assertEquals(hint.getString(R.string.find_app_and_allow_permission), text(hint, R.id.tvOverlayText));
    }
}
