// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.AdView: a banner view (a FrameLayout here,
// so layouts can hold it). loadAd answers "no fill" on the main thread unless a test called setFillForTest(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private static volatile boolean fill = false;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean hasAd = false;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                hasAd = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                        MobileAds.ERROR_DOMAIN, null, null));
            }
        });
    }

    /** Test hook: while true, every banner load gets an ad; false (the default) answers "no fill". */
    public static void setFillForTest(boolean fills) {
        fill = fills;
    }

    /** Test hook: true once a load of this view got an ad. */
    public boolean hasAdForTest() {
        return hasAd;
    }
}
