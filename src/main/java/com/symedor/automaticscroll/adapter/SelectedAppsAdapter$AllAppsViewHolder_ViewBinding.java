package com.symedor.automaticscroll.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;

public class SelectedAppsAdapter$AllAppsViewHolder_ViewBinding implements Unbinder {
  private SelectedAppsAdapter.AllAppsViewHolder target;

  public SelectedAppsAdapter$AllAppsViewHolder_ViewBinding(
      SelectedAppsAdapter.AllAppsViewHolder target, View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.ivSelectApp = Utils.findRequiredViewAsType(source, R.id.ivSelectApp, "field 'ivSelectApp'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
    target.llSelectedApp = Utils.findRequiredViewAsType(source, R.id.llSelectedApp, "field 'llSelectedApp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectedAppsAdapter.AllAppsViewHolder target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind fails fast.
    this.target = null;

    target.ivAppIcon = null;
    target.ivSelectApp = null;
    target.tvAppName = null;
    target.llSelectedApp = null;
  }
}
