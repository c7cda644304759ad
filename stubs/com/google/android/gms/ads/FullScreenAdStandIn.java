// Shared part of the stand-ins for Google Mobile Ads' full-screen ads (AppOpenAd, InterstitialAd): loads answer
// "no fill" on the main thread unless a test handed in an ad; show reports to the FullScreenContentCallback. This
// class is not SDK API; the *ForTest members are test hooks.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAdStandIn {
    private FullScreenContentCallback fullScreenContentCallback;
    private String adUnitId;
    private boolean shown = false;

    /** Answers a load on the main thread: the handed-in ad, or "no fill" when there is none. */
    protected static <T extends FullScreenAdStandIn> void answerLoad(T ad, String adUnitId, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                ((FullScreenAdStandIn) ad).adUnitId = adUnitId;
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

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad; the callback set by then hears of it on the main thread. */
    public void show(Activity activity) {
        // A second show here reports the showing again, whereas the SDK's full-screen ads show
        // once and report a failure to show on later calls.
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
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
}
