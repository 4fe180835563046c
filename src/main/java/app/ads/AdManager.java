package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import logging.Logger;
import com.bumptech.glide.Glide;

/**
 * Static helpers that gate every ad format on stored flags. A demo banner built from a local file
 * wins when "isStatusChanged" is set. Otherwise real ads load only when "IS_FROM_PLAY_STORE" and
 * "ADS_CONSENT_SET_KEY" are both true.
 */
public class AdManager {
    /**
     * Holds at most one loaded interstitial. It is null while none is ready, and it is cleared
     * again as soon as one is shown or fails to show.
     */
    private static InterstitialAd interstitialAd = null;
    /**
     * The native ad currently bound on screen. It is kept so the previous one can be destroyed
     * when a new one replaces it.
     */
    private static NativeAd nativeAd;

    public static void loadBanner(ViewGroup container, Context context) {

        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            View view = layoutInflaterAndroid.inflate(R.layout.layout_demo_banner, container, false);
            container.removeAllViews();
            container.addView(view);

            bindDemoBanner(view, context);
            container.setVisibility(View.VISIBLE);
        } else {
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
                if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                    // The child-count check keeps a second call from stacking another AdView in
                    // the same container. A null container only passes this far when the demo
                    // branch is not taken.
                    if (container != null && container.getChildCount() == 0) {
                        AdView adView = new AdView(context);
                        container.addView(adView);
                        adView.setAdSize(getAdaptiveBannerSize(context));
                        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        Bundle extras = new Bundle();
                        // This bundle is attached only when non-personalized ads are requested
                        // below.
                        extras.putString("npa", "1");
                        final AdRequest adRequest;
                        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                            Logger.log("Non personalize", "Non personalize");
                        } else {
                            adRequest = new AdRequest.Builder().build();
                        }
                        // The listener is set after loadAd, so it is relied on to catch the load
                        // callback that arrives later on the main thread.
                        adView.loadAd(adRequest);
                        adView.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Consent is checked again because it may have been
                                        // revoked while the ad was loading.
                                        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                                            container.setVisibility(View.VISIBLE);
                                        }
                                        super.onAdLoaded();
                                    }
                                });
                    }
                }
            }
        }
    }


    /**
     * Shows the cached interstitial only if one has loaded. Clearing the field and reloading
     * happen in the full-screen callback, not here.
     */
    public static void showInterstitial(Activity context) {

        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
            if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                if (interstitialAd != null) {
                    interstitialAd.show(context);
                }
            }
        }
    }

    /**
     * The real-ad path does not check for existing children, because showNativeAd clears the frame
     * before adding the new view.
     */
    public static void loadNativeAd(@NonNull final FrameLayout frameLayout, boolean isBigAd, Activity context) {

        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            View view = layoutInflaterAndroid.inflate(R.layout.layout_demo_banner, frameLayout, false);
            frameLayout.removeAllViews();
            frameLayout.addView(view);
            bindDemoBanner(view, context);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
                if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                    AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");
                    // This lambda parameter shadows the static field. The field is only updated in
                    // showNativeAd.
                    builder.forNativeAd(nativeAd -> {
                        showNativeAd(context, isBigAd, frameLayout, nativeAd);
                    });

                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions).setRequestCustomMuteThisAd(true)
                            .build();

                    builder.withNativeAdOptions(adOptions);

                    AdLoader adLoader = builder.withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {

                                }

                                @Override
                                public void onAdLoaded() {
                                }

                            }).build();

                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    final AdRequest adRequest;
                    if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    } else {
                        adRequest = new AdRequest.Builder().build();
                    }
                    adLoader.loadAd(adRequest);
                }
            }
        }
    }

    /**
     * Same flow as loadBanner, but with a fixed medium-rectangle size instead of an adaptive
     * width.
     */
    public static void loadMediumBanner(ViewGroup container, Context context) {

        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            View view = layoutInflaterAndroid.inflate(R.layout.layout_demo_banner, container, false);
            container.removeAllViews();
            container.addView(view);

            bindDemoBanner(view, context);
            container.setVisibility(View.VISIBLE);
        } else {
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
                if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                    if (container != null && container.getChildCount() == 0) {
                        AdView adView = new AdView(context);
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        // This has no effect on the first call, since the guard above already
                        // requires the container to be empty.
                        container.removeAllViews();
                        container.addView(adView);
                        final AdRequest adRequest;
                        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                            Logger.log("Non personalize", "Non personalize");
                        } else {
                            adRequest = new AdRequest.Builder().build();
                        }
                        adView.loadAd(adRequest);
                        adView.setAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                                            container.setVisibility(View.VISIBLE);
                                        }
                                        super.onAdLoaded();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Converts the screen width to dp for the adaptive banner. For example, 1080 px at density
     * 2.75 gives an ad width of 392.
     */
    private static AdSize getAdaptiveBannerSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Casting truncates toward zero, so the ad is never wider than the screen.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    private static void showNativeAd(Activity activity, boolean isBigAd,
                                     FrameLayout frameLayout, NativeAd nativeAd) {
        // Consent can change between the request and its delivery. If it is now off, the delivered
        // ad is destroyed instead of shown.
        if (AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
            NativeAdView nativeAdView;
            if (isBigAd) {
                nativeAdView =
                        (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_big, null);
            } else {
                nativeAdView =
                        (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_inside, null);
            }
            // Destroys the previously shown ad before replacing the reference. Without this, each
            // reload would keep the old ad's resources alive.
            if (AdManager.nativeAd != null) {
                AdManager.nativeAd.destroy();
            }
            AdManager.nativeAd = nativeAd;
            bindNativeAdView(nativeAd, nativeAdView);
            // The frame is made visible before the new view is added. removeAllViews drops any
            // demo banner or older ad view.
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
        } else {
            nativeAd.destroy();
        }
    }

    private static void onStoreClick(AdDataResponse response, Context context, View view) {
        String url = response.getChangeStatus().getPlayStoreUrl();
        openUrl(url, context);
    }

    public static void loadInterstitial(Context context) {
        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
            if (AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
                // Skips the request while an ad is cached. A second load would otherwise replace
                // one that was never shown.
                if (interstitialAd != null)
                    return;

                final AdRequest adRequest;
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    Logger.log("Non personalize", "Non personalize");
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                setInterstitialAd(interstitialAd);
                                // Must run after setInterstitialAd, because the callback is
                                // attached to the static field.
                                setFullScreenCallback(context);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Leaves the field null so the next loadInterstitial call can try
                                // again.
                                setInterstitialAd(null);
                            }
                        });
            }
        }
    }

    /**
     * Fills the demo banner from the JSON saved by AdDataFile. If the file is missing, readAdData
     * returns "", Gson yields null, and the getChangeStatus call throws.
     */
    private static void bindDemoBanner(View view, Context context) {

        RelativeLayout layoutDemoBanner = view.findViewById(R.id.rlMain);
        ImageView imageViewLogo = view.findViewById(R.id.ivLogo);
        TextView textViewDesc = view.findViewById(R.id.tvDescription);
        TextView textViewName = view.findViewById(R.id.tvName);
        TextView textViewNavigate = view.findViewById(R.id.tvNavigate);

        String adDataJson = AdDataFile.readAdData(context);
        AdDataResponse response = new Gson().fromJson(adDataJson, AdDataResponse.class);
        ChangeStatus changeStatus = response.getChangeStatus();
        // Only image loading is guarded; a failure there leaves the logo empty and the text still
        // set.
        try {
            Glide.with(context)
                    .load(changeStatus.getAppLogo())
                    .into(imageViewLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        textViewDesc.setText(changeStatus.getDescription());


        // A button text of the form "name##action" fills both views. Any other shape, such as no
        // "##" or three parts, goes entirely into the navigate view.
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] values = changeStatus.getButtonText().split("##");
            textViewName.setText(values[0]);
            textViewNavigate.setText(values[1]);
        } else {
            textViewNavigate.setText(changeStatus.getButtonText());
        }

        layoutDemoBanner.setOnClickListener(view1 -> {
            onStoreClick(response, context, view1);
        });
    }

    /**
     * Opens the link in any app that handles ACTION_VIEW. Empty or null URLs are ignored, and
     * launch failures are swallowed.
     */
    private static void openUrl(String playStoreUrl, Context context) {
        if (!TextUtils.isEmpty(playStoreUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playStoreUrl));
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers each asset view with the NativeAdView before setNativeAd. Asset views with no
     * content are hidden so stale values from a reused layout do not show.
     */
    private static void bindNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getMediaContent() != null)
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Body and call-to-action use INVISIBLE to keep their space in the layout. The optional
        // assets below use GONE.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This must come last so the SDK registers clicks and impressions on the views set above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Broadcasts "view_gone" while the interstitial covers the screen and "view_visible" after it
     * closes, but only when the scroll service is running and global scroll is active.
     */
    private static void setFullScreenCallback(Context context) {
        // This relies on interstitialAd being non-null, which is true only when called right after
        // onAdLoaded stores it.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                if (AppPref.getInstance(context).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                    if (AppUtils.isServiceRunning(context, AutomaticScrollService.class)) {
                        Intent show = new Intent("view_visible");
                        context.sendBroadcast(show);
                    }
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when fullscreen content failed to show: the dead ad is dropped and
                // another one requested.
                setInterstitialAd(null);
                loadInterstitial(context);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                setInterstitialAd(null);
                loadInterstitial(context);
                if (AppUtils.isServiceRunning(context, AutomaticScrollService.class)) {
                    if (AppPref.getInstance(context).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                        Intent hide = new Intent("view_gone");
                        context.sendBroadcast(hide);
                    }
                }

            }
        });
    }


    static void setInterstitialAd(InterstitialAd interstitialAd){
        AdManager.interstitialAd = interstitialAd;
    }
}
