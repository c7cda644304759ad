/*
 * Main hotspot screen for devices before Oreo: it loads the saved SSID and password, shows them,
 * and lets the user start or stop the hotspot with a switch, reveal the password, open a QR sheet
 * or open settings and the credentials dialog from the bottom bar. Switch changes start or stop
 * the hotspot through new HotspotMainScreen instances, then refresh the UI through the shared one.
 * onTouch sets apTouched before the check change, so that updateUi can tell a user toggle from one
 * made in code. onResume registers a result receiver and onPause unregisters it; a RESULT_OK
 * broadcast sends the user home and unchecks the switch.
 */
package com.renravia.freewifihotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.ProgressDialogHelper;
import com.renravia.freewifihotspot.Ads.PaywallDialog;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.common.ShowRateAndAds;
import com.renravia.freewifihotspot.oreoActivity.PermissionsActivity;

import app.attrs.HotspotMainScreen;
import app.hotspot.qr.QrCodeBottomSheet;
import config.HotspotConfig;
import constants.PrefKeys;
import preferences.AppPreferences;
import helper.AppHelper;

/**
 * The activity itself listens to the switch, checkbox, fab and touches, and receives new
 * credentials from WifiPassSetupDialog through save.
 */
public class MainActivityPreOreo extends PermissionsActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, WifiPassSetupDialog.CredentialsListener {

    private FloatingActionButton fab;
    private LottieAnimationView animationView;
    SwitchCompat apButton;
    EditText ssidEditText;
    EditText passwordEditText;
    CheckBox showPasswordCheckBox;
    String savedSsid;
    String savedPassword;
    AppPreferences settingsStore;
    TextView headerText, ssidLabel, passwordLabel, passwordView;
    CurveBottomBar bottomBar;
    WifiPassSetupDialog setupDialog;
    public ImageView imageView;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * True only between a touch on the switch and the next onCheckedChanged, which resets it, so
     * setChecked calls from code (such as in resultReceiver) report false.
     */
    boolean apTouched;
    HotspotMainScreen hotspotManager;
    HotspotConfig defaults;
    Context context;
    private QrCodeBottomSheet qrDialog;
    private boolean stopped = false;

    /**
     * Subscription state: onCreate reads it to skip the rate check, ads and paywall, and onResume
     * refreshes it with checkSubscription.
     */
    SubscriptionManager adStatus;


    /**
     * The base-class hook is left empty, so this screen does no extra work once permissions are
     * ready.
     */
    @Override
    protected void onPermissionsReady() {

    }

    /**
     * Must run after setContentView so findViewById resolves, and before setListeners and the
     * label setup in onCreate, which use the views and saved values bound here.
     */
    private void initViews() {
        hotspotManager = new HotspotMainScreen(this);
        apButton = findViewById(R.id.ap_button);
        ssidEditText = findViewById(R.id.ssid_editText);
        passwordEditText = findViewById(R.id.password_editText);
        showPasswordCheckBox = findViewById(R.id.checkBox);
        headerText = findViewById(R.id.textUst);
        ssidLabel = findViewById(R.id.textView4);
        passwordLabel = findViewById(R.id.textView6);
        // Uses the same id as passwordLabel, so both fields point to one TextView and the checkbox
        // toggles the label filled in onCreate.
        passwordView = findViewById(R.id.textView6);
        animationView = findViewById(R.id.animationView);
        fab = findViewById(R.id.fab);
        imageView = findViewById(R.id.imageView5);
        bottomBar = findViewById(R.id.customBottomBar);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        defaults = new HotspotConfig(this);
        settingsStore = new AppPreferences(this, "bcon_settings");


        // If a key was never stored, the HotspotConfig default is shown instead.
        savedSsid = settingsStore.getString(PrefKeys.SSID, defaults.defaultSsid);
        savedPassword = settingsStore.getString(PrefKeys.PASSWORD, defaults.defaultPassword);
        Log.i("MainActivityPreOreo","ssid: "+savedSsid);
        Log.i("MainActivityPreOreo","password: ***");


        // Kept so the listener callbacks can build HotspotMainScreen instances with it.
        context = this;

        adStatus = new SubscriptionManager(this);

    }

    private void setListeners() {
        apButton.setOnCheckedChangeListener(this);
        apButton.setOnTouchListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        fab.setOnClickListener(this);
        bottomBar.setOnItemSelectedListener(this::onMenuItemClick);
    }

