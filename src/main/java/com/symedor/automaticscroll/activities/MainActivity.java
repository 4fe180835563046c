/*
 * Main screen of the automatic-scroll feature, where two switches turn scrolling and the floating
 * global scroll panel on or off, plus ads, consent, ad-free purchase, rating, update checks and a
 * navigation drawer. The switch state lives in AppPref under IS_ACTIVE_SCROLLING and
 * IS_ACTIVE_GLOBAL_SCROLL, and onResume, restoreSwitchStates and the broadcast receiver all
 * re-derive the switches from those keys. Turning scrolling on goes through enableAutoScroll,
 * which asks for the overlay permission first and then accessibility. Each request opens a system
 * settings screen with request code 11 or 12, and onActivityResult resumes the chain from there.
 * Background services report back through broadcasts that ActionReceiver turns into switch and
 * preference changes.
 */
package com.symedor.automaticscroll.activities;

import callbacks.CompletionListener;
import callbacks.ConsentReadyCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.adapter.SelectedAppsAdapter;
import com.symedor.automaticscroll.datalayers.serverad.OnAdLoaded;
import com.symedor.automaticscroll.notification.workmanager.NotificationWorkStart;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.symedor.automaticscroll.service.NotificationForeGroundService;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.module.utils.Utils;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.AppUtils;
import app.ads.DialogHelper;
import app.ads.PermissionHelper;

