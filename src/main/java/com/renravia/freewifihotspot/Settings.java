/*
 * Hosts a settings screen whose feature cards each start their own activity, and whose floating
 * button stops the hotspot service when it is running. A bottom bar shows a badge with the count
 * of connected devices. While the screen is resumed, two broadcasts are handled: one carries
 * "mCount" and updates the badge and the hasConnectedDevices flag, and one carries "result", where
 * -1 sends the user home. onResume also sends the user home when HotspotService is not running.
 * Ads are requested only for users who are not subscribed.
 */
package com.renravia.freewifihotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.InterstitialAds;
import com.renravia.freewifihotspot.Ads.ProgressDialogHelper;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.BatteryLimit.BatteryLimitActivity;
import com.renravia.freewifihotspot.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.freewifihotspot.DataLimit.DataLimitMainActivity;
import com.renravia.freewifihotspot.HotspotAlarm.HotspotAlarmYeni;
import com.renravia.freewifihotspot.InternetSpeed.InternetSpeedActivity;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import badges.CountBadge;
import app.attrs.HotspotMainScreen;
import toast.ToastHelper;
import helper.AppHelper;

public class Settings extends AppCompatActivity implements View.OnClickListener {
    MaterialCardView timerCard, speedCard, moreCard, dataLimitCard, batteryCard , schedulerCard;
    FloatingActionButton fab;
    Fragment fragment;
    /**
     * Only updateConnectedDeviceBadge sets this flag, so it stays false until a count broadcast
     * with extras arrives. Until then the connected-device item opens nothing.
     */
    boolean hasConnectedDevices;
    public boolean stopped = false;
    HotspotMainScreen hotspotScreen;
    CurveBottomBar bottomBar;
    FrameLayout adContainer;
    SubscriptionManager adStateHelper;
    private NativeAdView nativeAdView;
    /**
     * Needs bindViews to have run first, because every view used here comes from it. Cards and the
     * fab go through onClick, and bottom bar selections go through onBottomItemSelected.
     */
    private void setClickListeners() {
        timerCard.setOnClickListener(this);
        speedCard.setOnClickListener(this);
        moreCard.setOnClickListener(this);
        dataLimitCard.setOnClickListener(this);
        batteryCard.setOnClickListener(this);
        bottomBar.setOnItemSelectedListener(this::onBottomItemSelected);
        fab.setOnClickListener(this);
        schedulerCard.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because findViewById only finds ids in the layout that is
     * already set. Before that it returns null, and setClickListeners would then fail.
     */
    private void bindViews() {
        timerCard = findViewById(R.id.btnTimer);
        speedCard = findViewById(R.id.btnSpeedInternet);
        moreCard = findViewById(R.id.btnMore);
        dataLimitCard = findViewById(R.id.btnDataLimit);
        batteryCard = findViewById(R.id.btnBatteryLimit);
        bottomBar = findViewById(R.id.customBottomBar);
        hotspotScreen = new HotspotMainScreen(this);
        fab = findViewById(R.id.fab);
        adContainer = findViewById(R.id.ad_view_container);
        schedulerCard = findViewById(R.id.btnhotspotScheduler);
        adStateHelper = new SubscriptionManager(this);
    }

    /**
     * Does nothing when the hotspot service is not running, so tapping the fab with the hotspot
     * off has no effect.
     */
    private void stopHotspotIfRunning(Context context) {
        if (ServiceLauncher.isServiceRunning(this, HotspotService.class)) {
            HotspotMainScreen hotspot = new HotspotMainScreen(context);
            hotspot.stopHotspot(true);
        }
    }

    private void loadNativeAd() {
        // The ad view is inflated without a parent, and AdsHelper receives both the view and
        // adContainer.
        nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifined, null);
        AdsHelper adsHelper = new AdsHelper(this);
        adsHelper.loadNativeAd(this, nativeAdView, adContainer);

    }


