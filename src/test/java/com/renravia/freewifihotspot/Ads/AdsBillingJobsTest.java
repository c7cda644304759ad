/*
 * Robolectric tests that drive the real screens (splash, main and settings) to check subscription,
 * the paywall and pay dialogs, banner, native, interstitial and app-open ads, and the rate dialog.
 * The billing client and ads SDK classes used here carry test hooks that set products, purchases
 * and ads and report what was launched or shown. reset clears those hooks and InterstitialAds'
 * static fields before and after each test. Small helpers run the splash countdown, open the main
 * screen and find dialogs by a view they contain.
 */
package com.renravia.freewifihotspot.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renravia.freewifihotspot.OreoActivityYeni;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Settings;
import com.renravia.freewifihotspot.SplashYeni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import constants.PrefKeys;
import preferences.AppPreferences;

/** Subscription, paywalls, ads and the rate dialog, through the screens that run them. */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingJobsTest {
    private static final String WEEKLY = "mobile_personal_wifi_hotspot_weekly";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same file the app uses, so the seeded counters and flags are the ones the
     * screens read.
     */
    private final AppPreferences prefs = new AppPreferences(app, "bcon_settings");
    /**
     * The paywall text expected once the weekly price arrives, built from the same price weekly()
     * reports.
     */
    private final String offer = app.getString(R.string.paywall_weekly_trial_description, "TRY 29.99");

    /**
     * Runs before and after each test, so a product, purchase or loaded ad left by one test never
     * reaches the next.
     */
    @Before
    @After
    public void reset() {
        BillingClient.resetForTest();
        MobileAds.resetForTest();
        InterstitialAds.interstitialAd = null;
        InterstitialAds.interstitialLoaded = false;
        InterstitialAds.showRequested = false;
    }

    @Test
    public void subscriptionCheckStoresTheAnswerAndClosesTheAds() {
        SubscriptionManager manager = new SubscriptionManager(app);
        // With no purchases set, the check stores "not subscribed" both as the flag and as the
        // observable value.
        manager.checkSubscription();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isSubscribed());
        assertEquals(Boolean.FALSE, manager.getSubscribed().getValue());

        // An acknowledged purchase is set, then the test goes from splash to main. The screens'
        // check stores it, the first manager then reads subscribed, and main shows an empty banner
        // container and no dialog at all.
        BillingClient.setPurchasesForTest(Purchase.createForTest("t1", Purchase.PurchaseState.PURCHASED, true));
        OreoActivityYeni main = main(splashCountdown());
        assertTrue(manager.isSubscribed());
        FrameLayout banner = main.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void paywallAfterSplashLaunchesTheWeeklyProductOnlyWhenOnSale() {
        main(intent(true));
        Dialog paywall = shown(R.id.materialCardView).get(0);
        assertTrue(paywall.isShowing());
        View card = paywall.findViewById(R.id.materialCardView);
        // No weekly product is known yet, so the tap launches nothing.
        card.performClick();
        assertNull(BillingClient.getLaunchedProductIdForTest());

        BillingClient.setProductsForTest(weekly());
        card.performClick();
        assertEquals(WEEKLY, BillingClient.getLaunchedProductIdForTest());
        // After a launch, the paywall stays open until its close view is tapped.
        paywall.findViewById(R.id.imageView27).performClick();
        assertFalse(paywall.isShowing());
    }

    @Test
    public void weeklyPriceFillsThePaywallAndOpensWeeklyPayDialogOnResume() throws Exception {
        BillingClient.setProductsForTest(weekly());
        ActivityController<OreoActivityYeni> screen = Robolectric.buildActivity(OreoActivityYeni.class, intent(true)).setup();
        Dialog paywall = shown(R.id.materialCardView).get(0);
        // The price load answers asynchronously. The first paywall's text must change, and a
        // second dialog, the weekly pay dialog, must appear.
        waitFor(() -> offer.equals(text(paywall)) && shown(R.id.materialCardView).size() > 1);
        Dialog weekly = last(shown(R.id.materialCardView));
        assertTrue(weekly.isShowing());
        assertEquals(offer, text(weekly));

        int before = shown(R.id.materialCardView).size();
        // Pausing and resuming the main screen opens one more pay dialog once the price is known.
        screen.pause().resume();
        waitFor(() -> shown(R.id.materialCardView).size() > before);
    }

    @Test
    public void purchaseIsAcknowledgedAndStoredAsSubscribed() throws Exception {
        BillingClient.setProductsForTest(weekly());
        main(intent(false));
        // Even when not opened from the splash, main shows a pay dialog after the price arrives.
        waitFor(() -> !shown(R.id.materialCardView).isEmpty());
        last(shown(R.id.materialCardView)).findViewById(R.id.materialCardView).performClick();
        assertEquals(WEEKLY, BillingClient.getLaunchedProductIdForTest());

        Purchase bought = Purchase.createForTest("t2", Purchase.PurchaseState.PURCHASED, false);
        // The billing flow finishes OK with an unacknowledged purchase. The app must acknowledge
        // it and store the answer, since a fresh SubscriptionManager reads subscribed.
        BillingClient.completeBillingFlowForTest(BillingClient.BillingResponseCode.OK, bought);
        assertTrue(bought.isAcknowledged());
        assertTrue(new SubscriptionManager(app).isSubscribed());
    }

    @Test
    public void priceForAnotherProductIsIgnored() {
        OreoActivityYeni main = main(intent(false));
        // A price for any product other than WEEKLY is dropped and shows nothing.
        main.onPriceReceived("mobile_personal_wifi_hotspot_yearly", "TRY 99.99");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(R.id.materialCardView).isEmpty());
        // The weekly price fills a pay dialog with no idling in between, so the dialog shows at
        // once.
        main.onPriceReceived(WEEKLY, "TRY 29.99");
        assertEquals(offer, text(last(shown(R.id.materialCardView))));
    }

    @Test
    public void interstitialPreloadedBySplashShowsAfterTheProgressSecond() {
        InterstitialAd ad = new InterstitialAd();
        InterstitialAd.setNextAdForTest(ad);
        // The splash preloads the interstitial. Main shows the progress dialog first, and the ad
        // only after one second.
        main(splashCountdown());
        assertTrue(progressShowing());
        assertFalse(ad.isShownForTest());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(progressShowing());
        assertTrue(ad.isShownForTest());
        ad.dismissForTest();
        ShadowLooper.idleMainLooper();
        // Dismissal clears the stored ad, so it is not shown twice.
        assertNull(InterstitialAds.interstitialAd);
    }

    /**
     * At 750dp screen height the banner loads. The next test shows that 749dp hides it, so 750dp
     * is the threshold.
     */
    @Test
    @Config(qualifiers = "h750dp")
    public void bannerAt750dpNativeAdAndEveryFifthInterstitial() {
        AdView.setFillForTest(true);
        FrameLayout banner = main(intent(false)).findViewById(R.id.ad_view_container);
        ShadowLooper.idleMainLooper();
        assertTrue(((AdView) banner.getChildAt(0)).hasAdForTest());

        // This ad has only a headline, body and price. The asserts expect the price view shown and
        // the call-to-action and advertiser views gone, while the store view stays invisible and
        // keeps its space.
        NativeAd ad = NativeAd.createForTest("Fast hotspot").withBody("Share data").withPrice("Free");
        AdLoader.setNextNativeAdForTest(ad);
        prefs.putInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL, 3);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(progressShowing()); // showInterstitialEveryN(5): onCreate counts 4, onResume 5
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(progressShowing());
        NativeAdView view = (NativeAdView) ((FrameLayout) settings.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertSame(ad, view.getNativeAdForTest());
        assertEquals("Fast hotspot", ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals("Share data", ((TextView) view.getBodyView()).getText().toString());
        assertEquals(View.VISIBLE, view.getPriceView().getVisibility());
        assertEquals(View.GONE, view.getCallToActionView().getVisibility());
        assertEquals(View.INVISIBLE, view.getStoreView().getVisibility());
        assertEquals(View.GONE, view.getAdvertiserView().getVisibility());
    }

    @Test
    @Config(qualifiers = "h749dp")
    public void bannerHiddenUnder750dp() {
        AdView.setFillForTest(true);
        assertEquals(View.GONE, main(intent(false)).findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void appOpenAdIsLoadedWhenTheAppComesToTheForegroundAndShownOnTheNextReturn() {
        AppOpenAd ad = new AppOpenAd();
        AppOpenAd.setNextAdForTest(ad);
        ActivityController<SplashYeni> splash = Robolectric.buildActivity(SplashYeni.class).setup();
        // ProcessLifecycleOwner is a process-wide singleton that Robolectric does not reset between
        // tests, so the test calls the app's ON_START and ON_PAUSE observers as the owner does.
        ((MyApplication) app).onMoveToForeground();
        ShadowLooper.idleMainLooper();
        assertEquals("ca-app-pub-0000000000000000/0000000000", ad.getAdUnitId());
        // The ad is loaded on the first move to the foreground but not shown then.
        assertFalse(ad.isShownForTest());

        // Home, then back to the app
        splash.pause();
        ((MyApplication) app).onMovePause();
        ((MyApplication) app).onMoveToForeground();
        // Only the next return to the foreground shows the loaded ad.
        assertTrue(ad.isShownForTest());
    }

    @Test
    public void rateDialogOnTheSeventhOpeningLikeOpensTheStoreDislikeCloses() {
        // With the counter at 6, the main screen's opening count reaches 7 and brings the rate
        // dialog.
        prefs.putInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL, 6);
        OreoActivityYeni main = main(intent(false));
        Dialog rate = shown(R.id.imgLike).get(0);
        rate.findViewById(R.id.imgLike).performClick();
        // Like stores "rated" and first tries the store app's market URI.
        assertTrue(prefs.getBoolean(PrefKeys.KEY_RATED, false));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: the web page opens.
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // checkActivities makes a start with no resolving activity fail. Only the web page now
        // resolves, so the like tap falls back to it.
        shadowOf(app).checkActivities(true);
        rate.findViewById(R.id.imgLike).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        rate.findViewById(R.id.imgDislike).performClick();
        // Dislike closes the dialog.
        assertFalse(rate.isShowing());
    }

    @Test
    public void rateDialogOnTheSeventhOpeningThroughTheSplashShowsOnce() {
        prefs.putInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL, 6);
        // Going through the splash must not show the dialog twice: exactly one distinct rate
        // dialog is shown.
        main(splashCountdown());
        assertEquals(1, shown(R.id.imgLike).size());
    }

    @Test
    public void rateDialogOnlyAtMultiplesOfSevenAndNeverOnceRated() {
        // A counter of 7 gives the eighth opening, which is not a multiple of seven, so no rate
        // dialog appears.
        prefs.putInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL, 7);
        main(intent(false));
        assertTrue(shown(R.id.imgLike).isEmpty());

        // Rated, 28th opening (7 x 4): the interstitial check (default locale, not Turkish) instead.
        prefs.putBoolean(PrefKeys.KEY_RATED, true);
        prefs.putInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL, 27);
        main(intent(false));
        assertTrue(shown(R.id.imgLike).isEmpty());
        // Instead of the rate dialog, the interstitial check shows the progress dialog. With no ad
        // loaded, none is stored afterwards.
        assertTrue(progressShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(progressShowing());
        assertNull(InterstitialAds.interstitialAd);
    }

    @Test
    public void splashCountsAndMarksItselfAndReturningHomeClearsTheMark() {
        OreoActivityYeni main = main(splashCountdown());
        // The splash raises adCounter to 1 and sets the splash-ads flag. The RESULT_OK broadcast
        // that the main screen receives clears the flag.
        assertEquals(1, prefs.getInt("adCounter", 0));
        assertTrue(prefs.getBoolean(PrefKeys.IS_SPLASH_ADS_SHOW, false));
        main.sendBroadcast(new Intent("com.vogella.android.service.receiver").putExtra("result", Activity.RESULT_OK));
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean(PrefKeys.IS_SPLASH_ADS_SHOW, false));
    }

    private static ProductDetails weekly() {
        // P1W is a one-week billing period, and the price matches the one in offer.
        return ProductDetails.createSubscriptionForTest(WEEKLY, "Weekly", "TRY 29.99", "P1W");
    }

    private Intent intent(boolean fromSplash) {
        // splash_screen tells the main screen whether the splash opened it.
        return new Intent(app, OreoActivityYeni.class).putExtra("splash_screen", fromSplash);
    }

    private static OreoActivityYeni main(Intent intent) {
        // setup runs create, start, resume and visible, so both the onCreate and onResume work
        // happen before this returns.
        return Robolectric.buildActivity(OreoActivityYeni.class, intent).setup().get();
    }

    private static Intent splashCountdown() {
        SplashYeni splash = Robolectric.buildActivity(SplashYeni.class).setup().get();
        // Five seconds of main-looper time let the splash finish its countdown. The intent it then
        // starts carries the splash's own extras to main.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static List<Dialog> shown(int viewId) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog listed more than once is counted once, so sizes count distinct dialogs.
            if (dialog.findViewById(viewId) != null && !found.contains(dialog)) {
                found.add(dialog);
            }
        }
        return found;
    }

    // ProgressDialogHelper's waiting dialog is the only android.app.AlertDialog the ads show.
    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog) {
                return true;
            }
        }
        return false;
    }

    private static Dialog last(List<Dialog> dialogs) {
        // Returns the last matching dialog in shown order.
        return dialogs.get(dialogs.size() - 1);
    }

    private static String text(Dialog payDialog) {
        // The pay dialog's price text view.
        return ((TextView) payDialog.findViewById(R.id.textView11)).getText().toString();
    }

    // loadPrice asks on its own worker thread and answers through the main looper.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes up to 200 tries 20 ms apart, about four seconds, idling the main looper each time
        // so answers posted there are delivered. The final assert fails if the condition never
        // held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
