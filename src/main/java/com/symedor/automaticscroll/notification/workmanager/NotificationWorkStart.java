/*
 * One-time work that MainActivity schedules for the next reminder window (09:00 or 21:00). It posts
 * the reminder notification, which opens the app through the splash screen.
 */
package com.symedor.automaticscroll.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symedor.automaticscroll.R;

import app.ads.AppUtils;

public class NotificationWorkStart extends Worker {

    private static final int NOTIFICATION_ID = 2;

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppUtils.showNotification(context, context.getPackageName().concat("SCHEDULED"), NOTIFICATION_ID,
                context.getString(R.string.app_name), context.getString(R.string.scheduled_notification),
                AppUtils.createSplashIntent(context));
        return Result.success();
    }
}
