/*
 * Process-wide ad switch, and holder for the interstitial that AdsHelper.initAds preloads when
 * enabled.
 */
package com.renravia.freewifihotspot.Ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

public class AdsConfig extends AppCompatActivity {
    public static boolean adsEnabled = true;
    public static InterstitialAd appOpenAd=null;
}
