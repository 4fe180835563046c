/*
 * Keeps the app in the foreground while automatic scrolling is on. MainActivity starts it with the
 * action START_SERVICE, which puts up an ongoing notification that opens the app and carries a Stop
 * action. Stop (and MainActivity turning scrolling off) sends STOP_SERVICE to this service, which
 * broadcasts STOP_SERVICE to MainActivity.ActionReceiver and AutomaticScrollService.StopReceiver,
 * removes the notification and stops.
 */
package com.symedor.automaticscroll.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.symedor.automaticscroll.R;

import app.ads.AppUtils;

public class NotificationForeGroundService extends Service {

    private static final String ACTION_START = "START_SERVICE";
    private static final String ACTION_STOP = "STOP_SERVICE";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_START.equals(action)) {
            startForeground(NOTIFICATION_ID, buildNotification());
        } else if (ACTION_STOP.equals(action)) {
            sendBroadcast(new Intent(ACTION_STOP));
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private android.app.Notification buildNotification() {
        String channelId = getPackageName().concat("SCROLL_SERVICE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Low importance: the notification stays in the shade without sound.
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        // Tapping the notification opens the app through the splash screen. Request code 1 keeps
        // this PendingIntent apart from the one AppUtils.showNotification makes with code 0 for the
        // same splash intent.
        PendingIntent openApp = PendingIntent.getActivity(this, 1, AppUtils.createSplashIntent(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent stopIntent = new Intent(this, NotificationForeGroundService.class);
        stopIntent.setAction(ACTION_STOP);
        PendingIntent stop = PendingIntent.getService(this, 1, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.scroll_service_notification_text))
                .setOngoing(true)
                .setContentIntent(openApp)
                .addAction(R.drawable.ic_widget_close, getString(R.string.scroll_service_notification_stop), stop)
                .build();
    }
}
