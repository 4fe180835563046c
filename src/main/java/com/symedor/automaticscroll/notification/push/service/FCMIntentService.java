/*
 * Shows a local notification for each incoming push message that carries a notification payload.
 * onMessageReceived stores the channel ID and a time-based notification ID in fields, and
 * sendOtherNotification then reads them to build the notification. When the app is in the
 * background, the notification opens the splash screen. Nothing is shown while the stored
 * remove-ads flag is set.
 */
package com.symedor.automaticscroll.notification.push.service;

import android.content.Intent;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.activities.SplashActivity;
import com.symedor.automaticscroll.application.BaseApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ads.AppUtils;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public long id = 0;
    public int notificationId = 0;
    String action = "";
    String channelId = null;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) return;
        channelId = getPackageName().concat("PUSH");

        try {
            // Same derivation as BaseApplication.generateId, so all messages received within the
            // same second get the same ID.
            notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random r = new Random();
            notificationId = r.nextInt(8999) + 10;
        }

        sendOtherNotification(remoteMessage);

    }

    private void sendOtherNotification(RemoteMessage remoteMessage) {

        // Data-only messages have no notification part and are dropped here.
        if (remoteMessage.getNotification() == null) return;
        String title = remoteMessage.getNotification().getTitle();
        String msgBody = remoteMessage.getNotification().getBody();
        Intent intent = null;
        // Defaults to true, so if reading the static flag fails, the tap still opens the splash
        // screen.
        boolean appInBackground = true;
        try {
            appInBackground = BaseApplication.appInBackground;
        } catch (Exception | NoClassDefFoundError | ExceptionInInitializerError e) {
            e.printStackTrace();
        }
        if (appInBackground) {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        }

        // In the foreground, an empty intent is passed instead of null.
        if (intent == null)
            intent = new Intent();

        boolean isRemoveAds = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        if (!isRemoveAds)
            AppUtils.showNotification(this, channelId, notificationId, title, msgBody, intent);
    }
}
