/*
 * Edits the per-app scrolling settings of one AppInfo record passed in through the launching
 * Intent, then writes them back through the database's selected-app DAO. init loads the record
 * first because both the toolbar title and populateSettings read it, and it attaches the seek-bar
 * and switch listeners only after the widgets have been filled, so filling them never marks the
 * screen as changed. The isSaved flag is shared by every listener and by the save, discard and
 * back handlers: any change clears it, and onBackPressed then asks before leaving. Three
 * collapsible sections open and close from header clicks. Ads load on create and again when the
 * consent callback completes.
 */
package com.symedor.automaticscroll.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.database.AppsDatabase;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import callbacks.CompletionListener;
import selectedapps.AppInfo;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DialogHelper;

/**
 * Acts as its own consent CompletionListener: getConsentCallback returns this, so onComplete
 * reloads the ads once consent handling finishes.
 */
public class AppSettingActivity extends AdConsentActivity implements CompletionListener {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.swAutomaticScroll)
    SwitchCompat swAutomaticScroll;
    @BindView(R.id.ivArrowScrolling)
    AppCompatImageView ivArrowScrolling;
    @BindView(R.id.sbScrollingSpeed)
    IndicatorSeekBar sbScrollingSpeed;
    @BindView(R.id.sbStopScrollingTimeout)
    IndicatorSeekBar sbStopScrollingTimeout;
    @BindView(R.id.ivArrowPages)
    AppCompatImageView ivArrowPages;
    @BindView(R.id.swContinuous)
    SwitchCompat swContinuous;
    @BindView(R.id.sbPagesDelay)
    IndicatorSeekBar sbPagesDelay;
    @BindView(R.id.clPages)
    ConstraintLayout clPages;
    @BindView(R.id.clPagesView)
    ConstraintLayout clPagesView;
    @BindView(R.id.clScrolling)
    ConstraintLayout clScrolling;
    @BindView(R.id.clScrollingView)
    ConstraintLayout clScrollingView;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.clAppSetting)
    ConstraintLayout clAppSetting;
    @BindView(R.id.tvScrollingSpeedValue)
    AppCompatTextView tvScrollingSpeedValue;
    @BindView(R.id.tvStopScrollingTimeoutValue)
    AppCompatTextView tvStopScrollingTimeoutValue;
    @BindView(R.id.tvPagesDelayValue)
    AppCompatTextView tvPagesDelayValue;
    @BindView(R.id.clSave)
    ConstraintLayout clSave;
    @BindView(R.id.sbJumpPagesDelay)
    IndicatorSeekBar sbJumpPagesDelay;
    @BindView(R.id.clJumpPages)
    ConstraintLayout clJumpPages;
    @BindView(R.id.clJumpPagesView)
    ConstraintLayout clJumpPagesView;
    @BindView(R.id.ivJumpArrowPages)
    AppCompatImageView ivJumpArrowPages;
    @BindView(R.id.tvJumpPagesDelayValue)
    AppCompatTextView tvJumpPagesDelayValue;

    /**
     * Record being edited, taken from the Intent. It is null when the extra is absent, and every
     * method that touches it checks for that; with null, saving does nothing and the screen stays
     * open.
     */
    private AppInfo settings;
    /**
     * isSaved starts true, so leaving without touching anything skips the discard dialog.
     * fromSelectedApp decides whether back returns to the previous screen or starts MainActivity.
     */
    private boolean isSaved = true, fromSelectedApp;
    private AppsDatabase database;


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        loadSettingsFromIntent();
        enableImmersiveMode();
        // Keep the toolbar below the status bar
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        setupToolbar();
        bindAds();
        // Lets the root layout animate size changes when toggleSection shows or hides a section.
        // This relies on the root already having a LayoutTransition, because getLayoutTransition
        // returns null when none is set.
        clAppSetting.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        database = AppsDatabase.getInstance(this);
        // Must run before setupSeekBarListeners. Otherwise the setProgress and setChecked calls
        // here would reach the listeners and clear isSaved before the user had done anything.
        populateSettings();
        setupSeekBarListeners();
    }

    /**
     * A missing extra leaves settings null. A missing flag reads as false, which later sends back
     * navigation to MainActivity.
     */
    private void loadSettingsFromIntent() {
        if (getIntent() != null) {
            settings = (AppInfo) getIntent().getSerializableExtra(AppConstants.selectedAppDataKey);
            fromSelectedApp = getIntent().getBooleanExtra("IS_COME_FROM_SELECTED_APP", false);
        }
    }

    /**
     * Each seek-bar listener clears isSaved only for drags made by the user (fromUser) and
     * rewrites the value label next to its bar. Changes made in code only refresh the label.
     */
    private void setupSeekBarListeners() {
        sbScrollingSpeed.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    isSaved = false;
                }
                // Speed never goes below 1
                if (seekParams.progress <= 1) {
                    // For example, dragging to 0 resets the bar to 1, and the label below shows "(
                    // 1 speed)".
                    sbScrollingSpeed.setProgress(1);
                }
                // Reads the bar's progress after the clamp, not seekParams.progress, so the label
                // matches the value that will be saved.
                tvScrollingSpeedValue.setText("( ".concat(String.valueOf(sbScrollingSpeed.getProgress())).concat(" speed)"));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        sbStopScrollingTimeout.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    isSaved = false;
                }
                // Built straight from the reported progress; a value of 5 shows "( 5 second)".
                tvStopScrollingTimeoutValue.setText("( ".concat(String.valueOf(seekParams.progress)).concat(" second)"));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        sbPagesDelay.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    isSaved = false;
                }
                tvPagesDelayValue.setText("( ".concat(String.valueOf(seekParams.progress)).concat(" second)"));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        sbJumpPagesDelay.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    isSaved = false;
                }
                // Unlike the other labels, this one is assembled from string resources with a
                // space on each side of the number.
                tvJumpPagesDelayValue.setText(
                        getString(R.string.start_bracket)
                                .concat(" ")
                                .concat(String.valueOf(sbJumpPagesDelay.getProgress()))
                                .concat(" ")
                                .concat(getString(R.string.second_text)));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // The switch listeners clear isSaved on any change, with no user-or-code check. This is
        // only harmless because they are registered after populateSettings has set the switches.
        swContinuous.setOnCheckedChangeListener((buttonView, isChecked) -> onContinuousChanged(buttonView, isChecked));

        swAutomaticScroll.setOnCheckedChangeListener((buttonView, isChecked) -> onAutomaticScrollChanged(buttonView, isChecked));
    }

    private void onContinuousChanged(CompoundButton buttonView, boolean isChecked) {
        isSaved = false;
    }

    private void onAutomaticScrollChanged(CompoundButton buttonView, boolean isChecked) {
        isSaved = false;
    }

    /**
     * Copies the record into the widgets: a stored 1 turns a switch on and any other value turns
     * it off. Each label is then rebuilt from the bar's own progress rather than the stored
     * number, so it shows what the bar accepted.
     */
    private void populateSettings() {
        if (settings != null) {
            swAutomaticScroll.setChecked(settings.getIsActive() == 1);
            swContinuous.setChecked(settings.getContinuousPages() == 1);
            sbScrollingSpeed.setProgress(settings.getScrollingSpeed());
            tvScrollingSpeedValue.setText("( ".concat(String.valueOf(sbScrollingSpeed.getProgress())).concat(" speed)"));
            sbStopScrollingTimeout.setProgress(settings.getScrollingTimeout());
            tvStopScrollingTimeoutValue.setText("( ".concat(String.valueOf(sbStopScrollingTimeout.getProgress())).concat(" second)"));
            sbPagesDelay.setProgress(settings.getDelayPages());
            tvPagesDelayValue.setText("( ".concat(String.valueOf(sbPagesDelay.getProgress()))
                    .concat(" second)"));
            sbJumpPagesDelay.setProgress(settings.getJumpPageDelay());
            tvJumpPagesDelayValue.setText(
                    getString(R.string.start_bracket)
                            .concat(" ")
                            .concat(String.valueOf(sbJumpPagesDelay.getProgress()))
                            .concat(" ")
                            .concat(getString(R.string.second_text)));
        }
    }

    private void setupToolbar() {
        if (settings != null)
            tvToolbarTitle.setText(settings.getAppName());
        // The save button is always shown, with or without a record.
        clSave.setVisibility(View.VISIBLE);
    }

    /**
     * Has three outcomes. Unsaved changes open the dialog, whose discard action marks the screen
     * saved and calls this method again. Otherwise it either returns to the previous screen or
     * starts MainActivity. Both exits show an interstitial unless the stored REMOVE_ADS_KEY is
     * true.
     */
    @Override
    public void onBackPressed() {
        // Unsaved changes: ask before leaving
        if (!isSaved) {
            DialogHelper.showDeleteAppDialog(this,
                    getString(R.string.discard_app_setting),
                    getString(R.string.app_settings),
                    getString(R.string.discard), view -> onDiscardClick(view));
        } else {
            if (!fromSelectedApp) {
                // Not calling super here means this activity is not finished by this branch
                // itself; the new MainActivity is started in a new task that replaces this one.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("IS_NOTIFICATION_CLICK", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // The stored flag defaults to false, so the interstitial is shown unless ads were
                // explicitly removed.
                if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                    AdManager.showInterstitial(this);
                }
            } else {
                // Finishes this screen and returns to whichever activity opened it.
                super.onBackPressed();
                if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                    AdManager.showInterstitial(this);
                }
            }
        }
    }

    /**
     * ButterKnife's generated binding routes clicks on these five ids here. Section numbers 1, 2
     * and 3 stand for scrolling, pages and jump pages in toggleSection.
     */
    @OnClick({R.id.ivBack, R.id.clSave, R.id.tvScrolling, R.id.tvPages, R.id.tvJumpPages})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.clSave:
                saveSettings();
                break;
            case R.id.tvScrolling:
                toggleSection(1);
                break;
            case R.id.tvPages:
                toggleSection(2);
                break;
            case R.id.tvJumpPages:
                toggleSection(3);
                break;
        }
    }

    /**
     * Setting isSaved before re-entering onBackPressed makes the second pass take the leave branch
     * instead of showing the dialog again.
     */
    private void onDiscardClick(View view) {
        isSaved = true;
        onBackPressed();
    }

    /**
     * Runs from init and again from onComplete, so both ad loads can be requested twice in one
     * session.
     */
    private void bindAds() {
        AdManager.loadMediumBanner(rlAds, this);
        AdManager.loadInterstitial(this);
    }

    /**
     * Writes every widget back into the same AppInfo instance: switches become 1 or 0 and bars
     * give their current progress. It then updates the row through the DAO on the click's thread.
     * isSaved is set before onBackPressed so the exit skips the discard dialog.
     */
    private void saveSettings() {

        if (settings != null) {
            if (swAutomaticScroll.isChecked()) {
                settings.setIsActive(1);
            } else {
                settings.setIsActive(0);
            }

            settings.setScrollingSpeed(sbScrollingSpeed.getProgress());
            settings.setScrollingTimeout(sbStopScrollingTimeout.getProgress());
            if (swContinuous.isChecked())
                settings.setContinuousPages(1);
            else
                settings.setContinuousPages(0);
            settings.setDelayPages(sbPagesDelay.getProgress());
            settings.setJumpPageDelay(sbJumpPagesDelay.getProgress());
            database.getSelectedAppDao().update(settings);
            isSaved = true;
            onBackPressed();
        }
    }

    /**
     * The current visibility of each section's content layout decides the direction. A closed
     * section opens with its arrow rotated to 270 degrees, and an open one closes with the arrow
     * at 90. For example, tapping the pages header while clPages is GONE rotates ivArrowPages to
     * 270 and shows both clPages and clPagesView. Any other sectionType value does nothing.
     */
    private void toggleSection(int sectionType) {
        if (sectionType == 1) {
            if (clScrolling.getVisibility() == View.GONE) {
                ivArrowScrolling.setRotation(270f);
                clScrolling.setVisibility(View.VISIBLE);
                clScrollingView.setVisibility(View.VISIBLE);
            } else {
                ivArrowScrolling.setRotation(90f);
                clScrollingView.setVisibility(View.GONE);
                clScrolling.setVisibility(View.GONE);

            }
        } else if (sectionType == 2) {
            if (clPages.getVisibility() == View.GONE) {
                ivArrowPages.setRotation(270f);
                clPages.setVisibility(View.VISIBLE);
                clPagesView.setVisibility(View.VISIBLE);
            } else {
                ivArrowPages.setRotation(90f);
                clPagesView.setVisibility(View.GONE);
                clPages.setVisibility(View.GONE);
            }
        } else if (sectionType == 3) {
            if (clJumpPages.getVisibility() == View.GONE) {
                ivJumpArrowPages.setRotation(270f);
                clJumpPagesView.setVisibility(View.VISIBLE);
                clJumpPages.setVisibility(View.VISIBLE);
            } else {
                ivJumpArrowPages.setRotation(90f);
                clJumpPagesView.setVisibility(View.GONE);
                clJumpPages.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Consent has finished, so the banner and interstitial are requested again.
     */
    @Override
    public void onComplete() {
        bindAds();
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }
}
