// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.AdLoader and its Builder (native ads).
// loadAd answers "no fill" on the main thread unless a test handed in an ad with setNextNativeAdForTest.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private static NativeAd nextNativeAd;

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /**
     * The answer comes only from the ad a test handed in, and the context, unit id and options are
     * never read; the library requests an ad over the network.
     */
    public void loadAd(AdRequest adRequest) {
        final NativeAd ad;
        synchronized (AdLoader.class) {
            ad = nativeAdListener != null ? nextNativeAd : null;
            if (ad != null) {
                nextNativeAd = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                nativeAdListener.onNativeAdLoaded(ad);
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                        MobileAds.ERROR_DOMAIN, null, null));
            }
        });
    }

    /** Test hook: the next native load gets this ad (once); null answers "no fill" again. */
    public static synchronized void setNextNativeAdForTest(NativeAd ad) {
        nextNativeAd = ad;
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
