// Stand-in for the AdMob error type; no request fails here, so none is ever made.
package com.google.android.gms.ads;

public class AdError {
}
