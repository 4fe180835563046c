/*
 * Shows a promotional screen built from ad data saved as JSON. init reads the saved text, parses
 * it with Gson into an AdDataResponse, and fills the logo, description, name and button text from
 * its ChangeStatus part. The navigate button opens the saved store URL in an external viewer. Skip
 * opens MainActivity, marked as coming from here, and finishes this screen, while back closes
 * every activity in the task.
 */
package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.symedor.automaticscroll.R;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import callbacks.CompletionListener;
import app.ads.AdDataFile;

public class DemoActivity extends AdConsentActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    /**
     * Kept after init so the click handler can read the store URL later.
     */
    AdDataResponse adData;


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        String adResponse = AdDataFile.readAdData(this);
        adData = new Gson().fromJson(adResponse, AdDataResponse.class);

        ChangeStatus data = adData.getChangeStatus();

        // A failed logo load is only printed; the text fields are still filled.
        try {
            Glide.with(this).load(data.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDescription.setText(data.getDescription());
        // Button text may hold "name##action"
        if (data.getButtonText().split("##").length == 2) {
            String[] splitText = data.getButtonText().split("##");
            tvName.setText(splitText[0]);
            tvNavigate.setText(splitText[1]);
        } else {
            tvNavigate.setText(data.getButtonText());
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNavigate:
                openUrl(adData.getChangeStatus().getPlayStoreUrl());
                break;
            case R.id.tvSkip:
                navigateToMain();
                break;
        }
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }

    @Override
    protected CompletionListener getConsentCallback() {
        // No consent completion listener is supplied for this screen.
        return null;
    }

    /**
     * A null or empty URL is ignored. Any exception from starting the viewer, such as no app
     * handling the link, is caught and dropped.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The extra tells MainActivity it was opened from this screen. finish removes this screen so
     * back from MainActivity does not return here.
     */
    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

}
