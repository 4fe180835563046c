package com.symedor.automaticscroll.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.symedor.automaticscroll.R;

import java.io.IOException;

import callbacks.CompletionListener;

public class LicenseDetailActivity extends AdConsentActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    String assetFolder = "license";
    String pathSeparator = "/";

    private void init() {

        setUpToolbar();
        // The cast assumes the WebView's parent supplies margin layout params; the 20-pixel side
        // margins are applied to the existing params and set back on the view.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        lp.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(lp);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        loadUrl();
    }

    // Shows the first file found in the license asset folder.
    private void loadUrl() {
        // The cache is cleared before loading so the WebView renders the asset as it currently
        // stands.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        String url;
        try {
            String[] assetFiles = getAssets().list(assetFolder);
            // Only the first name returned by the asset listing is shown; an empty folder leaves
            // assetFiles without an element 0, so this index throws rather than skipping the load.
            if(!TextUtils.isEmpty(assetFiles[0])){
                url = "file:///android_asset"+pathSeparator+assetFolder+pathSeparator+assetFiles[0];
                wvAll.loadUrl(url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void setUpToolbar() {
        tbMain.setNavigationIcon(com.module.R.drawable.ic_back);
        tbMain.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate, which sets the layout and fills the bound view fields
        // that init reads.
        init();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home button acts like back; the event still goes on to the superclass and its
            // result is returned.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected CompletionListener getConsentCallback() {
        return null;
    }
}
