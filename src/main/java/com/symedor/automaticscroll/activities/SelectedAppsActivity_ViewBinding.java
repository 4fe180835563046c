/*
 * Connects SelectedAppsActivity to its inflated layout through ButterKnife. The constructor finds
 * every view by id under source and assigns the typed views to the activity's fields. It routes
 * the seven clickable views to the activity's single onClick, which switches on the view id.
 * unbind reverses this once: it nulls the activity fields and removes each listener through the
 * view kept here, and it throws IllegalStateException if called again.
 */
package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;

public class SelectedAppsActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private SelectedAppsActivity target;

    /**
     * The viewXxx fields hold views only so unbind can remove their click listeners.
     */
    private View viewIvDelete;

    private View viewIvCheckAll;

    private View viewIvUnCheckAll;

    private View viewClShowMsg;

    private View viewIvAddApp;

    private View viewIvBack;

    private View viewTvBack;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here with the quoted
     * description rather than leaving a field null.
     */
    public SelectedAppsActivity_ViewBinding(final SelectedAppsActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rvSelectedApps = Utils.findRequiredViewAsType(source, R.id.rvSelectedApps, "field 'rvSelectedApps'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        // A clickable view that also has a field is found once as a plain View, kept for
        // unbinding, and then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.ivUnCheckAll, "field 'ivUnCheckAll' and method 'onClick'");
        target.ivUnCheckAll = Utils.castView(view, R.id.ivUnCheckAll, "field 'ivUnCheckAll'", AppCompatImageView.class);
        viewIvUnCheckAll = view;
        // The debouncing listener drops a repeat click that arrives before it re-enables itself,
        // so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCheckAll, "field 'ivCheckAll' and method 'onClick'");
        target.ivCheckAll = Utils.castView(view, R.id.ivCheckAll, "field 'ivCheckAll'", AppCompatImageView.class);
        viewIvCheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // clShowMsg is routed to onClick, but onClick has no case for its id, so a click there
        // changes nothing. The activity's touch listener returns false and does not block the
        // click.
        view = Utils.findRequiredView(source, R.id.clShowMsg, "field 'clShowMsg' and method 'onClick'");
        target.clShowMsg = Utils.castView(view, R.id.clShowMsg, "field 'clShowMsg'", ConstraintLayout.class);
        viewClShowMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAddApp, "field 'ivAddApp' and method 'onClick'");
        target.ivAddApp = Utils.castView(view, R.id.ivAddApp, "field 'ivAddApp'", AppCompatImageView.class);
        viewIvAddApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivBack and tvBack have no field in the activity; they are bound for clicks only, and
        // both lead to onBackPressed.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectedAppsActivity target = this.target;
        // Copying target to a local before clearing this.target lets the activity's fields still
        // be reset below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.rvSelectedApps = null;
        target.llEmptyViewMain = null;
        target.ivUnCheckAll = null;
        target.ivCheckAll = null;
        target.ivDelete = null;
        target.clShowMsg = null;
        target.flNativeAd = null;
        target.ivAddApp = null;

        // Each anonymous listener holds target, so detaching them stops the views from keeping the
        // activity reachable.
        viewIvUnCheckAll.setOnClickListener(null);
        viewIvUnCheckAll = null;
        viewIvCheckAll.setOnClickListener(null);
        viewIvCheckAll = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewClShowMsg.setOnClickListener(null);
        viewClShowMsg = null;
        viewIvAddApp.setOnClickListener(null);
        viewIvAddApp = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
    }
}
