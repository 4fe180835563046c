package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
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
import app.ads.AppUtils;

import selectedapps.AppInfo;

import callbacks.CompletionListener;

import logging.Logger;

import schedulers.AppSchedulerProvider;
import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps that are not yet in the database and not this app itself. It lets the
 * user select among them, and on Done it hands the selection to the adapter and finishes with
 * RESULT_OK.
 */
public class AllAppsActivity extends AdConsentActivity implements SelectedAppsAdapter.AppSelectionListener, CompletionListener {
    ArrayList<AppInfo> apps = new ArrayList<>();
    ArrayList<AppInfo> filteredApps = new ArrayList<>();
    PackageManager packageManager;
    AppsDatabase appsDatabase;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rvAllApps)
    CustomRecyclerView rvAllApps;
    @BindView(R.id.ivUnCheckAll)
    AppCompatImageView ivUnCheckAll;
    @BindView(R.id.ivCheckAll)
    AppCompatImageView ivCheckAll;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.edtSearchApp)
    AppCompatEditText edtSearchApp;
    @BindView(R.id.ivSearchApp)
    AppCompatImageView ivSearchApp;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    SelectedAppsAdapter adapter;
    private SchedulerProvider schedulerProvider;
    private int selectedCount = 0;
    private boolean nothingSelected = true;
    private boolean searchMode = false;
    private String logTag = "AllAppsActivity";
    private boolean allAppsSelected;
    private Toast toast;
    private CompositeDisposable disposables;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_all_apps;
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return this;
    }

    private void init() {
        enableImmersiveMode();

        // The toolbar gets a top padding equal to the status bar height so that its content sits
        // below the status bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);

        setupToolbar();
        setupAds();

        // The database must be ready before subscribeToApps, because queryLaunchableApps reads it
        // on the background thread.
        appsDatabase = AppsDatabase.getInstance(this);
        disposables = new CompositeDisposable();

        // The scheduler provider and the adapter must exist before the subscription, which
        // delivers through ui() and refreshes the adapter.
        schedulerProvider = new AppSchedulerProvider();
        setupAdapter();

        disposables.add(subscribeToApps());

        setupSearchListener();
    }

    private void setupSearchListener() {
        edtSearchApp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased and compared against lowercased package names, so
                // matching ignores case. Empty text matches every app.
                String searchString = s.toString().toLowerCase();

                filterApps(searchString);
                // Keeps the cursor at the end after each edit.
                edtSearchApp.setSelection(s.length());
            }
        });
    }

    /**
     * Rebuilds filteredApps from apps. Only package names are matched, not app labels.
     */
    private void filterApps(String searchString) {
        filteredApps.clear();
        boolean isNumeric = false;
        try {
            Double.parseDouble(searchString.startsWith("+") ? searchString.replace("+", "") : searchString);
            isNumeric = true;
        } catch (NumberFormatException e) {
            Logger.log("IsNumeric", String.valueOf(e));
            // the search text is not numeric
        }

        int size = apps.size();
        for (int i = 0; i < size; i++) {
            if (apps.get(i).getAppPackage().toLowerCase().contains(searchString)) {
                filteredApps.add(apps.get(i));
            } else if (isNumeric && apps.get(i).getAppPackage().toLowerCase().contains(searchString)) {
                filteredApps.add(apps.get(i));
            }

        }
        // The same filteredApps list object is reused, and it is cleared at the start of each
        // call.
        adapter.setApps(filteredApps);
    }

    private Disposable subscribeToApps() {
        // The query runs on a new thread and results arrive on the UI thread. onNext ignores its
        // argument because refreshEmptyState shows the apps field, which is the same list that was
        // emitted.
        return Observable.create(createAppSource())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<List<AppInfo>>() {
                    @Override
                    public void onNext(List<AppInfo> loadedApps) {
                        if (pbProgress != null) {
                            pbProgress.setVisibility(View.GONE);
                        }
                        refreshEmptyState();
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.log(logTag, "onError");
                    }

                    @Override
                    public void onComplete() {
                        if (pbProgress != null) {
                            pbProgress.setVisibility(View.GONE);
                        }
                        Logger.log(logTag, "onComplete");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void setupAdapter() {
        adapter = new SelectedAppsAdapter(this, apps, this);
        if (rvAllApps != null) {
            rvAllApps.setAdapter(adapter);
            rvAllApps.setEmptyView(llEmptyViewMain);
            rvAllApps.setEmptyData("", false);
        }
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.all_apps));
        ivSearchApp.setVisibility(View.VISIBLE);
    }

    private void refreshEmptyState() {
        if (adapter != null) {
            // The empty-view text depends on why the list is empty: every launcher entry was
            // already saved, or nothing was found.
            if (allAppsSelected) {
                rvAllApps.setEmptyData(getString(R.string.selectd_all_app), false);
            } else {
                rvAllApps.setEmptyData(getString(R.string.no_any_app_in_phone), false);
            }
            adapter.setApps(apps);
        }
    }

    @Override
    public void onItemToggled(AppInfo app, int position) {
        // Posts to the UI thread, because onAppCheckedChanged changes views.
        runOnUiThread(() -> onAppCheckedChanged(app, position));
    }

    public void queryLaunchableApps() {
        packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities in the launcher category are listed.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        int ignoredAppsCount = 0, launcherAppsCount = 0;
        launcherAppsCount = activities.size();

        for (ResolveInfo activity : activities) {
            final String packageName = activity.activityInfo.packageName;

            AppInfo appInfo = appsDatabase.getSelectedAppDao().findByPackage(packageName);

            // Apps already saved in the database are skipped, and so is this app itself.
            if (appInfo != null || packageName.equalsIgnoreCase(getPackageName())) {
                ignoredAppsCount = ignoredAppsCount + 1;
            } else {
                String packageLabel = activity.activityInfo.applicationInfo.
                        loadLabel(getPackageManager()).toString();

                AppInfo info = new AppInfo();
                info.setAppName(packageLabel);
                info.setAppPackage(packageName);
                // Every newly listed app starts from these same default settings.
                info.setType(1);
                info.setIsActive(1);
                info.setScrollingSpeed(1);
                info.setContinuousPages(1);
                info.setJumpPageDelay(15);
                apps.add(info);
            }
        }
        // This is true when every entry was skipped, for example 5 found and 5 saved. It is also
        // true when none were found, because then 0 equals 0.
        if (ignoredAppsCount == launcherAppsCount) {
            allAppsSelected = true;
        }

        // sort by app name
        Collections.sort(apps, AppUtils.appPackageComparator);
    }

    @OnClick({R.id.ivBack, R.id.ivSearchApp, R.id.ivCheckAll, R.id.ivUnCheckAll, R.id.tvDone, R.id.ivDelete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                onDoneClicked();
                break;
            case R.id.ivBack:
                // The toolbar back icon goes through onBackPressed, which first leaves search or
                // selection before it finishes.
                onBackPressed();
                break;
            case R.id.ivUnCheckAll:
                if (adapter != null) {
                    adapter.toggleSelectedApps();
                    // The search icon is shown again once checking is undone, and it is hidden
                    // while everything is checked.
                    ivSearchApp.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivCheckAll:
                if (adapter != null) {
                    adapter.toggleUnselectedApps();
                    ivSearchApp.setVisibility(View.GONE);
                }
                break;
            case R.id.ivSearchApp:
                if (searchMode) {
                    // Clearing the text fires the watcher with an empty string, which matches
                    // every app and restores the full list.
                    edtSearchApp.setText("");
                    AppUtils.hideKeyboardFromView(this, edtSearchApp);
                    edtSearchApp.setVisibility(View.GONE);
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    ivSearchApp.setImageResource(R.drawable.ic_search);
                    hideBottomBar();
                    nothingSelected = true;
                    searchMode = false;
                } else {
                    ivCheckAll.setVisibility(View.GONE);
                    ivUnCheckAll.setVisibility(View.GONE);
                    searchMode = true;
                    edtSearchApp.setVisibility(View.VISIBLE);
                    edtSearchApp.requestFocus();
                    tvToolbarTitle.setVisibility(View.GONE);
                    ivSearchApp.setImageResource(R.drawable.ic_widget_close);
                    AppUtils.toggleKeyboard(this, edtSearchApp);
                }
                break;
        }
    }

    @Override
    public void onAutoScrollChanged(AppInfo app, boolean isChecked, int position) {

    }

    @Override
    public void onItemOpened(AppInfo app, int position) {

    }

    private void onAppCheckedChanged(final AppInfo appInfo, final int position) {
        // An app whose getIsSelectedApp() is 1 is treated as selected and is deselected. Any other
        // value selects it.
        if (appInfo.getIsSelectedApp() == 1) {
            appInfo.setIsSelectedApp(0);
            selectedCount--;
            // The count is clamped at zero. Reaching zero ends selection mode and hides the bottom
            // bar.
            if (selectedCount == 0 || selectedCount < 0) {
                selectedCount = 0;
                adapter.selectionMode = false;
                adapter.toggleSelectedApps();

                hideBottomBar();
                nothingSelected = true;
                clBottom.setVisibility(View.GONE);
            }
        } else {
            appInfo.setIsSelectedApp(1);
            selectedCount++;
            if (selectedCount == adapter.getItemCount()) {
                showBottomBar();
            } else if (!searchMode) {
                ivCheckAll.setVisibility(View.VISIBLE);
            }
            nothingSelected = false;
            clBottom.setVisibility(View.VISIBLE);
        }

        // The bar state is recomputed after the change. For example, with 10 rows and 10 selected,
        // the uncheck-all icon shows. In search mode the row count is the filtered list, not apps.
        if (selectedCount == adapter.getItemCount()) {
            showBottomBar();
        } else if (selectedCount == apps.size() - 1) {
            hideBottomBar();
        }

        if (selectedCount > 0 && selectedCount < adapter.getItemCount()) {
            if (!searchMode) {
                ivCheckAll.setVisibility(View.VISIBLE);
            }
            nothingSelected = false;
            clBottom.setVisibility(View.VISIBLE);
        }

        // Only the toggled row is redrawn.
        adapter.refreshItem(position);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboardFromView(this, ivBack);

        ivSearchApp.setVisibility(View.VISIBLE);
        // Back is handled in order: first leave search, then clear the selection, and only then
        // leave the screen.
        if (searchMode) {
            edtSearchApp.setText("");
            edtSearchApp.requestFocus();
            AppUtils.hideKeyboard(this);
            edtSearchApp.setVisibility(View.GONE);
            tvToolbarTitle.setVisibility(View.VISIBLE);
            ivSearchApp.setImageResource(R.drawable.ic_search);
            searchMode = false;
        } else if (!nothingSelected) {
            hideBottomBar();
            adapter.toggleSelectedApps();
            nothingSelected = true;
            if (clBottom != null) {
                clBottom.setVisibility(View.GONE);
            }
        } else if (clBottom.getVisibility() == View.VISIBLE) {
            hideBottomBar();
            adapter.toggleSelectedApps();
            nothingSelected = true;
            if (clBottom != null) {
                clBottom.setVisibility(View.GONE);
            }
        } else {
            // Disposing stops the app query from delivering into a finished screen.
            if (disposables != null) {
                disposables.dispose();
            }

            AppPref appPref = AppPref.getInstance(this);

            // The interstitial is skipped once the remove-ads preference is set.
            if (!appPref.getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitial(this);
            }

            // Only this branch finishes the activity. The earlier branches consume the back press.
            super.onBackPressed();
        }


    }

    @Override
    protected void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    private ObservableOnSubscribe<ArrayList<AppInfo>> createAppSource() {
        return emitter -> loadInstalledApps(emitter);
    }

    /**
     * A failure completes the stream without onNext. The progress bar is still hidden by
     * onComplete, but the empty-state text is not refreshed.
     */
    private void loadInstalledApps(ObservableEmitter<ArrayList<AppInfo>> emitter) throws Exception {
        try {
            queryLaunchableApps();

            emitter.onNext(apps);
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onComplete();
        }
    }

    public void hideBottomBar() {
        // May be called from any thread, since the view changes are posted to the UI thread.
        runOnUiThread(() -> updateBottomBar());
    }

    private void updateBottomBar() {
        if (!searchMode) {
            ivUnCheckAll.setVisibility(View.GONE);
            ivCheckAll.setVisibility(View.GONE);
        }

        // clBottom is hidden here only for a negative count. Callers hide it directly otherwise.
        if (selectedCount < 0) {
            clBottom.setVisibility(View.GONE);
        }
    }

    public void showBottomBar() {
        if (!searchMode) {
            ivUnCheckAll.setVisibility(View.VISIBLE);
            ivCheckAll.setVisibility(View.GONE);
        }

        clBottom.setVisibility(View.VISIBLE);
    }

    /**
     * When consent completes, the ads are loaded again after the first load in init.
     */
    @Override
    public void onComplete() {
        setupAds();
    }

    private void setupAds() {
        AdManager.loadBanner(rlAds, this);
        AdManager.loadInterstitial(this);
    }

    private void onDoneClicked() {
        if (selectedCount < 1) {
            if (toast != null) {
                // Cancelling the earlier toast stops repeated taps from queueing messages.
                toast.cancel();
            }
            toast = Toast.makeText(this, getString(R.string.please_select_apps), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            clBottom.setVisibility(View.GONE);
        } else {
            // Clearing the search restores the full list before the selection is handed to the
            // adapter.
            edtSearchApp.setText("");
            nothingSelected = true;
            clBottom.setVisibility(View.GONE);
            adapter.saveSelectedApps();

            setResult(RESULT_OK, new Intent());
            // With search off, nothingSelected true and the bar gone, onBackPressed reaches its
            // final branch and finishes.
            searchMode = false;
            onBackPressed();
        }
    }

}
