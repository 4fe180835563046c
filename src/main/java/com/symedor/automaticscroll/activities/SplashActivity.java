package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import callbacks.CompletionListener;
import app.ads.PermissionHelper;
import app.ads.AppUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen that waits for ad consent, shows the version, optionally loads an interstitial,
 * then checks permissions and opens the next screen. It kills its own process if it stops before
 * navigating.
 */
public class SplashActivity extends AdConsentActivity implements CompletionListener {
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    InterstitialAd interstitialAd;
    CountDownTimer countDownTimer;
    /**
     * Guards navigateToNextScreen. The timer, the ad callback and the permission paths can all
     * reach it, and only the first call navigates.
     */
    boolean isNavigating = false;
    /**
     * While false, leaving the screen through onStop or back ends the whole process. It is set
     * true before opening settings and before finishing after navigation.
     */
    boolean exitAllowed = false;
    int delayMillis;

    /**
     * No-op when the view binding is absent. Navigation then relies only on the timer or on the ad
     * callbacks started here.
     */
    private void init() {
        if (tvAppVersion != null) {
            showAppVersion();

            loadInterstitialAd();

            // Must run before the timer is built, because delayMillis is read at construction. If
            // the order were reversed, the timer would start with 0.
            configureAdDelay();
            // Delay navigation to next screen
            countDownTimer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Fallback path if the ad neither loads nor fails before the delay ends.
                    checkPermissionAndNavigate();
                }
            }.start();
        }
    }

    /**
     * Wait budget for the ad. The value is 15000 ms only with network, ads not removed and a
     * trusted-store install; every other case gives 3000 ms.
     */
    private void configureAdDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }

        if (!AppUtils.isNetworkAvailable(this)) // No network
            delayMillis = 3000;

        // The empty branch keeps the current delay. Only a non-store install forces it down to
        // 3000 ms.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ;
        else
            delayMillis = 3000;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode();

        // Billing is set up when ads were removed or a purchase is pending, so that state can be
        // checked again.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false))
            initBillingClient();

        // Stored before init runs, because configureAdDelay and loadInterstitialAd read this flag.
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", AppUtils.isInstalledFromTrustedStore(this)); // Check the installed from play store or not

        // Without network, start right away
        if (!AppUtils.isNetworkAvailable(this)) { // No network
            init();
        } else { // Network Available
            // With network but no consent yet and ads not removed, init waits for onComplete from
            // the consent flow.
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false) || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
                init();
        }
    }

    private void showAppVersion() {
        tvAppVersion.setText(getString(R.string.version).concat("1.1.4"));
    }

    private void loadInterstitialAd() {
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {

                Bundle extras = new Bundle();
                // npa=1 asks AdMob for non-personalized ads. It is attached only when that
                // preference is set.
                extras.putString("npa", "1");

                AdRequest adRequest;
                if (AppPref.getInstance(this).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                Logger.log("Testing", "firebaseCall Interstitial");
                InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        // The timer is cancelled so its onFinish cannot start a second permission
                        // check. isNavigating would still block a second navigation either way.
                        cancelCountDown();
                        checkPermissionAndNavigate();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        cancelCountDown();
                        // After a failure, the next step is retried after 3000 ms rather than
                        // waiting out the full timer. The default Handler binds to the calling
                        // thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelCountDown();
                                checkPermissionAndNavigate();
                            }
                        }, 3000);
                    }
                });
            }
        }
    }

    private void checkPermissionAndNavigate() {
        // An empty permission list goes straight to navigation.
        if (permissions.length > 0) {
            if (PermissionHelper.hasAllPermissions(this, permissions)) {
                navigateToNextScreen();
            } else {
                PermissionHelper.dismissPermissionDialog();
                requestPermissions();
            }
        } else {
            navigateToNextScreen();
        }
    }

    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionHelper.dismissPermissionDialog();
        PermissionHelper.showPermissionDialog(this, title, message,
                v -> onPermissionRationaleAccepted(requestCode, v),
                v -> onPermissionRationaleDeclined(v));
    }

    private void onPermissionRationaleAccepted(int requestCode, View v) {
        // When no rationale should be shown, the user has denied permanently, so only app settings
        // can grant it. exitAllowed keeps onStop from killing the process when settings open.
        if (!PermissionHelper.shouldShowRationale(this, permissions)) { // Permission Denied
            AppUtils.openAppSettings(this, requestCode);
            exitAllowed = true;
        } else { // Permission request
            PermissionHelper.requestPermissions(this, permissions, requestCode);
        }
    }

    private void onPermissionRationaleDeclined(View v) {
        proceedToNextScreen();
    }

    @Override
    public void onBackPressed() {
        // Without exitAllowed, back terminates the process. The super call after that is only
        // reached when exit is allowed.
        if (!exitAllowed)
            exitApp();
        super.onBackPressed();
    }

    /**
     * Hard exit: moveTaskToBack, finish, then kill the process. Code after killProcess is not
     * expected to run.
     */
    private void exitApp() {
        this.moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onStop() {
        // Any stop before navigation, such as pressing home, ends the app. Opening settings or the
        // next screen must set exitAllowed first.
        if (!exitAllowed)
            exitApp();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == permissionRequestCode) {
            if (PermissionHelper.hasAllPermissions(this, permissions)) { // Permission has been granted
                proceedToNextScreen();
            } else { // Permission has been denied
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            List<String> allowPermission = new ArrayList<>();
            // Counts granted entries. All are granted only when the count equals
            // grantResults.length.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allowPermission.add(permissions[i]);
                }
            }
            if (allowPermission.size() == grantResults.length) { // All permission has been granted
                // An empty result, as from a cancelled request, has a count equal to its length
                // but does not navigate.
                if (grantResults.length > 0) {
                    proceedToNextScreen();
                }
            } else { // Permission has been denied
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    private void proceedToNextScreen() {
        navigateToNextScreen();
    }

    private void navigateToNextScreen() {
        if (!isNavigating) {
            isNavigating = true;
            // Offline with isStatusChanged set, the demo screen opens instead of the normal flow.
            if (!AppUtils.isNetworkAvailable(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            } else {
                if (getIntent() != null) {
                    if (getIntent().getBooleanExtra("IS_NOTIFICATION_CLICK", false)) {
                        String activityName = getIntent().getStringExtra("ACTIVITY_NAME");
                        // Throws if a notification click arrives without ACTIVITY_NAME. An unknown
                        // name launches nothing but still finishes below.
                        if (activityName.equalsIgnoreCase("SETTING_SCREEN")) {
                            launchActivity(new Intent(this, SettingActivity.class));
                        } else if (activityName.equalsIgnoreCase("HOME_SCREEN")) {
                            launchActivity(new Intent(this, MainActivity.class));
                        }
                    } else {
                        openMainActivity();
                    }
                } else {
                    openMainActivity();
                }
            }
            if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
                if (interstitialAd != null) {
                    // The ad is shown after the next activity is launched. When the global scroll
                    // service is active, the "view_gone" broadcast goes out alongside it.
                    interstitialAd.show(this);
                    if (AppUtils.isServiceRunning(this, AutomaticScrollService.class) && AppPref.getInstance(this).getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                        sendBroadcast(new Intent("view_gone"));
                    }
                }
            }
            // Set before finish so the resulting onStop does not kill the process.
            exitAllowed = true;
            finish();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("IS_NOTIFICATION_CLICK", false);
        launchActivity(intent);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
