package com.symedor.automaticscroll.datalayers.retrofit;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import k3.w_2;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.m_2;

import u3.a_2;

public class RetrofitProvider {

    private static m_2 retrofit, adRetrofit,retrofitConsent;
    private static w_2 okHttpClient;
    private static a_2 loggingInterceptor = new a_2(new a_2.b_2() {
        @Override
        public void log(String message) {
            Log.e("response", message);
        }
    }).d(a_2.a_3.BODY);


    public RetrofitProvider() {

    }

    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().d(serviceClass);
    }

    public static <S> S createConsentService(Class<S> service) {
        return getRetrofitForConsent().d(service);
    }

    public static <S> S createAdService(Class<S> service) {
        return getAdRetrofit().d(service);
    }

    private static m_2 getAdRetrofit() {
        if (adRetrofit != null)
            return adRetrofit;
        adRetrofit = new m_2.b_2()
                .b("http://ads.example/")
                .f(getHttpClient())
                .a(GsonConverterFactory.create()).d();
        return adRetrofit;
    }

    private static w_2 getHttpClient() {
        if (okHttpClient == null)
            okHttpClient = new w_2.b_2()
                    .c(60, TimeUnit.SECONDS)
                    .d(60, TimeUnit.SECONDS)
                    .a(loggingInterceptor)
                    .b();

        return okHttpClient;

    }

    private static m_2 getRetrofit() {
        if (retrofit != null) return retrofit;

        retrofit = new m_2.b_2()
                .b("http://ads.example/")
                .f(getHttpClient())
                .a(GsonConverterFactory.create())
                .d();
        return retrofit;

    }

    private static m_2 getRetrofitForConsent() {
        if(retrofitConsent != null) return retrofitConsent;
        retrofitConsent = new m_2.b_2().b("http://consent.example:8081/").f(getHttpClient()).a(GsonConverterFactory.create()).d();
        return retrofitConsent;
    }

}
