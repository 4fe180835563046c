package com.symedor.automaticscroll.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.AdDataFile;
import app.ads.DialogHelper;

import callbacks.CompletionListener;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.view.CustomRecyclerView;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.datalayers.serverad.OnAdLoaded;
import com.google.gson.Gson;
import com.module.adapter.AdvertiseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the adverts of the first category in the stored ad data, and opens the privacy policy page
 * when the ads label is tapped.
 */
public class AdvertisementActivity extends AdConsentActivity implements OnAdLoaded {

    /**
     * Adapter showing the advert rows.
     */
    AdvertiseAdapter adapter;
    /**
     * Adverts of the first category in the loaded ad data.
     */
    List<AdsOfThisCategory> adsOfThisCategory = new ArrayList<>();

    /**
     * Parsed ad data, also the source of the privacy policy URL.
     */
    AdDataResponse response;

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;

    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;

    /**
     * Placeholder shown when there are no ads to render.
     */
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected CompletionListener getConsentCallback() {
        // This screen gives no consent callback, unlike screens that reload their ads once consent
        // completes.
        return null;
    }

    /**
     * Request the ads; the result arrives in {@link #adLoad(boolean)}.
     */
    private void requestAds() {
        // This activity is the listener, so the result comes back through adLoad on this instance.
        loadServerAds(this);
    }

    /**
     * Open an advert URL with a view intent.
     *
     * @param url link to open
     */
    private void openUrl(String url) {
        // A null or empty URL does nothing. Failures to start the view intent, such as no app
        // handling the link, are swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Open the privacy policy page of the loaded ad data.
     */
    private void openPrivacyPolicy() {
        // A tap before the ad data has been parsed does nothing.
        if (response == null) {
            return;
        }
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", response.getPrivacyUrl());
        launchActivity(intent);
    }

    /**
     * Configure the recyclerview adapter and empty-state behaviour.
     */
    private void setupRecyclerView() {
        adapter = new AdvertiseAdapter(this, new ArrayList<>()) {
            @Override
            public void onClickOfAdvItem(int adapterPosition, AdsOfThisCategory ad) {
                DialogHelper.showNavigatePlaystoreDialog(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(ad.getPlayStoreUrl());
                    }
                });
            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        // The please-wait text stays in the empty view until adLoad replaces the list or shows the
        // error text.
        rvAdvertise.setEmptyData(getString(R.string.please_wait), true);
    }

    /**
     * Refresh the adapter with the current ad list.
     */
    private void refreshAdapterList() {
        adapter.updateList(adsOfThisCategory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before setupRecyclerView, which uses rvAdvertise and
        // llEmptyViewMain.
        ButterKnife.bind(this);
        setupRecyclerView();
        requestAds();
    }

    @Override
    public void adLoad(boolean isLoad) {
        if (isLoad) {

            // The view is null after the bindings are released, so a late result is dropped.
            if (rvAdvertise != null) {
                String jsonData = AdDataFile.readAdData(this);
                Gson gson = new Gson();

                response = gson.fromJson(jsonData, AdDataResponse.class);
                // Only the first category is shown. Unreadable or empty stored data gives no adverts.
                adsOfThisCategory = response == null || response.getData() == null || response.getData().isEmpty()
                        ? new ArrayList<>() : response.getData().get(0).getAdsOfThisCategory();

                // With no adverts the empty view shows the same error text as a failed load.
                if (adsOfThisCategory.size() > 0) {
                    refreshAdapterList();
                } else {
                    rvAdvertise.setEmptyData("Store Error", false);
                }
            }
        } else {

            if (rvAdvertise != null) {
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.setEmptyData("Store Error", false);
            }
        }
    }

    /**
     * The generated binding routes this click through a debouncing listener.
     */
    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }
}
