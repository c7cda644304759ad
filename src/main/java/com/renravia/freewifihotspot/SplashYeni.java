/*
 * Shows a full-screen splash, checks the subscription, and starts a countdown. When the countdown
 * finishes, the app increments "adCounter" in the "bcon_settings" preferences and marks splash ads
 * as shown. It then opens OreoActivityYeni on API 26 and above, or MainActivityPreOreo below that,
 * with "splash_screen" set. showAppOpenAd starts from the intent extra and is forced false when
 * the stored "onBackPressed" flag is true.
 */
package com.renravia.freewifihotspot;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.renravia.freewifihotspot.Ads.MainAppActivity;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;

import constants.PrefKeys;
import preferences.AppPreferences;

public class SplashYeni extends MainAppActivity {
    boolean backPressed;
    boolean showAppOpenAd = true;
    AppPreferences prefs;

    /**
     * Length of the splash countdown in seconds, shared by all instances because it is static.
     */
    private static long countdownTimeInSeconds = 5L;
    private long remainingSeconds;
    private CountDownTimer timer;

    private void createTimer(long seconds) {
        Log.i("SplashYeni", "createTimer: ");
        // Ticks once per second. remainingSeconds rounds up, so 4300 ms left gives 4 + 1 = 5.
        timer = new CountDownTimer(1000 * seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                remainingSeconds = (millisUntilFinished / 1000) + 1;
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                getApplication();
                openMainActivity();
            }
        }.start();
    }


    /**
     * Each call adds one to "adCounter", so a stored 2 becomes 3. The splash does not call finish
     * here.
     */
    public void openMainActivity() {
        Log.i("SplashYeni", "startMainActivity: ");

        prefs.putInt("adCounter", prefs.getInt("adCounter", 0) + 1);
        prefs.putBoolean(PrefKeys.splashAdsShown, true);
        Log.i("SplashYeni", "startMainActivity: isSplashAdsShow : " + prefs.getBoolean(PrefKeys.splashAdsShown, false));
        Log.i("SplashYeni", "startMainActivity: AD_COUNTER : " + prefs.getInt("adCounter", 0));

        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(this, OreoActivityYeni.class);
        } else {
            intent = new Intent(this, MainActivityPreOreo.class);
        }
        intent.putExtra("splash_screen", true);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        // prefs must exist before the timer starts, because openMainActivity reads and writes it.
        prefs = new AppPreferences(this, "bcon_settings");


        showAppOpenAd = getIntent().getBooleanExtra("isAppOpenAdsShow", true);
        Log.i("SplashYeni", "onCreate: isAppOpenAdsShow : " + showAppOpenAd);

        backPressed = prefs.getBoolean("onBackPressed", false);

        if (backPressed) {
            showAppOpenAd = false;
        }

        Log.i("SplashYeni", "onCreate: isOnBackPress : " + backPressed);
        Log.i("SplashYeni", "onCreate: isAppOpenAdsShow" + showAppOpenAd);
        Log.i("SplashYeni", "onCreate: COUNTER_TIME" + countdownTimeInSeconds);

        SubscriptionManager subscriptionManager = new SubscriptionManager(this);
        subscriptionManager.checkSubscription();
        // Started last, so prefs and the subscription check are already in place when onFinish
        // runs.
        createTimer(countdownTimeInSeconds);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before the countdown ends opens no main screen.
        timer.cancel();
    }
}
