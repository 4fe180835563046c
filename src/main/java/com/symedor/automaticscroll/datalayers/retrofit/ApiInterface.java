package com.symedor.automaticscroll.datalayers.retrofit;

import com.common.module.model.AdDataResponse;
import com.common.module.model.Consent;
import com.common.module.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.b_2;

import x3.a_2;
import x3.f_2;
import x3.o_2;
import x3.t_2;
import x3.u_2;

public interface ApiInterface {

    //check consent
    @f_2("/consent/privacy-policy")
    b_2<Consent> getConsent(@u_2 HashMap<String, Object> param);

    @o_2("consent/policy-button")
    b_2<ConsentResponse> postSelection(@a_2 HashMap<String, Object> body);

    @f_2("/app/getAds")
    b_2<AdDataResponse> getServerAdsUsingAppKey(@t_2("appKey") String appKey);
}
