/*
 * Connects AppSettingActivity's annotated fields and click handler to views inside a source view,
 * and disconnects them later. The constructor looks up each required view by id as the field's
 * declared type, and wires a debouncing click listener that forwards to target.onClick for the
 * five clickable ids. It keeps those five views so unbind can detach their listeners. unbind
 * clears target first, so a second call throws, then nulls every field on the activity.
 */
package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;
import com.warkiz.widget.IndicatorSeekBar;

public class AppSettingActivity_ViewBinding implements Unbinder {
  /**
   * Also marks the binding's state: it is non-null while bound and null once unbind has run.
   */
  private AppSettingActivity target;

  /**
   * Like the four view fields below, this is kept only so unbind can remove the click listener
   * that the constructor installs.
   */
  private View viewClSave;

  private View viewIvBack;

  private View viewTvScrolling;

  private View viewTvPages;

  private View viewTvJumpPages;

  /**
   * Each findRequiredViewAsType call throws when the id is absent from source or the view has a
   * different type. The quoted description identifies which field failed. The assignment order
   * only mirrors the layout lookups, and no field depends on another.
   */
  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.swAutomaticScroll = Utils.findRequiredViewAsType(source, R.id.swAutomaticScroll, "field 'swAutomaticScroll'", SwitchCompat.class);
    target.ivArrowScrolling = Utils.findRequiredViewAsType(source, R.id.ivArrowScrolling, "field 'ivArrowScrolling'", AppCompatImageView.class);
    target.sbScrollingSpeed = Utils.findRequiredViewAsType(source, R.id.sbScrollingSpeed, "field 'sbScrollingSpeed'", IndicatorSeekBar.class);
    target.sbStopScrollingTimeout = Utils.findRequiredViewAsType(source, R.id.sbStopScrollingTimeout, "field 'sbStopScrollingTimeout'", IndicatorSeekBar.class);
    target.ivArrowPages = Utils.findRequiredViewAsType(source, R.id.ivArrowPages, "field 'ivArrowPages'", AppCompatImageView.class);
    target.swContinuous = Utils.findRequiredViewAsType(source, R.id.swContinuous, "field 'swContinuous'", SwitchCompat.class);
    target.sbPagesDelay = Utils.findRequiredViewAsType(source, R.id.sbPagesDelay, "field 'sbPagesDelay'", IndicatorSeekBar.class);
    target.clPages = Utils.findRequiredViewAsType(source, R.id.clPages, "field 'clPages'", ConstraintLayout.class);
    target.clPagesView = Utils.findRequiredViewAsType(source, R.id.clPagesView, "field 'clPagesView'", ConstraintLayout.class);
    target.clScrolling = Utils.findRequiredViewAsType(source, R.id.clScrolling, "field 'clScrolling'", ConstraintLayout.class);
    target.clScrollingView = Utils.findRequiredViewAsType(source, R.id.clScrollingView, "field 'clScrollingView'", ConstraintLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.clAppSetting = Utils.findRequiredViewAsType(source, R.id.clAppSetting, "field 'clAppSetting'", ConstraintLayout.class);
    target.tvScrollingSpeedValue = Utils.findRequiredViewAsType(source, R.id.tvScrollingSpeedValue, "field 'tvScrollingSpeedValue'", AppCompatTextView.class);
    target.tvStopScrollingTimeoutValue = Utils.findRequiredViewAsType(source, R.id.tvStopScrollingTimeoutValue, "field 'tvStopScrollingTimeoutValue'", AppCompatTextView.class);
    target.tvPagesDelayValue = Utils.findRequiredViewAsType(source, R.id.tvPagesDelayValue, "field 'tvPagesDelayValue'", AppCompatTextView.class);
    // clSave is both a field and a click target, so one findRequiredView lookup serves both. It is
    // then cast to the field type, and the same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.clSave, "field 'clSave' and method 'onClick'");
    target.clSave = Utils.castView(view, R.id.clSave, "field 'clSave'", ConstraintLayout.class);
    viewClSave = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // runs its re-enable post. Its flag is shared by all such listeners, so a fast double tap on
    // save reaches saveSettings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sbJumpPagesDelay = Utils.findRequiredViewAsType(source, R.id.sbJumpPagesDelay, "field 'sbJumpPagesDelay'", IndicatorSeekBar.class);
    target.clJumpPages = Utils.findRequiredViewAsType(source, R.id.clJumpPages, "field 'clJumpPages'", ConstraintLayout.class);
    target.clJumpPagesView = Utils.findRequiredViewAsType(source, R.id.clJumpPagesView, "field 'clJumpPagesView'", ConstraintLayout.class);
    target.ivJumpArrowPages = Utils.findRequiredViewAsType(source, R.id.ivJumpArrowPages, "field 'ivJumpArrowPages'", AppCompatImageView.class);
    target.tvJumpPagesDelayValue = Utils.findRequiredViewAsType(source, R.id.tvJumpPagesDelayValue, "field 'tvJumpPagesDelayValue'", AppCompatTextView.class);
    // ivBack has only a method binding and no field, so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScrolling, "method 'onClick'");
    viewTvScrolling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPages, "method 'onClick'");
    viewTvPages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJumpPages, "method 'onClick'");
    viewTvJumpPages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Must be called at most once per binding. The target is taken into a local and the field
   * cleared before anything else, so a repeated call fails at the null check instead of
   * half-running.
   */
  @Override
  public void unbind() {
    AppSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.swAutomaticScroll = null;
    target.ivArrowScrolling = null;
    target.sbScrollingSpeed = null;
    target.sbStopScrollingTimeout = null;
    target.ivArrowPages = null;
    target.swContinuous = null;
    target.sbPagesDelay = null;
    target.clPages = null;
    target.clPagesView = null;
    target.clScrolling = null;
    target.clScrollingView = null;
    target.rlAds = null;
    target.clAppSetting = null;
    target.tvScrollingSpeedValue = null;
    target.tvStopScrollingTimeoutValue = null;
    target.tvPagesDelayValue = null;
    target.clSave = null;
    target.sbJumpPagesDelay = null;
    target.clJumpPages = null;
    target.clJumpPagesView = null;
    target.ivJumpArrowPages = null;
    target.tvJumpPagesDelayValue = null;

    // Detaching the listeners drops the anonymous instances that hold the activity, so the views
    // no longer reference it after unbinding.
    viewClSave.setOnClickListener(null);
    viewClSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvScrolling.setOnClickListener(null);
    viewTvScrolling = null;
    viewTvPages.setOnClickListener(null);
    viewTvPages = null;
    viewTvJumpPages.setOnClickListener(null);
    viewTvJumpPages = null;
  }
}
