/*
 * Robolectric tests that drive AutomaticScrollService the way the system would. setUp stores a
 * scroll centre of 540, 1000, the speed coordinates and speed 3. connect creates and connects the
 * service and takes the second of its two attached windows as the panel, and tap presses one of
 * the panel's buttons. Dispatched gestures are read from the shadow accessibility service, stroke
 * by stroke, after the main looper has been advanced by a set time. windowOf fakes another app's
 * active window. The tests cover which apps show the panel, continuous and timed jump scrolling,
 * inversion, teardown and the stop broadcast.
 */
package com.symedor.automaticscroll.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.Host;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.database.AppsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import selectedapps.AppInfo;

/** Issue 4: the floating panel of the accessibility service scrolls other apps as its buttons say. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticScrollServiceTest {
    /**
     * Package names used for a stored app profile and for the registered default home activity.
     */
    private static final String READER = "com.example.reader";
    private static final String LAUNCHER = "com.example.launcher";

    private AppPref pref;
    private AutomaticScrollService service;
    /**
     * The second window the service attaches, in which panel buttons are looked up.
     */
    private View panel;

    @Before
    public void setUp() {
        Host.reset();
        pref = AppPref.getInstance(Host.app());
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        pref.setValue("X_COORDINATE", 540);
        pref.setValue("Y_COORDINATE", 1000);
        pref.setValue("X_SPEED_COORDINATE", 50);
        // These values fix the expected strokes. Y speed 100 puts a stroke 300 px on either side
        // of y 1000, from 700 to 1300, and speed 3 gives 9000 / 3 = 3000 ms.
        pref.setValue("Y_SPEED_COORDINATE", 100);
        pref.setValue("SCROLLING_SPEED", 3);
    }

    /** Creates and connects the service as the system does; global mode shows the panel as MainActivity's switch does. */
    private void connect(boolean global) {
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", global);
        service = Robolectric.buildService(AutomaticScrollService.class).create().get();
        service.onServiceConnected();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // Exactly two windows must be attached after connecting, and the teardown test relies on
        // this same check.
        assertEquals(2, windows.size());
        panel = windows.get(1);
        // In non-global mode the panel is not shown here; an app window event brings it up later.
        if (global) {
            service.showPanel(service);
        }
    }

    private void tap(int id) {
        View button = panel.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap on the button.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<ShadowAccessibilityService.GestureDispatch> gestures() {
        return ((ShadowAccessibilityService) Shadow.extract(service)).getGesturesDispatched();
    }

    /** Checks gesture i: one stroke from (x0, y0) to (x1, y1) lasting the given ms. */
    private void assertStroke(int i, float x0, float y0, float x1, float y1, long duration) {
        GestureDescription.StrokeDescription stroke = gestures().get(i).description().getStroke(0);
        // approximate returns triples of fraction, x and y, so indexes 1 and 2 are the start point
        // and the last two are the end point.
        float[] p = stroke.getPath().approximate(0.5f);
        assertEquals(x0, p[1], 0.5f);
        assertEquals(y0, p[2], 0.5f);
        assertEquals(x1, p[p.length - 2], 0.5f);
        assertEquals(y1, p[p.length - 1], 0.5f);
        assertEquals(duration, stroke.getDuration());
    }

    private void windowOf(String pkg) {
        // The active window's root and the state-change event both name the package, so the
        // service sees that app in front.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        ((ShadowAccessibilityService) Shadow.extract(service)).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName("android.widget.FrameLayout");
        service.onAccessibilityEvent(event);
    }

    @Test
    public void tapOnScrollButtonDispatchesStrokeAlongItsPath() {
        // With settings marked as opened and continuous scrolling off, a tap dispatches only one
        // stroke.
        pref.setValue("FIRST_TIME_OPEN_SETTING", true);
        pref.setValue("CONTINUE_SCROLLING", false);
        connect(true);
        assertTrue(service.isPanelVisible());

        tap(R.id.ivVerticalTop);
        idle(5000);
        // the up arrow swipes down over the saved centre: 540,700 -> 540,1300 in 9000 / 3 ms, once
        assertEquals(1, gestures().size());
        assertStroke(0, 540, 700, 540, 1300, 3000);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.llPauseView).getVisibility());
    }

    @Test
    public void windowOfAnAppWithActiveProfileAppliesItOthersHideThePanel() {
        AppInfo reader = new AppInfo();
        reader.setAppName("Reader");
        reader.setAppPackage(READER);
        reader.setIsActive(1);
        reader.setScrollingSpeed(2);
        reader.setScrollingTimeout(30);
        reader.setContinuousPages(1);
        // The profile's speed 2 gives 9000 / 2 = 4500 ms strokes, with continuous pages on and a 2
        // s delay between pages.
        reader.setDelayPages(2);
        AppsDatabase.getInstance(Host.app()).getSelectedAppDao().insert(reader);
        // A default home activity is registered so that LAUNCHER counts as the home screen.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = LAUNCHER;
        home.activityInfo.name = LAUNCHER + ".Home";
        home.isDefault = true;
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        connect(false);
        // Starting the service outside global mode leaves the panel hidden until a profiled app's
        // window comes up.
        service.onStartCommand(new Intent(), 0, 1);
        assertFalse(service.isPanelVisible());

        windowOf(READER);
        assertTrue(service.isPanelVisible());
        tap(R.id.ivVerticalDown);
        idle(7000);
        // profile speed 2: 4500 ms strokes, continuous, 2 s apart
        assertEquals(2, gestures().size());
        // The down arrow runs the stroke upward, from 1300 to 700.
        assertStroke(1, 540, 1300, 540, 700, 4500);
        // the reader reports the scroll the stroke made; scrolling goes on
        windowOf(READER);
        // Another 6500 ms brings a third stroke, so the reader's window event did not stop
        // scrolling.
        idle(6500);
        assertEquals(3, gestures().size());

        // Each case first shows the panel with the reader, then checks that an unlisted app, the
        // launcher and this app itself each hide it.
        for (String other : new String[]{"com.example.unlisted", LAUNCHER, service.getPackageName()}) {
            windowOf(READER);
            assertTrue(service.isPanelVisible());
            windowOf(other);
            assertFalse(other, service.isPanelVisible());
        }
    }

    @Test
    public void timeoutEndsContinuousJumpScrolling() {
        // settings never opened: continuous scrolling is on
        pref.setValue("SCROLLING_TIMEOUT", 10);
        // Strokes start every 900 + 2000 = 2900 ms, at 0, 2900, 5800 and 8700. The next would
        // start at 11600 ms, past the 10000 ms timeout.
        pref.setValue("JUMP_SCROLLING_DELAY", 2);
        connect(true);

        tap(R.id.ivVerticalScrollUp);
        idle(60000);
        // jumps run at speed 10 (900 ms) every 900 ms + 2 s; the 10 s timeout leaves four
        assertEquals(4, gestures().size());
        assertStroke(3, 540, 700, 540, 1300, 900);
        // After the timeout the scroll strip is shown again and the pause bar is gone.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.llVerticalView).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.llPauseView).getVisibility());
    }

    @Test
    public void invertSwapsTheStrokeDirection() {
        // With inversion on, the up arrow's stroke runs from 1300 to 700 instead of 700 to 1300.
        pref.setValue("INVERT_SCROLLING", true);
        connect(true);

        tap(R.id.ivVerticalTop);
        idle(10);
        assertStroke(0, 540, 1300, 540, 700, 3000);
    }

    @Test
    public void destroyedServiceLeavesNoWindowForTheNextOne() {
        connect(true);
        // onDestroy has to remove both windows, or the next connect would count four.
        service.onDestroy();
        // connect checks that only the new service's two windows are attached
        connect(true);
    }

    @Test
    public void stopBroadcastClearsBothSwitchesAndHidesThePanel() {
        connect(true);
        assertTrue(service.isPanelVisible());

        // The foreground service started with the STOP_SERVICE action turns both switches off and
        // hides the running service's panel.
        Robolectric.buildService(NotificationForeGroundService.class, new Intent("STOP_SERVICE"))
                .create().startCommand(0, 1);
        idle(10);
        assertFalse(pref.getValue("IS_ACTIVE_SCROLLING", true));
        assertFalse(pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", true));
        assertFalse(service.isPanelVisible());
    }
}
