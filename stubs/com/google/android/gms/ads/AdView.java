// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.AdView: a banner view (a FrameLayout here,
// so layouts can hold it). A load gets an ad (on the main thread) only while a test's setFillForTest(true) holds;
// otherwise there is no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private static volatile boolean fill = false;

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

    /**
     * Ignored here, like setAdUnitId, so loadAd runs without either; the library's loadAd throws
     * IllegalStateException when either one was not set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> hasAd = filled);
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
