// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.interstitial.InterstitialAd.
// load answers "no fill" on the main thread unless a test handed in an ad with setNextAdForTest; the *ForTest members
// are test hooks, not SDK API.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn {
    private static InterstitialAd nextAd;

    /**
     * Context and request are ignored; the handed-in ad is taken and cleared under the class lock,
     * so only one load gets it.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        final InterstitialAd ad;
        synchronized (InterstitialAd.class) {
            ad = nextAd;
            nextAd = null;
        }
        answerLoad(ad, adUnitId, loadCallback);
    }

    /** Test hook: the next load gets this ad (once); null answers "no fill" again. */
    public static synchronized void setNextAdForTest(InterstitialAd ad) {
        nextAd = ad;
    }
}
