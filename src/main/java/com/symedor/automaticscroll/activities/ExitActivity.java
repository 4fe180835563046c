package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.storage.AppPref;
import com.google.gson.Gson;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.datalayers.serverad.OnAdLoaded;

import callbacks.CompletionListener;
import app.ads.AdDataFile;
import app.ads.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Exit screen with four ad slots, a privacy policy link and Yes/No buttons. Yes closes the whole
 * task and No or Back closes only this screen.
 */
public class ExitActivity extends AdConsentActivity implements OnAdLoaded {
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;

    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;

    @BindView(R.id.tvYes)
    TextView btnYes;
    @BindView(R.id.tvNo)
    TextView btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    Animation zoomAnim1, zoomAnim2, zoomAnim3, zoomAnim4;

    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;

    int adIndex1, adIndex2, adIndex3, adIndex4;

    AdDataResponse adData;

    List<AdsOfThisCategory> adCategories = new ArrayList<>();

    /**
     * The view argument is not read here. An empty or missing store URL does nothing, and any
     * failure to start the viewer is ignored.
     */
    private void openPlayStore(AdsOfThisCategory category, View view) {
        if (!TextUtils.isEmpty(category.getPlayStoreUrl())) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(category.getPlayStoreUrl()));
                startActivity(i);

            } catch (Exception ignored) {
            }
        }
    }

    private void openAd(AdsOfThisCategory category) {
        // The store is opened only through the dialog's callback, never straight from the tap.
        DialogHelper.showNavigatePlaystoreDialog(this, category, view -> {
            openPlayStore(category, view);
        });
    }

    private void openPrivacyPolicy() {
        // Does nothing until adData has been set, so the policy link is inert before that.
        if (adData == null) return;
        Intent privacyPolicyIntent = new Intent(this, PrivacyPolicyActivity.class);
        privacyPolicyIntent.putExtra("url", adData.getPrivacyUrl());
        launchActivity(privacyPolicyIntent);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    protected CompletionListener getConsentCallback() {
        // Returns null, so this screen supplies no consent callback.
        return null;
    }

    @Override
    public void adLoad(boolean status) {
        // rlAdLayout is null before binding and after unbinding, so a late ad callback is dropped
        // instead of touching views that are not there.
        if (rlAdLayout != null) {
            loadAds();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate, which sets the content view,
        // or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Forces the window to fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Each slot gets its own Animation instance, so the four can run apart from each other.
        zoomAnim1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
    }

    @Override
    protected void onResume() {
        // Ads are skipped once REMOVE_ADS_KEY is true. The key defaults to false.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadAds();
        }
        super.onResume();
    }

    private void loadAds() {
        String json = AdDataFile.readAdData(this);
        adData = new Gson().fromJson(json, AdDataResponse.class);
        if (adData == null || adData.getData() == null || adData.getData().isEmpty()
                || adData.getData().get(0).getAdsOfThisCategory() == null
                || adData.getData().get(0).getAdsOfThisCategory().isEmpty()) {
            rlAdLayout.setVisibility(View.GONE);
            return;
        }
        adCategories = adData.getData().get(0).getAdsOfThisCategory();
        adIndex1 = 0;
        adIndex2 = 1 % adCategories.size();
        adIndex3 = 2 % adCategories.size();
        adIndex4 = 3 % adCategories.size();
        rlAdLayout.setVisibility(View.VISIBLE);
        AdDataFile.setImageAndText(ivAds1, adCategories.get(adIndex1).getAppLogo(), adCategories.get(adIndex1).getAppName(), tvAds1, this);
        AdDataFile.setImageAndText(ivAds2, adCategories.get(adIndex2).getAppLogo(), adCategories.get(adIndex2).getAppName(), tvAds2, this);
        AdDataFile.setImageAndText(ivAds3, adCategories.get(adIndex3).getAppLogo(), adCategories.get(adIndex3).getAppName(), tvAds3, this);
        AdDataFile.setImageAndText(ivAds4, adCategories.get(adIndex4).getAppLogo(), adCategories.get(adIndex4).getAppName(), tvAds4, this);
        llAds1.startAnimation(zoomAnim1);
        llAds2.startAnimation(zoomAnim2);
        llAds3.startAnimation(zoomAnim3);
        llAds4.startAnimation(zoomAnim4);
    }


    @OnClick({R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4, R.id.tvYes, R.id.tvNo})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // With no categories, the get() call would throw. The indices are not checked
                // against the list size.
                if (adCategories.size() <= 0) return;
                openAd(adCategories.get(adIndex1));
                break;
            case R.id.llAds2:
                if (adCategories.size() <= 0) return;
                openAd(adCategories.get(adIndex2));
                break;
            case R.id.llAds3:
                if (adCategories.size() <= 0) return;
                openAd(adCategories.get(adIndex3));
                break;
            case R.id.llAds4:
                if (adCategories.size() <= 0) return;
                openAd(adCategories.get(adIndex4));
                break;
            case R.id.tvYes:
                // finishAffinity closes every activity in this task, which exits the app. tvNo
                // closes only this screen.
                finishAffinity();
                break;
            case R.id.tvNo:
                finish();
                break;
        }
    }
}
