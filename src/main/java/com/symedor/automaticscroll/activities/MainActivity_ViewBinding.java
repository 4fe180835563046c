/*
 * Connects MainActivity to its inflated layout through ButterKnife. The constructor looks up each
 * view by id under source and stores it in the matching activity field. For the seven clickable
 * views it also attaches a click listener that forwards to the activity's onViewClicked. Each
 * clickable view is kept in a private field here so unbind can later detach its listener,
 * including clAppSetting and clTheme, which have no activity field. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which also marks the bindings
     * as cleared.
     */
    private MainActivity target;

    /**
     * Each viewXxx field holds a clickable view only so unbind can remove its listener; it is set
     * in the constructor and nulled in unbind.
     */
    private View viewIvInApp;

    private View viewIvEnd;

    private View viewIvRateApp;

    private View viewClAddApp;

    private View viewIvAppInfo;

    private View viewClAppSetting;

    private View viewClTheme;

    /**
     * Every lookup is required, so a layout lacking any of these ids fails here with the quoted
     * description naming the field or method, rather than leaving a field null.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // A view that also gets a listener is found as a plain View, kept in viewIvInApp, and then
        // cast separately for the activity field.
        view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        viewIvInApp = view;
        // The debouncing listener drops a repeat click that arrives before it re-enables itself,
        // so a fast double tap reaches onViewClicked once. All seven listeners share
        // onViewClicked, which must tell the views apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
        target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
        viewIvEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
        target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
        viewIvRateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.navView, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
        target.swGlobalView = Utils.findRequiredViewAsType(source, R.id.swGlobalView, "field 'swGlobalView'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.clAddApp, "field 'clAddApp' and method 'onViewClicked'");
        target.clAddApp = Utils.castView(view, R.id.clAddApp, "field 'clAddApp'", ConstraintLayout.class);
        viewClAddApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAppInfo, "field 'ivAppInfo' and method 'onViewClicked'");
        target.ivAppInfo = Utils.castView(view, R.id.ivAppInfo, "field 'ivAppInfo'", AppCompatImageView.class);
        viewIvAppInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAdsFreeView = Utils.findRequiredViewAsType(source, R.id.ivAdsFreeView, "field 'ivAdsFreeView'", AppCompatImageView.class);
        // clAppSetting and clTheme are bound for clicks only, so viewClAppSetting and viewClTheme
        // are the only references kept to them.
        view = Utils.findRequiredView(source, R.id.clAppSetting, "method 'onViewClicked'");
        viewClAppSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clTheme, "method 'onViewClicked'");
        viewClTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Reading target into a local first lets the fields below be cleared after this.target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInApp = null;
        target.tvToolbarTitle = null;
        target.ivEnd = null;
        target.tbMain = null;
        target.ivRateApp = null;
        target.rlAds = null;
        target.navView = null;
        target.drawerLayout = null;
        target.clTop = null;
        target.swGlobalView = null;
        target.clAddApp = null;
        target.ivAppInfo = null;
        target.ivAdsFreeView = null;

        // Listeners are detached through the saved views, because each anonymous listener captures
        // target and would otherwise keep the activity reachable from the views.
        viewIvInApp.setOnClickListener(null);
        viewIvInApp = null;
        viewIvEnd.setOnClickListener(null);
        viewIvEnd = null;
        viewIvRateApp.setOnClickListener(null);
        viewIvRateApp = null;
        viewClAddApp.setOnClickListener(null);
        viewClAddApp = null;
        viewIvAppInfo.setOnClickListener(null);
        viewIvAppInfo = null;
        viewClAppSetting.setOnClickListener(null);
        viewClAppSetting = null;
        viewClTheme.setOnClickListener(null);
        viewClTheme = null;
    }
}
