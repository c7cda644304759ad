// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.appopen.AppOpenAd.
// load answers "no fill" on the main thread unless a test handed in an ad with setNextAdForTest; the *ForTest members
// are test hooks, not SDK API.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class AppOpenAd extends FullScreenAdStandIn {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private static AppOpenAd nextAd;

    /**
     * Context, request and orientation are ignored; the handed-in ad is taken and cleared under
     * the class lock, so it answers one load only.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        final AppOpenAd ad;
        synchronized (AppOpenAd.class) {
            ad = nextAd;
            nextAd = null;
        }
        answerLoad(ad, adUnitId, loadCallback);
    }

    /** Test hook: the next load gets this ad (once); null answers "no fill" again. */
    public static synchronized void setNextAdForTest(AppOpenAd ad) {
        nextAd = ad;
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
