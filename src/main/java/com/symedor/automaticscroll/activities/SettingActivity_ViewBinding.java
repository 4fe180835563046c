package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binds the settings screen's views into the activity's fields and routes six clickable views to
 * its onViewClicked. Every lookup is required, so a missing id or a wrong view type in the layout
 * throws here, in the constructor.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View scrollingAreaTextView;

  private View backButtonView;

  private View scrollingTabView;

  private View pagesTabView;

  private View widgetTabView;

  private View scrollingAreaTabView;

  /**
   * The constructor fills the target's fields in place. After it returns, the activity's bound
   * fields are non-null until unbind runs.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.swInvert = Utils.findRequiredViewAsType(source, R.id.swInvert, "field 'swInvert'", SwitchCompat.class);
    target.sbStopScrollingTimeout = Utils.findRequiredViewAsType(source, R.id.sbStopScrollingTimeout, "field 'sbStopScrollingTimeout'", IndicatorSeekBar.class);
    target.clScrolling = Utils.findRequiredViewAsType(source, R.id.clScrolling, "field 'clScrolling'", ConstraintLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.swContinuous = Utils.findRequiredViewAsType(source, R.id.swContinuous, "field 'swContinuous'", SwitchCompat.class);
    target.tvPagesDelay = Utils.findRequiredViewAsType(source, R.id.tvPagesDelay, "field 'tvPagesDelay'", AppCompatTextView.class);
    target.sbPagesDelay = Utils.findRequiredViewAsType(source, R.id.sbPagesDelay, "field 'sbPagesDelay'", IndicatorSeekBar.class);
    target.clPages = Utils.findRequiredViewAsType(source, R.id.clPages, "field 'clPages'", ConstraintLayout.class);
    target.swTabScroll = Utils.findRequiredViewAsType(source, R.id.swTabScroll, "field 'swTabScroll'", SwitchCompat.class);
    target.swSetting = Utils.findRequiredViewAsType(source, R.id.swSetting, "field 'swSetting'", SwitchCompat.class);
    target.swHome = Utils.findRequiredViewAsType(source, R.id.swHome, "field 'swHome'", SwitchCompat.class);
    target.swCollapse = Utils.findRequiredViewAsType(source, R.id.swCollapse, "field 'swCollapse'", SwitchCompat.class);
    target.swScrollButton = Utils.findRequiredViewAsType(source, R.id.swScrollButton, "field 'swScrollButton'", SwitchCompat.class);
    target.swScrollJumpButton = Utils.findRequiredViewAsType(source, R.id.swScrollJumpButton, "field 'swScrollJumpButton'", SwitchCompat.class);
    target.clWidget = Utils.findRequiredViewAsType(source, R.id.clWidget, "field 'clWidget'", ConstraintLayout.class);
    // This view is both a bound field and a click source, so it is looked up once and then cast.
    // The description names both uses, so a failure message points at the field and at the
    // handler.
    view = Utils.findRequiredView(source, R.id.tvScrollingAreaText, "field 'tvScrollingAreaText' and method 'onViewClicked'");
    target.tvScrollingAreaText = Utils.castView(view, R.id.tvScrollingAreaText, "field 'tvScrollingAreaText'", AppCompatTextView.class);
    // The view is kept in its own field so unbind can detach the listener even after the target's
    // fields are nulled.
    scrollingAreaTextView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together. A double tap
    // therefore reaches onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbScrollingSpeed = Utils.findRequiredViewAsType(source, R.id.sbScrollingSpeed, "field 'sbScrollingSpeed'", IndicatorSeekBar.class);
    target.tvScrollingSpeedValue = Utils.findRequiredViewAsType(source, R.id.tvScrollingSpeedValue, "field 'tvScrollingSpeedValue'", AppCompatTextView.class);
    target.tvStopScrollingTimeoutValue = Utils.findRequiredViewAsType(source, R.id.tvStopScrollingTimeoutValue, "field 'tvStopScrollingTimeoutValue'", AppCompatTextView.class);
    target.tvPagesDelayValue = Utils.findRequiredViewAsType(source, R.id.tvPagesDelayValue, "field 'tvPagesDelayValue'", AppCompatTextView.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rbSmall, "field 'rbSmall'", AppCompatRadioButton.class);
    target.rbMedium = Utils.findRequiredViewAsType(source, R.id.rbMedium, "field 'rbMedium'", AppCompatRadioButton.class);
    target.rbLarge = Utils.findRequiredViewAsType(source, R.id.rbLarge, "field 'rbLarge'", AppCompatRadioButton.class);
    target.rbExtraLarge = Utils.findRequiredViewAsType(source, R.id.rbExtraLarge, "field 'rbExtraLarge'", AppCompatRadioButton.class);
    target.rgViewSize = Utils.findRequiredViewAsType(source, R.id.rgViewSize, "field 'rgViewSize'", RadioGroup.class);
    target.tvJumpPages = Utils.findRequiredViewAsType(source, R.id.tvJumpPages, "field 'tvJumpPages'", AppCompatTextView.class);
    target.sbJumpPagesDelay = Utils.findRequiredViewAsType(source, R.id.sbJumpPagesDelay, "field 'sbJumpPagesDelay'", IndicatorSeekBar.class);
    target.tvJumpPagesDelayValue = Utils.findRequiredViewAsType(source, R.id.tvJumpPagesDelayValue, "field 'tvJumpPagesDelayValue'", AppCompatTextView.class);
    // The back button and the four tab views below are bound only for clicks and have no field on
    // the activity. They must be held here or unbind could not clear their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScrolling, "method 'onViewClicked'");
    scrollingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPages, "method 'onViewClicked'");
    pagesTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWidget, "method 'onViewClicked'");
    widgetTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScrollingArea, "method 'onViewClicked'");
    scrollingAreaTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Unbind may run once. A second call finds target already null and throws, so callers must not
   * unbind twice.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a second call fails fast at the check above, even if
    // clearing is interrupted.
    this.target = null;

    target.tbMain = null;
    target.tvToolbarTitle = null;
    target.swInvert = null;
    target.sbStopScrollingTimeout = null;
    target.clScrolling = null;
    target.rlAds = null;
    target.swContinuous = null;
    target.tvPagesDelay = null;
    target.sbPagesDelay = null;
    target.clPages = null;
    target.swTabScroll = null;
    target.swSetting = null;
    target.swHome = null;
    target.swCollapse = null;
    target.swScrollButton = null;
    target.swScrollJumpButton = null;
    target.clWidget = null;
    target.tvScrollingAreaText = null;
    target.sbScrollingSpeed = null;
    target.tvScrollingSpeedValue = null;
    target.tvStopScrollingTimeoutValue = null;
    target.tvPagesDelayValue = null;
    target.rbSmall = null;
    target.rbMedium = null;
    target.rbLarge = null;
    target.rbExtraLarge = null;
    target.rgViewSize = null;
    target.tvJumpPages = null;
    target.sbJumpPagesDelay = null;
    target.tvJumpPagesDelayValue = null;

    // Listeners are removed because each anonymous listener holds the activity. Without this, a
    // view outliving the activity would keep it reachable.
    scrollingAreaTextView.setOnClickListener(null);
    scrollingAreaTextView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    scrollingTabView.setOnClickListener(null);
    scrollingTabView = null;
    pagesTabView.setOnClickListener(null);
    pagesTabView = null;
    widgetTabView.setOnClickListener(null);
    widgetTabView = null;
    scrollingAreaTabView.setOnClickListener(null);
    scrollingAreaTabView = null;
  }
}
