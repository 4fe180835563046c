/*
 * Lists the apps stored in AppsDatabase and lets the user toggle auto-scroll per app, open an
 * app's settings, add apps, and mark several apps for deletion. onCreate runs init, which sets up
 * the toolbar and adapter and shows either a message panel (when global scroll is active) or a
 * native ad. onResume reloads the list from the database each time, so changes made in the screens
 * opened from here show on return. Selection state lives in selectedCount together with the
 * adapter's selectionMode flag, and the check-all, uncheck-all, delete and add icons are switched
 * to match it.
 */
package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.adapter.SelectedAppsAdapter;
import com.symedor.automaticscroll.database.AppsDatabase;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DialogHelper;
import callbacks.CompletionListener;
import selectedapps.AppInfo;

import java.util.ArrayList;

public class SelectedAppsActivity extends AdConsentActivity implements SelectedAppsAdapter.AppSelectionListener, CompletionListener {

    @BindView(R.id.rvSelectedApps)
    CustomRecyclerView rvSelectedApps;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivUnCheckAll)
    AppCompatImageView ivUnCheckAll;
    @BindView(R.id.ivCheckAll)
    AppCompatImageView ivCheckAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.clShowMsg)
    ConstraintLayout clShowMsg;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.ivAddApp)
    AppCompatImageView ivAddApp;

    private AppsDatabase appsDatabase;

    /**
     * Passed to the adapter as this same instance; loadSelectedApps clears and refills it in place
     * rather than replacing it.
     */
    private final ArrayList<AppInfo> appList = new ArrayList<>();

    private SelectedAppsAdapter adapter;

    /**
     * Number of rows currently marked; adapter.selectionMode is reset alongside it whenever it
     * returns to zero.
     */
    private int selectedCount = 0;
    /**
     * Set once this screen opens another activity; when true, onBackPressed skips the interstitial
     * ad.
     */
    private boolean isNavigating;
    /**
     * elapsedRealtime of the last accepted navigation tap. openAllApps and onItemOpened share it,
     * so a tap on either within 1500 ms of the last one is ignored.
     */
    private long lastClickTime = 0L;

    private void init() {
        enableImmersiveMode();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        setupToolbarTitle();
        appsDatabase = AppsDatabase.getInstance(this);
        AppPref pref = AppPref.getInstance(this);
        setupAdapter();
        // When IS_ACTIVE_GLOBAL_SCROLL is true, the message panel is shown and no ad is loaded
        // here, and onBackPressed then leaves the screen directly.
        if (pref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            clShowMsg.setVisibility(View.VISIBLE);
        } else {
            setupNativeAd();

        }
        // Returning false leaves touches on the panel unconsumed, so they still reach its click
        // handling.
        clShowMsg.setOnTouchListener((v, event) -> false);
    }

    @OnClick({R.id.ivDelete, R.id.ivUnCheckAll, R.id.tvBack, R.id.ivCheckAll, R.id.ivBack, R.id.clShowMsg, R.id.ivAddApp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                showDeleteConfirmation();
                break;
            case R.id.ivUnCheckAll:
                if (adapter != null) {
                    adapter.toggleSelectedApps();
                }
                break;
            case R.id.tvBack:
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCheckAll:
                if (adapter != null) {
                    adapter.toggleUnselectedApps();
                }
                break;
            case R.id.ivAddApp:
                openAllApps();
                break;
        }
    }

    private void showDeleteConfirmation() {
        DialogHelper.showDeleteAppDialog(this, getString(R.string.delete_selected_app), getString(R.string.delete_apps),
                getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The marked apps are removed first. The selection state is then cleared
                        // and the list is rebuilt from the database, so the rows match what is
                        // stored.
                        adapter.removeSelectedApps();
                        selectedCount = 0;
                        adapter.selectionMode = false;
                        adapter.toggleSelectedApps();
                        resetSelectionMode();
                        loadSelectedApps();
                    }
                });
    }


    public void showSelectionMode() {
        ivUnCheckAll.setVisibility(View.VISIBLE);
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        ivAddApp.setVisibility(View.GONE);
    }

    public void resetSelectionMode() {
        // runOnUiThread lets this be called from any thread; on the UI thread the icons change at
        // once.
        runOnUiThread(() -> showAddButtonOnly());
    }

    private void showAddButtonOnly() {
        ivUnCheckAll.setVisibility(View.INVISIBLE);
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.INVISIBLE);
        ivAddApp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemToggled(AppInfo appInfo, int position) {
        runOnUiThread(() -> toggleAppSelection(appInfo));
    }

    /**
     * A row whose getIsSelectedApp() is 1 is taken as already marked and is unmarked; any other value
     * marks it. For example, with 3 rows, marking a second one takes selectedCount from 1 to 2,
     * which equals appList.size() - 1. resetSelectionMode then shows only the add icon, and the
     * last block shows check-all and delete again and hides add.
     */
    private void toggleAppSelection(AppInfo appInfo) {
        if (appInfo.getIsSelectedApp() == 1) {
            appInfo.setIsSelectedApp(0);
            selectedCount--;
            // Clamps a count that fell below zero, and leaves selection mode when nothing is
            // marked.
            if (selectedCount == 0 || selectedCount < 0) {
                selectedCount = 0;
                adapter.selectionMode = false;
                adapter.toggleSelectedApps();
                resetSelectionMode();
            }
        } else {
            appInfo.setIsSelectedApp(1);
            selectedCount++;
            if (selectedCount == adapter.getItemCount()) {
                showSelectionMode();
            } else {
                ivCheckAll.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                ivAddApp.setVisibility(View.GONE);
            }
        }

        // With every row marked, only uncheck-all and delete are shown.
        if (selectedCount == adapter.getItemCount()) {
            showSelectionMode();
        } else if (selectedCount == appList.size() - 1) {
            resetSelectionMode();
        }

        if (selectedCount > 0 && selectedCount < adapter.getItemCount()) {
            ivCheckAll.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivAddApp.setVisibility(View.GONE);
        }
        // Full refresh, so every row reflects the changed mark flags.
        adapter.notifyDataSetChanged();
    }

    private void setupNativeAd() {
        AdManager.loadNativeAd(flNativeAd, true, this);
        AdManager.loadInterstitial(this);
    }


    private void openAllApps() {
        // ignore taps that follow the previous one within 1.5 s
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) return;
        lastClickTime = SystemClock.elapsedRealtime();
        isNavigating = true;
        Intent i = new Intent(this, AllAppsActivity.class);
        // Request code 10. onActivityResult adds no handling, so the list is refreshed by onResume
        // on return.
        startActivityForResult(i, 10);
    }

    private void setupAdapter() {
        adapter = new SelectedAppsAdapter(this, appList, this);
        if (rvSelectedApps != null) {
            rvSelectedApps.setAdapter(adapter);
            rvSelectedApps.setEmptyView(llEmptyViewMain);
            rvSelectedApps.setEmptyData(getString(R.string.add_new_apps), false);
        }
    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.selected_apps));
        ivAddApp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAutoScrollChanged(AppInfo appInfo, boolean isChecked, int position) {
        // The auto-scroll flag is stored as 1 or 0, the same values loadSelectedApps queries on.
        if (isChecked) {
            appsDatabase.getSelectedAppDao().updateActive(appInfo.getAppId(), 1);
        } else {
            appsDatabase.getSelectedAppDao().updateActive(appInfo.getAppId(), 0);
        }
    }

    @Override
    public void onItemOpened(AppInfo appInfo, int position) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) return;
        lastClickTime = SystemClock.elapsedRealtime();
        isNavigating = true;
        Intent intent = new Intent(this, AppSettingActivity.class);
        // Passes the AppInfo plus a flag telling AppSettingActivity it was opened from this list;
        // launchActivity is inherited.
        intent.putExtra(AppConstants.selectedAppDataKey, appInfo);
        intent.putExtra("IS_COME_FROM_SELECTED_APP", true);
        launchActivity(intent);
    }

    private void loadSelectedApps() {
        if (!appList.isEmpty()) {
            appList.clear();
        }

        // Apps with status 1 are added before those with status 0, so enabled apps are listed
        // first. The DAO results are cast to ArrayList.
        ArrayList<AppInfo> activeApps = (ArrayList<AppInfo>) appsDatabase.getSelectedAppDao().findActiveSortedByName(1
        );
        ArrayList<AppInfo> inactiveApps = (ArrayList<AppInfo>) appsDatabase.getSelectedAppDao().findActiveSortedByName(0
        );
        appList.addAll(activeApps);
        appList.addAll(inactiveApps);
        // Every loaded row gets type 2 and an unmarked state, so a reload discards any earlier
        // selection.
        for (AppInfo app : appList) {
            app.setType(2);
            app.setIsSelectedApp(0);
        }
        selectedCount = 0;
        adapter.selectionMode = false;
        resetSelectionMode();
        if (rvSelectedApps != null) {
            // The adapter update is posted to the UI thread and is skipped when the list view is
            // not bound.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setApps(appList);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSelectedApps();
    }

    @Override
    public void onBackPressed() {
        // Back has three outcomes. If the message panel is shown, the screen is left at once. If
        // apps are marked, only the selection is cleared and the screen stays. Otherwise an
        // interstitial is shown, unless another screen was opened from here or REMOVE_ADS_KEY is
        // set, and then the screen is left.
        if (clShowMsg.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (selectedCount > 0) {
            selectedCount = 0;
            adapter.selectionMode = false;
            adapter.toggleSelectedApps();
            resetSelectionMode();
        } else {
            if (!isNavigating && !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitial(this);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_selected_apps;
    }

    @Override
    public void onComplete() {
        setupNativeAd();
    }
}
