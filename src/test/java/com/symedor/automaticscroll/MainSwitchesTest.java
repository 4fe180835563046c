/*
 * Robolectric tests of MainActivity's automatic-scroll and global switches and the permission
 * chain they trigger, first for overlay and then for accessibility. They also cover the
 * NotificationForeGroundService, started and stopped by START_SERVICE and STOP_SERVICE intents,
 * and the AutomaticScrollService panel. Permissions are set through shadows before open(), which
 * connects the accessibility service before building MainActivity, so the panel exists when a
 * switch is tapped. Robolectric only records service starts, so helpers take the next recorded
 * start and run it through a ServiceController, then idle the main looper so what the service
 * posts reaches the activity and panel. Results are read from the switches, the
 * IS_ACTIVE_SCROLLING and IS_ACTIVE_GLOBAL_SCROLL flags and the panel's visibility.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.widget.SwitchCompat;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.activities.MainActivity;
import com.symedor.automaticscroll.activities.SettingActivity;
import com.symedor.automaticscroll.activities.TransparentActivity;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.symedor.automaticscroll.service.NotificationForeGroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue 3: MainActivity's two switches, the permission chain, the foreground service and the panel. */
@RunWith(RobolectricTestRunner.class)
public class MainSwitchesTest {
    /**
     * Set by open(), which every test calls before using these fields.
     */
    private AutomaticScrollService panel;
    private MainActivity main;
    private SwitchCompat auto;
    private SwitchCompat global;

    @Before
    public void setUp() {
        StubServer.shared();
        Host.reset();
        Host.startWorkManager();
    }

    @Test
    public void switchOnStartsServiceAndPanelAndSwitchOffStopsThem() {
        // Both permissions are granted first, so the tap goes straight to starting scrolling with
        // no permission dialog.
        grantOverlay();
        grantAccessibility();
        open();
        auto.performClick();

        // Turning on records a START_SERVICE start of the foreground service; running it must post
        // a foreground notification.
        ServiceController<NotificationForeGroundService> service = runNextServiceIntent("START_SERVICE");
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The global switch turns on together with automatic scroll, and both flags are stored.
        assertTrue(auto.isChecked() && global.isChecked());
        assertTrue(flag("IS_ACTIVE_SCROLLING") && flag("IS_ACTIVE_GLOBAL_SCROLL"));
        assertTrue(panel.isPanelVisible());
        // MainActivity also opens SettingActivity; started() skips other recorded starts until it
        // finds that one.
        started(SettingActivity.class);

        auto.performClick();
        Intent stop = nextServiceIntent();
        assertEquals("STOP_SERVICE", stop.getAction());
        // Start id 2 follows the first command's id 1 on the same service instance.
        service.withIntent(stop).startCommand(0, 2);
        // Idling delivers what the stop posts to the main thread before the switches, flags and
        // panel are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isForegroundStopped() && shadowOf(service.get()).isStoppedBySelf());
        assertFalse(global.isChecked());
        assertFalse(flag("IS_ACTIVE_SCROLLING") || flag("IS_ACTIVE_GLOBAL_SCROLL"));
        assertFalse(panel.isPanelVisible());
    }

    @Test
    public void notificationStopActionTurnsEverythingOff() throws Exception {
        grantOverlay();
        grantAccessibility();
        open();
        auto.performClick();
        ServiceController<NotificationForeGroundService> service = runNextServiceIntent("START_SERVICE");
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();

        // The notification's first action is its stop; sending its PendingIntent records the same
        // STOP_SERVICE start the switch does.
        notification.actions[0].actionIntent.send();
        Intent stop = nextServiceIntent();
        assertEquals("STOP_SERVICE", stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        // the service's STOP_SERVICE broadcast reaches MainActivity and the panel
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(auto.isChecked() || global.isChecked());
        assertFalse(flag("IS_ACTIVE_SCROLLING") || flag("IS_ACTIVE_GLOBAL_SCROLL"));
        assertFalse(panel.isPanelVisible());
    }

    @Test
    public void missingOverlayAsksForItAndDenyTurnsBothOff() {
        // No overlay permission, so the tap shows the overlay dialog instead of starting the
        // service.
        open();
        auto.performClick();
        Dialog dialog = permissionDialog(R.string.overlay_permission_title);
        dialog.findViewById(R.id.tvAllow).performClick();

        // Allow opens the overlay settings for this package for a result, with request code 11.
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + main.getPackageName(), request.intent.getDataString());
        assertEquals(11, request.requestCode);
        // After 500 ms of looper time a TransparentActivity hint is started with
        // IS_OVERLAY_PERMISSION true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(started(TransparentActivity.class).getBooleanExtra("IS_OVERLAY_PERMISSION", false));

        // back from the settings screen without the permission: the chain asks again
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        Dialog again = permissionDialog(R.string.overlay_permission_title);
        // A new dialog instance, not the first one shown again.
        assertNotSame(dialog, again);
        // Deny ends the chain with both switches unchecked and both flags false.
        again.findViewById(R.id.tvDeny).performClick();
        assertFalse(auto.isChecked() || global.isChecked());
        assertFalse(flag("IS_ACTIVE_SCROLLING") || flag("IS_ACTIVE_GLOBAL_SCROLL"));
    }

