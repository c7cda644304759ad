/*
 * Main hotspot screen for Oreo and later: a switch starts or stops the hotspot, the fab opens a QR
 * sheet, and the bottom bar opens settings or the system tethering screen. Hotspot status
 * broadcasts are mirrored onto the switch, and a result broadcast sends the user home and turns it
 * off; onResume registers both receivers and onPause unregisters them. Users without a
 * subscription get an interstitial after the splash, a banner, rate checks and a paywall. The
 * splashShown and stopped flags decide which of these run on first opening and which on a return
 * from the background. Each resume also asks for the weekly product price and passes it to a
 * WeeklyPayDialog.
 */
package com.renravia.freewifihotspot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renravia.freewifihotspot.Ads.AbonelikBes_iki;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.ProgressDialogHelper;
import com.renravia.freewifihotspot.Ads.PaywallDialog;
import com.renravia.freewifihotspot.Ads.WeeklyPayDialog;
import com.renravia.freewifihotspot.Ads.PriceReceiver;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.Services.ServiceLauncher;
import com.renravia.freewifihotspot.Services.TimerService;
import com.renravia.freewifihotspot.common.ShowRateAndAds;

import app.attrs.HotspotMainScreen;
import app.hotspot.qr.QrCodeBottomSheet;
import constants.PrefKeys;
import notification.NotificationHelper;
import oreo.DataLimitHelper;
import preferences.AppPreferences;
import helper.AppHelper;

/**
 * Implements PriceReceiver so the price lookup started in onResume can answer through
 * onPriceReceived.
 */
public class OreoActivityYeni extends com.renravia.freewifihotspot.oreoActivity.PermissionsActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, PriceReceiver {

    FloatingActionButton fab;
    LottieAnimationView animationView;
    SwitchCompat apButton;
    private TextView headerText;
    CurveBottomBar bottomBar;
    public ImageView imageView;

    AppPreferences settingsStore;
    DataLimitHelper dataLimitHelper;
    ServiceLauncher serviceManager = ServiceLauncher.getInstance();

    private QrCodeBottomSheet qrDialog;
    /**
     * Set by onTouch and cleared after each onCheckedChanged, so that toggles made by
     * setSwitchState or resultReceiver report false to updateUi.
     */
    boolean apTouched;
    HotspotMainScreen hotspotManager;
    Context context;
    private HotspotStatusReceiver statusReceiver;
    FrameLayout adContainer;
    /**
     * Read from the launch intent in onCreate and cleared in onStop, so showAds can show the
     * interstitial only before the screen has first been stopped.
     */
    boolean splashShown;
    private SubscriptionManager adHelper;
    WeeklyPayDialog purchaseHelper;


    @Override
    protected void onPermissionsReady() {
    }


    /**
     * Must run after setContentView; it also creates statusReceiver, which onResume registers.
     */
    private void initViews() {
        hotspotManager = new HotspotMainScreen(this);
        apButton = findViewById(R.id.ap_button);
        headerText = findViewById(R.id.textUst);
        settingsStore = new AppPreferences(this, "bcon_settings");
        dataLimitHelper = new DataLimitHelper(this);
        animationView = findViewById(R.id.animationView);
        fab = findViewById(R.id.fab);
        imageView = findViewById(R.id.imageView5);
        bottomBar = findViewById(R.id.customBottomBar);
        adContainer = findViewById(R.id.ad_view_container);
        context = this;
        statusReceiver = new HotspotStatusReceiver();
        adHelper = new SubscriptionManager(this);
        purchaseHelper = new WeeklyPayDialog(this);

    }



    private void setListeners() {

        fab.setOnClickListener(this);
        bottomBar.setOnItemSelectedListener(this::onMenuItemClick);
        apButton.setOnTouchListener(this);
        apButton.setOnCheckedChangeListener(this);
    }


