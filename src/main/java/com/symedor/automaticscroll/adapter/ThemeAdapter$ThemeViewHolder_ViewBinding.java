package com.symedor.automaticscroll.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;

/**
 * Binder for ThemeViewHolder. It fills every annotated field from the item view, and each lookup
 * is required, so item_theme must contain all of these ids with these view types or inflation
 * fails at holder creation.
 */
public class ThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ThemeViewHolder target;

  /**
   * This is built from ButterKnife.bind in the holder's constructor, so it runs once for each
   * created holder, not for each bind.
   */
  public ThemeAdapter$ThemeViewHolder_ViewBinding(ThemeAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    // The ordering mirrors the holder's field declarations. Adding a @BindView field means adding
    // a matching line here and a null assignment in unbind.
    target.llVerticalView = Utils.findRequiredViewAsType(source, R.id.llVerticalView, "field 'llVerticalView'", LinearLayout.class);
    target.ivSelectedApp = Utils.findRequiredViewAsType(source, R.id.ivSelectedApp, "field 'ivSelectedApp'", AppCompatImageView.class);
    target.ivVertical = Utils.findRequiredViewAsType(source, R.id.ivVertical, "field 'ivVertical'", AppCompatImageView.class);
    target.cvVertical = Utils.findRequiredViewAsType(source, R.id.cvVertical, "field 'cvVertical'", CardView.class);
    target.ivVerticalHome = Utils.findRequiredViewAsType(source, R.id.ivVerticalHome, "field 'ivVerticalHome'", AppCompatImageView.class);
    target.cvVerticalHome = Utils.findRequiredViewAsType(source, R.id.cvVerticalHome, "field 'cvVerticalHome'", CardView.class);
    target.ivVerticalTabLeft = Utils.findRequiredViewAsType(source, R.id.ivVerticalTabLeft, "field 'ivVerticalTabLeft'", AppCompatImageView.class);
    target.cvVerticalTabLeft = Utils.findRequiredViewAsType(source, R.id.cvVerticalTabLeft, "field 'cvVerticalTabLeft'", CardView.class);
    target.ivHorizontalScrollUp = Utils.findRequiredViewAsType(source, R.id.ivHorizontalScrollUp, "field 'ivHorizontalScrollUp'", AppCompatImageView.class);
    target.cvHorizontalScrollUp = Utils.findRequiredViewAsType(source, R.id.cvHorizontalScrollUp, "field 'cvHorizontalScrollUp'", CardView.class);
    target.ivHorizontalLeft = Utils.findRequiredViewAsType(source, R.id.ivHorizontalLeft, "field 'ivHorizontalLeft'", AppCompatImageView.class);
    target.cvHorizontalLeft = Utils.findRequiredViewAsType(source, R.id.cvHorizontalLeft, "field 'cvHorizontalLeft'", CardView.class);
    target.ivHorizontalRight = Utils.findRequiredViewAsType(source, R.id.ivHorizontalRight, "field 'ivHorizontalRight'", AppCompatImageView.class);
    target.cvHorizontalRight = Utils.findRequiredViewAsType(source, R.id.cvHorizontalRight, "field 'cvHorizontalRight'", CardView.class);
    target.ivHorizontalScrollDown = Utils.findRequiredViewAsType(source, R.id.ivHorizontalScrollDown, "field 'ivHorizontalScrollDown'", AppCompatImageView.class);
    target.cvHorizontalScrollDown = Utils.findRequiredViewAsType(source, R.id.cvHorizontalScrollDown, "field 'cvHorizontalScrollDown'", CardView.class);
    target.ivVerticalTabRight = Utils.findRequiredViewAsType(source, R.id.ivVerticalTabRight, "field 'ivVerticalTabRight'", AppCompatImageView.class);
    target.cvVerticalTabRight = Utils.findRequiredViewAsType(source, R.id.cvVerticalTabRight, "field 'cvVerticalTabRight'", CardView.class);
    target.ivMinimizeView = Utils.findRequiredViewAsType(source, R.id.ivMinimizeView, "field 'ivMinimizeView'", AppCompatImageView.class);
    target.cvMinimizeView = Utils.findRequiredViewAsType(source, R.id.cvMinimizeView, "field 'cvMinimizeView'", CardView.class);
    target.ivVerticalSetting = Utils.findRequiredViewAsType(source, R.id.ivVerticalSetting, "field 'ivVerticalSetting'", AppCompatImageView.class);
    target.cvVerticalSetting = Utils.findRequiredViewAsType(source, R.id.cvVerticalSetting, "field 'cvVerticalSetting'", CardView.class);
    target.clColor = Utils.findRequiredViewAsType(source, R.id.clColor, "field 'clColor'", ConstraintLayout.class);
    target.sbColorAlpha = Utils.findRequiredViewAsType(source, R.id.sbColorAlpha, "field 'sbColorAlpha'", AppCompatSeekBar.class);
    target.tvColorValue = Utils.findRequiredViewAsType(source, R.id.tvColorValue, "field 'tvColorValue'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ThemeAdapter.ThemeViewHolder target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failing unbind still leaves this binder marked as used.
    this.target = null;

    // Every field is nulled so the holder keeps no reference to views after unbind. Any access
    // afterwards throws NullPointerException.
    target.llVerticalView = null;
    target.ivSelectedApp = null;
    target.ivVertical = null;
    target.cvVertical = null;
    target.ivVerticalHome = null;
    target.cvVerticalHome = null;
    target.ivVerticalTabLeft = null;
    target.cvVerticalTabLeft = null;
    target.ivHorizontalScrollUp = null;
    target.cvHorizontalScrollUp = null;
    target.ivHorizontalLeft = null;
    target.cvHorizontalLeft = null;
    target.ivHorizontalRight = null;
    target.cvHorizontalRight = null;
    target.ivHorizontalScrollDown = null;
    target.cvHorizontalScrollDown = null;
    target.ivVerticalTabRight = null;
    target.cvVerticalTabRight = null;
    target.ivMinimizeView = null;
    target.cvMinimizeView = null;
    target.ivVerticalSetting = null;
    target.cvVerticalSetting = null;
    target.clColor = null;
    target.sbColorAlpha = null;
    target.tvColorValue = null;
  }
}
