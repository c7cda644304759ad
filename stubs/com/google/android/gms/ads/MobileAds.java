// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.MobileAds: initialize (calls back on the
// main thread) and the global request configuration, which nothing here reads. resetForTest() is a test hook, not SDK API.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Posts the callback straight back with a status that holds no adapter states, unlike the
        // SDK, which first starts its adapters.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Test hook: forgets every ad handed in by a test. */
    public static void resetForTest() {
        InterstitialAd.setNextAdForTest(null);
        AppOpenAd.setNextAdForTest(null);
        AdLoader.setNextNativeAdForTest(null);
        AdView.setFillForTest(false);
    }
}