    /**
     * A setChecked call that changes the state runs onCheckedChanged with apTouched false, so a
     * broadcast also starts or stops the hotspot and refreshes the UI as a change made in code.
     */
    private void setSwitchState(boolean hotspotStatus) {
        apButton.setChecked(hotspotStatus);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        if (id == R.id.ap_button) {

            if (isChecked) {
                // A new HotspotMainScreen is built for each toggle; the shared instance only
                // refreshes the UI and restores state.
                new HotspotMainScreen(context).startHotspot();

            } else {

                new HotspotMainScreen(context).stopHotspot(false);

            }

            // apTouched is reset once used, so later updates driven by broadcasts pass false.
            hotspotManager.updateUi(apTouched);
            apTouched = false;

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {

            // Each tap builds a new QR bottom sheet; any exception is printed so the screen stays
            // up.
            try {
                qrDialog = new QrCodeBottomSheet();
                qrDialog.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: qr_code_main");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oreo_activity_yeni);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));
        }


        initViews();
        setListeners();
        // Read before showAds runs below, which uses it to decide on the interstitial.
        splashShown = getIntent().getBooleanExtra("splash_screen", false);
        hotspotManager.restoreState();


        // Read here only for the log line; a missing key reads as false.
        boolean state = settingsStore.getBoolean(PrefKeys.DATA_LIMIT_SWITCH_STATE, false);
        Log.i("OreoActivityYeni", "onCreate: dataLimitSwitchState" + state);


        AdsHelper adsHelper = new AdsHelper(this);
        // Counts every onCreate, including each time the activity is rebuilt.
        adsHelper.incrementOnCreateCounter();
        // showAds() shows the interstitial after the splash, then runs checkRateAndAds, so the
        // rate check runs once on every opening.
        if (!adHelper.isSubscribed()) {
            showAds();
            loadBannerAd();
        }

        // Also read only for logging, with 0 when the key is absent.
        int adCounter = settingsStore.getInt("adCounter", 0);
        Log.i("OreoActivityYeni", "onCreate: AdCounter" + adCounter);

        NotificationHelper.getInstance(this).register(this);

        // The extra is read again; at this point it matches splashShown, so the paywall shows
        // after a splash launch for users without a subscription.
        if (getIntent().getBooleanExtra("splash_screen", false) && !adHelper.isSubscribed()) {
            PaywallDialog paywallDialog = new PaywallDialog(this);
            paywallDialog.showPayDialog();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new ProgressDialogHelper(this).dismissDialog();
    }

    private boolean stopped = false;

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("OreoActivityYeni", "onPause: ");
        // The switch state is saved so restoreState can bring it back on the next start or resume.
        new HotspotMainScreen(this).saveSwitchState(this, apButton.isChecked());


        new ProgressDialogHelper(this).dismissDialog();

        // Both receivers are registered in onResume, so each pause undoes exactly that pair.
        unregisterReceiver(resultReceiver);
        unregisterReceiver(statusReceiver);


    }


    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when "result" is missing and RESULT_OK is -1, so only an
                // explicit OK result acts.
                int resultCode = bundle.getInt("result");
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    new HotspotMainScreen(context).returnHome(OreoActivityYeni.this, false);
                    // Unchecking fires onCheckedChanged only if the switch was on, which stops the
                    // hotspot and refreshes the UI with apTouched false.
                    apButton.setChecked(false);

                }
            }


        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OreoActivityYeni", "onResume: ");
        // Runs on every resume; the price arrives later through onPriceReceived.
        new AbonelikBes_iki(context).loadPrice("mobile_personal_wifi_hotspot_weekly", this);
        adHelper.checkSubscription();
        // listens for the result code broadcast; unregistered in onPause
        AppHelper.registerAppReceiver(this, resultReceiver, new IntentFilter("com.vogella.android.service.receiver"));

        hotspotManager.restoreState();
        Log.i("OreoActivityYeni", "onResume: timer service calisiyor mu : " + ServiceLauncher.isServiceRunning(this, TimerService.class));


