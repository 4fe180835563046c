/*
 * Robolectric tests for the global settings screen, the scroll-area picker and the dialog that
 * appears when background pop-ups are stored as denied. Each test resets through Host and seeds
 * AppPref before building SettingActivity. It then checks stored preferences, on-screen text,
 * started intents and what the static scroll panel of AutomaticScrollService shows. visiblePanel,
 * drag and panelView are static so ThemeTest can reuse them. The panel views are static fields of
 * the service, so the After hook hides the panel to keep a visible panel from leaking into the
 * next test.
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
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ads.AppConstants;
import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.activities.ScrollableAreaActivity;
import com.symedor.automaticscroll.activities.SettingActivity;
import com.symedor.automaticscroll.activities.TransparentActivity;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.symedor.automaticscroll.service.PermissionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Issue 5: the global settings screen, the scroll-area picker and the background-popup permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Preference store shared by the test and the activities under test, fetched only after
     * Host.reset.
     */
    private AppPref pref;
    /**
     * Settings screen built by openPicker, kept so the picker tests can read its text after the
     * picker finishes.
     */
    private SettingActivity activity;

    @Before
    public void setUp() {
        Host.reset();
        pref = AppPref.getInstance(Host.app());
    }

    @After
    public void hidePanel() {
        // the overlay views are static: leave no visible panel to the next test
        new AutomaticScrollService().hideScrollPanel();
    }

    /** A connected accessibility service with its panel on screen, as the system would bind it. */
    static AutomaticScrollService visiblePanel() {
        AutomaticScrollService service = Robolectric.buildService(AutomaticScrollService.class).create().get();
        // The connect callback is not accessible from this package, so it is invoked by reflection
        // after create, in the order the system uses.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        // showPanel takes a context, and the service passes itself.
        service.showPanel(service);
        assertTrue(service.isPanelVisible());
        return service;
    }

    private SettingActivity settings() {
        // Each call builds and resumes a fresh SettingActivity with the IS_COME_FROM_HOME extra,
        // so a second call shows what an earlier one stored.
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(Host.app(), SettingActivity.class).putExtra("IS_COME_FROM_HOME", true)).setup().get();
    }

    /** A finger drag on a seek bar from its middle to the given fraction of its track. */
    static void drag(SeekBar bar, float fraction) {
        int y = bar.getHeight() / 2;
        int mid = bar.getWidth() / 2;
        // The target x maps the fraction onto the track between the paddings. For a 500 px bar
        // with 20 px padding on each side, fraction 0.5 gives 20 + round(0.5 * 460) = 250.
        int to = bar.getPaddingLeft() + Math.round(fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        long t = SystemClock.uptimeMillis();
        // Down at the middle, then a move and an up at the target 10 ms apart, so the bar sees a
        // drag rather than a tap at the end point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mid, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    /**
     * Sends one touch event of the given action at (x, y) in the view's own coordinates, stamped
     * with the current uptime.
     */
    private static void touch(View view, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void changeIsStoredAndRedrawsVisiblePanel() {
        // The panel is connected first so that the settings change has a visible panel to redraw.
        visiblePanel();
        SettingActivity activity = settings();
        // first visit writes the defaults and shows them
        assertTrue(pref.getValue("FIRST_TIME_OPEN_SETTING", false));
        SwitchCompat tab = activity.findViewById(R.id.swTabScroll);
        assertTrue(tab.isChecked());
        assertEquals(View.VISIBLE, panelView(R.id.ivVerticalTabLeft));

        // A click turns the tab switch off, stores false and hides the panel's left tab straight
        // away.
        tab.performClick();
        assertFalse(pref.getValue("VISIBLE_TAB_MOVE_BUTTON", true));
        assertEquals(View.GONE, panelView(R.id.ivVerticalTabLeft));
        // a later visit shows what is stored
        assertFalse(((SwitchCompat) settings().findViewById(R.id.swTabScroll)).isChecked());
    }

    /**
     * Reads the static scrollPanel by reflection and returns the visibility of its child with the
     * given id. A panel must already exist, as it does after visiblePanel.
     */
    static int panelView(int id) {
        View panel = ReflectionHelpers.getStaticField(AutomaticScrollService.class, "scrollPanel");
        return panel.findViewById(id).getVisibility();
    }

    /** With a stored centre of 50 * 60, the tap on the scroll-area text opens the picker there. */
    private Activity openPicker() {
        pref.setValue("X_COORDINATE", 50);
        pref.setValue("Y_COORDINATE", 60);
        activity = settings();
        activity.findViewById(R.id.tvScrollingAreaText).performClick();
        // The click only records a start request on the shadow application, so the picker is built
        // by hand from that recorded intent below.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(ScrollableAreaActivity.class.getName(), next.getComponent().getClassName());
        // The stored centre reaches the picker as a Point extra.
        assertEquals(new Point(50, 60), next.getParcelableExtra(AppConstants.extraPositionKey));
        return Robolectric.buildActivity(ScrollableAreaActivity.class, next).setup().get();
    }

    @Test
    public void pickedAreaIsStoredShownAndMovesTheConnectedPanelsStroke() {
        // Global scrolling is on, and Y speed 15 fixes the stroke checked at the end. The 50 * 60
        // centre is the value the picker will replace.
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        pref.setValue("Y_SPEED_COORDINATE", 15);
        pref.setValue("X_COORDINATE", 50);
        pref.setValue("Y_COORDINATE", 60);
        AutomaticScrollService service = visiblePanel();
        Activity area = openPicker();
        View selector = area.findViewById(R.id.area_selector);
        touch(selector, MotionEvent.ACTION_DOWN, 10, 10);
        touch(selector, MotionEvent.ACTION_MOVE, 100, 200);
        // Only the up point (120, 240), not the move point, becomes the stored centre.
        touch(selector, MotionEvent.ACTION_UP, 120, 240);
        // Idling the main looper lets the picker's result reach the settings screen before the
        // checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(area.isFinishing());
        assertEquals(120, pref.getValue("X_COORDINATE", 0));
        assertEquals(240, pref.getValue("Y_COORDINATE", 0));
        assertEquals("( Center at 120 * 240 )",
                ((TextView) activity.findViewById(R.id.tvScrollingAreaText)).getText().toString());

        // the connected panel's next stroke runs over the picked centre: 120,195 -> 120,285
        View up = ReflectionHelpers.<View>getStaticField(AutomaticScrollService.class, "scrollPanel").findViewById(R.id.ivVerticalTop);
        touch(up, MotionEvent.ACTION_DOWN, 10, 10);
        touch(up, MotionEvent.ACTION_UP, 10, 10);
        // 100 ms of main-looper time lets the gesture queued by the tap dispatch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // approximate returns triples of fraction, x and y, so p[1] and p[2] give the start point
        // and the last element gives the end y. The expected numbers put y 45 px, or 3 * 15, on
        // each side of 240.
        float[] p = shadowOf(service).getGesturesDispatched().get(0).description().getStroke(0).getPath().approximate(0.5f);
        assertEquals(120, p[1], 0.5f);
        assertEquals(195, p[2], 0.5f);
        assertEquals(285, p[p.length - 1], 0.5f);
    }

    @Test
    public void backKeyOnAreaPickerChangesNothing() {
        Activity area = openPicker();
        // A back press finishes the picker without storing, so the stored 50 * 60 and the shown
        // text stay unchanged.
        area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(area.isFinishing());
        assertEquals(50, pref.getValue("X_COORDINATE", 0));
        assertEquals(60, pref.getValue("Y_COORDINATE", 0));
        assertEquals("( Center at 50 * 60 )",
                ((TextView) activity.findViewById(R.id.tvScrollingAreaText)).getText().toString());
    }

    @Test
    public void speedNeverDropsBelowOne() {
        // Starting from 5, a drag to the far left would reach progress 0 on a plain seek bar; this
        // screen holds it at 1 and stores 1.
        pref.setValue("SCROLLING_SPEED", 5);
        SettingActivity activity = settings();
        SeekBar speed = activity.findViewById(R.id.sbScrollingSpeed);
        drag(speed, 0f);
        assertEquals(1, speed.getProgress());
        assertEquals(1, pref.getValue("SCROLLING_SPEED", 0));
        assertEquals("( 1 speed)", ((TextView) activity.findViewById(R.id.tvScrollingSpeedValue)).getText().toString());
    }

    @Test
    public void lastScrollButtonStaysOnWithToast() {
        SettingActivity activity = settings();
        SwitchCompat scroll = activity.findViewById(R.id.swScrollButton);
        SwitchCompat jump = activity.findViewById(R.id.swScrollJumpButton);
        // Turning the jump button off is allowed and shows no toast while the scroll button is
        // still on.
        jump.performClick();
        assertFalse(pref.getValue("VISIBLE_JUMP_BUTTON", true));
        assertNull(ShadowToast.getLatestToast());

        // With the jump button off, trying to turn off the scroll button leaves it on, keeps true
        // stored and shows the select-one toast.
        scroll.performClick();
        assertTrue(scroll.isChecked());
        assertTrue(pref.getValue("VISIBLE_SCROLL_BUTTON", false));
        assertEquals(activity.getString(R.string.select_one_scrolling_button), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedBackgroundPopupAsksPermission() {
        // Overlay drawing is reported as allowed and the background pop-up entry is stored as the
        // deny string. With these, clicking the setting or home switch opens the permission
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
        pref.setValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", Host.app().getString(R.string.permission_deny));
        SettingActivity activity = settings();
        SwitchCompat setting = activity.findViewById(R.id.swSetting);
        SwitchCompat home = activity.findViewById(R.id.swHome);

        // No: both buttons off
        setting.performClick();
        // Robolectric records the latest shown dialog. Choosing No there must leave both switches,
        // and their stored values, off.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvNo).performClick();
        assertFalse(setting.isChecked());
        assertFalse(home.isChecked());
        assertFalse(pref.getValue("VISIBLE__SETTING_BUTTON", true));
        assertFalse(pref.getValue("VISIBLE_HOME_BUTTON", true));

        // Allow: the hint service starts and the overlay settings open
        home.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvYes).performClick();
        assertFalse(dialog.isShowing());
        // Allow records both a started PermissionService and an overlay-settings activity aimed at
        // this package.
        Intent service = shadowOf(Host.app()).getNextStartedService();
        assertEquals(PermissionService.class.getName(), service.getComponent().getClassName());
        Intent overlay = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + Host.app().getPackageName(), overlay.getDataString());

        // the service shows the hint over the settings screen after 500 ms and stops
        ServiceController<PermissionService> controller = Robolectric.buildService(PermissionService.class, service);
        controller.create().startCommand(0, 1);
        // At 400 ms no activity has started yet; the next 100 ms reaches the 500 ms delay, and the
        // hint activity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent hint = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), hint.getComponent().getClassName());
        assertTrue(hint.getBooleanExtra("IS_OVERLAY_PERMISSION", false));
        // After starting the hint, the service has stopped itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