    /**
     * Only delegates to updateConnectedDeviceBadge, and it is registered only between onResume and
     * onPause.
     */
    private BroadcastReceiver connectedDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateConnectedDeviceBadge(intent);
        }
    };

    /**
     * The badge colours are set on every call. An intent without extras then leaves the flag and
     * the badge unchanged. A missing "mCount" reads as 0 and hides the badge. For example, mCount
     * 3 sets the flag to true and shows 3 at position 2.
     */
    public void updateConnectedDeviceBadge(Intent intent) {
        CountBadge badge = bottomBar.getBadge(R.id.connectedDevice);
        badge.setBackgroundColor(getResources().getColor(R.color.badgecolor));
        badge.setBadgeTextColor(getResources().getColor(R.color.primary_text_default_material_light));

        // Safely get intent extras
        if (intent.getExtras() != null) {
            int deviceCount = intent.getIntExtra("mCount", 0);
            // If count is 0, mark as having no devices and hide the badge
            if (deviceCount == 0) {
                hasConnectedDevices = false;
                badge.setVisible(false);

            } else {
                // Otherwise, mark as having devices and show the badge with the count
                hasConnectedDevices = true;
                badge.setPosition(2);
                badge.setNumber(deviceCount);
                badge.setVisible(true);
            }
        }
    }


    /**
     * Returns true for every item. On API 30 (R) and above, the connected-device item only shows a
     * warning toast and never opens the list. Below that, the list opens only when
     * hasConnectedDevices is true.
     */
    public boolean onBottomItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.connectedDevice) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ToastHelper.makeToast(
                        this,
                        getString(R.string.connected_device_work_warnning),
                        Toast.LENGTH_LONG,
                        true
                ).show();
                return true;
            }


            if (hasConnectedDevices) {

                Intent intent = new Intent(this, ListConnectedDevice_iki.class);
                startActivity(intent);
            }
        } else if (id == R.id.home) {
            new HotspotMainScreen(this).returnHome(this, true);
        }
        return true;
    }

    /**
     * Registered in onResume and unregistered in onPause.
     */
    public void registerConnectedDeviceReceiver() {
        // The action string must match the one used by the sender of the device count.
        AppHelper.registerAppReceiver(this, connectedDeviceReceiver, new IntentFilter("mobilhotspot_connected_device"));
    }

    public void unregisterConnectedDeviceReceiver() {
        try {
            // unregisterReceiver throws if the receiver is not registered. Catching it lets
            // onPause finish whatever the receiver's state.
            unregisterReceiver(connectedDeviceReceiver);
        } catch (Exception e) {
            // receiver was not registered
        }

    }

    /**
     * A missing "result" key reads as 0, so only an explicit -1 sends the screen home.
     */
    private BroadcastReceiver hotspotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int result = extras.getInt("result");
                if (result == -1) {
                    new HotspotMainScreen(context).returnHome(context, true);

                } else {
                    ServiceLauncher.isServiceRunning(context, HotspotService.class);
                }
            }
        }
    };

    /**
     * Skipped when the screen is launched with lotieShow true; in that case onCreate uses
     * InterstitialAds.showWithDelay instead. Counting every fifth call is left to AdsHelper.
     */
    public void showInterstitialAd() {
        Intent intent = getIntent();
        boolean isLotieShow = intent.getBooleanExtra("lotieShow", false);
        Log.i("Settings", "showInterstitialAds: isLotieShow" + isLotieShow);
        if (!isLotieShow) {
            AdsHelper adsHelper = new AdsHelper(this);
            adsHelper.showInterstitialEveryN(5);
        }
    }


    @Override
    public void onClick(View v) {

        // Each card id maps to one activity. The fab stops the hotspot instead, and any other id
        // does nothing.
        fragment = null;
        getFragmentManager();
        Intent intent;
        switch (v.getId()) {
            case R.id.btnTimer:
                intent = new Intent(this, TimerActivity.class);
                startActivity(intent);
                break;
            case R.id.btnSpeedInternet:
                intent = new Intent(this, InternetSpeedActivity.class);
                startActivity(intent);
                break;
            case R.id.btnMore:
                intent = new Intent(this, MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btnDataLimit:
                intent = new Intent(this, DataLimitMainActivity.class);
                startActivity(intent);
                break;
            case R.id.btnBatteryLimit:
                intent = new Intent(this, BatteryLimitActivity.class);
                startActivity(intent);
                break;
            case R.id.fab:
                stopHotspotIfRunning(this);
                break;
            case R.id.btnhotspotScheduler:

                intent = new Intent(this, HotspotAlarmYeni.class);
                startActivity(intent);
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_settings);
        // setStatusBarColor exists only from API 21, and the system bar background flag is needed
        // for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));

        }
        // Order matters: views must be bound before listeners are attached and before
        // adStateHelper is read below.
        bindViews();
        setClickListeners();
        Intent intent = getIntent();
        boolean isLotieShow = intent.getBooleanExtra("lotieShow", false);
        // Subscribers get no ads here. For others the native ad always loads, and lotieShow true
        // swaps the every-N interstitial for a delayed one.
        if (!adStateHelper.isSubscribed()) {
            showInterstitialAd();
            loadNativeAd();
            if(isLotieShow) {
                new InterstitialAds(this);
                InterstitialAds.showWithDelay(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new ProgressDialogHelper(this).dismissDialog();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the two registrations in onResume, so neither broadcast reaches the screen
        // while it is paused.
        unregisterReceiver(hotspotReceiver);
        unregisterConnectedDeviceReceiver();
        new ProgressDialogHelper(this).dismissDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("Settings", "onResume: ");

        // The subscription check runs before isSubscribed is read further down in this method.
        adStateHelper.checkSubscription();
        registerConnectedDeviceReceiver();
        // A stopped hotspot (result -1) sends the screen home while it is resumed.
        AppHelper.registerAppReceiver(this, hotspotReceiver, new IntentFilter("com.vogella.android.service.receiver"));
        // Keeps this screen open only while the hotspot service runs; otherwise the user is sent
        // straight home.
        if (!ServiceLauncher.isServiceRunning(this, HotspotService.class)) {
            new HotspotMainScreen(this).returnHome(this, true);
        }


        // Runs on every resume, and on first launch this adds to the call already made from
        // onCreate.
        if (!adStateHelper.isSubscribed()) {
            AdsHelper adsHelper = new AdsHelper(this);
            adsHelper.showInterstitialEveryN(5);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set to true once the activity is no longer visible.
        stopped = true;
    }
}
