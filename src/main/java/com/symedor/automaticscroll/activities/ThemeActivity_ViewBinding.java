package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;

/**
 * Binds ThemeActivity's views and back-button click, and clears them on unbind.
 */
public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;

    private View backButtonView;

    public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rvTheme, "field 'rvTheme'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // The back button has no field; its view is kept here only so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        backButtonView = view;
        // Debouncing drops repeated taps that arrive too close together, so onBackPressed does not
        // run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ThemeActivity target = this.target;
        // Unbinding twice is an error; target is cleared first so a second call reaches this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvTheme = null;
        target.llEmptyViewMain = null;
        target.tbMain = null;
        target.rlAds = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
