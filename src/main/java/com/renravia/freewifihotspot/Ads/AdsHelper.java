/*
 * Wraps Google Mobile Ads for the app's screens: banners, native ads and interstitials. An
 * instance keeps the Context it was built with and opens AppPreferences on "bcon_settings", and
 * its instance methods work through those two fields. Banners are either loaded into a ready
 * AdView or built in code when canShowAd reports a tall enough screen. Native ads flow from
 * loadNativeAd through showNativeAd into populateNativeAdView. Interstitials are either loaded and
 * shown at once by showInterstitial or handed to InterstitialAds, optionally every N calls through
 * a counter kept in the preferences.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renravia.freewifihotspot.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import constants.PrefKeys;
import preferences.AppPreferences;

/**
 * Although it extends AppCompatActivity, its constructor takes a Context. The instance methods
 * rely on the context and prefs set there, and showInterstitial casts that context to Activity to
 * show an ad.
 */
public class AdsHelper extends AppCompatActivity {
    /**
     * Banner built by setupBannerAd; each call replaces it with a new AdView.
     */
    AdView bannerView;
    /**
     * Native ad currently on screen; showNativeAd destroys the previous one before storing the
     * next, so only one is held at a time.
     */
    NativeAd nativeAd;
    /**
     * Set by showInterstitial's load callback, and set back to null on load failure, on show and
     * on dismissal.
     */
    InterstitialAd interstitialAd;
    AppPreferences prefs;
    Context context;
    public AdsHelper(Context context){
        this.context=context;
        // prefs holds the counter that incrementOnCreateCounter and showInterstitialEveryN read
        // and write.
        prefs = new AppPreferences(context,"bcon_settings");
    }

