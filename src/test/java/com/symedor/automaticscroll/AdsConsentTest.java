/*
 * Drives the app under Robolectric against a shared stub server to check the ad-consent dialog and
 * the button choices it records, the remove-ads purchase, house ads from the ad data file, AdMob
 * requests built through AdManager, and the exit screen. setUp gives each test a fresh start: stub
 * server up, app singletons cleared, WorkManager restarted, no cached interstitial and an empty
 * list of captured ad requests. ShadowAdRequestBuilder replaces AdRequest.Builder.build so every
 * request the app builds is kept for inspecting its network extras. Helpers click views and then
 * idle the main looper, read views from the newest showing dialog, pop started intents, and point
 * a Retrofit base URL at another server for the length of a block.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.symedor.automaticscroll.activities.AdvertisementActivity;
import com.symedor.automaticscroll.activities.DemoActivity;
import com.symedor.automaticscroll.activities.ExitActivity;
import com.symedor.automaticscroll.activities.MainActivity;
import com.symedor.automaticscroll.activities.TransparentActivity;
import com.symedor.automaticscroll.datalayers.retrofit.RetrofitProvider;
import com.symedor.automaticscroll.service.AutomaticScrollService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdDataFile;
import app.ads.AdManager;
import stubserver.StubServer;

/** Issue 9: ad consent, the remove-ads purchase, house ads, AdMob ads through AdManager, exit screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.ads", shadows = AdsConsentTest.ShadowAdRequestBuilder.class)
public class AdsConsentTest {
    /**
     * Preference store that tests read and write; it is fetched in setUp only after Host.reset has
     * cleared the AppPref singleton, so it is not left over from an earlier test.
     */
    private AppPref pref;

    /** Records every ad request the app builds, so a test can read its network extras. */
    @Implements(AdRequest.Builder.class)
    public static class ShadowAdRequestBuilder {
        /**
         * Static, so it outlives each builder; setUp clears it, and tests compare its size and
         * read requests by index in build order.
         */
        static final List<AdRequest> built = new ArrayList<>();
        /**
         * Robolectric injects the builder instance this shadow stands in for.
         */
        @RealObject
        AdRequest.Builder real;

        @Implementation
        protected AdRequest build() {
            // The reflector's @Direct build runs AdRequest.Builder's own build, so the request is
            // still built normally before being recorded.
            AdRequest request = reflector(BuilderReflector.class, real).build();
            built.add(request);
            return request;
        }
    }

    @ForType(AdRequest.Builder.class)
    interface BuilderReflector {
        @Direct
        AdRequest build();
    }

    @Before
    public void setUp() {
        // Starts the shared stub server that answers the app's consent and ad requests, or reuses
        // it when already running.
        StubServer.shared();
        Host.reset();
        Host.startWorkManager();
        // AdManager caches the loaded interstitial in this static field; clearing it lets the
        // interstitial test count requests from an empty cache.
        ReflectionHelpers.setStaticField(AdManager.class, "interstitialAd", null);
        // Cleared here so each test's size and index checks count only its own requests.
        ShadowAdRequestBuilder.built.clear();
        // The IS_FIRST_TIME_OPEN_INFO flag is set before any activity in the test starts.
        pref = AppPref.getInstance(Host.app());
        pref.setValue("IS_FIRST_TIME_OPEN_INFO", true);
    }

    /**
     * Idling the main looper afterwards runs what the click posted, so callers can assert on its
     * effects straight away.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null both when no dialog has been shown and when the latest one is dismissed, so
     * waitFor conditions can test for a showing dialog; only the most recent dialog is searched.
     */
    private static TextView dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent from the application's queue; each call consumes one, and it
     * returns null once none are left.
     */
    private static Intent next() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    /**
     * Puts the stub ad JSON into the app's ad data file directly, read from a path relative to the
     * working directory.
     */
    private static void seedAdData() throws Exception {
        AdDataFile.writeAdData(Host.app(), new String(Files.readAllBytes(Paths.get("stubs/data/ads/YOUR_APP_KEY.json"))));
    }

    /**
     * The servedAds test shows that Main opened without the comeFromDemo extra starts the demo
     * screen and finishes once ads are served; tests pass true to stay on Main.
     */
    private static MainActivity main(boolean fromDemo) {
        Intent intent = new Intent(Host.app(), MainActivity.class);
        if (fromDemo) intent.putExtra("comeFromDemo", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** How often the consent server has recorded this button. */
    private static int posted(String button) {
        // The server is shared across tests and keeps every recorded button, so callers take a
        // count before clicking and wait for it to grow rather than expecting an exact total.
        return Collections.frequency(StubServer.shared().selections(), button);
    }

    /** Runs the body with a base-URL setting, and its cached Retrofit, pointed at url. */
    private static void withUrl(String property, String retrofitField, String url, Runnable body) {
        String old = System.getProperty(property);
        try {
            System.setProperty(property, url);
            ReflectionHelpers.setStaticField(RetrofitProvider.class, retrofitField, null);
            body.run();
        } finally {
            System.setProperty(property, old);
            ReflectionHelpers.setStaticField(RetrofitProvider.class, retrofitField, null);
        }
    }

    /**
     * Created on first use and kept, so every later call returns the same server and port.
     */
    private static HttpServer emptyServer;

    /** A server whose house-ad answer has an empty data list; it answers every other request 404. */
    private static String emptyServer() throws Exception {
        if (emptyServer == null) {
            // Port 0 lets the system pick a free loopback port, which the returned URL reads back.
            emptyServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            emptyServer.createContext("/app/getAds", exchange -> {
                // A successful answer with an empty data list, so the app gets no ads without any
                // error status.
                byte[] body = "{\"isError\":false,\"data\":[]}".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            emptyServer.start();
        }
        // Retrofit requires a base URL ending in a slash.
        return "http://127.0.0.1:" + emptyServer.getAddress().getPort() + "/";
    }

    /** Launches the app installed from the Play Store, up to the consent dialog. */
    private static Activity launchToConsentDialog() throws Exception {
        Host.app().getPackageManager().setInstallerPackageName(Host.app().getPackageName(), "com.android.vending");
        Activity splash = Host.launch();
        assertTrue(Host.waitFor(() -> dialogView(R.id.tvContinue) != null, 10000));
        return splash;
    }

    /**
     * Checks the dialog texts, that Learn more opens the policy link, and that continue stores
     * personalised consent and the EEA flag, posts button1, and the splash then finishes into
     * Main.
     */
    @Test
    public void storeInstallInEeaShowsConsentTextsAndContinueStoresPersonalisedAndPostsButton1() throws Exception {
        Activity splash = launchToConsentDialog();
        assertEquals("Your data, your choice|Yes, continue to see relevant ads|No, see ads that are less relevant|Learn more",
                dialogView(R.id.tvTitle).getText() + "|" + dialogView(R.id.tvContinue).getText() + "|"
                        + dialogView(R.id.tvNonPersonalize).getText() + "|" + dialogView(R.id.tvLearnMore).getText());
        dialogView(R.id.tvLearnMore).performClick();
        // next() consumes this link intent, so the later next() sees the intent that starts Main.
        assertEquals("https://example.com/privacy-policy", next().getDataString());

        // Counted before the click because earlier tests may already have posted button1 to the
        // shared server.
        int before = posted("button1");
        dialogView(R.id.tvContinue).performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(splash).getConsentStatus());
        assertTrue(pref.getValue("EEA_USER", false));
        assertTrue(pref.getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        // The choice is posted from a background request, so the test polls instead of asserting
        // at once.
        assertTrue(Host.waitFor(() -> posted("button1") > before, 10000));
        // The splash navigates only after its own timer, hence the longer wait.
        assertTrue(Host.waitFor(splash::isFinishing, 20000));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void secondConsentButtonStoresNonPersonalisedAndPostsButton2() throws Exception {
        Activity splash = launchToConsentDialog();
        int before = posted("button2");
        dialogView(R.id.tvNonPersonalize).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(splash).getConsentStatus());
        assertTrue(pref.getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
        assertTrue(Host.waitFor(() -> posted("button2") > before, 10000));
    }

    /**
     * The consent item is hidden until EEA_USER is stored; with an empty consent answer, neither
     * the consent item nor the privacy item may start any activity.
     */
    @Test
    public void drawerConsentItemShowsForEeaUsersOnlyAndAnErrorAnswerShowsNothing() throws Exception {
        NavigationView nav = main(true).findViewById(R.id.navView);
        assertFalse(nav.getMenu().findItem(R.id.navUserConsent).isVisible());

        pref.setValue("EEA_USER", true);
        nav = main(true).findViewById(R.id.navView);
        assertTrue(nav.getMenu().findItem(R.id.navUserConsent).isVisible());
        nav.getMenu().performIdentifierAction(R.id.navUserConsent, 0);
        assertTrue(Host.waitFor(() -> dialogView(R.id.tvTitle) != null, 10000));
        assertEquals("Your data, your choice", dialogView(R.id.tvTitle).getText().toString());

        MainActivity main = main(true);
        NavigationView menu = main.findViewById(R.id.navView);
        withUrl("automaticscroll.consent.url", "retrofitConsent", emptyServer(), () -> {
            // Clearing the consent held in AppConstants makes the next tap request it again, now
            // from the empty server.
            app.ads.AppConstants.consent = null;
            menu.getMenu().performIdentifierAction(R.id.navUserConsent, 0);
            // consentDialogShowing and consentRequestInFlight are private, so they are read by
            // reflection; waiting for each to drop lets the background request end before the next
            // step.
            assertTrue(Host.waitFor(() -> !(boolean) ReflectionHelpers.getField(main, "consentDialogShowing"), 10000));
            menu.getMenu().performIdentifierAction(R.id.navPrivacyPolicy, 0);
            assertTrue(Host.waitFor(() -> !(boolean) ReflectionHelpers.getField(main, "consentRequestInFlight"), 10000));
        });
        // Nothing may have been started since the last next() call, including by the
        // privacy-policy item.
        assertNull(next());
    }

    /**
     * Offline, buying shows a dialog with a close button; online with nothing owned, ads stay;
     * with an owned ad_free purchase, ads are removed and consent is reset.
     */
    @Test
    public void buyingAdFreeEndsUnpaidUnlessOwnedWhichRemovesAds() {
        pref.setValue("IS_FROM_PLAY_STORE", true);
        MainActivity main = main(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivInApp).getVisibility());
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info the app counts as offline; the previous value is kept to
        // restore it below.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main, R.id.ivInApp);
        assertTrue(dialogView(R.id.tvClose) != null);
        shadowOf(cm).setActiveNetworkInfo(online);

        click(main, R.id.ivInApp);
        dialogView(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no owned purchase the flow ends unpaid: REMOVE_ADS_KEY stays false and the ad-free
        // badge stays hidden.
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.GONE, main.findViewById(R.id.ivAdsFreeView).getVisibility());

        // BillingClient.ownedPurchases is static and cleared by Host.reset; adding a purchased
        // ad_free item here changes the outcome of the next purchase tap.
        BillingClient.ownedPurchases.add(new Purchase("ad_free", Purchase.PurchaseState.PURCHASED, true, "token"));
        click(main, R.id.ivInApp);
        dialogView(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        // Buying ad-free also clears the stored consent flag, besides hiding the buy icon and the
        // drawer's ad-free item.
        assertFalse(pref.getValue("ADS_CONSENT_SET_KEY", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivAdsFreeView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivInApp).getVisibility());
        NavigationView nav = main.findViewById(R.id.navView);
        assertFalse(nav.getMenu().findItem(R.id.addFreeVersion).isVisible());
    }

    @Test
    public void servedAdsAreStoredAndOpenTheDemoScreen() throws Exception {
        MainActivity main = main(false);
        // Main opened without comeFromDemo fetches and stores ads in the background, then starts
        // the next screen; peek leaves that intent queued for followNext.
        assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 10000));
        assertTrue(pref.getValue("isStatusChanged", false));
        assertTrue(AdDataFile.readAdData(main).contains("Step Counter"));
        assertTrue(main.isFinishing());
        // followNext consumes the queued intent and builds the demo screen from it.
        Activity demo = Host.followNext();
        assertTrue(demo instanceof DemoActivity);
        assertEquals("Pocket Notes", text(demo, R.id.tvName));
        assertEquals("Install", text(demo, R.id.tvNavigate));
        assertEquals("Write down ideas in a second and find them again with search.", text(demo, R.id.tvDescription));
        click(demo, R.id.tvNavigate);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pocketnotes", next().getDataString());
        click(demo, R.id.tvSkip);
        // Skip starts Main again with comeFromDemo set and finishes the demo screen.
        Intent back = next();
        assertTrue(back.getBooleanExtra("comeFromDemo", false));
        assertTrue(demo.isFinishing());

        // with consent recorded, Main's ad slot holds one house banner however often Main resumes
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        // Building Main from the intent that skip produced keeps comeFromDemo, so this Main stays
        // open instead of leaving for the demo again.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, back).setup();
        again.pause().resume().pause().resume();
        RelativeLayout rlAds = again.get().findViewById(R.id.rlAds);
        assertEquals(1, rlAds.getChildCount());
        assertEquals("Pocket Notes", ((TextView) rlAds.findViewById(R.id.tvName)).getText().toString());

        // Without the store-install flag AdManager builds no AdMob request, so the bare slot gets
        // the house banner, whose tap opens the store listing.
        FrameLayout slot = new FrameLayout(demo);
        AdManager.loadBanner(slot, demo);
        assertEquals("Pocket Notes", ((TextView) slot.findViewById(R.id.tvName)).getText().toString());
        slot.findViewById(R.id.rlMain).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pocketnotes", next().getDataString());
    }

    @Test
    public void advertisementScreenListsFirstCategoryAndFailedLoadShowsError() throws Exception {
        Activity ads = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        RecyclerView list = ads.findViewById(R.id.rvAdvertise);
        // Waits for four items and at least two laid-out rows, because the click below targets the
        // row at index 1.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1, 10000));
        assertEquals(View.GONE, ads.findViewById(R.id.llEmptyViewMain).getVisibility());
        list.getChildAt(1).performClick();
        // Tapping a row first asks through a dialog; only its yes button opens the store listing.
        dialogView(R.id.tvYes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stepcounter", next().getDataString());

        // Each URL must end in the error text: port 1 gives a request that is expected to fail to
        // connect, and the empty server answers with no ads.
        for (String url : new String[]{"http://127.0.0.1:1/", emptyServer()}) {
            withUrl("automaticscroll.ads.url", "adRetrofit", url, () -> {
                Activity failed = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
                assertTrue(Host.waitFor(() -> "Store Error".equals(text(failed, R.id.tvEmptyText)), 10000));
            });
        }

        // stored data that reads as nothing ends the wait too (offline, so no request rewrites it)
        AdDataFile.deleteAdData(Host.app());
        shadowOf(Host.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdvertisementActivity unread = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Calling adLoad directly reads the deleted file, and the error text must be set at once,
        // without any wait.
        unread.adLoad(true);
        assertEquals("Store Error", text(unread, R.id.tvEmptyText));
    }

    @Test
    public void exitScreenFillsFourSlotsWhoseTapAsksThenOpensStore() throws Exception {
        // Stored ad data is what fills the exit screen's slots.
        seedAdData();
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rlAdLayout).getVisibility());
        // The four slots show the stored ads' names in the order the assertion lists them.
        assertEquals("Pocket Notes Step Counter QR Scanner Unit Converter", text(exit, R.id.tvAds1) + " "
                + text(exit, R.id.tvAds2) + " " + text(exit, R.id.tvAds3) + " " + text(exit, R.id.tvAds4));
        click(exit, R.id.llAds3);
        // A slot tap asks first; the dialog's description names the tapped ad.
        assertTrue(dialogView(R.id.tvAdvDescription).getText().toString().contains("QR Scanner"));
        dialogView(R.id.tvYes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.qrscanner", next().getDataString());
        click(exit, R.id.rlPolicy);
        Intent policy = next();
        // The policy row opens PrivacyPolicyActivity with the ads policy link in its url extra.
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://example.com/ads-privacy-policy", policy.getStringExtra("url"));
        // This yes button belongs to the exit screen itself, not a dialog, and finishes it.
        click(exit, R.id.tvYes);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenWithoutAdDataHidesSlotsAndNoOrBackCloseIt() {
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // With no stored ad data the ad block is hidden.
        assertEquals(View.GONE, exit.findViewById(R.id.rlAdLayout).getVisibility());
        click(exit, R.id.tvNo);
        assertTrue(exit.isFinishing());
        // A new instance is needed because the first one has finished.
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void admobAdsLoadBehindStoreAndConsentWithNonPersonalisedExtras() {
        Activity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        FrameLayout banner = new FrameLayout(activity);
        // Not store-installed and no consent recorded, so loading a banner builds no AdMob
        // request.
        AdManager.loadBanner(banner, activity);
        assertTrue(ShadowAdRequestBuilder.built.isEmpty());

        pref.setValue("IS_FROM_PLAY_STORE", true);
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        pref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
        // Hidden first so the assertion below shows that a load makes the banner visible again.
        banner.setVisibility(View.GONE);
        AdManager.loadBanner(banner, activity);
        FrameLayout nativeSlot = new FrameLayout(activity);
        AdManager.loadNativeAd(nativeSlot, true, activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner and the native ad each build one request, both carrying the non-personalised
        // extra.
        assertEquals(2, ShadowAdRequestBuilder.built.size());
        for (AdRequest request : ShadowAdRequestBuilder.built) {
            // npa set to "1" in the AdMob network extras asks for non-personalised ads.
            assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(nativeSlot.getChildAt(0) instanceof NativeAdView);

        pref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", false);
        AdManager.loadMediumBanner(new FrameLayout(activity), activity);
        // With non-personalised off, the third request carries no AdMob extras bundle at all.
        assertNull(ShadowAdRequestBuilder.built.get(2).getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void interstitialLoadsOnceAndHidesTheGlobalPanelWhileShown() {
        Activity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        pref.setValue("IS_FROM_PLAY_STORE", true);
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        // The scroll service is reported running and the global scroll active, so showing the
        // interstitial broadcasts the panel's hide and show actions.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, AutomaticScrollService.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        AdManager.loadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A second load while an ad is already held builds no request.
        AdManager.loadInterstitial(activity);
        assertEquals(1, ShadowAdRequestBuilder.built.size());
        AdManager.showInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) sent.add(intent.getAction());
        // view_gone comes before view_visible; the show also requested a replacement ad.
        assertEquals(List.of("view_gone", "view_visible"), sent);

        // the reloaded ad fails to show (expired): it is dropped and another one requested
        Object cached = ReflectionHelpers.getStaticField(AdManager.class, "interstitialAd");
        ((FullScreenContentCallback) ReflectionHelpers.getField(cached, "fullScreenContentCallback"))
                .onAdFailedToShowFullScreenContent(new AdError());
        shadowOf(Looper.getMainLooper()).idle();
        // Three requests: the first load, the reload after the show, and the reload after the
        // failed show.
        assertEquals(3, ShadowAdRequestBuilder.built.size());
    }
}
