package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import callbacks.CompletionListener;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DialogHelper;
import app.ads.PermissionHelper;
import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.symedor.automaticscroll.service.PermissionService;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import logging.Logger;

/**
 * Settings screen for the scroll panel: every change is written to AppPref first and then pushed
 * to the running panel through refreshScrollPanel, so the stored value is always what the panel
 * reloads.
 */
public class SettingActivity extends AdConsentActivity implements CompletionListener {
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.swSetting)
    SwitchCompat swSetting;
    @BindView(R.id.swHome)
    SwitchCompat swHome;
    @BindView(R.id.swInvert)
    SwitchCompat swInvert;
    @BindView(R.id.tvScrollingSpeedValue)
    AppCompatTextView tvScrollingSpeedValue;
    @BindView(R.id.sbScrollingSpeed)
    IndicatorSeekBar sbScrollingSpeed;
    @BindView(R.id.tvScrollingAreaText)
    AppCompatTextView tvScrollingAreaText;
    @BindView(R.id.tvStopScrollingTimeoutValue)
    AppCompatTextView tvStopScrollingTimeoutValue;
    @BindView(R.id.sbStopScrollingTimeout)
    IndicatorSeekBar sbStopScrollingTimeout;
    @BindView(R.id.tvPagesDelay)
    AppCompatTextView tvPagesDelay;
    @BindView(R.id.tvPagesDelayValue)
    AppCompatTextView tvPagesDelayValue;
    @BindView(R.id.sbPagesDelay)
    IndicatorSeekBar sbPagesDelay;
    @BindView(R.id.tvJumpPages)
    AppCompatTextView tvJumpPages;
    @BindView(R.id.sbJumpPagesDelay)
    IndicatorSeekBar sbJumpPagesDelay;
    @BindView(R.id.tvJumpPagesDelayValue)
    AppCompatTextView tvJumpPagesDelayValue;
    @BindView(R.id.swContinuous)
    SwitchCompat swContinuous;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.swScrollButton)
    SwitchCompat swScrollButton;
    @BindView(R.id.swScrollJumpButton)
    SwitchCompat swScrollJumpButton;
    @BindView(R.id.swTabScroll)
    SwitchCompat swTabScroll;

    @BindView(R.id.swCollapse)
    SwitchCompat swCollapse;
    @BindView(R.id.clScrolling)
    ConstraintLayout clScrolling;
    @BindView(R.id.clPages)
    ConstraintLayout clPages;
    @BindView(R.id.clWidget)
    ConstraintLayout clWidget;
    private Toast toast;
    private int backgroundColor = 0;
    private AppPref appPref;
    private Point center;
    private CoordinateReceiver coordinateReceiver;
    private boolean comeFromHome;

    @BindView(R.id.rbSmall)
    AppCompatRadioButton rbSmall;
    @BindView(R.id.rbLarge)
    AppCompatRadioButton rbLarge;
    @BindView(R.id.rbMedium)
    AppCompatRadioButton rbMedium;
    @BindView(R.id.rbExtraLarge)
    AppCompatRadioButton rbExtraLarge;
    @BindView(R.id.rgViewSize)
    RadioGroup rgViewSize;

    private String scrollViewSize = "SCROLL_VIEW_SIZE_MEDIUM";

    private AutomaticScrollService scrollService;


    private void onTabScrollChanged(CompoundButton buttonView, boolean isChecked) {
        appPref.setValue("VISIBLE_TAB_MOVE_BUTTON", swTabScroll.isChecked());
        refreshScrollPanel();
    }

    /**
     * Turning the switch on with overlay permission but a stored background-popup state equal to
     * the deny string opens the permission dialog. The switch value is stored in every case;
     * onPermissionDenied later turns it off again.
     */
    private void onSettingButtonChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            if (canDrawOverlays())
                if (AppPref.getInstance(this).getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", getString(R.string.permission_deny))
                        .equalsIgnoreCase(getString(R.string.permission_deny)))
                    requestOverlayPermission();
                else {
                    /**Nothing to do**/
                }
        appPref.setValue("VISIBLE__SETTING_BUTTON", swSetting.isChecked());
        refreshScrollPanel();
    }

    /**
     * Same flow as onSettingButtonChanged, for the home button.
     */
    private void onHomeButtonChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            if (canDrawOverlays())
                if (AppPref.getInstance(this).getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", getString(R.string.permission_deny))
                        .equalsIgnoreCase(getString(R.string.permission_deny)))
                    requestOverlayPermission();
                else {
                    /**Nothing to do**/
                }
        appPref.setValue("VISIBLE_HOME_BUTTON", swHome.isChecked());
        refreshScrollPanel();
    }


    private void onCollapseChanged(CompoundButton buttonView, boolean isChecked) {
        appPref.setValue("VISIBLE_AUTO_COLLAPSE_BUTTON", swCollapse.isChecked());
        refreshScrollPanel();
    }

    private void onContinueChanged(CompoundButton buttonView, boolean isChecked) {
        appPref.setValue("CONTINUE_SCROLLING", swContinuous.isChecked());
        refreshScrollPanel();
    }

    private void onInvertChanged(CompoundButton buttonView, boolean isChecked) {
        appPref.setValue("INVERT_SCROLLING", swInvert.isChecked());
        refreshScrollPanel();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_settings;
    }


    private void setUpAds() {
        AdManager.loadBanner(rlAds, this);
        AdManager.loadInterstitial(this);
    }


    /**
     * Passes the receiver so the area screen can send back the chosen center, and the current
     * center to start from.
     */
    private void openScrollableArea() {
        Intent intent = new Intent(this, ScrollableAreaActivity.class);
        intent.putExtra(AppConstants.extraReceiverKey, coordinateReceiver);
        intent.putExtra(AppConstants.extraPositionKey, center);
        launchActivity(intent);
    }


    private void requestOverlayPermission() {
        DialogHelper.showAskPermissionDialog(this, this::onPermissionRequested, this::onPermissionDenied);
    }

    private void setUpListeners() {

        sbScrollingSpeed.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress is held at 1 or more, so speed never reaches 0; a drag to 0 is pushed
                // back to 1 before the label is built.
                if (seekParams.progress <= 1) {
                    sbScrollingSpeed.setProgress(1);
                }
                // Label example: progress 5 gives "( 5 speed)".
                tvScrollingSpeedValue.setText("( ".concat(String.valueOf(sbScrollingSpeed.getProgress())).concat(" speed)"));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Saved only when the drag ends, so the panel is not reloaded on every step.
                appPref.setValue("SCROLLING_SPEED", seekBar.getProgress());
                refreshScrollPanel();
            }
        });

        sbStopScrollingTimeout.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvStopScrollingTimeoutValue.setText("( ".concat(String.valueOf(sbStopScrollingTimeout.getProgress())).concat(" second)"));

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Stored in seconds as shown on the label, for example 3 gives "( 3 second)".
                appPref.setValue("SCROLLING_TIMEOUT", sbStopScrollingTimeout.getProgress());
                refreshScrollPanel();
            }
        });
        sbPagesDelay.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvPagesDelayValue.setText("( ".concat(String.valueOf(sbPagesDelay.getProgress())).concat(" second)"));


            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                appPref.setValue("SCROLLING_DELAY", sbPagesDelay.getProgress());
                refreshScrollPanel();
            }
        });
        sbJumpPagesDelay.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Built from string resources, unlike the other labels: start_bracket, space,
                // value, space, second_text.
                tvJumpPagesDelayValue.setText(getString(R.string.start_bracket).concat(" ").concat(String.valueOf(sbJumpPagesDelay.getProgress())).concat(" ").concat(getString(R.string.second_text)));

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                appPref.setValue("JUMP_SCROLLING_DELAY", sbJumpPagesDelay.getProgress());
                refreshScrollPanel();
            }
        });

        swScrollButton.setOnCheckedChangeListener((buttonView, isChecked) -> onScrollButtonChanged(buttonView, isChecked));

        swScrollJumpButton.setOnCheckedChangeListener((buttonView, isChecked) -> onJumpButtonChanged(buttonView, isChecked));


        swTabScroll.setOnCheckedChangeListener((buttonView, isChecked) -> onTabScrollChanged(buttonView, isChecked));

        swSetting.setOnCheckedChangeListener((buttonView, isChecked) -> onSettingButtonChanged(buttonView, isChecked));
        swHome.setOnCheckedChangeListener((buttonView, isChecked) -> onHomeButtonChanged(buttonView, isChecked));
        swCollapse.setOnCheckedChangeListener((buttonView, isChecked) -> onCollapseChanged(buttonView, isChecked));
        swContinuous.setOnCheckedChangeListener((buttonView, isChecked) -> onContinueChanged(buttonView, isChecked));
        swInvert.setOnCheckedChangeListener((buttonView, isChecked) -> onInvertChanged(buttonView, isChecked));

    }

    private void loadSettings() {
        sbScrollingSpeed.setProgress(appPref.getValue("SCROLLING_SPEED", 1));
        swInvert.setChecked(appPref.getValue("INVERT_SCROLLING", false));
        sbStopScrollingTimeout.setProgress(appPref.getValue("SCROLLING_TIMEOUT", 0));
        // The timeout is set twice with the same value; the second call changes nothing.
        sbStopScrollingTimeout.setProgress(appPref.getValue("SCROLLING_TIMEOUT", 0));
        sbJumpPagesDelay.setProgress(appPref.getValue("JUMP_SCROLLING_DELAY", 15));

        // Defaults are written only on the first visit; the flag is set last, so an interrupted
        // run writes them again next time.
        if (!appPref.getValue("FIRST_TIME_OPEN_SETTING", false)) {
            Logger.log("SettingActivity", "FIRST_TIME_OPEN_SETTING -- false");
            appPref.setValue("VISIBLE_SCROLL_BUTTON", true);
            appPref.setValue("VISIBLE_JUMP_BUTTON", true);
            appPref.setValue("CONTINUE_SCROLLING", true);
            appPref.setValue("VISIBLE_TAB_MOVE_BUTTON", true);
            // Toggling switches here already fires no listeners, because setUpListeners runs after
            // loadSettings; the stored values below are what decide the final state.
            swTabScroll.setChecked(true);
            appPref.setValue("VISIBLE__SETTING_BUTTON", false);
            swSetting.setChecked(false);
            appPref.setValue("VISIBLE_HOME_BUTTON", false);
            swHome.setChecked(false);
            appPref.setValue("VISIBLE_AUTO_COLLAPSE_BUTTON", true);
            swCollapse.setChecked(true);
            swScrollButton.setChecked(true);
            swScrollJumpButton.setChecked(true);
            appPref.setValue("FIRST_TIME_OPEN_SETTING", true);
        }

        // Re-read after the first-run block so that both the first and later visits show exactly
        // what is stored.
        swScrollButton.setChecked(appPref.getValue("VISIBLE_SCROLL_BUTTON", false));
        swScrollJumpButton.setChecked(appPref.getValue("VISIBLE_JUMP_BUTTON", false));
        swTabScroll.setChecked(appPref.getValue("VISIBLE_TAB_MOVE_BUTTON", false));

        swSetting.setChecked(appPref.getValue("VISIBLE__SETTING_BUTTON", false));
        swHome.setChecked(appPref.getValue("VISIBLE_HOME_BUTTON", false));
        swCollapse.setChecked(appPref.getValue("VISIBLE_AUTO_COLLAPSE_BUTTON", false));
        sbPagesDelay.setProgress(appPref.getValue("SCROLLING_DELAY", 0));
        swContinuous.setChecked(appPref.getValue("CONTINUE_SCROLLING", false));
        backgroundColor = appPref.getValue("BACKGROUND_COLOR", 0);

        tvScrollingSpeedValue.setText("( ".concat(String.valueOf(sbScrollingSpeed.getProgress())).concat(" speed)"));
        tvStopScrollingTimeoutValue.setText("( ".concat(String.valueOf(sbStopScrollingTimeout.getProgress())).concat(" second)"));
        tvPagesDelayValue.setText("( ".concat(String.valueOf(sbPagesDelay.getProgress())).concat(" second)"));
        tvJumpPagesDelayValue.setText(getString(R.string.start_bracket).concat(" ").concat(String.valueOf(sbJumpPagesDelay.getProgress())).concat(" ").concat(getString(R.string.second_text)));
        // Applies the loaded values to the panel only if it is already visible; nothing is started
        // otherwise.
        refreshScrollPanel();
    }

    /**
     * Cancels the previous toast so repeated attempts show one message, not a queue.
     */
    private void showSelectOneButtonToast() {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, getString(R.string.select_one_scrolling_button), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The service is created with new rather than started; the settings and gesture paths it
     * reloads are static, so they reach the running service. If the panel is not visible nothing
     * happens at all.
     */
    private void refreshScrollPanel() {
        if (scrollService == null) {
            scrollService = new AutomaticScrollService();
        }
        // Reload must come before showPanel so the panel is redrawn with the values just saved.
        if (scrollService.isPanelVisible()) {
            scrollService.reloadSettings();
            scrollService.showPanel(this);
        }
    }

    private void init() {
        setUpAds();
        readIntentExtras();
        enableImmersiveMode();
        setUpToolbar();

        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        appPref = AppPref.getInstance(this);
        // Center defaults to 0,0 when no coordinate has been stored.
        center = new Point(appPref.getValue("X_COORDINATE", 0), appPref.getValue("Y_COORDINATE", 0));
        coordinateReceiver = new CoordinateReceiver();
        tvScrollingAreaText.setText("( Center at ".concat(String.valueOf(appPref.getValue("X_COORDINATE", 0))).concat(" * ").concat(String.valueOf(appPref.getValue("Y_COORDINATE", 0))).concat(" )"));
        // Listeners are attached after loading so that restoring stored values does not write them
        // back or show the toast.
        loadSettings();
        setUpListeners();
        // An unknown stored size matches no case, leaving the medium default in the field and no
        // radio button checked.
        String size = appPref.getValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_MEDIUM");
        switch (size) {
            case "SCROLL_VIEW_SIZE_SMALL":
                scrollViewSize = "SCROLL_VIEW_SIZE_SMALL";
                rbSmall.setChecked(true);
                break;
            case "SCROLL_VIEW_SIZE_MEDIUM":
                scrollViewSize = "SCROLL_VIEW_SIZE_MEDIUM";
                rbMedium.setChecked(true);
                break;
            case "SCROLL_VIEW_SIZE_LARGE":
                scrollViewSize = "SCROLL_VIEW_SIZE_LARGE";
                rbLarge.setChecked(true);
                break;
            case "SCROLL_VIEW_SIZE_EXTRA_LARGE":
                scrollViewSize = "SCROLL_VIEW_SIZE_EXTRA_LARGE";
                rbExtraLarge.setChecked(true);
                break;
        }
        // Attached after the initial check so restoring the stored size does not store it again.
        rgViewSize.setOnCheckedChangeListener((radioGroup, checkedId) -> onViewSizeChanged(radioGroup, checkedId));

    }


    private void setUpToolbar() {
        tvToolbarTitle.setText(getString(R.string.settings));
    }

    private boolean canDrawOverlays() {
        return PermissionHelper.canDrawOverlays(this);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            comeFromHome = getIntent().getBooleanExtra("IS_COME_FROM_HOME", false);
        }
    }

    private void onViewSizeChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbSmall:
                scrollViewSize = "SCROLL_VIEW_SIZE_SMALL";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_SMALL");
                refreshScrollPanel();

                break;
            case R.id.rbMedium:
                scrollViewSize = "SCROLL_VIEW_SIZE_MEDIUM";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_MEDIUM");
                refreshScrollPanel();
                break;
            case R.id.rbLarge:
                scrollViewSize = "SCROLL_VIEW_SIZE_LARGE";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_LARGE");
                refreshScrollPanel();
                break;
            case R.id.rbExtraLarge:
                scrollViewSize = "SCROLL_VIEW_SIZE_EXTRA_LARGE";
                appPref.setValue("SCROLL_VIEW_SIZE", "SCROLL_VIEW_SIZE_EXTRA_LARGE");
                refreshScrollPanel();
                break;
        }
    }

    /**
     * Denial hides both the settings and home buttons and brings the switches back in line with
     * the store.
     */
    private void onPermissionDenied(View view) {
        appPref.setValue("VISIBLE__SETTING_BUTTON", false);
        appPref.setValue("VISIBLE_HOME_BUTTON", false);
        syncSwitches();
        refreshScrollPanel();
    }

    /**
     * Starts PermissionService before leaving for the system overlay screen; request code 16 has
     * no matching result handler in this class.
     */
    private void onPermissionRequested(View view) {
        startService(new Intent(this, PermissionService.class));

        startActivityForResult(PermissionHelper.buildOverlaySettingsIntent(this, getPackageName()), 16);
    }

    /**
     * At least one of the scroll and jump buttons must stay visible. Turning this one off while
     * the jump switch is off turns it back on instead of saving; that setChecked call fires this
     * listener again with true, which then stores true.
     */
    private void onScrollButtonChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked || swScrollJumpButton.isChecked()) {
            appPref.setValue("VISIBLE_SCROLL_BUTTON", swScrollButton.isChecked());
            refreshScrollPanel();
        } else {
            swScrollButton.setChecked(true);
            showSelectOneButtonToast();
        }
    }

    /**
     * Same rule as onScrollButtonChanged, from the jump switch's side.
     */
    private void onJumpButtonChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked || swScrollButton.isChecked()) {
            appPref.setValue("VISIBLE_JUMP_BUTTON", swScrollJumpButton.isChecked());
            refreshScrollPanel();
        } else {
            swScrollJumpButton.setChecked(true);
            showSelectOneButtonToast();
        }
    }

    public void syncSwitches() {
        swSetting.setChecked(appPref.getValue("VISIBLE__SETTING_BUTTON", false));
        swHome.setChecked(appPref.getValue("VISIBLE_HOME_BUTTON", false));
    }

    /**
     * Coming from home returns normally; otherwise MainActivity is started in a fresh task with
     * the old one cleared. Either way an interstitial is shown unless ads were removed.
     */
    @Override
    public void onBackPressed() {
        if (comeFromHome) {
            super.onBackPressed();
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitial(SettingActivity.this);
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitial(SettingActivity.this);
            }
        }
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }

    /**
     * Ads are loaded again once the consent flow finishes.
     */
    @Override
    public void onComplete() {
        setUpAds();
    }

    @Override
    protected void onResume() {
        // With overlay permission, the stored background-popup state decides both the settings and
        // home buttons, replacing what the user chose on the switches; without permission the
        // stored values are kept.
        if (canDrawOverlays()) {
            if (AppPref.getInstance(this).getValue("POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE", getString(R.string.permission_deny)).equalsIgnoreCase(getString(R.string.permission_deny))) {
                AppPref.getInstance(this).setValue("VISIBLE__SETTING_BUTTON", false);
                AppPref.getInstance(this).setValue("VISIBLE_HOME_BUTTON", false);
            } else {
                AppPref.getInstance(this).setValue("VISIBLE__SETTING_BUTTON", true);
                AppPref.getInstance(this).setValue("VISIBLE_HOME_BUTTON", true);
            }
        }
        // Setting the switches here runs their listeners, which store the same values again and
        // refresh the panel.
        swSetting.setChecked(appPref.getValue("VISIBLE__SETTING_BUTTON", false));
        swHome.setChecked(appPref.getValue("VISIBLE_HOME_BUTTON", false));

        super.onResume();
    }

    @OnClick({R.id.ivBack, R.id.tvScrollingArea, R.id.tvScrollingAreaText, R.id.clScrollingArea, R.id.clWhereToDisplayScrollButton, R.id.clWhereToDisplayJumpButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvScrollingAreaText:
            case R.id.tvScrollingArea:
                openScrollableArea();
                break;
            // These three containers are bound for clicks but do nothing.
            case R.id.clScrollingArea:
                break;
            case R.id.clWhereToDisplayScrollButton:
                break;
            case R.id.clWhereToDisplayJumpButton:
                break;
        }
    }

    class CoordinateReceiver extends ResultReceiver {

        /**
         * No handler is given, so results are not posted to a particular looper.
         */
        CoordinateReceiver() {
            super(null);
        }

        @Override
        public synchronized void onReceiveResult(int resultCode, Bundle resultData) {
            // A result without a position leaves the stored center and the label unchanged.
            Point position = resultData.getParcelable(AppConstants.extraPositionKey);
            if (position != null) {
                center = position;
                appPref.setValue("X_COORDINATE", position.x);
                appPref.setValue("Y_COORDINATE", position.y);
                tvScrollingAreaText.setText("( Center at ".concat(String.valueOf(position.x)).concat(" * ").concat(String.valueOf(position.y)).concat(" )"));
                refreshScrollPanel();
            }
        }
    }

}
