// Stand-in for the AdMob native media content; a blank native ad has none.
package com.google.android.gms.ads;

public interface MediaContent {
}
