package com.symedor.automaticscroll.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.database.AppsDatabase;

import app.ads.AppUtils;

import java.util.ArrayList;

import selectedapps.AppInfo;

/**
 * Adapter over one list holding two row kinds: view type 2 is a selected-app row with an
 * auto-scroll switch, any other value is an all-apps row. selectionMode is public and is switched
 * on by a long click and off by the bulk actions below.
 */
public class SelectedAppsAdapter extends RecyclerView.Adapter {

    public boolean selectionMode;
    private Context context;
    private ArrayList<AppInfo> apps;
    private AppSelectionListener listener;
    /**
     * Scan index used only by removeSelectedApps and removeAppAt; it is a field so that
     * removeAppAt can step it back.
     */
    private int cursor = 0;
    private AppsDatabase database;
    private boolean anyRemoved = false;

    public SelectedAppsAdapter(Context context, ArrayList<AppInfo> apps, AppSelectionListener listener) {
        this.selectionMode = false;
        this.context = context;
        this.apps = apps;
        this.listener = listener;
        // Rows removed by removeAppAt are also deleted from this database right away.
        database = AppsDatabase.getInstance(context);
    }

    public interface AppSelectionListener {
        void onItemToggled(AppInfo appInfo, int position);

        void onItemOpened(AppInfo appInfo, int position);

        void onAutoScrollChanged(AppInfo appInfo, boolean isChecked, int position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns 1 or 2, so the null default is
        // never reached.
        switch (viewType) {
            case 1:
                View itemView1 = LayoutInflater.from(context).inflate(R.layout.item_app_view, parent, false);
                return new AllAppsViewHolder(itemView1);
            case 2:
                View itemView2 = LayoutInflater.from(context).inflate(R.layout.item_selected_apps_view, parent, false);
                return new SelectedAppsViewHolder(itemView2);
            default:
                return null;
        }
    }

    class AllAppsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAppIcon)
        AppCompatImageView ivAppIcon;
        @BindView(R.id.ivSelectApp)
        AppCompatImageView ivSelectApp;
        @BindView(R.id.tvAppName)
        AppCompatTextView tvAppName;
        @BindView(R.id.llSelectedApp)
        LinearLayout llSelectedApp;

        AllAppsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class SelectedAppsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAppIcon)
        AppCompatImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        AppCompatTextView tvAppName;
        @BindView(R.id.ivSelectedApp)
        AppCompatImageView ivSelectedApp;
        @BindView(R.id.swAutomaticScroll)
        SwitchCompat swAutomaticScroll;

        SelectedAppsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * This method is used for to change the click event of All Apps
     */

    private void onAllAppClick(AppInfo appInfo, final int position, View v) {
        listener.onItemToggled(appInfo, position);
    }

    /**
     * This method is used for to change the click event of selected Apps
     */

    private void onSelectedAppClick(AppInfo appInfo, final int position, View v) {
        if (selectionMode) {
            listener.onItemToggled(appInfo, position);
        } else {
            listener.onItemOpened(appInfo, position);
        }
    }

    /**
     * This method is used for to change the long click event of selected Apps
     */

    private boolean onSelectedAppLongClick(AppInfo appInfo, final int position, View v) {
        // A long click always enters selection mode and toggles the pressed row, even when the
        // mode was already on.
        if (!selectionMode) {
            selectionMode = true;
        }
        // Returning true consumes the long press, so the plain click listener does not also fire.
        listener.onItemToggled(appInfo, position);
        return true;
    }

    /**
     * This method is used for to refresh the Item
     */

    public void refreshItem(final int position) {
        notifyItemChanged(position);
    }

    /**
     * This method is used for to set the data to Adapter
     */

    public void setApps(ArrayList<AppInfo> apps) {
        // The list is held by reference, not copied; changes the caller makes later show up on the
        // next bind.
        this.apps = apps;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The position is captured in the listeners below, so it can go stale after a removal
        // until the row is bound again.
        final AppInfo appInfo = apps.get(position);
        switch (appInfo.getType()) {
            case 1:
                AllAppsViewHolder allAppsViewHolder = (AllAppsViewHolder) holder;
                if (appInfo.getIsSelectedApp() == 1) {
                    allAppsViewHolder.ivSelectApp.setVisibility(View.VISIBLE);
                    allAppsViewHolder.llSelectedApp.setVisibility(View.VISIBLE);
                } else {
                    allAppsViewHolder.ivSelectApp.setVisibility(View.INVISIBLE);
                    allAppsViewHolder.llSelectedApp.setVisibility(View.INVISIBLE);
                }
                allAppsViewHolder.tvAppName.setText(appInfo.getAppName());
                allAppsViewHolder.ivAppIcon.setImageDrawable(AppUtils.getAppIcon(appInfo.getAppPackage(), context));
                allAppsViewHolder.itemView.setOnClickListener(v -> onAllAppClick(appInfo, position, v));
                break;
            case 2:
                SelectedAppsViewHolder selectedAppsViewHolder = (SelectedAppsViewHolder) holder;
                // The old listener is detached before setChecked, because recycled holders would
                // otherwise report this row's state as a user change against another app.
                selectedAppsViewHolder.swAutomaticScroll.setOnCheckedChangeListener(null);
                if (selectionMode) {
                    selectedAppsViewHolder.swAutomaticScroll.setVisibility(View.INVISIBLE);
                } else {
                    selectedAppsViewHolder.swAutomaticScroll.setVisibility(View.VISIBLE);
                }
                // Outside selection mode, a pinned row (getIsNoManageApp() == 1) hides the switch,
                // overriding the line above. In selection mode the switch is hidden for every row.
                if (!selectionMode) {
                    if (appInfo.getIsNoManageApp() == 1) {
                        selectedAppsViewHolder.swAutomaticScroll.setVisibility(View.INVISIBLE);
                    } else {
                        selectedAppsViewHolder.swAutomaticScroll.setVisibility(View.VISIBLE);
                    }
                }
                if (appInfo.getIsActive() == 1) {
                    selectedAppsViewHolder.swAutomaticScroll.setChecked(true);
                } else {
                    selectedAppsViewHolder.swAutomaticScroll.setChecked(false);
                }
                if (appInfo.getIsSelectedApp() == 1) {
                    selectedAppsViewHolder.ivSelectedApp.setVisibility(View.VISIBLE);
                } else {
                    selectedAppsViewHolder.ivSelectedApp.setVisibility(View.INVISIBLE);
                }
                selectedAppsViewHolder.tvAppName.setText(appInfo.getAppName());
                selectedAppsViewHolder.ivAppIcon.setImageDrawable(AppUtils.getAppIcon(appInfo.getAppPackage(), context));
                selectedAppsViewHolder.itemView.setOnClickListener(v -> onSelectedAppClick(appInfo, position, v));
                selectedAppsViewHolder.itemView.setOnLongClickListener(v -> onSelectedAppLongClick(appInfo, position, v));
                // Attached only after setChecked, so binding never fires onAutoScrollChanged. The
                // app's flag is updated before the listener is told.
                selectedAppsViewHolder.swAutomaticScroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            appInfo.setIsActive(1);
                        } else {
                            appInfo.setIsActive(0);
                        }
                        listener.onAutoScrollChanged(appInfo, isChecked, position);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than 2, including 0, maps to the all-apps layout. onBindViewHolder only
        // binds types 1 and 2, so any other value leaves the row unbound.
        if (apps.get(position).getType() != 2) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * This method is used for to Remove the selected Item
     */

    private void removeAppAt(int position) {
        AppInfo appInfo = apps.get(position);
        // step the cursor back so the caller rechecks the item that moved into this position
        cursor--;
        apps.remove(position);
        notifyItemRemoved(position);
        // The database row is deleted after the list and view updates, keyed by id rather than by
        // the object.
        database.getSelectedAppDao().deleteById(appInfo.getAppId());
    }

    /**
     * This method is used for to Remove the selected Apps
     */

    public void removeSelectedApps() {

        // cursor and anyRemoved are reset on each call because they are fields shared with
        // removeAppAt.
        cursor = 0;
        anyRemoved = false;
        // The size is re-read on every pass because removals shrink the list. On an empty list
        // nothing is removed and the toast is shown.
        while (apps.size() > cursor) {
            if (apps.get(cursor).getIsSelectedApp() == 1) {
                removeAppAt(cursor);
                anyRemoved = true;
            }
            cursor++;
        }
        if (!anyRemoved) {
            Toast.makeText(context, "select Apps", Toast.LENGTH_SHORT).show();
        }
        // Selection mode ends even when nothing was removed.
        selectionMode = false;

    }

    /**
     * This method is used for to Toggle the Selected Item
     */

    public void toggleSelectedApps() {
        // Each toggle goes through the listener, which decides what changes. The list is not
        // modified here, so the indices stay stable.
        for (int i = 0; apps.size() > i; i++) {
            if (apps.get(i).getIsSelectedApp() == 1) {
                listener.onItemToggled(apps.get(i), i);
            }
        }
        selectionMode = false;
    }

    /**
     * This method is used for to Toggle the unselected Item
     */

    public void toggleUnselectedApps() {
        // Unlike toggleSelectedApps, this leaves selectionMode unchanged.
        for (int i = 0; apps.size() > i; i++) {
            if (apps.get(i).getIsSelectedApp() == 0) {
                listener.onItemToggled(apps.get(i), i);
            }
        }
    }

    public void saveSelectedApps() {
        // The database is updated through the DAO only; the list and the view are left untouched.
        for (AppInfo appInfo : apps) {
            if (appInfo.getIsSelectedApp() == 1) {
                database.getSelectedAppDao().insert(appInfo);
            }
        }
    }
}
