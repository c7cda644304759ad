// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.appopen.AppOpenAd.
// load answers "no fill" on the main thread unless a test handed in an ad with setNextAdForTest; the *ForTest members
// are test hooks, not SDK API.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private static AppOpenAd nextAd;

    private FullScreenContentCallback fullScreenContentCallback;
    private String adUnitId;
    private boolean shown = false;

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        final AppOpenAd ad;
        synchronized (AppOpenAd.class) {
            ad = nextAd;
            nextAd = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                ad.adUnitId = adUnitId;
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                        MobileAds.ERROR_DOMAIN, null, null));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad once; the callback set by then hears of it on the main thread. A second show fails (ad reused). */
    public void show(Activity activity) {
        final boolean reused = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback == null) {
                return;
            }
            if (reused) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(
                        FullScreenContentCallback.ERROR_CODE_AD_REUSED, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
            } else {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
    }

    /** Test hook: the next load gets this ad (once); null answers "no fill" again. */
    public static synchronized void setNextAdForTest(AppOpenAd ad) {
        nextAd = ad;
    }

    /** Test hook: true once show() was called. */
    public boolean isShownForTest() {
        return shown;
    }

    /** Test hook: the user closes the shown ad. */
    public void dismissForTest() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
