// Stand-in for the AdMob load error; every request is filled, so none is ever made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
