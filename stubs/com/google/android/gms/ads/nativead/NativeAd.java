// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.nativead.NativeAd: the assets the app
// reads. A test builds one with createForTest(headline), withBody and withPrice (test hooks, not SDK API) and hands it
// to AdLoader.setNextNativeAdForTest; the other assets are absent.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent() {
    };
    private String headline;
    private String body;
    private String price;

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Releases nothing, where the SDK's destroy frees the ad.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Test hook: an ad with only a headline; withBody and withPrice add those assets. */
    public static NativeAd createForTest(String headline) {
        NativeAd ad = new NativeAd();
        ad.headline = headline;
        return ad;
    }

    public NativeAd withBody(String body) {
        this.body = body;
        return this;
    }

    public NativeAd withPrice(String price) {
        this.price = price;
        return this;
    }
}
