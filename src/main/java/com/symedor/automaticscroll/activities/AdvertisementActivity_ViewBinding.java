package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;

/**
 * Binds the views of the advertisement activity and its privacy policy click handler.
 *
 * <pre class="code">
 * ButterKnife.bind(this);
 * </pre>
 *
 * Unbinding releases the view references.
 */
public class AdvertisementActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the activity while views are bound.
   */
  private AdvertisementActivity target;

  /**
   * View whose click listener is cleared on unbind.
   */
  private View rlAdsView;

  /**
   * Each lookup is required. A missing id or a wrong view type fails at bind time, and the quoted
   * description names the field or method involved.
   */
  public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
    this.target = target;

    target.rvAdvertise = Utils.findRequiredViewAsType(
        source,
        R.id.rvAdvertise,
        "field 'rvAdvertise'",
        CustomRecyclerView.class);
    View viewAdsView = Utils.findRequiredView(
        source,
        R.id.rlAdsbyAdtorque,
        "field 'rlAdsbyAdtorque' and method 'onViewClicked'");
    target.rlAdsbyAdtorque = Utils.castView(
        viewAdsView,
        R.id.rlAdsbyAdtorque,
        "field 'rlAdsbyAdtorque'",
        RelativeLayout.class);
    rlAdsView = viewAdsView;
    // The debouncing listener drops rapid repeat taps, so the privacy page is not opened twice.
    viewAdsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.llEmptyViewMain = Utils.findRequiredViewAsType(
        source,
        R.id.llEmptyViewMain,
        "field 'llEmptyViewMain'",
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvertisementActivity target = this.target;
    // Unbinding may happen only once. A second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvAdvertise = null;
    target.rlAdsbyAdtorque = null;
    target.llEmptyViewMain = null;

    // Removing the listener drops its reference back to the activity.
    rlAdsView.setOnClickListener(null);
    rlAdsView = null;
  }
}
