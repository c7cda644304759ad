/*
 * Activity whose onCreate sets up ads: building InterstitialAds sets the shared waiting dialog,
 * initAndLoadAd preloads its interstitial, and AdsHelper.initAds preloads AdsConfig.appOpenAd.
 */
package com.renravia.freewifihotspot.Ads;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class MainAppActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // InterstitialAds sınıfının örnekini oluşturun
        InterstitialAds interstitialAds = new InterstitialAds(MainAppActivity.this);

        // Reklamı yükleyin
        interstitialAds.initAndLoadAd(this);
        AdsHelper.initAds(this);
        Log.i("MainAppForInterstitiald", "onCreate: ");

    }
}