        // stopped is set in onStop. The check is therefore skipped on the first resume, after
        // onCreate's, and runs on every return from the background.
        if (!adHelper.isSubscribed() && stopped) {
            ShowRateAndAds showRateAndAds = new ShowRateAndAds(this);
            showRateAndAds.checkRateAndAds();

        }


        // The action string must match the one HotspotStatusReceiver compares against, or status
        // broadcasts are ignored.
        IntentFilter filter = new IntentFilter("com.freewifihotspot.HOTSPOT_STATUS_CHANGED");
        AppHelper.registerAppReceiver(this, statusReceiver, filter);


    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.i("OreoActivityYeni", "onStart: ");

        hotspotManager.restoreState();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing in this class sets it back to false, so each resume after the first stop runs
        // the rate check.
        stopped = true;
        // Cleared so that a showAds call after the screen has been stopped cannot show the splash
        // interstitial again.
        splashShown = false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ap_button) {
            apTouched = true;
        }
        // Returning false leaves the switch free to handle the touch and toggle; the flag is set
        // before the check change arrives.
        return false;

    }


    /**
     * Settings opens the Settings activity and the tethering item opens the system tethering
     * screen; returns true for every item.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));
        } else if (id == R.id.tetheringSettings) {
            openTetherSettings();
        }
        return true;
    }

    /**
     * The interstitial depends on splashShown, while checkRateAndAds runs on every call.
     */
    public void showAds() {
        if (splashShown) {
            AdsHelper adsHelper = new AdsHelper(this);
            adsHelper.showInterstitialAds();
        }
        ShowRateAndAds showRateAndAds = new ShowRateAndAds(this);
        showRateAndAds.checkRateAndAds();
    }

    public void openTetherSettings() {
        openTetherSettings(this);
    }

    /**
     * The same tries from any screen (MoreActivity uses it too).
     */
    public static void openTetherSettings(Activity activity) {
        // Tries the system Settings tethering screen by explicit component; if startActivity
        // throws, for example because no such activity exists, a second component is tried, and
        // then a dialog is shown. NO_HISTORY keeps each launched screen out of the back stack once
        // the user leaves it.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent htcIntent = new Intent();
                htcIntent.setClassName("com.htc.WifiRouter", "com.htc.WifiRouter.Intro");
                htcIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                activity.startActivity(htcIntent);
            } catch (Exception e2) {
                // Reached only when both launches threw; OK has no listener and only closes the
                // dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                alertDialogBuilder.setTitle("We are sorry!")
                        .setMessage("We do not support your device now. Please wait for next version.")
                        .setPositiveButton("OK", null).show();
            }
        }
    }

    // Function to load banner ad
    void loadBannerAd() {
        // Called from onCreate only for users without a subscription, and fills adContainer.
        AdsHelper adsHelper = new AdsHelper(this);
        adsHelper.setupBannerAd(adContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public void onPriceReceived(String productId, String price) {
        Log.i("OreoActivityYeni", "onPriceReceived: productId : " + productId + " price : " + price);
        // A new WeeklyPayDialog is built for each price and given the product id and price as
        // received.
        WeeklyPayDialog payDialog = new WeeklyPayDialog(this);
        payDialog.onPriceReceived(productId, price);
    }


    /**
     * Mirrors hotspot status broadcasts onto the switch; a broadcast without "hotspot_status"
     * reads as false and turns the switch off.
     */
    private class HotspotStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // intent içindeki action, HOTSPOT_STATUS_CHANGED mi kontrol ediyoruz
            if ("com.freewifihotspot.HOTSPOT_STATUS_CHANGED".equals(intent.getAction())) {
                // Broadcast Intent içinden hotspot_status değerini alıyoruz
                boolean isHotspotOn = intent.getBooleanExtra("hotspot_status", false);
                // Gelen boolean değere göre SwitchCompat durumunu güncelliyoruz
                setSwitchState(isHotspotOn);
            }
        }
    }


}
