/*
 * Sets up process-wide state when the app starts: onCreate publishes the application object
 * through the static instance, measures the screen for two helper classes and starts the Mobile
 * Ads SDK, while generateId supplies time-based integer IDs.
 */
package com.symedor.automaticscroll.application;

import com.common.module.utils.CommonUtils;
import com.google.android.gms.ads.MobileAds;

import app.ads.AppUtils;

import java.util.Date;
import java.util.Random;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;

    public static boolean appInBackground = true;

    public int generateId() {
        int notificationId = 0;
        try {
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the cast to int stays
            // non-negative; the fallback path gives a value from 10 to 9008.
            notificationId = (int) ((new Date().getTime() / 1000L % Integer.MAX_VALUE));
        } catch (Exception e) {
            e.printStackTrace();
            Random r = new Random();
            notificationId = r.nextInt(8999) + 10;
        }

        return notificationId;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;


        MultiDex.install(this);

        AppUtils.getScreenSize(this);
        CommonUtils.setWindowDimensions(this);

        MobileAds.initialize(this);
    }

}
