/*
 * Started just before the system overlay-permission screen opens. 500 ms later, once that screen is
 * up, it opens TransparentActivity with IS_OVERLAY_PERMISSION true on top of it, so the user sees
 * what to allow there, and then stops itself.
 */
package com.symedor.automaticscroll.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.symedor.automaticscroll.activities.TransparentActivity;

public class PermissionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent overlayIntent = new Intent(PermissionService.this, TransparentActivity.class);
            overlayIntent.putExtra("IS_OVERLAY_PERMISSION", true);
            // Started from a service, so the activity needs a task of its own.
            overlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(overlayIntent);
            stopSelf();
        }, 500);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