    /**
     * The Settings item opens the Settings activity; the tethering item shows WifiPassSetupDialog,
     * whose result comes back through save. Returns false for every item.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));

        } else if (id == R.id.tetheringSettings) {
            // Any exception from building or showing the dialog is printed, not rethrown, so a
            // failed tap leaves the screen running.
            try {
                setupDialog = new WifiPassSetupDialog();
                setupDialog.show(getSupportFragmentManager(), "example dialog HotspotOnActivity: qr_code_main");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // One callback serves both the switch and the checkbox, told apart by view id.
        int id = compoundButton.getId();


        if (id == R.id.ap_button) {
            if (isChecked) {
                // A new HotspotMainScreen is built for each toggle; the instance from initViews is
                // used only for updateUi and restoreState.
                new HotspotMainScreen(context).startHotspot();

            } else {
                new HotspotMainScreen(context).stopHotspot(false);

            }

            // apTouched is set in onTouch and reset once used, so updates caused by code pass false.
            hotspotManager.updateUi(apTouched); // passes whether the switch was touched by the user
            apTouched = false;

        } else if (id == R.id.checkBox) {
            if (isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Each tap builds a new QR bottom sheet; failures are printed as in onMenuItemClick.
        if (v.getId() == R.id.fab) {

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

        setContentView(R.layout.activity_main_pre_oreo);


        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));
        }


        initViews();
        setListeners();


        ssidLabel.setText(savedSsid);
        passwordLabel.setText(savedPassword);


        passwordLabel.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // An empty saved password has nothing to reveal, so the checkbox is hidden; save
        // recomputes this when credentials change.
        if (passwordLabel.length() == 0) {
            showPasswordCheckBox.setVisibility(View.INVISIBLE);
        }

        AdsHelper adsHelper = new AdsHelper(this);

        // Counts every onCreate, including each time the activity is rebuilt.
        adsHelper.incrementOnCreateCounter();



        if (!adStatus.isSubscribed()) {
            ShowRateAndAds showRateAndAds = new ShowRateAndAds(this);
            showRateAndAds.checkRateAndAds();
        }

       // A missing extra reads as false, so the paywall shows only for a launch after the splash
       // by a user without a subscription.
       boolean splashShown = getIntent().getBooleanExtra("splash_screen", false);
        if (splashShown && !adStatus.isSubscribed()) {
            PaywallDialog paywallDialog = new PaywallDialog(this);
            paywallDialog.showPayDialog();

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
        // The switch state is saved here so restoreState can bring it back in onStart and
        // onResume.
        new HotspotMainScreen(this).saveSwitchState(this, apButton.isChecked());

        new ProgressDialogHelper(this).dismissDialog();


        // Pairs with the registration in onResume, so results are handled only while the screen is
        // in the foreground.
        unregisterReceiver(resultReceiver);


    }


    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 for a missing key and RESULT_OK is -1, so a broadcast without
                // "result" changes nothing.
                int resultCode = bundle.getInt("result");
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    new HotspotMainScreen(context).returnHome(MainActivityPreOreo.this, false);
                    // Unchecking fires onCheckedChanged only if the switch was on, which then
                    // calls stopHotspot(false) and updateUi(false).
                    apButton.setChecked(false);
                }
            }


        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        adStatus.checkSubscription();


        // listens for the result code broadcast; unregistered in onPause
        AppHelper.registerAppReceiver(this, resultReceiver, new IntentFilter("com.vogella.android.service.receiver"));

        // restoreState also runs in onStart, so returning from the background restores twice.
        hotspotManager.restoreState();


    }

    @Override
    protected void onStart() {
        super.onStart();
        hotspotManager.restoreState();

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ap_button) {
            apTouched = true;
        }
        // Returning false lets the switch still handle the touch and toggle; the flag is set on
        // the first motion event, before the check change.
        return false;
    }

    @Override
    public void save(String ssid, String pass) {
        ssidLabel.setText(ssid);
        passwordLabel.setText(pass);

        // For example an empty pass gives INVISIBLE and "abc" gives VISIBLE; the labels change but
        // nothing is stored here.
        int visibility = pass.length() == 0 ? View.INVISIBLE : View.VISIBLE;
        showPasswordCheckBox.setVisibility(visibility);
    }


}
