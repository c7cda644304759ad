/*
 * Application class that sets up Mobile Ads and a notification channel at startup and shows an app
 * open ad when the whole app returns to the foreground. Activity lifecycle callbacks keep
 * currentActivity pointing at the last started activity and clear allowAppOpenAd whenever any
 * activity pauses; the process lifecycle observer sets the flag again when the app as a whole
 * pauses, and on the next process start shows the ad over currentActivity. The inner
 * AppOpenAdManager holds at most one loaded ad, treats it as stale after four hours, and starts
 * loading the next one after each show, show failure or missing ad.
 */
package com.renravia.freewifihotspot.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renravia.freewifihotspot.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import notification.NotificationHelper;
import preferences.AppPreferences;

//When opening your app, MyApplication's onCreate() method is called.
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver, PriceReceiver {
    AppOpenAdManager appOpenAdManager;
    /**
     * Last activity seen by onActivityStarted while no ad was showing; ads are shown over it and
     * it serves as the Context for the next load.
     */
    Activity currentActivity;
    /**
     * Starts true so the first process start may show an ad; cleared on any activity pause and set
     * again only when the whole app pauses.
     */
    boolean allowAppOpenAd = true;
    /**
     * Set in onCreate; getNotificationManager returns null before that.
     */
    public static NotificationHelper notificationManager;
    AppPreferences settings;

    public static NotificationHelper getNotificationManager() {
        Log.i("MyApplication", "getMyAppsNotificationManager: ");
        return notificationManager;
    }

    private class AppOpenAdManager {
        // AppOpenAd
        private AppOpenAd ad = null;
        // Prevents concurrent load requests.
        private boolean loading = false;
        /**
         * True from the call to show() until the ad is dismissed or fails to show; while true,
         * showAd does nothing and onActivityStarted keeps the previous activity.
         */
        private boolean showing = false;

        // Keep track of the time an app open ad is loaded
        // and track the time of evaluation for freshness.
        private long loadTime = 0;

        //Constructor
        public AppOpenAdManager() {
            Log.i("MyApplication", "AppOpenAdManager: ");
        }

        /**
         * Compares milliseconds since loadTime with numHours hours: for 4 hours the limit is
         * 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 14,400,001 ms ago counts as stale. While
         * loadTime is still 0 the difference is the full current time, so the result is false.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            Log.i("MyApplication", "wasLoadTimeLessThanNHoursAgo: ");
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            Log.i("MyApplication", "isAdAvailable: ");
            // Ads loaded more than four hours ago count as unavailable
            return (this.ad != null) && this.wasLoadTimeLessThanNHoursAgo(4);
        }

        private void loadAd(final Context context) {
            Log.i("MyApplication", "loadAd: ");
            // Returns without a request while one is in flight or a fresh ad is held, so at most
            // one load runs at a time.
            if (this.loading || this.isAdAvailable()) {
                return;
            }
            this.loading = true;
            AppOpenAd.load(
                    context,
                    "ca-app-pub-0000000000000000/0000000000", // Release ID
                    new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        // No retry is scheduled after a failure; the next load starts only when
                        // showAd next finds no ad.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Reset so another app open ad can be loaded.
                            loading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());

                        }

                        // Storing the ad and stamping loadTime starts the four-hour freshness
                        // window checked by isAdAvailable.
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            AppOpenAdManager.this.ad = ad;
                            loading = false;
                            loadTime = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }
                    }
            );

        }
        /**
         * Shows with a callback that does nothing when the ad closes.
         */
        private void showAdIfAvailable(final Activity activity) {
            Log.i("MyApplication", "showAdIfAvailable: ");
            showAd(activity, new AdCallback() {
                @Override
                public void onAdClosed() {

                }
            });

        }

        //Show Ad and record
        private void showAd(Activity activity, final AdCallback callback) {
            Log.i("MyApplication", "showAdIfAvailable: ");
            // An ad is already on screen.
            if (showing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }


            // No fresh ad loaded yet.
            if (!isAdAvailable()) {
                // With no fresh ad, the callback is told at once that the ad closed and a load
                // starts, so nothing shows now but the next foreground can show the loaded ad.
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                callback.onAdClosed();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            // The callback is set before show() so that dismissal and failure both clear ad and
            // showing; with ad null, isAdAvailable is false and loadAd fetches a replacement.
            this.ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable()
                    // returns false.
                    ad = null;
                    showing = false;

                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                    callback.onAdClosed();
                    // Load the next ad.
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Set the reference to null so isAdAvailable()
                    // returns false.
                    ad = null;
                    showing = false;

                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: "
                            + adError.getMessage());
                    callback.onAdClosed();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            });
            // Set before show() so an activity started for the ad does not replace currentActivity
            // in onActivityStarted.
            showing = true;
            this.ad.show(activity);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so currentActivity is tracked from the first activity onward. No ad is
        // loaded during startup; the first load begins when the first foreground finds none
        // available.
        registerActivityLifecycleCallbacks(this);
        Log.i("MyApplication", "onCreate: ");
        settings = new AppPreferences(this, "bcon_settings");

        // Notification channel
        notificationManager = NotificationHelper.getInstance(this);
        notificationManager.createChannel(getString(R.string.channelId), "BackgroundService", "BackgroundService");


        List<String> testDeviceIds = Arrays.asList("9D9CC86D8B8A599866E3ADBF5D9AFBC1","DDC8E3657DFEE1957914338F1965701C");
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration is set before MobileAds.initialize so it applies to every ad request
        // made afterwards.
        MobileAds.setRequestConfiguration(requestConfiguration);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        //Bu parametre, uygulama yaşam döngüsünü gözlemlemek için kullanılır.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }


    // The whole app went to the background: its next return to the foreground may show the ad
    // again, which an activity's pause had blocked.
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onMovePause(){
        Log.i("MyApplication", "onMovePause: ");
        allowAppOpenAd = true;
    }

    //Called when a activity is returned to the foreground.  like home to app
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {

        //Show Ad
        if (allowAppOpenAd) {
            // Reached only when no activity has paused since the last whole-app pause, that is at
            // first launch or on a return from the background.
            appOpenAdManager.showAdIfAvailable(currentActivity);
            Log.i("MyApplication", "reklam gösterildi: ");

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i("MyApplication", "onActivityStarted: ");
        // While an ad is on screen, the started activity is not recorded, so later shows and loads
        // keep using the app's own activity.
        if (!appOpenAdManager.showing) {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i("MyApplication", "onActivityResumed: ");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i("MyApplication", "onActivityPaused: ");
        // Clearing here stops switches between the app's own activities from showing an ad; the
        // flag comes back only through onMovePause.
        allowAppOpenAd = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i("MyApplication", "onActivityStopped: ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i("MyApplication", "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("MyApplication", "onActivityDestroyed: ");
    }

    // callback
    public interface AdCallback {
        /**
         * Called when the ad is dismissed, fails to show, or was not ready to show.
         */
        void onAdClosed();

    }



    /**
     * Empty body: any price delivered to this object is dropped.
     */
    @Override
    public void onPriceReceived(String productId, String price) {

    }
}
