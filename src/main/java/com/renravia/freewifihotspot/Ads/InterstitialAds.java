/*
 * Keeps one interstitial in static state shared by all callers. loadAd fetches it, showWithDelay
 * puts up a waiting dialog and shows the ad after one second or once the load finishes, and
 * showLoadedAd shows it and, on dismissal, initializes and loads the next one. The flags
 * interstitialLoaded and showRequested coordinate the load callback with the delayed runnable. A
 * constructor call must come before showWithDelay, since it sets the static progressDialog that
 * both paths use.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds {
    /**
     * The ad waiting to be shown. It is null before loading, after a failed load, and after
     * dismissal or a failure to show.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static, and replaced by each constructor call, so it belongs to the activity of the most
     * recently built instance.
     */
    static ProgressDialogHelper progressDialog;
    /**
     * Reset to false by loadAd and set true by onAdLoaded; showLoadedAd does not change it.
     */
    static boolean interstitialLoaded =false;
    /**
     * Set by showWithDelay when no ad has loaded yet; onAdLoaded shows the ad itself when it finds
     * this flag set.
     */
    static boolean showRequested=false;


    /**
     * Only sets the static waiting dialog for this activity; the cast requires an Activity
     * context.
     */
    public InterstitialAds(Context context) {
        progressDialog = new ProgressDialogHelper((Activity) context);
    }

    /**
     * Resets both flags, so any show request made before this call is dropped, and then requests
     * one interstitial. The callback stores the ad and then either shows it at once, if a show was
     * requested meanwhile, or closes any waiting dialog.
     */
    public static void loadAd(Context context) {
        Log.i("InterstitialAdsProgress", "loadAds: ");
        // Reklamın yüklenip yüklenmediğini takip etmek için boolean değerler

        interstitialLoaded = false;
        showRequested = false;

        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Son reklam başarısız olduğunda yapılacak işlemler
                interstitialAd = null;
                Log.i("InterstitialAdsProgress", "onAdFailedToLoad: ");

            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Son reklam yüklendiğinde yapılacak işlemler
                Log.i("InterstitialAdsProgress", "onAdLoaded: ");
                interstitialAd = ad;
                interstitialLoaded = true;

                // Eğer reklam gösterme talebi gelmişse reklamı göster
                if (showRequested) {
                    // Reklam gösterildiğinde bekleyen göstergeyi gizle
                    progressDialog.dismissDialog();


                    // Son reklamı göster
                    if (context instanceof Activity) {
                        showLoadedAd((Activity) context);
                    }
                    // Shown here, so the one-second runnable of showWithDelay shows it no more.
                    showRequested = false;

                }else{
                    Log.i("InterstitialAdsProgress", "onAdLoaded: nonLoaded else");
                    // progressDialog.dialog is the static AlertDialog, so this closes whichever
                    // waiting dialog is up, whichever helper opened it.
                    if (progressDialog.dialog != null && progressDialog.dialog.isShowing()){
                        progressDialog.dismissDialog();
                    }
                }
            }
        });
    }

    /**
     * Starts SDK initialization and requests the ad right away, without waiting for the
     * initialization callback.
     */
    public static void initAndLoadAd(Context context) {
        Log.i("InterstitialAdsProgress", "loadInter: ");
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("InterstitialAdsProgress", "onInitializationComplete: ");
            }
        });

        loadAd(context);
    }


    /**
     * Both branches show the waiting dialog for one second before the runnable closes it. If an ad
     * is loaded, the runnable shows it. Otherwise showRequested is set: if the load ends within
     * that second, onAdLoaded shows the ad and clears the flag, so the runnable skips it. If the
     * load ends later, the runnable finds no ad and only logs, the flag stays set, and onAdLoaded
     * shows the ad when it arrives.
     */
    public static void showWithDelay(Context context) {
        Log.i("InterstitialAdsProgress", "showAds: ");
        if (interstitialLoaded) {
            // Reklam zaten yüklüyse, bekleyen göstergeyi göster sonra gizle
            progressDialog.showDialog();
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reklam bekleme süresi geçti, şimdi göster
                    Log.i("InterstitialAdsProgress", "run: ");
                    progressDialog.dismissDialog();
                    showLoadedAd((Activity) context);
                }
            }, 1000);
        } else {
            // Reklam yüklenmediyse, reklamın yüklendiğini bekle
            Log.i("InterstitialAdsProgress", "showAds: else");
            progressDialog.showDialog(); // Bekleyen göstergeyi göster
            showRequested = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("InterstitialAdsProgress", "run: ");
                    progressDialog.dismissDialog();
                    if (showRequested)
                        showLoadedAd((Activity) context);
                }
            }, 1000);
        }
    }

    /**
     * Shows the stored ad if there is one, then attaches the callback. Dismissal clears the ad and
     * starts a new initialization and load so the next ad is ready. A show failure clears it
     * without reloading.
     */
    public static void showLoadedAd(Activity activity) {
        Log.i("InterstitialAdsProgress", "showIntAds: ");
        if (interstitialAd != null) {
            Log.i("InterstitialAdsProgress", "showIntAds: loaded");
            interstitialAd.show(activity);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Reklam gösterim tamamlandı, şimdi yeni bir reklam yükle
                    super.onAdDismissedFullScreenContent();

                    Log.i("InterstitialAdsProgress", "onAdDismissedFullScreenContent: ");
                    interstitialAd = null;
                    initAndLoadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitialAd = null;
                    Log.i("InterstitialAdsProgress", "onAdFailedToShowFullScreenContent: ");
                }
            });
        }else{
            Log.i("InterstitialAdsProgress", "showIntAds: else");
        }
    }
}
