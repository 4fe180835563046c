// Stand-in for the Google Mobile Ads (AdMob) SDK entry point; every ad request is filled locally.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Nothing has to be set up: every request is filled on the device with a blank ad.
     */
    public static void initialize(Context context) {
    }
}