    @Test
    public void missingAccessibilityAsksForItAndReturningWithItStartsScrolling() {
        // Only overlay is granted, so the chain skips to the accessibility dialog.
        grantOverlay();
        open();
        auto.performClick();
        permissionDialog(R.string.accessibility_permission_title).findViewById(R.id.tvAllow).performClick();

        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, request.intent.getAction());
        // Accessibility settings use request code 12, distinct from the overlay's 11, so the
        // result can be told apart.
        assertEquals(12, request.requestCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent hint = started(TransparentActivity.class);
        // The hint carries the extra set to false, present rather than absent.
        assertTrue(hint.hasExtra("IS_OVERLAY_PERMISSION") && !hint.getBooleanExtra("IS_OVERLAY_PERMISSION", true));

        // The setting is written before the result arrives, as if the user enabled the service and
        // came back; RESULT_OK then turns scrolling on.
        grantAccessibility();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(auto.isChecked() && global.isChecked());
        assertTrue(flag("IS_ACTIVE_SCROLLING") && flag("IS_ACTIVE_GLOBAL_SCROLL"));
        // Both the foreground service and the accessibility service are recorded as started.
        assertEquals("START_SERVICE", nextServiceIntent().getAction());
        assertEquals(AutomaticScrollService.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void globalSwitchWithoutScrollingShowsToastAndStaysOff() {
        grantOverlay();
        grantAccessibility();
        open();
        // Global alone, with automatic scroll off, is refused with a toast and the switch is reset
        // to off.
        global.performClick();
        assertEquals(main.getString(R.string.please_enable_automatic_scroll), ShadowToast.getTextOfLatestToast());
        assertFalse(global.isChecked());
        assertFalse(flag("IS_ACTIVE_GLOBAL_SCROLL"));
    }

    private void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The system's record of an enabled accessibility service, as the settings screen writes it. */
    private void grantAccessibility() {
        // The enabled-services entry has the form package/fully qualified class of
        // AutomaticScrollService.
        ContentResolver resolver = Host.app().getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                Host.app().getPackageName() + "/" + AutomaticScrollService.class.getName());
    }

    /** The system connects the accessibility service (its panel windows), then MainActivity opens. */
    private void open() {
        panel = Robolectric.buildService(AutomaticScrollService.class).create().get();
        // Called by reflection in place of the system's binding; the panel checked in the tests
        // depends on it.
        ReflectionHelpers.callInstanceMethod(panel, "onServiceConnected");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        auto = main.findViewById(R.id.swAutomaticScroll);
        global = main.findViewById(R.id.swGlobalView);
        // Clears starts from setup so started() and later checks see only what taps cause;
        // recorded service starts are a separate list and are not cleared.
        shadowOf(Host.app()).clearNextStartedActivities();
    }

    /** The last shown dialog with this title (the start-up update check may show its own dialog too). */
    private Dialog permissionDialog(int title) {
        // Searches newest first so a repeated chain returns its latest dialog; a match is any
        // visible text equal to the title, and the test fails if none matches or the match is not
        // showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            List<String> texts = new ArrayList<>();
            Host.visibleTexts(shown.get(i).getWindow().getDecorView(), texts);
            if (texts.contains(main.getString(title))) {
                assertTrue(shown.get(i).isShowing());
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog titled " + main.getString(title));
    }

    private Intent nextServiceIntent() {
        // Consumes the next recorded service start and fails unless it targets the foreground
        // service.
        Intent intent = shadowOf(Host.app()).getNextStartedService();
        assertEquals(NotificationForeGroundService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ServiceController<NotificationForeGroundService> runNextServiceIntent(String action) {
        Intent intent = nextServiceIntent();
        assertEquals(action, intent.getAction());
        // create then startCommand with flags 0 and start id 1 runs onStartCommand with the
        // recorded intent.
        return Robolectric.buildService(NotificationForeGroundService.class, intent).create().startCommand(0, 1);
    }

    private Intent started(Class<?> activity) {
        Intent intent;
        // Consumes recorded activity starts in order, dropping those for other classes, so a later
        // call cannot see starts skipped here.
        while ((intent = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    private boolean flag(String key) {
        // Unwritten flags read as false.
        return AppPref.getInstance(main).getValue(key, false);
    }
}
