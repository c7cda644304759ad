// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.AdListener: load events of banners and AdLoader.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
