/*
 * Builds Retrofit service proxies from three cached Retrofit instances, each created lazily on
 * first use: two for the ad base URL and one for the consent base URL. All three reuse one
 * OkHttpClient, which is also created on first need, with 60-second timeouts and body-level
 * logging.
 */
package com.symedor.automaticscroll.datalayers.retrofit;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitProvider {

    private static Retrofit retrofit, adRetrofit,retrofitConsent;
    private static OkHttpClient okHttpClient;
    /**
     * BODY level logs the full headers and bodies of requests and responses, at error priority
     * under the tag "response".
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("response", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);


    public RetrofitProvider() {

    }

    /**
     * This is an instance method, yet it reads the same static cache, so every RetrofitProvider
     * object gets its services from one Retrofit.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public static <S> S createConsentService(Class<S> service) {
        return getRetrofitForConsent().create(service);
    }

    public static <S> S createAdService(Class<S> service) {
        return getAdRetrofit().create(service);
    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null)
            return adRetrofit;
        adRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("automaticscroll.ads.url", "http://ads.example/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build();
        return adRetrofit;
    }

    private static OkHttpClient getHttpClient() {
        // Created once and shared, so every service uses the same connection pool and timeouts.
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();

        return okHttpClient;

    }

    private static Retrofit getRetrofit() {
        if (retrofit != null) return retrofit;

        // Same settings as adRetrofit but a separate object, so createService and createAdService
        // build their services from different instances.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("automaticscroll.ads.url", "http://ads.example/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;

    }

    private static Retrofit getRetrofitForConsent() {
        if(retrofitConsent != null) return retrofitConsent;
        retrofitConsent = new Retrofit.Builder().baseUrl(System.getProperty("automaticscroll.consent.url", "https://consent.example:8081/")).client(getHttpClient()).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofitConsent;
    }

}
