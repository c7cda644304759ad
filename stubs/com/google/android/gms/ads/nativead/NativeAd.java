// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.nativead.NativeAd: the assets the app
// reads. A test builds one with createForTest(headline) and the with* setters (test hooks, not SDK API) and hands it
// to AdLoader.setNextNativeAdForTest.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent() {
    };
    private String headline;
    private String body;
    private String callToAction;
    private Image icon;
    private String price;
    private String store;
    private Double starRating;
    private String advertiser;
    private boolean destroyed = false;

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Test hook: an ad with only a headline; the with* setters add the optional assets. */
    public static NativeAd createForTest(String headline) {
        NativeAd ad = new NativeAd();
        ad.headline = headline;
        return ad;
    }

    public NativeAd withBody(String body) {
        this.body = body;
        return this;
    }

    public NativeAd withCallToAction(String callToAction) {
        this.callToAction = callToAction;
        return this;
    }

    public NativeAd withIcon(Drawable drawable) {
        this.icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
        return this;
    }

    public NativeAd withPrice(String price) {
        this.price = price;
        return this;
    }

    public NativeAd withStore(String store) {
        this.store = store;
        return this;
    }

    public NativeAd withStarRating(Double starRating) {
        this.starRating = starRating;
        return this;
    }

    public NativeAd withAdvertiser(String advertiser) {
        this.advertiser = advertiser;
        return this;
    }

    /** Test hook: true once destroy() was called. */
    public boolean isDestroyedForTest() {
        return destroyed;
    }
}
