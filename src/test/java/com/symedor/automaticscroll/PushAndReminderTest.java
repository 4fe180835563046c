/*
 * Robolectric tests that feed the push messaging service a message bundle and run the reminder
 * work that MainActivity schedules, then read back what was posted to the shadow
 * NotificationManager. setUp resets shared state through Host and keeps the NotificationManager
 * that every check reads. receive starts FCMIntentService with an intent carrying the bundle and
 * returns all notifications posted so far in the test. The reminder test finds the work by its tag
 * and checks its initial delay. It then starts the work through WorkManagerImpl and polls its
 * state until it succeeds before reading the notification.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.activities.MainActivity;
import com.symedor.automaticscroll.activities.SplashActivity;
import com.symedor.automaticscroll.application.BaseApplication;
import com.symedor.automaticscroll.notification.push.service.FCMIntentService;
import com.symedor.automaticscroll.notification.workmanager.NotificationWorkStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.ads.AppConstants;
import app.ads.AppUtils;
import stubserver.StubServer;

/** Issue 10: a push message and the scheduled reminder post their notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushAndReminderTest {
    /**
     * Shadow-backed manager; getAllNotifications on it returns everything posted during the
     * current test, not only the latest post.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        Host.reset();
        notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessagePostsNotificationThatOpensSplash() {
        // no screen of the app is open, as at a fresh process start (the static outlives earlier tests)
        BaseApplication.appInBackground = true;
        List<Notification> posted = receive(message("Hello", "A new feature"));

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The push channel id is the package name with the suffix PUSH appended.
        assertEquals(Host.app().getPackageName() + "PUSH", notification.getChannelId());
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new feature", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // shadowOf on the PendingIntent exposes the intent it wraps, which must lead to
        // SplashActivity rather than straight to a screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithoutNotificationPartOrWithAdsRemovedPostsNothing() {
        // A bundle without any gcm.notification keys stands for a data-only message, which must
        // post nothing.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("campaign", "spring");
        assertTrue(receive(dataOnly).isEmpty());

        // With the ads-removed flag stored, even a full message posts nothing. Since receive
        // returns all notifications, the empty list also proves the data-only call posted none.
        AppPref.getInstance(Host.app()).setValue("REMOVE_ADS_KEY", true);
        assertTrue(receive(message("Hello", "A new feature")).isEmpty());
    }

    @Test
    public void mainActivitySchedulesReminderThatPostsWhenRun() throws Exception {
        StubServer.shared();
        // WorkManager is started before MainActivity so the reminder it enqueues lands where the
        // lookups below can query it.
        Host.startWorkManager();
        // The minutes are read before and after the activity starts because the value can tick
        // over during setup, so the scheduled delay may match either reading. With readings of 90
        // and 89, both 5400000 ms and 5340000 ms pass.
        long before = AppUtils.minutesUntilNextWindow();
        Robolectric.buildActivity(MainActivity.class).setup();
        long after = AppUtils.minutesUntilNextWindow();

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(Host.app());
        // The reminder is looked up by its tag, the worker class name, and exactly one such work
        // must be enqueued.
        List<WorkInfo> works = workManager.getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        assertEquals(1, works.size());
        UUID id = works.get(0).getId();
        // The WorkSpec is read from WorkManager's database on another thread, because the database
        // refuses queries on the main thread.
        long delay = CompletableFuture.supplyAsync(
                () -> workManager.getWorkDatabase().workSpecDao().getWorkSpec(id.toString()).initialDelay).get();
        assertTrue(delay == TimeUnit.MINUTES.toMillis(before) || delay == TimeUnit.MINUTES.toMillis(after));

        // its time comes: the job service hands the work to WorkManager
        workManager.startWork(id.toString());
        // The work runs on WorkManager's executors, so the test polls its state for up to 10000 ms
        // instead of asserting at once.
        assertTrue(Host.waitFor(() -> state(workManager, id) == WorkInfo.State.SUCCEEDED, 10000));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The default of false makes a missing launchedFromNotifKey extra fail the check.
        assertTrue(open.getBooleanExtra(AppConstants.launchedFromNotifKey, false));
    }

    private static Bundle message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        return bundle;
    }

    /** The messaging service is started with the message, as the push client delivers it. */
    private List<Notification> receive(Bundle message) {
        // The intent uses the action the messaging service handles, and the message keys travel as
        // its extras.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message);
        // After create, startCommand passes no flags and start id 1, as a real start would.
        Robolectric.buildService(FCMIntentService.class, intent).create().startCommand(0, 1);
        return shadowOf(notifications).getAllNotifications();
    }

    /**
     * Wraps the checked exceptions of the future's get in an AssertionError so the polling lambda
     * in the reminder test can call it directly.
     */
    private static WorkInfo.State state(WorkManagerImpl workManager, UUID id) {
        try {
            return workManager.getWorkInfoById(id).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
