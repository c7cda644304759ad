// Stand-in for Google Mobile Ads (play-services-ads) com.google.android.gms.ads.AdLoadCallback: load events of full-screen ads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
