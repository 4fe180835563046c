package com.symedor.automaticscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;

/**
 * Binds views for the apps selection activity and assigns click handlers for its toolbar actions.
 *
 * <pre class="code">
 * ButterKnife.bind(this);
 * </pre>
 *
 * Unbinding releases the view references and click listeners.
 */
public class AllAppsActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the activity so view fields can be cleared.
   */
  private AllAppsActivity target;

  /**
   * Unselect-all view.
   */
  private View unCheckAllView;

  /**
   * Select-all view.
   */
  private View checkAllView;

  /**
   * View confirming the selection.
   */
  private View doneView;

  /**
   * View toggling the search UI.
   */
  private View searchView;

  /**
   * Back navigation view.
   */
  private View backView;

  /**
   * Delete view, bound only for its click handler.
   */
  private View deleteView;

  /**
   * Every lookup is required. A missing id or a wrong type fails at bind time, with the quoted
   * text naming the field or method. All clickable views share the activity's single onClick,
   * which switches on the view id. Each listener view is also kept in a field of its own so that
   * its listener can be removed on unbind.
   */
  public AllAppsActivity_ViewBinding(AllAppsActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(
        source,
        R.id.tvToolbarTitle,
        "field 'tvToolbarTitle'",
        AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(
        source,
        R.id.tbMain,
        "field 'tbMain'",
        Toolbar.class);
    target.rvAllApps = Utils.findRequiredViewAsType(
        source,
        R.id.rvAllApps,
        "field 'rvAllApps'",
        CustomRecyclerView.class);
    // This view is both stored on the activity and given a click listener, so its description
    // names both the field and the method.
    View ivUnCheckAllView = Utils.findRequiredView(
        source,
        R.id.ivUnCheckAll,
        "field 'ivUnCheckAll' and method 'onClick'");
    target.ivUnCheckAll = Utils.castView(
        ivUnCheckAllView,
        R.id.ivUnCheckAll,
        "field 'ivUnCheckAll'",
        AppCompatImageView.class);
    unCheckAllView = ivUnCheckAllView;
    // The debouncing listener drops rapid repeat taps before they reach onClick. This matters for
    // Done, which finishes the screen.
    ivUnCheckAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View ivCheckAllView = Utils.findRequiredView(
        source,
        R.id.ivCheckAll,
        "field 'ivCheckAll' and method 'onClick'");
    target.ivCheckAll = Utils.castView(
        ivCheckAllView,
        R.id.ivCheckAll,
        "field 'ivCheckAll'",
        AppCompatImageView.class);
    checkAllView = ivCheckAllView;
    ivCheckAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(
        source,
        R.id.rlAds,
        "field 'rlAds'",
        RelativeLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(
        source,
        R.id.clBottom,
        "field 'clBottom'",
        ConstraintLayout.class);
    View tvDoneView = Utils.findRequiredView(
        source,
        R.id.tvDone,
        "field 'tvDone' and method 'onClick'");
    target.tvDone = Utils.castView(
        tvDoneView,
        R.id.tvDone,
        "field 'tvDone'",
        AppCompatTextView.class);
    doneView = tvDoneView;
    tvDoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(
        source,
        R.id.pbProgress,
        "field 'pbProgress'",
        ProgressBar.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(
        source,
        R.id.llEmptyViewMain,
        "field 'llEmptyViewMain'",
        LinearLayout.class);
    target.edtSearchApp = Utils.findRequiredViewAsType(
        source,
        R.id.edtSearchApp,
        "field 'edtSearchApp'",
        AppCompatEditText.class);
    View ivSearchAppView = Utils.findRequiredView(
        source,
        R.id.ivSearchApp,
        "field 'ivSearchApp' and method 'onClick'");
    target.ivSearchApp = Utils.castView(
        ivSearchAppView,
        R.id.ivSearchApp,
        "field 'ivSearchApp'",
        AppCompatImageView.class);
    searchView = ivSearchAppView;
    ivSearchAppView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View ivBackView = Utils.findRequiredView(
        source,
        R.id.ivBack,
        "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(
        ivBackView,
        R.id.ivBack,
        "field 'ivBack'",
        AppCompatImageView.class);
    backView = ivBackView;
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // ivDelete has no field on the activity. It is looked up only so that its taps are routed to
    // onClick.
    View ivDeleteView = Utils.findRequiredView(
        source,
        R.id.ivDelete,
        "method 'onClick'");
    deleteView = ivDeleteView;
    ivDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    AllAppsActivity target = this.target;
    // Unbinding may happen only once. A second call throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rvAllApps = null;
    target.ivUnCheckAll = null;
    target.ivCheckAll = null;
    target.rlAds = null;
    target.clBottom = null;
    target.tvDone = null;
    target.pbProgress = null;
    target.llEmptyViewMain = null;
    target.edtSearchApp = null;
    target.ivSearchApp = null;
    target.ivBack = null;

    // Removing each listener drops the reference that the anonymous listener holds back to the
    // activity. The separately kept views make this possible even for ivDelete, which has no
    // activity field.
    unCheckAllView.setOnClickListener(null);
    unCheckAllView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
