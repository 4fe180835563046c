package com.common.module.model;

import java.util.List;

/**
 * The house-ad answer of GET /app/getAds: the error flag, the ad categories, the demo-banner
 * data and the privacy page of the ad listing. Saved as JSON by AdDataFile and read back with Gson.
 */
public class AdDataResponse {

    private boolean isError;
    private List<Data> data;
    private ChangeStatus changeStatus;
    private String privacyUrl;

    public boolean getIsError() {
        return isError;
    }

    public List<Data> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * One ad category and the ads in it.
     */
    public static class Data {

        private List<AdsOfThisCategory> adsOfThisCategory;

        public List<AdsOfThisCategory> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