import selectedapps.AppInfo;
import update.UpdateChecker;
import logging.Logger;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AdConsentActivity implements CompletionListener, OnAdLoaded, NavigationView.OnNavigationItemSelectedListener, ConsentReadyCallback, SelectedAppsAdapter.AppSelectionListener {
    /**
     * Assigned in init only after several startup calls have run, so the receiver, the switch
     * listeners and onResume all rely on init having finished before they run.
     */
    private AppPref appPref;
    /**
     * Created with new in init rather than taken from the running service, and used only for
     * reloadSettings, showPanel and hideScrollPanel calls from the global switch listener.
     */
    private AutomaticScrollService scrollService;
    /**
     * True when the launching intent carries a comeFromDemo extra, whatever its value; it stops
     * adLoad from sending the user back to DemoActivity in a loop.
     */
    private boolean comeFromDemo = false;
    /**
     * Holds the last toast so a new one can cancel it, which keeps repeated taps from stacking
     * messages.
     */
    private Toast toast;
    /**
     * Looked up with findViewById in init instead of being bound, so it is null until init runs;
     * the receiver checks for null before using it.
     */
    SwitchCompat autoScrollSwitch;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.swGlobalView)
    SwitchCompat swGlobalView;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;

    @BindView(R.id.navView)
    NavigationView navView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ivRateApp)
    AppCompatImageView ivRateApp;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.ivAppInfo)
    AppCompatImageView ivAppInfo;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    /**
     * Registered at the end of init and unregistered in onDestroy, so it is live for the whole
     * lifetime of the activity.
     */
    private ActionReceiver actionReceiver;
    @BindView(R.id.ivAdsFreeView)
    AppCompatImageView ivAdsFreeView;

    @BindView(R.id.clAddApp)
    ConstraintLayout clAddApp;

    /**
     * Returns this activity so that onComplete runs when the consent flow in the base class
     * finishes.
     */
    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }

    /**
     * The adapter's selection callbacks are accepted here but have no effect on this screen.
     */
    @Override
    public void onAutoScrollChanged(AppInfo appInfo, boolean isOn, int position) {

    }

    @Override
    public void onItemToggled(AppInfo appInfo, int position) {

    }

    @Override
    public void onItemOpened(AppInfo appInfo, int position) {

    }

    /**
     * Turns broadcasts from the scroll services into switch and preference changes. Every action
     * it handles must also be added to the filter in registerActionReceiver, or it will never
     * arrive.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped, because the switch below cannot take a
            // null string.
            if (intent == null || intent.getAction() == null) return;

            switch (intent.getAction()) {
                // Unchecking fires onGlobalScrollSwitchChanged only if the switch was checked. The
                // explicit preference write and background reset still clear the state when it was
                // already off.
                case "ACTION_CLOSE_SCROLL":
                    if (swGlobalView != null) {
                        swGlobalView.setChecked(false);
                        clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_round_white_bg));
                        appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
                    }
                    break;

                // Unchecking the main switch fires onAutoScrollSwitchChanged when it was on, which
                // also stops the foreground service and turns the global switch off. The
                // preference is written here as well for the case where the switch was already
                // unchecked.
                case "STOP_SERVICE":
                    if (autoScrollSwitch != null) {
                        autoScrollSwitch.setChecked(false);
                        appPref.setValue("IS_ACTIVE_SCROLLING", false);
                    }
                    break;

                // Has the same effect as STOP_SERVICE and is kept as a separate action name for
                // senders that use it.
                case "ACTION_STOP_MAIN_SERVICE_SWITCH":
                    if (autoScrollSwitch != null) {
                        autoScrollSwitch.setChecked(false);
                        appPref.setValue("IS_ACTIVE_SCROLLING", false);
                    }
                    break;
            }
        }
    }

    /**
     * One click handler for all toolbar and card views, dispatched by view id.
     */
    @OnClick({R.id.clTheme, R.id.ivEnd, R.id.clAppSetting, R.id.clAddApp, R.id.ivRateApp, R.id.ivAppInfo, R.id.ivInApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The end icon opens or closes the start-edge drawer, using the same drawer calls as
            // onBackPressed.
            case R.id.ivEnd:
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;

            case R.id.ivInApp:
                showRemoveAdsDialog();
                break;

            case R.id.clAppSetting:
                openSettings();
                break;

            case R.id.clTheme:
                launchActivity(new Intent(MainActivity.this, ThemeActivity.class));
                break;

            case R.id.clAddApp:
                openSelectedApps();
                break;

            case R.id.ivRateApp:
                Utils.showRateAppDialog(MainActivity.this, this::onRateIconClick);
                break;

            case R.id.ivAppInfo:
                openInformation();
                break;
        }
    }

    /**
     * Re-syncs the screen each time it returns to the foreground, since the user may have changed
     * the overlay or accessibility permission in system settings meanwhile.
     */
    @Override
    protected void onResume() {
        if (PermissionHelper.canDrawOverlays(getApplicationContext()) && PermissionHelper.isAccessibilityServiceEnabled(getApplicationContext())) {
            if (appPref.getValue("IS_ACTIVE_SCROLLING", false)) {
                // If the switch was unchecked, checking it fires onAutoScrollSwitchChanged and so
                // runs the full enableAutoScroll path again.
                autoScrollSwitch.setChecked(true);

                if (appPref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
                    // view_visible is broadcast only when AutomaticScrollService is already
                    // running, so nothing is sent to a service that is not up.
                    if (AppUtils.isServiceRunning(MainActivity.this, AutomaticScrollService.class)) {
                        sendBroadcast(new Intent("view_visible"));
                    }
                    swGlobalView.setChecked(true);
                } else {
                    swGlobalView.setChecked(false);
                }
            }
        } else {
            // Losing either permission forces the switch off, and its listener then stops the
            // foreground service and clears IS_ACTIVE_SCROLLING.
            autoScrollSwitch.setChecked(false);
        }

        // The banner loads only after ad consent is recorded; otherwise its container is
        // collapsed.
        if (AppPref.getInstance(MainActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.loadMediumBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }

        // Ad-free users get the plain rate icon and the free-version badge, and the purchase and
        // consent entries are hidden.
        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            ivRateApp.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
            hideMenuItem(R.id.navUserConsent);
            hideMenuItem(R.id.addFreeVersion);
            ivAdsFreeView.setVisibility(View.VISIBLE);
        } else {
            ivAdsFreeView.setVisibility(View.GONE);
        }

        // The in-app purchase entry is also hidden for installs not flagged as coming from the
        // Play Store, whether or not ads were removed.
        if (!AppPref.getInstance(MainActivity.this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
            hideMenuItem(R.id.addFreeVersion);
        }

        super.onResume();
        // Runs after the UI sync. Because requestInAppReview clears inAppReviewPending, the review
        // is requested at most once per init.
        requestInAppReview();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before init registered the receiver.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        // The consent menu entry is hidden if ads were removed or if the user is not flagged as
        // EEA; either condition alone is enough.
        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            hideMenuItem(R.id.navUserConsent);
        }

        if (!AppPref.getInstance(MainActivity.this).getValue("EEA_USER", false)) {
            hideMenuItem(R.id.navUserConsent);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Does nothing when overlays are already allowed. Otherwise it opens the system overlay
     * settings for this package, and the result comes back through onActivityResult with the given
     * request code.
     */
    public void requestOverlayPermission(int requestCode) {
        if (!Settings.canDrawOverlays(this)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, requestCode);
                Handler handler = new Handler();
                // After 500 ms a TransparentActivity with IS_OVERLAY_PERMISSION true is started,
                // so it opens on top of the settings screen just launched.
                handler.postDelayed(() -> launchOverlayPermissionActivity(), 500);
            } catch (Exception ignored) {
                // No settings screen to ask in: scrolling is turned off as when the dialog is cancelled.
                onGlobalScrollDisableClick(null);
            }
        }
    }

    /**
     * When the ad callback arrives and isStatusChanged is set, the screen is replaced by
     * DemoActivity, unless it was itself opened from the demo.
     */
    @Override
    public void adLoad(boolean isLoad) {
        if (!comeFromDemo && AppPref.getInstance(MainActivity.this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(MainActivity.this, DemoActivity.class));
            finish();
        }
    }

    /**
     * Reads the policy URL from AppConstants.consent, so consent data must already be loaded when
     * this runs.
     */
    @Override
    public void onConsentReady() {
        Intent webIntent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
        webIntent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
        startActivity(webIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 11 comes back from the overlay settings screen. enableAutoScroll checks both
            // permissions again, so a granted overlay moves on to the accessibility dialog.
            case 11:
                enableAutoScroll();
                break;

            // Code 12 comes back from accessibility settings. When both permissions hold, both
            // switches are checked and both services are started. Otherwise enableAutoScroll shows
            // the dialog for whichever permission is still missing.
            case 12:
                if (PermissionHelper.canDrawOverlays(getApplicationContext()) && PermissionHelper.isAccessibilityServiceEnabled(getApplicationContext())) {
                    // The main switch is checked before the global one so that
                    // onGlobalScrollSwitchChanged sees scrolling as on and does not reject the
                    // change.
                    autoScrollSwitch.setChecked(true);
                    swGlobalView.setChecked(true);

                    startForegroundScrollService();
                    startService(new Intent(MainActivity.this, AutomaticScrollService.class));

                } else {
                    enableAutoScroll();
                }
                break;
        }
    }

    /**
     * An open drawer is closed first. Otherwise back goes to ExitActivity instead of simply
     * finishing this screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            launchActivity(new Intent(MainActivity.this, ExitActivity.class));
        }
    }

    /**
     * Runs when the consent flow completes and repeats onResume's ad and purchase UI updates. The
     * views are null-checked because this callback can come at any point after creation.
     */
    @Override
    public void onComplete() {
        if (AppPref.getInstance(MainActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            if (rlAds != null) {
                AdManager.loadMediumBanner(rlAds, this);
            }
        } else if (rlAds != null) {
            rlAds.setVisibility(View.GONE);
        }

        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            if (ivRateApp != null) ivRateApp.setImageResource(R.drawable.ic_rate_us);
            if (ivInApp != null) ivInApp.setVisibility(View.GONE);
            ivAdsFreeView.setVisibility(View.VISIBLE);
            hideMenuItem(R.id.navUserConsent);
            hideMenuItem(R.id.addFreeVersion);
        } else {
            ivAdsFreeView.setVisibility(View.GONE);
        }

        // Checks for a pending purchase again, since init has already run the same check once
        // before consent finished.
        checkPendingPurchase();
    }

    /**
     * Handles every drawer item, always closes the drawer afterwards, and returns true to mark the
     * selection as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navCheckUpdate:
                DialogHelper.showUpdateCheckDialog(MainActivity.this);
                break;

            case R.id.navUserConsent:
                showUserConsent();
                break;

            case R.id.navPrivacyPolicy:
                // The privacy policy needs a network connection. If consent data has not been
                // fetched yet, it is fetched first with this activity as the callback target;
                // otherwise the URL is opened at once.
                if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    if (AppConstants.consent == null) {
                        fetchConsentThenRun(this);
                    } else {
                        Intent webIntent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                        webIntent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
                        startActivity(webIntent);
                    }
                } else {
                    DialogHelper.showInternetConnectionDialog(MainActivity.this);
                }
                break;

            case R.id.navShareApp:
                AppUtils.shareText(MainActivity.this, getString(R.string.share_app_msg));
                break;

            case R.id.addFreeVersion:
                showRemoveAdsDialog();
                break;

            case R.id.navRateApp:
                Utils.showRateAppDialog(MainActivity.this, this::onRateAppClick);
                break;

            case R.id.navLicenceAndCredits:
                openLicense();
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The toolbar home button calls the superclass onBackPressed directly, so it skips this
     * class's drawer check and the ExitActivity redirect.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the same request codes as onActivityResult. On success, code 12 here checks only the
     * main switch and starts only the foreground service.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                enableAutoScroll();
                break;

            case 12:
                if (PermissionHelper.canDrawOverlays(getApplicationContext()) && PermissionHelper.isAccessibilityServiceEnabled(getApplicationContext())) {
                    autoScrollSwitch.setChecked(true);
                    startForegroundScrollService();
                } else {
                    enableAutoScroll();
                }
                break;
        }
    }

    /**
     * Startup order matters here. inAppReviewPending is set before onResume reads it,
     * autoScrollSwitch and appPref must exist before restoreSwitchStates, and the switch listeners
     * are attached only after their first state is restored.
     */
    private void init() {
        // Records whether accessibility was already on at startup; only then will
        // requestInAppReview ask for a review.
        AppConstants.inAppReviewPending = PermissionHelper.isAccessibilityServiceEnabled(getApplicationContext());
        checkPendingPurchase();
        loadInterstitialAd();
        readDemoExtra();
        scheduleNotificationWork();

        autoScrollSwitch = findViewById(R.id.swAutomaticScroll);

        enableImmersiveMode();

        setUpToolbar();
        // Pads the toolbar by the status bar height so its content sits below the status bar in
        // immersive mode.
        tbMain.setPadding(0, getStatusBarHeight(MainActivity.this), 0, 0);
        checkForUpdates();
        initStartupAds();
        showRateIcon();
        setupDrawer();

        appPref = AppPref.getInstance(MainActivity.this);
        scrollService = new AutomaticScrollService();

        // The information screen opens automatically until IS_FIRST_TIME_OPEN_INFO becomes true.
        if (!AppPref.getInstance(MainActivity.this).getValue("IS_FIRST_TIME_OPEN_INFO", false))
            openInformation();

        restoreSwitchStates();
        initDefaultCoordinates();
        registerActionReceiver();
    }

    private void openLicense() {
        launchActivity(new Intent(MainActivity.this, LicenseDetailActivity.class));
    }

    private void openSelectedApps() {
        launchActivity(new Intent(MainActivity.this, SelectedAppsActivity.class));
    }

    private void openSettings() {
        Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
        settingIntent.putExtra("IS_NOTIFICATION_CLICK", false);
        settingIntent.putExtra("IS_COME_FROM_HOME", true);
        launchActivity(settingIntent);
    }

    /**
     * Permissions are checked in a fixed order: overlay first, then accessibility, and only with
     * both granted is scrolling started. Each missing permission shows its dialog, and that
     * dialog's settings screen returns to onActivityResult to run this method again.
     */
    private void enableAutoScroll() {
        if (PermissionHelper.canDrawOverlays(getApplicationContext())) {
            if (!PermissionHelper.isAccessibilityServiceEnabled(getApplicationContext())) {
                showAccessibilityPermissionDialog();
            } else {
                startForegroundScrollService();

                autoScrollSwitch.setChecked(true);

                // Checking the global switch after the main one fires onGlobalScrollSwitchChanged
                // with scrolling already on, so the global preference is set and the panel is
                // shown.
                swGlobalView.setChecked(true);

                appPref.setValue("IS_ACTIVE_SCROLLING", true);

                // SettingActivity opens on every successful enable for as long as
                // FIRST_TIME_OPEN_SETTING stays false.
                if (!appPref.getValue("FIRST_TIME_OPEN_SETTING", false)) {
                    launchActivity(new Intent(MainActivity.this, SettingActivity.class));
                }
            }
        } else {
            showOverlayPermissionDialog();
        }
    }

    /**
     * Starts NotificationForeGroundService with action START_SERVICE; stopForegroundScrollService
     * sends STOP_SERVICE through the same startService call.
     */
    private void startForegroundScrollService() {
        Intent intent = new Intent(MainActivity.this, NotificationForeGroundService.class);
        intent.setAction("START_SERVICE");
        startService(intent);
    }

    private void stopForegroundScrollService() {
        Intent intent = new Intent(MainActivity.this, NotificationForeGroundService.class);
        intent.setAction("STOP_SERVICE");
        startService(intent);

        // Clearing the preference here keeps IS_ACTIVE_SCROLLING in line with the stopped service,
        // whichever caller stopped it.
        appPref.setValue("IS_ACTIVE_SCROLLING", false);
    }

    /**
     * Runs at most once per true inAppReviewPending. The flag is cleared before the asynchronous
     * request, so a second onResume while the request is pending does not ask again. A failed
     * request is dropped, and the result of the launched flow is ignored.
     */
    private void requestInAppReview() {
        if (AppConstants.inAppReviewPending) {
            AppConstants.inAppReviewPending = false;

            ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                    });
                }
            });
        }
    }

    /**
     * Cancel resets the switches through onCancelScrollClick; confirm opens accessibility settings
     * with request code 12.
     */
    private void showAccessibilityPermissionDialog() {
        DialogHelper.showAccessibilityPermissionDialog(this, this::onCancelScrollClick, this::openAccessibilitySettings);
    }

    /**
     * Cancel turns global scrolling off through onGlobalScrollDisableClick; confirm requests the
     * overlay permission with request code 11.
     */
    private void showOverlayPermissionDialog() {
        DialogHelper.showOverlayPermissionDialog(this, this::onGlobalScrollDisableClick, this::onOverlayRequestClick);
    }

    /**
     * Shows the pending ad-free purchase dialog whenever IS_PURCHASE_PENDING is set.
     */
    private void checkPendingPurchase() {
        if (AppPref.getInstance(MainActivity.this).getValue("IS_PURCHASE_PENDING", false))
            DialogHelper.showBuyAdFreePendingDialog(MainActivity.this);
    }

    private void setupDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
    }

    private void showRateIcon() {
        ivRateApp.setVisibility(View.VISIBLE);
    }

    private void setUpToolbar() {
        ivInApp.setVisibility(View.VISIBLE);
        ivEnd.setVisibility(View.VISIBLE);
        ivAppInfo.setVisibility(View.VISIBLE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void hideMenuItem(int menuItemId) {
        navView.getMenu().findItem(menuItemId).setVisible(false);
    }

    /**
     * If the package lookup fails, pInfo stays null and is still passed to the checker.
     */
    private void checkForUpdates() {
        UpdateChecker checker = new UpdateChecker(this);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checker.checkPlayStoreVersion(pInfo, (info, playStoreVersion, playStoreDate, isPublish) -> handleUpdateInfo(info, playStoreVersion, playStoreDate, isPublish));
    }

    /**
     * The three values are only logged; the update dialog appears only when isPublish is true, and
     * confirming it opens the store and finishes this screen.
     */
    private void handleUpdateInfo(PackageInfo packageInfo, String playStoreVersion, String playStoreDate, boolean isPublish) {
        Logger.debug("playStoreVersion", playStoreVersion);
        Logger.debug("playStoreDate", playStoreDate);
        Logger.debug("isPublish", String.valueOf(isPublish));

        if (isPublish) {
            DialogHelper.showAppUpdateDialog(MainActivity.this, playStoreVersion, this::onUpdateDialogConfirm);
        }
    }

    private void loadInterstitialAd() {
        AdManager.loadInterstitial(MainActivity.this);
    }

    private void initStartupAds() {
        showStartupAd();
    }

    private void readDemoExtra() {
        if (getIntent() != null) comeFromDemo = getIntent().hasExtra("comeFromDemo");
    }

    /**
     * Builds a one-time NotificationWorkStart request from AppUtils.minutesUntilNextWindow() in
     * minutes and hands it to WorkManager every time init runs.
     */
    private void scheduleNotificationWork() {
        long minutesDelay = AppUtils.minutesUntilNextWindow();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(NotificationWorkStart.class).setInitialDelay(minutesDelay, TimeUnit.MINUTES).build();
        WorkManager.getInstance(getApplicationContext()).enqueue(work);
    }

    /**
     * Needs a network connection and does nothing for ad-free users. Cached consent is shown
     * directly; otherwise it is fetched first.
     */
    private void showUserConsent() {
        if (AppUtils.isNetworkAvailable(MainActivity.this)) {
            if (!AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
                if (AppConstants.consent == null) {
                    fetchConsentAndShowDialog(this);
                } else {
                    showConsentDialog(true, this, AppConstants.consent);
                }
            }
        } else {
            DialogHelper.showInternetConnectionDialog(MainActivity.this);
        }
    }

    /**
     * The ad-free purchase dialog needs a network connection; confirming it calls
     * queryAdFreeProductDetails.
     */
    private void showRemoveAdsDialog() {
        if (AppUtils.isNetworkAvailable(MainActivity.this)) {
            Utils.showDialogBuyAdFree(MainActivity.this, this::onBuyAdFreeClick);
        } else {
            DialogHelper.showInternetConnectionDialog(MainActivity.this);
        }
    }

    private void showStartupAd() {
        loadServerAds(MainActivity.this);
    }

    private void openInformation() {
        launchActivity(new Intent(MainActivity.this, InformationActivity.class));
    }

    /**
     * These three actions must match the cases in ActionReceiver.onReceive.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_SCROLL");
        filter.addAction("STOP_SERVICE");
        filter.addAction("ACTION_STOP_MAIN_SERVICE_SWITCH");
        actionReceiver = new ActionReceiver();
        registerReceiver(actionReceiver, filter);
    }

    /**
     * A stored 0 is treated as unset, so saved positions are filled in only once. On a 1080 by
     * 2340 screen, for example, X is 540, Y is 1170, X speed is 1080/14 = 77 and Y speed is
     * 2340/14 = 167, since integer division drops the remainder. If the screen size is still 0,
     * the values stay 0 and are tried again on the next start.
     */
    private void initDefaultCoordinates() {
        if (appPref.getValue("X_COORDINATE", 0) == 0) {
            appPref.setValue("X_COORDINATE", AppConstants.screenWidth / 2);
        }
        if (appPref.getValue("Y_COORDINATE", 0) == 0) {
            appPref.setValue("Y_COORDINATE", AppConstants.screenHeight / 2);
        }
        if (appPref.getValue("X_SPEED_COORDINATE", 0) == 0)
            appPref.setValue("X_SPEED_COORDINATE", AppConstants.screenWidth / 14);
        if (appPref.getValue("Y_SPEED_COORDINATE", 0) == 0)
            appPref.setValue("Y_SPEED_COORDINATE", AppConstants.screenHeight / 14);
    }

    /**
     * Restores the switches from preferences before any listener is attached, so this first
     * setChecked pass cannot start or stop services.
     */
    private void restoreSwitchStates() {
        if (appPref.getValue("IS_ACTIVE_SCROLLING", false)) {
            // A saved active state is honoured only while accessibility is still enabled;
            // otherwise the preference is cleared to match the switch.
            if (PermissionHelper.isAccessibilityServiceEnabled(getApplicationContext())) {
                autoScrollSwitch.setChecked(true);
            } else {
                autoScrollSwitch.setChecked(false);
                appPref.setValue("IS_ACTIVE_SCROLLING", false);
            }
        } else {
            autoScrollSwitch.setChecked(false);
            swGlobalView.setChecked(false);
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_round_white_bg));
        }

        // The global switch is checked only when the main switch is, but the gray card background
        // follows the preference alone.
        if (appPref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            if (autoScrollSwitch.isChecked()) {
                swGlobalView.setChecked(true);
            }
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_gray_bg));
        } else {
            swGlobalView.setChecked(false);
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_round_white_bg));
        }

        // Listeners are attached only after the initial state is set, so from here on every
        // setChecked call anywhere in the class also runs these handlers.
        autoScrollSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoScrollSwitchChanged(buttonView, isChecked));

        swGlobalView.setOnCheckedChangeListener((buttonView, isChecked) -> onGlobalScrollSwitchChanged(buttonView, isChecked));

        saveSizeDimensions();
    }

    /**
     * Turns dimension resources into whole pixels for the current density (the int cast drops the
     * fraction) and saves them on every init, so the stored sizes follow the current screen.
     */
    private void saveSizeDimensions() {
        appPref.setValue("SMALL_SIZE", (int) getApplicationContext().getResources().getDimension(R.dimen.extraNormalPadding));
        appPref.setValue("MEDIUM_SIZE", (int) getApplicationContext().getResources().getDimension(R.dimen.xxlargePadding));
        appPref.setValue("LARGE_SIZE", (int) getApplicationContext().getResources().getDimension(R.dimen.largerPadding));
        appPref.setValue("EXTRA_LARGE_SIZE", (int) getApplicationContext().getResources().getDimension(R.dimen.xxlargerPadding));
    }

    /**
     * Turning the main switch off stops the foreground service. It also turns the global switch
     * off, whose listener clears IS_ACTIVE_GLOBAL_SCROLL and hides the panel.
     */
    private void onAutoScrollSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            enableAutoScroll();
        } else {
            stopForegroundScrollService();
            swGlobalView.setChecked(false);
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_round_white_bg));
            appPref.setValue("IS_ACTIVE_SCROLLING", false);
        }
    }

    /**
     * Global scrolling can be turned on only while the main switch is on. In that case the
     * preferences are set, the settings are reloaded and the panel is shown.
     */
    private void onGlobalScrollSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (autoScrollSwitch.isChecked()) {
                appPref.setValue("IS_ACTIVE_SCROLLING", true);
                swGlobalView.setChecked(true);
                clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_gray_bg));

                appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
                scrollService.reloadSettings();
                scrollService.showPanel(MainActivity.this);
            } else {
                scrollService.hideScrollPanel();

                if (toast != null) toast.cancel();
                toast = Toast.makeText(MainActivity.this, getString(R.string.please_enable_automatic_scroll), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                swGlobalView.setChecked(false);
                clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_round_white_bg));
                appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
            }
        } else {
            appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
            scrollService.hideScrollPanel();
            clAddApp.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_round_white_bg));
        }
    }

    /**
     * The accessibility dialog was cancelled, so both switches and the scrolling preference are
     * reset to off.
     */
    private void onCancelScrollClick(View view) {
        autoScrollSwitch.setChecked(false);
        swGlobalView.setChecked(false);
        clAddApp.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_round_white_bg));
        appPref.setValue("IS_ACTIVE_SCROLLING", false);
    }

    /**
     * Opens accessibility settings with request code 12, then starts TransparentActivity with
     * IS_OVERLAY_PERMISSION false after 500 ms so it shows above the settings screen.
     */
    private void openAccessibilitySettings(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivityForResult(intent, 12);

        Handler handler = new Handler();
        handler.postDelayed(() -> launchAccessibilityHintActivity(), 500);
    }

    private void launchAccessibilityHintActivity() {
        Intent intent = new Intent(MainActivity.this, TransparentActivity.class);
        intent.putExtra("IS_OVERLAY_PERMISSION", false);
        startActivity(intent);
    }

    /**
     * The overlay dialog was cancelled. The global preference is cleared first, then both switches
     * are turned off, and their listeners stop the service and hide the panel.
     */
    private void onGlobalScrollDisableClick(View view) {
        appPref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
        autoScrollSwitch.setChecked(false);
        swGlobalView.setChecked(false);
        clAddApp.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_round_white_bg));
    }

    /**
     * Request code 11 links this request to the overlay branch of onActivityResult.
     */
    private void onOverlayRequestClick(View view) {
        requestOverlayPermission(11);
    }

    private void launchOverlayPermissionActivity() {
        Intent intent = new Intent(MainActivity.this, TransparentActivity.class);
        intent.putExtra("IS_OVERLAY_PERMISSION", true);
        startActivity(intent);
    }

    private void onRateIconClick(View view) {
        AppUtils.openPlayStore(MainActivity.this);
    }

    private void onRateAppClick(View view) {
        AppUtils.openPlayStore(MainActivity.this);
    }

    /**
     * Opens the store listing and finishes this screen.
     */
    private void onUpdateDialogConfirm(View view) {
        AppUtils.openPlayStore(MainActivity.this);
        finish();
    }

    private void onBuyAdFreeClick(View view) {
        queryAdFreeProductDetails();
    }
}
