/*
 * Decides on each call whether to show a rate-the-app dialog or an interstitial ad, using a usage
 * count and a rated flag stored in the "bcon_settings" preferences. checkRateAndAds refreshes the
 * subscription state first. While the user has not rated, it routes to showRateAndAdIfDue, which
 * asks AdsHelper.shouldShowAd about the usage count with 7. After rating, it shows an interstitial
 * when shouldShowAd passes with 4, there is no subscription, and the device language is not
 * Turkish. Either dialog button sets the rated flag, which moves every later call onto the ad
 * branch.
 */
package com.renravia.freewifihotspot.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.InterstitialAds;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.R;

import java.util.Locale;

import constants.PrefKeys;
import preferences.AppPreferences;

public class ShowRateAndAds extends AppCompatActivity {
    Context context;
    AppPreferences settings;
    AdsHelper adHelper;
    SubscriptionManager adPrefs;
    /**
     * The given context backs both the preferences and the dialog, so it must be an Activity for
     * showRateDialog to be able to attach a window.
     */
    public ShowRateAndAds(Context context){
        this.context = context;
        settings = new AppPreferences(context,"bcon_settings");
        adPrefs = new SubscriptionManager(context);
    }

    private void showRateDialog() {
        // Re-checks the rated flag so a direct call cannot show the dialog again once the user has
        // answered.
        if (!settings.getBoolean(PrefKeys.KEY_RATED, false)) {
            final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.rate_dialog);
            // MATCH_PARENT width with WRAP_CONTENT height overrides the theme's default dialog
            // size.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            ImageView imgLike = dialog.findViewById(R.id.imgLike);
            ImageView imgDislike = dialog.findViewById(R.id.imgDislike);

            imgLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    settings.putBoolean(PrefKeys.KEY_RATED,true);
                    dialog.dismiss();
                    final String packageName = context.getPackageName();//your application package name i.e play store application url
                    try {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + packageName));
                        context.startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent rateIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + packageName));
                        context.startActivity(rateIntent);
                    }
                }
            });

            imgDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dislike also marks the app as rated, so the dialog never returns whichever
                    // button is pressed.
                    settings.putBoolean(PrefKeys.KEY_RATED,true);
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }
    public void checkRateAndAds(){
        adPrefs.checkSubscription();
        if (!settings.getBoolean(PrefKeys.KEY_RATED, false) ) {
            showRateAndAdIfDue();
        }else{
            // getLanguage gives the ISO language code, so a Turkish default locale in any region
            // suppresses the ad.
            if (new AdsHelper(context).shouldShowAd(settings.getInt(PrefKeys.KEY_USAGE_COUNT,0),4) && !adPrefs.isSubscribed() && !Locale.getDefault().getLanguage().equals("tr")){
                new InterstitialAds(context);
                InterstitialAds.showWithDelay(context);
            }
        }
    }
    /**
     * Returns true whenever the interval-7 check passes, even if showRateDialog shows nothing
     * because the rated flag is already set.
     */
    public boolean showRateAndAdIfDue(){
        if (new AdsHelper(context).shouldShowAd(settings.getInt(PrefKeys.KEY_USAGE_COUNT,0),7)){
            showRateDialog();
            new Handler().postDelayed(new Runnable(){
                public void run(){

                }
            },2000);//2 seconds delay

            return true;
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        adHelper = new AdsHelper(this);
        settings = new AppPreferences(context,"bcon_settings");
    }

}
