package com.symedor.automaticscroll.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.automaticscroll.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
    private LicenseDetailActivity target;

    public LicenseDetailActivity_ViewBinding(LicenseDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires its view to be present in the layout and of the given type; the
        // quoted field name identifies it when that check fails.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    }

    @Override
    public void unbind() {
        LicenseDetailActivity target = this.target;
        // Calling unbind a second time fails here, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.wvAll = null;
    }
}