    /**
     * Allows ads only on screens at least 750 dp tall, converting heightPixels to dp by dividing
     * by density. For example, 2400 px at density 3.0 is 800 dp and returns true, while 1920 px at
     * density 3.0 is 640 dp and returns false. setupBannerAd hides the container when this is
     * false.
     */
    private boolean canShowAd(Context context){
        Resources resources=context.getResources();
        DisplayMetrics metrics=resources.getDisplayMetrics();
        float density=metrics.density;
        float heightPx=metrics.heightPixels;
        float heightDp=heightPx/density;
        Log.i("AdsGeneral", "canShowAd: screenHeightDp"+heightDp);
        if(heightDp<750){
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * Receives each native ad from the AdLoader set up in loadNativeAd. The old ad in the field is
     * destroyed before the new one replaces it. The view is then filled and placed as the
     * container's only child.
     */
    private void showNativeAd(NativeAdView nativeAdView,FrameLayout frameLayout,NativeAd newNativeAd){
            // The field still holds the previous ad here; the parameter newNativeAd is the new one.
            if (nativeAd!=null){
                nativeAd.destroy();
            }
            nativeAd=newNativeAd;

            List<String> testDevices = new ArrayList<>();
            testDevices.add("YOUR_TEST_DEVICE_ID_1");
            testDevices.add("YOUR_TEST_DEVICE_ID_2");
            testDevices.add("YOUR_TEST_DEVICE_ID_3");



            // MobileAds.setRequestConfiguration is process-wide, so this test device list applies
            // to every later ad request in the app, not only to native ones.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDevices)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            populateNativeAdView(newNativeAd,nativeAdView);
            // Clearing first lets the same nativeAdView be added again for a later ad while it is
            // still a child of this container; adding a view that still has a parent throws
            // IllegalStateException.
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
    }


    /**
     * Static start-up hook that does nothing when AdsConfig.adsEnabled is false. Otherwise it
     * starts SDK initialization and, without waiting for that callback, preloads one interstitial
     * into AdsConfig.appOpenAd. A failed load leaves that field null, so readers must check for
     * null before showing.
     */
    public static void initAds(Context context){
        if (AdsConfig.adsEnabled) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.i("AdsGeneral", "onInitializationComplete: ");
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("AdsGeneral", "onAdFailedToLoad: ");
                    AdsConfig.appOpenAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Log.i("AdsGeneral", "onAdLoaded: ");
                    AdsConfig.appOpenAd = interstitialAd;
                }
            });
        }
    }
    /**
     * Binds each asset view by its id in the ad layout, copies the ad's assets into those views,
     * and finally hands the ad to the view with setNativeAd. Optional assets missing from the ad
     * are hidden in two ways: body, price, store and star rating become INVISIBLE and keep their
     * space, while call to action, icon and advertiser become GONE and collapse. The layout must
     * contain all nine ids, since each getter is wrapped in requireNonNull.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every native ad.
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        // An ad without media content throws NullPointerException here, before any optional asset
        // is touched, so the view is left with only its headline set.
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

        // These assets aren't guaranteed to be in every native ad, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Loads into an AdView that already has its size and ad unit id, such as one declared in a
     * layout; the cast fails with ClassCastException for any other view. Unlike setupBannerAd, it
     * skips the screen-height check.
     */
    public void bannerAds(View view) {
        Log.i("AdsGeneral", "bannerAds: ");
        AdView adView=(AdView) view;
        AdRequest adRequest = new AdRequest.Builder().build();

        List<String> testDevices = new ArrayList<>();
        testDevices.add("YOUR_TEST_DEVICE_ID_1");
        testDevices.add("YOUR_TEST_DEVICE_ID_2");
        testDevices.add("YOUR_TEST_DEVICE_ID_3");

        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adView.loadAd(adRequest);
    }

    /**
     * Returns true when currentCount is a multiple of adShowFrequency. With frequency 3, counts 3,
     * 6 and 9 give true and 4 gives false. A count of 0 also gives true, and a frequency of 0
     * throws ArithmeticException from the modulo.
     */
    public boolean shouldShowAd(int currentCount, int adShowFrequency) {
        Log.i("AdsGeneral", "canShowAppOpenAd: ");
        if (currentCount % adShowFrequency == 0) {
          return true;
        }
        return false;
    }

    /**
     * Loads a new interstitial for adUnitId on every call and shows it as soon as it arrives, with
     * no waiting dialog and no cached ad. The context given to the constructor must be an Activity
     * for the show call.
     */
    public void showInterstitial(String adUnitId){
        Log.i("AdsGeneral", "displayInterstitial:Yeni ");
       AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError interstitialAdError) {
                        super.onAdFailedToLoad(interstitialAdError);
                        Log.i("AdsGeneral", "onAdFailedToLoad: ");
                        interstitialAd = null;
                        int errorCode = interstitialAdError.getCode();
                        String errorDomain = interstitialAdError.getDomain();
                        String errorMessage = interstitialAdError.getMessage();
                        ResponseInfo responseInfo = interstitialAdError.getResponseInfo();
                        AdError cause = interstitialAdError.getCause();
                        Log.d("Ads",interstitialAdError.toString());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        super.onAdLoaded(loadedAd);
                        Log.i("AdsGeneral", "onAdLoaded: -Ad loaded successfully");
                        interstitialAd = loadedAd;
                        if (loadedAd != null) {
                            loadedAd.show((Activity) context);
                        }
                        // The callback is set on the same object as loadedAd. A shown or dismissed
                        // ad clears the field so it is not kept, while a show failure only logs.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.i("AdsGeneral", "onAdDismissedFullScreenContent: Ad dissmissed");
                                interstitialAd=null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.i("AdsGeneral", "onAdFailedToShowFullScreenContent:Ad failed to show");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.i("AdsGeneral", "onAdShowedFullScreenContent: Ad showed successfully");
                                interstitialAd = null;
                            }
                        });
                    }
                }
        );
    }


    /**
     * Builds the banner in code inside the given FrameLayout. On short screens (canShowAd false)
     * the container is hidden and no ad is created. Otherwise a new AdView for the ad unit key
     * replaces the container's children, is sized as an anchored adaptive banner 320 dp wide for
     * the current orientation, and is loaded after the test device configuration is set.
     */
    public void setupBannerAd(View view,String key) {
        Log.i("AdsGeneral", "bannerAds: ");
        FrameLayout adContainer = (FrameLayout) view;
        // Cihazın ekran boyutunu kontrol et
        if (!canShowAd(context)) {
            // Eğer ekran boyutu uygun değilse, reklamı gösterme
            adContainer.setVisibility(View.GONE);
        } else {
            // Eğer ekran boyutu uygunsa, reklamı göster
            bannerView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Reklamı konfigüre et

            bannerView.setAdUnitId(key);

            // FrameLayout'u temizleyip reklamı ekle
            adContainer.removeAllViews();
            // Calling removeAllViews before addView means repeated calls leave one banner in the
            // container, the latest AdView.
            adContainer.addView(bannerView);

            // Reklamın boyutunu ayarla
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,320);
            // If the adaptive size call returns null, the banner is hidden and never loaded: an
            // AdView without a size cannot load.
            if (adSize != null) {
                bannerView.setAdSize(adSize);
            } else {
                // Ad size is null, hide the banner
                bannerView.setVisibility(View.GONE);
                return;
            }

            // Test modu için RequestConfiguration ayarlarını ekle
            List<String> testDevices = new ArrayList<>();
            testDevices.add("YOUR_TEST_DEVICE_ID_1");
            testDevices.add("YOUR_TEST_DEVICE_ID_2");
            testDevices.add("YOUR_TEST_DEVICE_ID_3");

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDevices)
                    .build();

            MobileAds.setRequestConfiguration(requestConfiguration);

            // AdView'ı yükle
            bannerView.loadAd(adRequest);
        }
    }

    /**
     * Native ads reach the screen through the forNativeAd callback, which calls showNativeAd with
     * the target views; the AdListener only logs. The first build() result is discarded, and
     * loading uses the loader built at the end from the same builder, after the options and the
     * listener are added.
     */
    public void loadNativeAd(Context context, NativeAdView nativeAdView,FrameLayout frameLayout){
        AdLoader.Builder builder = new AdLoader.Builder(context,"YOUR_NATIVE_AD_UNIT_ID");
        builder.forNativeAd(nativeAd -> showNativeAd(nativeAdView,frameLayout,nativeAd)).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("nativeAdvance", "onAdFailedToLoad: "+loadAdError.toString());
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("nativeAdvance", "onAdloade: ");

            }
        }).build().loadAd(new AdRequest.Builder().build());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs=new AppPreferences(context,"bcon_settings");

    }

    /**
     * Read-modify-write of the counter under PrefKeys.GENERAL_ON_CREATE_INTERTITIAL; a missing
     * value counts as 0, so the first call stores 1.
     */
    public void incrementOnCreateCounter(){
        prefs.putInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL,prefs.getInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL,0)+1);
        Log.i("AdsGeneral", "setOnCreateCounter: GENERAL_ON_CREATE_INSTERTITIAL : "+prefs.getInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL,0));
    }

    /**
     * Shows without counting. A new InterstitialAds replaces the shared waiting dialog with one
     * for this context, which must be an Activity. Then showWithDelay shows the preloaded ad after
     * one second, or waits for a load in progress.
     */
    public void showInterstitialAds(){
        InterstitialAds interstitialAds=new InterstitialAds(context);
        interstitialAds.showWithDelay(context);
    }
    /**
     * Counts the call first, then shows an ad only on every onCreateFrequency-th call. With
     * frequency 3 and a stored count of 2, the count becomes 3 and an ad is requested; the next
     * two calls store 4 and 5 and show nothing.
     */
    public void showInterstitialEveryN(int onCreateFrequency){
        incrementOnCreateCounter();
        if (shouldShowAd(prefs.getInt(PrefKeys.GENERAL_ON_CREATE_INTERTITIAL, 0), onCreateFrequency)){
            InterstitialAds interstitialAds=new InterstitialAds(context);
            interstitialAds.showWithDelay(context);
        }
    }



}
