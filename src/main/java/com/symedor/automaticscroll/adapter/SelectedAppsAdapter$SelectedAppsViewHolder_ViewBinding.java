package com.symedor.automaticscroll.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;

/**
 * Binder for SelectedAppsViewHolder. Each lookup is required, so a layout missing one of these
 * ids, or holding the wrong view type, fails when the holder is created.
 */
public class SelectedAppsAdapter$SelectedAppsViewHolder_ViewBinding implements Unbinder {
  private SelectedAppsAdapter.SelectedAppsViewHolder target;

  public SelectedAppsAdapter$SelectedAppsViewHolder_ViewBinding(
      SelectedAppsAdapter.SelectedAppsViewHolder target, View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
    target.ivSelectedApp = Utils.findRequiredViewAsType(source, R.id.ivSelectedApp, "field 'ivSelectedApp'", AppCompatImageView.class);
    target.swAutomaticScroll = Utils.findRequiredViewAsType(source, R.id.swAutomaticScroll, "field 'swAutomaticScroll'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SelectedAppsAdapter.SelectedAppsViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first; the holder's view fields are then nulled so they no
    // longer refer to the row.
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.ivSelectedApp = null;
    target.swAutomaticScroll = null;
  }
}
