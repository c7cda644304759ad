/*
 * Lets the user switch a data usage limit on or off and pick its size and exceed action, and shows
 * a native ad when the user has no subscription. The switch state is stored under
 * KEY_LIMIT_ENABLED in the "data_limit_prefs_key" preferences. onCreate, onStart and onResume each
 * copy that value back onto the switch, and the switch listener turns each real change into
 * enableDataLimit, which starts monitoring, or disableDataLimit, which stops DataLimitService. The
 * size and exceed labels are filled from preferences and later updated through the
 * DataLimitListener callbacks.
 */
package com.renravia.freewifihotspot.DataLimit;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.Services.DataLimitService;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.attrs.HotspotMainScreen;

import app.datalimit.DataLimitExceedDialog;
import app.datalimit.DataLimitListener;
import app.datalimit.DataLimitOptionsDialog;
import app.datalimit.DataLimitScheduler;

import constants.PrefKeys;
import notification.NotificationHelper;
import preferences.AppPreferences;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class DataLimitMainActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DataLimitListener {
    ConstraintLayout consSizeLayout;
    ConstraintLayout consExceedLayout;
    TextView sizeShowText, sizeText,exceedText,exceedShowText;
    SwitchCompat dataLimitSwitch;
    DataLimitOptionsDialog dataLimitDialog;
    DataLimitExceedDialog exceedDialog;

    /**
     * Written to KEY_LIMIT_STATE in onDestroy; it keeps the int default of 0 unless something
     * assigns it.
     */
    int storedState;
    String sizeValue, exceedValue;
    ServiceLauncher serviceHelper;
    AppPreferences prefs;
    HotspotMainScreen hotspotHelper;
    DataLimitScheduler dataLimitScheduler;
    DataLimitListener listener;
    NativeAdView adView;
    FrameLayout adPlaceholder;
    SubscriptionManager adConsentManager;
    NativeAd nativeAd;
    /**
     * Copy of the size label taken when the limit is enabled, also stored as
     * KEY_ACTIVE_LIMIT_SIZE.
     */
    String savedSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_limit_main);
        Log.i("DataLimitMainActivity", "onCreate: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));
        }
        // initViews must run first: it creates prefs and registers the switch listener used by the
        // next lines.
        initViews();
        setClickListeners();
        boolean state = prefs.getBoolean(PrefKeys.KEY_LIMIT_ENABLED,false);
        Log.i("DataLimitMainActivity", "onCreate: state : "+state);
        // setChecked calls the listener only when the checked state actually changes, so restoring
        // true here runs enableDataLimit.
        if (state) {
            dataLimitSwitch.setChecked(true); }
        else {
            dataLimitSwitch.setChecked(false); }
  }


    private void setClickListeners() {
        consSizeLayout.setOnClickListener(this);
        consExceedLayout.setOnClickListener(this);

    }
    private void initViews() {
        serviceHelper = ServiceLauncher.getInstance();
        consSizeLayout = findViewById(R.id.consSize);
        consExceedLayout = findViewById(R.id.consExceed);
        sizeShowText = findViewById(R.id.txtSizeShow);
        sizeText = findViewById(R.id.txtSize);
        exceedText=findViewById(R.id.txtExceed);
        exceedShowText=findViewById(R.id.txtExceedShow);
        dataLimitSwitch = findViewById(R.id.switchDataLimit);
        adPlaceholder=findViewById(R.id.fl_adplaceholder);
        hotspotHelper=new HotspotMainScreen(this);
        dataLimitScheduler=new DataLimitScheduler(this);
        // Every read and write in this class goes through this one preferences file, so prefs must
        // exist before any label or switch is restored.
        prefs=new  AppPreferences(this, "data_limit_prefs_key");
        listener=this;
        // Labels show the stored text, falling back to "50 MB" and the turn-off-and-notify string
        // when nothing was saved.
        sizeValue =prefs.getString(PrefKeys.KEY_LIMIT_SIZE,"50 MB");
        exceedValue= prefs.getString(PrefKeys.KEY_EXCEED_ACTION,getResources().getString(R.string.dataLimit_whenexceed_turnoff_notify));
        sizeShowText.setText(sizeValue);
        exceedShowText.setText(exceedValue);
        adConsentManager=new SubscriptionManager(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad is requested once per onCreate; a subscription found later by checkSubscription
        // in onResume does not remove an ad already shown.
        if (!adConsentManager.isSubscribed()){
            loadNativeAd();
        }

        // Runs at once on this (the UI) thread, so the listener is set before onCreate restores the
        // switch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataLimitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The switch's own current state is saved before acting, so the preference
                        // matches the switch even if enabling or disabling returns early.
                        prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED,dataLimitSwitch.isChecked());
                        if (isChecked)
                        {
                            enableDataLimit();
                        }else {
                            disableDataLimit();
                        }

                    }
                });
            }
        });

    }

    private void showNativeAd(NativeAd nativeAd) {
        // The previous ad is destroyed before the new one replaces it, so only one NativeAd is
        // held at a time.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifined, null);
        List<String> testDeviceIds = Arrays.asList("CC92CA03D52F8DC28E55F6B1F13934FE", "9D9CC86D8B8A599866E3ADBF5D9AFBC1", "DDC8E3657DFEE1957914338F1965701C");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The device list is set globally in MobileAds before the view is filled; it affects later
        // requests, not the ad already passed in.
        MobileAds.setRequestConfiguration(configuration);
        AdsHelper.populateNativeAdView(nativeAd, adView);
        // Clearing the placeholder first leaves exactly one ad view in it when a later ad arrives.
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);
    }
    @Override
    public void onLimitSelected(String size) {
        sizeShowText.setText(size);
        // Stores only the display text under KEY_LIMIT_SIZE; monitoring reads KEY_LIMIT_AMOUNT and
        // KEY_LIMIT_UNIT instead.
        prefs.putString(PrefKeys.KEY_LIMIT_SIZE,size);
    }
    @Override
    public void onExceedActionSelected(String exceed) {
        exceedShowText.setText(exceed);

    }
    public  void loadNativeAd()
    {
         AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
         builder.forNativeAd(nativeAd -> showNativeAd(nativeAd))
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        // The same builder gets the options and listener and is built again; only this final build
        // calls loadAd.
        builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        Log.d("nativeAdvance", "onAdFailedToLoad: "+error.toString());

                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("nativeAdvance", "onAdloade: ");
                    }

                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void ensureHotspotService()
    {

        // When HotspotService is not running, control is handed to HotspotMainScreen.returnHome
        // with this activity.
        if (!ServiceLauncher.isServiceRunning(this, HotspotService.class))
        {
            hotspotHelper.returnHome(this, true);
        }
    }
    public void enableDataLimit() {
        // Monitoring starts only when DataLimitService is not already running, so re-enabling does
        // not start a second monitor; the labels and preferences below are updated in both cases.
        if (!ServiceLauncher.isServiceRunning(this, DataLimitService.class))
        {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // All of this app's notifications are cleared before monitoring begins, not just one
            // id.
            notificationManager.cancelAll();
            // With nothing stored, monitoring starts with an amount of 50 and unit 1.
            Long size = prefs.getLong(PrefKeys.KEY_LIMIT_AMOUNT, 50L);
            int unit = prefs.getInt(PrefKeys.KEY_LIMIT_UNIT, 1);
            dataLimitScheduler.startMonitoring(size,unit);

        }
        prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED,true);
        exceedShowText.setTextColor(getResources().getColor(R.color.black));
        exceedText.setTextColor(getResources().getColor(R.color.black));
        sizeShowText.setTextColor(getResources().getColor(R.color.black));
        sizeText.setTextColor(getResources().getColor(R.color.black));
        // Saves the label as shown now, for example "50 MB", as the size of the active limit.
        savedSize=sizeShowText.getText().toString();
        prefs.putString(PrefKeys.KEY_ACTIVE_LIMIT_SIZE,savedSize);

    }

    public void disableDataLimit() {
        // Stops the service without checking whether it is running first.
        serviceHelper.stopService(this, new Intent(this, DataLimitService.class));
        prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED,false);
        NotificationHelper.getInstance(this).cancel(401);
        // When called from the switch listener the switch is already off, so this does not call
        // the listener again.
        dataLimitSwitch.setChecked(false);
        exceedShowText.setTextColor(getResources().getColor(R.color.gray));
        exceedText.setTextColor(getResources().getColor(R.color.gray));
        sizeShowText.setTextColor(getResources().getColor(R.color.gray));
        sizeText.setTextColor(getResources().getColor(R.color.gray));


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the data limit switch is handled; any other button is ignored.
        if (buttonView.getId() == R.id.switchDataLimit)
        {
            prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED,dataLimitSwitch.isChecked());
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.consSize:

                // Size and exceed dialogs open only while the limit is on; taps on a greyed-out
                // row do nothing.
                if (dataLimitSwitch.isChecked()) {
                    dataLimitDialog = new DataLimitOptionsDialog();
                    // The dialog's result comes back through the DataLimitListener methods of this
                    // activity, not through a return value.
                    dataLimitDialog.show(getSupportFragmentManager(), "example dialog :DataLimitMainActivity dataLimitData ");
                }
                break;
            case R.id.consExceed:

                if (dataLimitSwitch.isChecked()){
                    exceedDialog=new DataLimitExceedDialog();
                    exceedDialog.show(getSupportFragmentManager(),"example dialog :DataLimitMainActivity dataLimitExceed ");


                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the switch state and size label as they stand when the activity is destroyed, so
        // the next onCreate restores them.
        prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED,dataLimitSwitch.isChecked());
        prefs.putInt(PrefKeys.KEY_LIMIT_STATE,storedState);
        prefs.putString(PrefKeys.KEY_LIMIT_SIZE,sizeShowText.getText().toString());

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("DataLimitMainActivity", "onRestart: ");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("DataLimitMainActivity", "onResume: ");
        // Because onStart also restores the switch, this repeat changes nothing unless the
        // preference changed between the two calls, for example from another component.
        boolean state=prefs.getBoolean(PrefKeys.KEY_LIMIT_ENABLED,false);
        if (state) {
            dataLimitSwitch.setChecked(true);}
        else {
            dataLimitSwitch.setChecked(false);
        }
        // Runs on every resume, after the switch is restored, so returning to this screen also
        // checks the hotspot service.
        ensureHotspotService();
        adConsentManager.checkSubscription();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("DataLimitMainActivity", "onStart: ");
        // Re-syncing here means a change made while the activity was stopped starts or stops
        // monitoring through the switch listener.
        boolean state=prefs.getBoolean(PrefKeys.KEY_LIMIT_ENABLED,false);
        if (state) {
            dataLimitSwitch.setChecked(true);}
        else {
            dataLimitSwitch.setChecked(false);
        }
    }




}
