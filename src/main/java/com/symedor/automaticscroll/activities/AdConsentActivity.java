/*
 * Base activity that inflates a subclass layout, tracks which activities are started, and settles
 * ad consent and the "ad_free" in-app purchase before telling a subclass completion listener to go
 * on. Billing is set up by initBillingClient, or by the connectivity receiver when preferences
 * show neither ad removal nor stored consent. Owned purchases either mark ads as removed or lead
 * to checkConsentStatus, which may fetch consent text from the server and show a dialog. The
 * dialog buttons record the choice in the consent SDK and in AppPref keys that the receiver and
 * purchase handlers read back. Server ads are fetched separately and cached as a JSON file.
 */
package com.symedor.automaticscroll.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.model.Consent;
import com.common.module.model.ConsentResponse;
import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.R;
import com.symedor.automaticscroll.application.BaseApplication;
import com.symedor.automaticscroll.datalayers.retrofit.ApiInterface;
import com.symedor.automaticscroll.datalayers.retrofit.RetrofitProvider;
import com.symedor.automaticscroll.datalayers.serverad.OnAdLoaded;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import callbacks.CompletionListener;
import callbacks.ConsentReadyCallback;
import app.ads.AdDataFile;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.AppUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdConsentActivity extends AppCompatActivity implements PurchasesUpdatedListener, PurchasesResponseListener {
  /**
   * Passed unchanged by requestPermissions under permissionRequestCode; it starts empty, so that
   * call asks for nothing unless the array is replaced.
   */
  String[] permissions = {};
  /**
   * Static, so it is shared by every instance: onStart adds the class name and onStop removes one
   * occurrence of it. Two started instances of the same class give two entries.
   */
  public static ArrayList<String> activeActivityNames = new ArrayList<>();
  /**
   * The no-argument constructor binds this static handler to the looper of the thread that first
   * initialises this class.
   */
  public static Handler handler = new Handler();
  final int permissionRequestCode = 1210;
  /**
   * Set true just before fetchConsentThenRun enqueues its request, and false again on failure or
   * on any response.
   */
  boolean consentRequestInFlight;
  Unbinder butterKnifeUnbinder;
  /**
   * Guards handleEeaConsentStatus from starting a second consent fetch. It is set when a fetch
   * starts and cleared on failure, on a null body, or when the dialog is dismissed.
   */
  boolean consentDialogShowing = false;
  /**
   * On any connectivity or Wi-Fi state change, it retries the purchase and consent check if
   * neither stored result exists yet, so a start without network can still finish later.
   */
  BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Either flag stops the retry: ads already removed, or consent already recorded.
      if (!AppPref.getInstance(AdConsentActivity.this).getValue("REMOVE_ADS_KEY", false) && !AppPref.getInstance(AdConsentActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
        // Built lazily, with the same listener and pending-purchase settings as initBillingClient.
        if (billingClient == null) {
          billingClient = BillingClient.newBuilder(AdConsentActivity.this).setListener(AdConsentActivity.this).enablePendingPurchases().build();
        }
        // When the client is already connected, this broadcast does nothing more.
        if (!billingClient.isReady()) {
          billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Leads to handleInAppPurchases, which either marks ads removed or falls through
                // to checkConsentStatus.
                queryInAppPurchases();
              }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
          });
        }
      }
    }
  };
  /**
   * Debounced, because it runs 1000 ms after the last start or stop. Example: A stops, leaving the
   * list empty, and B starts 300 ms later; B's start cancels the pending run, so the later run
   * sees B and leaves the app in the foreground.
   */
  public Runnable updateAppStateRunnable = new Runnable() {
    @Override
    public void run() {
      if (activeActivityNames.size() == 0) {
        BaseApplication.appInBackground = true;
      } else if (BaseApplication.appInBackground) {
        BaseApplication.appInBackground = false;
      }
    }
  };
  /**
   * Shared by the receiver, initBillingClient, the purchase-flow methods and the acknowledge step;
   * it is created lazily where needed.
   */
  private BillingClient billingClient;
  /**
   * Routes acknowledge results to onAcknowledged, which stores the ad-free state.
   */
  AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> onAcknowledged(billingResult);

  /**
   * Read again on each notification; a null result is skipped by notifyConsentComplete.
   * handleEeaConsentStatus also hands it to the dialog.
   */
  protected abstract CompletionListener getConsentCallback();

  /**
   * Returning null makes onCreate set no content view and skip view binding.
   */
  protected abstract Integer getLayoutResId();

  /**
   * The query connects the billing client on its own when needed, so a retry is just a second
   * call.
   */
  private void retryProductQuery() {
    queryAdFreeProductDetails();
  }

  private void openPrivacyPolicy(Consent consent) {
    // Opens the privacy-policy URL from the fetched consent payload with an ACTION_VIEW intent.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(consent.getData().getAccount().getUrlPp())));
  }

  /**
   * Reports "button2" to the server, then stores non-personalized consent in the SDK and in
   * preferences. The listener runs synchronously on the click's thread.
   */
  private void setNonPersonalizedConsent(CompletionListener completionListener) {
    postConsentSelection("button2");
    ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
    AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
    AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
    if (completionListener != null) {
      completionListener.onComplete();
    }
  }

  /**
   * Deletes the messaging token only when ads are flagged as removed; callers set that flag just
   * before this call.
   */
  private void clearPushToken() {
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      FirebaseMessaging.getInstance().deleteToken();
    }
  }

  /**
   * Only reached for EEA or unknown-location users. Personalized and non-personalized statuses are
   * stored and completion is posted. UNKNOWN opens the dialog unless a fetch or dialog is already
   * pending; in that case nothing is signalled here and the dialog's buttons finish the flow.
   */
  private void handleEeaConsentStatus(ConsentStatus consentStatus) {
    AppPref.getInstance(this).setValue("EEA_USER", true);
    if (consentStatus == ConsentStatus.PERSONALIZED) {
      ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
      AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
      notifyConsentCompleteAsync();
    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
      ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
      AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
      AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
      notifyConsentCompleteAsync();
    } else if (consentStatus == ConsentStatus.UNKNOWN && !consentDialogShowing) {
      fetchConsentAndShowDialog(getConsentCallback());
    }
  }

  /**
   * Outside the EEA, consent counts as set without asking, and completion is posted at once.
   */
  private void handleNonEeaUser() {
    AppPref.getInstance(this).setValue("EEA_USER", false);
    AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
    notifyConsentCompleteAsync();
  }

  /**
   * Only purchases whose products include "ad_free" are acted on; a null list or other products
   * change nothing and post no completion. A purchased but unacknowledged item is acknowledged
   * first, and onAcknowledged then stores the result.
   */
  private void processPurchases(List<Purchase> purchases) {
    if (purchases != null) {
      for (Purchase purchase : purchases) {
        if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
          if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
          } else {
            // Consent is cleared while removal is set; the receiver checks the removal flag first,
            // so it will not reconnect.
            AppPref.getInstance(this).setValue("EEA_USER", false);
            AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", false);
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            clearPushToken();
            notifyConsentCompleteAsync();
          }
        } else if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
          AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
          AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", false);
          AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
        } else if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
          AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", true);
        }
      }
    }
  }

  /**
   * Cancelling fires the dismiss listener, which clears consentDialogShowing before consent is
   * stored.
   */
  private void onAcceptClicked(Dialog dialog, CompletionListener completionListener, View v) {
    dialog.cancel();
    acceptPersonalizedAds(completionListener);
  }

  /**
   * Here consent is stored and the listener called before the dialog closes.
   */
  private void onNonPersonalizeClicked(CompletionListener completionListener, Dialog dialog, View v) {
    setNonPersonalizedConsent(completionListener);
    dialog.cancel();
  }

  /**
   * Consent stays unset; completion comes later through the purchase result in onPurchasesUpdated.
   */
  private void onInAppClicked(Dialog dialog, View v) {
    dialog.cancel();
    retryProductQuery();
  }

  private void onLearnMoreClicked(Consent consent, View v) {
    openPrivacyPolicy(consent);
  }

  /**
   * Clearing the flag lets a later UNKNOWN status fetch and show the dialog again.
   */
  private void onConsentDialogDismissed(DialogInterface dialog) {
    consentDialogShowing = false;
  }

  /**
   * Looks up the subclass callback at call time, so a callback supplied later is still used.
   */
  private void notifyConsentComplete() {
    if (getConsentCallback() != null) {
      getConsentCallback().onComplete();
    }
  }

  /**
   * The first "ad_free" item in PURCHASED state marks ads removed and returns early;
   * acknowledgement is not checked on this path. With no such item, the consent check runs
   * instead.
   */
  private void handleInAppPurchases(BillingResult billingResult, List<Purchase> purchases) {
    for (Purchase purchase : purchases) {
      if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", false);
        AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
        clearPushToken();
        notifyConsentCompleteAsync();
        return;
      }
    }
    checkConsentStatus();
  }

  /**
   * Only an OK result stores ad removal and clears the pending flag; any other result leaves
   * preferences as they are and posts no completion.
   */
  private void onAcknowledged(BillingResult billingResult) {
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      AppPref.getInstance(this).setValue("EEA_USER", false);
      AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", false);
      AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
      AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
      clearPushToken();
      notifyConsentCompleteAsync();
    }
  }

  /**
   * Wraps the single product in a one-element params list; the outcome arrives in
   * onPurchasesUpdated.
   */
  private void launchPurchaseFlow(ProductDetails productDetails) {
    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
    BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
    productDetailsParamsList.add(productDetailsParams);
    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
    billingClient.launchBillingFlow(AdConsentActivity.this, billingFlowParams);
  }

  /**
   * Paired with unregisterReceiver in onStop, so the receiver is live only between onStart and
   * onStop.
   */
  private void registerConnectivityReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    registerReceiver(connectivityReceiver, filter);
  }

  /**
   * Cancelling before reposting keeps at most one pending state update, timed from the latest
   * lifecycle change.
   */
  private void removeActiveActivity() {
    activeActivityNames.remove(this.getClass().getName());
    handler.removeCallbacks(updateAppStateRunnable);
    handler.postDelayed(updateAppStateRunnable, 1000);
  }

  private void addActiveActivity() {
    activeActivityNames.add(this.getClass().getName());
    handler.removeCallbacks(updateAppStateRunnable);
    handler.postDelayed(updateAppStateRunnable, 1000);
  }

  /**
   * If the client is missing or not connected, the consent flow is skipped and completion is
   * posted right away.
   */
  private void queryInAppPurchases() {
    if (billingClient != null && billingClient.isReady()) {
      billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (billingResult, list) -> handleInAppPurchases(billingResult, list));
    } else {
      notifyConsentCompleteAsync();
    }
  }

  /**
   * Stores personalized status, clears the non-personalized flag, reports "button1", marks consent
   * set, then calls the listener.
   */
  private void acceptPersonalizedAds(CompletionListener completionListener) {
    ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
    AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", false);
    postConsentSelection("button1");
    AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
    if (completionListener != null) {
      completionListener.onComplete();
    }
  }

  /**
   * Reads the platform's status_bar_height dimension in pixels; returns 0 when the identifier
   * lookup yields 0.
   */
  public int getStatusBarHeight(Context context) {
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return context.getResources().getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  /**
   * When not connected, it starts a connection and calls itself again once setup reports OK. When
   * connected, it queries the "ad_free" INAPP product and launches the purchase flow for each
   * matching result. A non-OK query or setup result does nothing.
   */
  public void queryAdFreeProductDetails() {
    if (billingClient == null) {
      billingClient = BillingClient.newBuilder(AdConsentActivity.this).setListener(AdConsentActivity.this).enablePendingPurchases().build();
    }
    if (billingClient != null && billingClient.isReady()) {
      QueryProductDetailsParams.Builder QueryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder();
      List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
      productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("ad_free").setProductType(BillingClient.ProductType.INAPP).build());

      QueryProductDetailsParamsBuilder.setProductList(productList);
      billingClient.queryProductDetailsAsync(QueryProductDetailsParamsBuilder.build(), new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails productDetails : productDetailsList) {
              if ("ad_free".equals(productDetails.getProductId())) {
                launchPurchaseFlow(productDetails);
              }
            }
          }
        }
      });
    } else {
      billingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(final BillingResult billingResult) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryAdFreeProductDetails();
          }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
      });
    }
  }

  public void launchActivity(Intent intent) {
    launchActivityWithOptions(intent, null, "", false, false, false, 0, 0);
  }

  /**
   * With a shared view, a scene transition is used and the animation override and interstitial
   * flags are ignored. Any exception, such as an unresolvable intent, is printed and swallowed.
   */
  public void launchActivityWithOptions(Intent intent, View sharedView, String transitionName, boolean overridePendingTransition, boolean isFinishActivity, boolean isInterstitial, int enterAnimID, int exitAnimID) {
    try {
      if (sharedView != null) {
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, transitionName).toBundle();
        startActivity(intent, options);
        if (isFinishActivity) {
          finish();
        }
      } else {
        startActivity(intent);
        if (overridePendingTransition) {
          overridePendingTransition(enterAnimID, exitAnimID);
        }
        if (isInterstitial) {
          AdManager.showInterstitial(this);
        }
        if (isFinishActivity) {
          finish();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Results go to onQueryPurchasesResponse and then processPurchases; billingClient must already
   * exist.
   */
  void queryPurchases() {
    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
  }

  /**
   * With no network, nothing is requested and the listener is never called. A usable response has
   * no error flag and non-empty data. The existing ad file is then replaced with the whole
   * response as JSON, and the listener gets true only if the first category holds ads.
   */
  public void loadServerAds(OnAdLoaded adLoaded) {
    if (AppUtils.isNetworkAvailable(this)) {
      ApiInterface adClient = RetrofitProvider.createAdService(ApiInterface.class);
      adClient.getServerAdsUsingAppKey("YOUR_APP_KEY")
              .enqueue(new Callback<AdDataResponse>() {
                @Override
                public void onFailure(Call<AdDataResponse> call, Throwable t) {
                  if (adLoaded != null) {
                    adLoaded.adLoad(false);
                  }
                  Logger.log("error", "" + t.getMessage());
                }

                @Override
                public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                  if (response.body() != null) {
                    try {
                      AdDataResponse adResp = response.body();
                      if (adResp != null && !adResp.getIsError() && adResp.getData() != null && !adResp.getData().isEmpty()) {
                        // Only the first data entry decides whether ads were loaded.
                        List<AdsOfThisCategory> adsBanner = adResp.getData().get(0).getAdsOfThisCategory();
                        // The status flag is written before the ad count check, so it is updated
                        // even when no ads are cached.
                        if (adResp.getChangeStatus() != null) {
                          AppPref.getInstance(AdConsentActivity.this).setValue("isStatusChanged", true);
                        } else {
                          AppPref.getInstance(AdConsentActivity.this).setValue("isStatusChanged", false);
                        }
                        if (adsBanner.size() > 0) {
                          // The old file is deleted before the new JSON is written.
                          AdDataFile.deleteAdData(AdConsentActivity.this);
                          String json = new GsonBuilder().create().toJson(adResp);
                          AdDataFile.writeAdData(AdConsentActivity.this, json);
                          if (adLoaded != null) {
                            adLoaded.adLoad(true);
                          }
                        } else {
                          if (adLoaded != null) {
                            adLoaded.adLoad(false);
                          }
                        }
                      } else {
                        if (adLoaded != null) {
                          adLoaded.adLoad(false);
                        }
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  } else {
                    if (adLoaded != null) {
                      adLoaded.adLoad(false);
                    }
                  }
                }
              });
    }
  }

  /**
   * The flag is set before the request, so repeated UNKNOWN callbacks do not start a second fetch.
   * Retrofit delivers these callbacks on the Android main thread, which lets the dialog be built
   * in onResponse. The dialog is shown non-cancelable.
   */
  public void fetchConsentAndShowDialog(CompletionListener completionListener) {
    consentDialogShowing = true;
    HashMap<String, Object> params = new HashMap<>();
    params.put("appName", getString(R.string.app_name));
    params.put("accountName", "DVG");
    ApiInterface client = RetrofitProvider.createConsentService(ApiInterface.class);
    Call<Consent> call = client.getConsent(params);
    call.enqueue(new Callback<Consent>() {
      @Override
      public void onFailure(Call<Consent> call, Throwable t) {
        consentDialogShowing = false;
      }

      @Override
      public void onResponse(Call<Consent> call, Response<Consent> response) {
        // The shared copy is overwritten even when the body is null.
        AppConstants.consent = response.body();
        if (response.body() != null) {
          showConsentDialog(false, completionListener, response.body());
        } else {
          consentDialogShowing = false;
        }
      }
    });
  }

  /**
   * Unlike fetchConsentAndShowDialog, this only stores the payload and runs the callback; the
   * callback is skipped on failure or on a null body.
   */
  public void fetchConsentThenRun(ConsentReadyCallback callback) {
    // Fetch consent
    HashMap<String, Object> params = new HashMap<>();
    params.put("appName", getString(R.string.app_name));
    params.put("accountName", "DVG");
    ApiInterface client = RetrofitProvider.createConsentService(ApiInterface.class);
    Call<Consent> call = client.getConsent(params);
    consentRequestInFlight = true;
    call.enqueue(new Callback<Consent>() {
      @Override
      public void onFailure(Call<Consent> call, Throwable t) {
        consentRequestInFlight = false;
      }

      @Override
      public void onResponse(Call<Consent> call, Response<Consent> response) {
        AppConstants.consent = response.body();
        if (response.body() != null) {
          callback.onConsentReady();
        }
        consentRequestInFlight = false;
      }
    });
  }

  /**
   * Fire-and-forget: both outcomes are ignored, so a failed report does not affect the stored
   * consent.
   */
  public void postConsentSelection(String buttonName) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("button", buttonName);
    params.put("packageName", getPackageName());
    params.put("accountName", "DVG");
    ApiInterface client = RetrofitProvider.createConsentService(ApiInterface.class);
    Call<ConsentResponse> call = client.postSelection(params);
    call.enqueue(new Callback<ConsentResponse>() {
      @Override
      public void onFailure(Call<ConsentResponse> call, Throwable t) {
      }

      @Override
      public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
      }
    });
  }

  /**
   * ORs the bits in to set them and ANDs with their complement to clear them. Example: flags
   * 0b0101 with bits 0b0100 and on false gives 0b0001.
   */
  public void setWindowFlag(Activity activity, final int bits, boolean on) {
    Window win = activity.getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  /**
   * Lays content out under the status bar and clears the translucent-status flag, so that the
   * transparent status bar color takes effect.
   */
  public void enableImmersiveMode() {
    getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
  }

  public void requestPermissions() {
    ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getLayoutResId() == null) {
      return;
    } else {
      setContentView(getLayoutResId());
    }
    // Binds views only after setContentView, since the bound views come from that layout.
    butterKnifeUnbinder = ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    // Unbinds before the superclass tears the activity down; it stays null when no layout was set.
    if (butterKnifeUnbinder != null) {
      butterKnifeUnbinder.unbind();
    }
    super.onDestroy();
  }

  @Override
  public void onPurchasesUpdated(final BillingResult billingResult, List<Purchase> purchases) {
    // OK with a list processes it. ITEM_ALREADY_OWNED re-reads owned purchases. Any other result,
    // such as a user cancel, posts completion so the flow still moves on.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
      processPurchases(purchases);
    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
      queryPurchases();
    } else {
      notifyConsentCompleteAsync();
    }
  }

  @Override
  public void onQueryPurchasesResponse(final BillingResult billingResult, final List<Purchase> purchases) {
    // The result code is not checked; processPurchases ignores a null list.
    processPurchases(purchases);
  }

  @Override
  protected void onStart() {
    super.onStart();
    registerConnectivityReceiver();
    addActiveActivity();
  }

  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(connectivityReceiver);
    removeActiveActivity();
  }

  /**
   * All text comes from consent.getData().getAccount(). The in-app and non-personalized cards are
   * hidden when button3 or button2 is empty.
   */
  public void showConsentDialog(boolean isCancelable, CompletionListener completionListener, Consent consent) {
    final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_user_consent);
    dialog.setCancelable(isCancelable);
    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
    TextView tvCare = dialog.findViewById(R.id.tvCare);
    TextView tvNonPersonalize = dialog.findViewById(R.id.tvNonPersonalize);
    TextView tvAskToContinue = dialog.findViewById(R.id.tvAskToContinue);
    TextView tvDesc = dialog.findViewById(R.id.tvDesc);
    TextView tvLearnMore = dialog.findViewById(R.id.tvLearnMore);
    TextView tvPrivacyTitle = dialog.findViewById(R.id.tvPrivacyTitle);
    TextView tvContinue = dialog.findViewById(R.id.tvContinue);
    TextView tvInApp = dialog.findViewById(R.id.tvInApp);
    CardView cvNonPersonalize = dialog.findViewById(R.id.cvNonPersonalize);
    CardView cvInApp = dialog.findViewById(R.id.cvInApp);
    /**
     * Underline the learn-more text
     * */
    tvLearnMore.setPaintFlags(tvLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    /**
     * Hide the option cards that have no button text
     * */
    if (TextUtils.isEmpty(consent.getData().getAccount().getButton3())) {
      cvInApp.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(consent.getData().getAccount().getButton2())) {
      cvNonPersonalize.setVisibility(View.GONE);
    }
    /**
     * Set title, heading, content, button text etc
     * */
    if (!TextUtils.isEmpty(consent.getData().getAccount().getButton3())) {
      tvInApp.setText(consent.getData().getAccount().getButton3());
    }
    tvTitle.setText(consent.getData().getAccount().getTitle());
    tvCare.setText(consent.getData().getAccount().getCareData());
    tvAskToContinue.setText(consent.getData().getAccount().getAskContinueData());
    tvDesc.setText(consent.getData().getAccount().getDescription());
    if (!TextUtils.isEmpty(consent.getData().getAccount().getButton2())) {
      tvNonPersonalize.setText(consent.getData().getAccount().getButton2());
    }

    if (!TextUtils.isEmpty(consent.getData().getAccount().getLearnMore())) {
      // Text before the first "#" becomes the privacy title and text after it the link;
      // "Privacy#Read more" gives "Privacy" and "Read more".
      tvPrivacyTitle.setText(consent.getData().getAccount().getLearnMore().split("#")[0]);
      tvLearnMore.setText(consent.getData().getAccount().getLearnMore().split("#")[1]);
    }
    tvContinue.setText(consent.getData().getAccount().getButton1());
    tvContinue.setOnClickListener(v -> onAcceptClicked(dialog, completionListener, v));
    tvNonPersonalize.setOnClickListener(v -> onNonPersonalizeClicked(completionListener, dialog, v));
    tvInApp.setOnClickListener(v -> onInAppClicked(dialog, v));
    tvLearnMore.setOnClickListener(v -> onLearnMoreClicked(consent, v));
    // Avoids adding a dialog window to an activity that is finishing.
    if (!this.isFinishing()) {
      dialog.show();
    }
    dialog.setOnDismissListener(dialog1 -> onConsentDialogDismissed(dialog1));
  }

  /**
   * Callers run inside billing and consent SDK callbacks; runOnUiThread runs at once when already
   * on the UI thread and otherwise posts the call.
   */
  void notifyConsentCompleteAsync() {
    runOnUiThread(() -> notifyConsentComplete());
  }

  /**
   * The consent SDK is asked only when IS_FROM_PLAY_STORE is true; otherwise the user is treated
   * as non-EEA. A failed update posts completion without storing any consent.
   */
  public void checkConsentStatus() {
    if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
      String publisherId = "pub-0000000000000000";
      String[] publisherIds = {publisherId};
      ConsentInformation consentInformation = ConsentInformation.getInstance(AdConsentActivity.this);
      consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
        @Override
        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
          /**
           * Handle EEA and NON EEA users
           * */
          if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            handleEeaConsentStatus(consentStatus);
          } else {
            handleNonEeaUser();
          }
        }

        @Override
        public void onFailedToUpdateConsentInfo(String s) {
          notifyConsentCompleteAsync();
        }
      });
    } else {
      handleNonEeaUser();
    }
  }

  /**
   * Replaces any existing client. On OK setup, owned purchases flow through
   * onQueryPurchasesResponse; a failed setup or a disconnect posts no completion.
   */
  public void initBillingClient() {
    billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(final BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          queryPurchases();
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
      }
    });
  }
}
