/*
 * Screen for a battery percentage limit. A switch turns the feature on, a text field holds the
 * percentage that a battery meter draws live, and a save button stores the value and restarts
 * BatteryLimitService. State lives in the "bcon_settings" preferences: "batterylimit_switch" holds
 * the switch, "batterylimit_savebutton_value" and "batterylimit_slider_value" hold the last saved
 * limit, and "warn_min_percent" holds the value handed to the service. onCreate binds views,
 * restores the saved limit (25 if none) and the switch state, then loads a native ad unless the
 * stored subscription flag is set. Every onResume sends the user home if HotspotService is not
 * running, and starts a background subscription check.
 */
package com.renravia.freewifihotspot.BatteryLimit;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.attrs.HotspotMainScreen;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.BatteryLimitService;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import constants.PrefKeys;
import preferences.AppPreferences;

public class BatteryLimitActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextInputEditText batteryLimitEditText;
    private MaterialCardView saveButton;
    private SwitchCompat switchBatteryLimit;
    private CustomBatteryMeterView batteryMeter;
    private ServiceLauncher serviceManager = ServiceLauncher.getInstance();
    private AppPreferences prefs;
    private int sliderValue;
    private LinearLayout saveButtonLayout;
    private TextView switchText;
    private TextInputLayout batteryLimitLayout;
    private boolean wasStopped = false;
    FrameLayout adPlaceholder;
    NativeAdView nativeAdView;
    SubscriptionManager subscriptionManager;

    /**
     * The activity itself handles both the click and the switch events; this must run after
     * bindViews, because the fields are null before that.
     */
    private void setListeners() {
        saveButton.setOnClickListener(this);
        switchBatteryLimit.setOnCheckedChangeListener(this);
    }

    private void bindViews() {
        switchBatteryLimit = findViewById(R.id.switchBatteryLimit);
        batteryMeter = findViewById(R.id.batteryMeter);
        batteryLimitEditText = findViewById(R.id.batteryLimitEdittext);
        saveButton = findViewById(R.id.btnBatteryLimitSave);
        // Preferences are created here, so bindViews has to run before onCreate reads any saved
        // value.
        prefs = new AppPreferences(this, "bcon_settings");
        saveButtonLayout = findViewById(R.id.btnSaveLinear);
        switchText = findViewById(R.id.switchText);
        batteryLimitLayout = findViewById(R.id.outlinedTextField);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Built with this activity as context so that isSubscribed can read the stored flag and
        // checkSubscription can connect to billing.
        subscriptionManager = new SubscriptionManager(this);

    }

    private void setupTextWatcher() {
        batteryLimitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty check matters because updateControls(false) clears the field, which
                // fires this watcher with empty text; parsing that would throw. For input "80",
                // both the meter level and its charging color are driven by 80.
                if (!batteryLimitEditText.getText().toString().isEmpty()) {
                    batteryMeter.setChargeLevel(Integer.valueOf(batteryLimitEditText.getText().toString()));
                    batteryMeter.setChargingColor(Integer.valueOf(batteryLimitEditText.getText().toString()));
                    // Keeps the cursor at the end of the text after each edit.
                    batteryLimitEditText.setSelection(batteryLimitEditText.getText().length()); // cursor konumunu ayarla
                }
            }
        });
    }

    private void loadAd() {
        // Reklamı inflate edin
        nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifined, null);
        new AdsHelper(this).loadNativeAd(this, nativeAdView, adPlaceholder);
    }

    /**
     * Applies the enabled or disabled look to the field, meter and save button. The disabled
     * branch also clears the text and sets the meter to 0, so whoever re-enables must restore the
     * saved value, as onCheckedChanged does.
     */
    public void updateControls(boolean isChecked) {
        if (isChecked) {
            batteryMeter.setColor(getResources().getColor(R.color.defaultBatteryMeterColor));
            batteryLimitEditText.setEnabled(true);
            batteryLimitEditText.setCursorVisible(true);
            saveButton.setBackground(getResources().getDrawable(R.drawable.but_xx));
            batteryMeter.setCriticalColor(getResources().getColor(R.color.defaultBatteryMeterColor));
            batteryMeter.setChargingColor(R.color.battery_limit_charging_color);
            saveButtonLayout.setBackground(getResources().getDrawable(R.drawable.gradient));
            saveButton.setClickable(true);
            saveButton.setStrokeColor(getResources().getColor(R.color.btn_save_on_stroke_color));
            switchText.setTextColor(getResources().getColor(R.color.black));
            // This second setCriticalColor call overrides the one a few lines above, so the
            // critical color ends up as settings_text_color.
            batteryMeter.setCriticalColor(getResources().getColor(R.color.settings_text_color));
        } else {
            batteryMeter.setCriticalColor(getResources().getColor(R.color.grayy));
            batteryMeter.setChargeLevel(0);
            batteryLimitEditText.setTextColor(getResources().getColor(R.color.grayy));
            batteryLimitEditText.setText("");
            saveButton.setBackground(getResources().getDrawable(R.drawable.but_disable_customdata));
            batteryLimitEditText.setEnabled(false);
            saveButtonLayout.setBackground(getResources().getDrawable(R.drawable.battery_limit_off));
            // Making the button unclickable is what stops saves while the feature is off.
            saveButton.setClickable(false);
            saveButton.setStrokeColor(getResources().getColor(R.color.btn_save_off_stroke_color));
            switchText.setTextColor(getResources().getColor(R.color.switch_off_text_color));
            batteryLimitEditText.setHintTextColor(getResources().getColor(R.color.button_gray));
            batteryLimitLayout.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.button_gray)));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.switchBatteryLimit) {
            // The setChecked calls inside this listener repeat the state that is already current,
            // and CompoundButton only notifies on a real change, so they do not re-enter this
            // method.
            if (isChecked) {
                switchBatteryLimit.setChecked(true);
                updateControls(true);
                prefs.putBoolean("batterylimit_switch", true);

                Log.i("BatteryLimitActivity", "onClick: iki-acik");
                // Restores the last saved limit, 25 if none. For example, a saved 60 gives a meter
                // at 60 and the text "60". The setText also passes through the watcher, which
                // re-applies 60 and moves the cursor to the end.
                batteryMeter.setChargingColor(prefs.getInt("batterylimit_savebutton_value", 25));
                batteryMeter.setChargeLevel(prefs.getInt("batterylimit_savebutton_value", 25));
                batteryLimitEditText.setText(prefs.getInt("batterylimit_savebutton_value", 25) + "");
                batteryLimitEditText.setTextColor(getResources().getColor(R.color.textColor_iki));
                batteryLimitEditText.setEnabled(true);
                batteryLimitEditText.setCursorVisible(true);
            } else {
                Log.i("BatteryLimitActivity", "onClick: constraintUst");
                prefs.putBoolean("batterylimit_switch", false);
                updateControls(false);
                Log.i("BatteryLimitActivity", "onClick: bir kapali");
                switchBatteryLimit.setChecked(false);
                // Turning the switch off sends the stop action to BatteryLimitService, so the
                // limit is no longer enforced.
                Intent intent = new Intent(getApplicationContext(), BatteryLimitService.class);
                intent.setAction(PrefKeys.STOP_BATTERY_LIMIT_ACTION);
                serviceManager.stopService(getApplicationContext(), intent);


            }

        }
    }

    @Override
    public void onClick(View v) {
        // For the text "80", this stores warn_min_percent = 80, marks buttonState true both in the
        // intent and in prefs, stops and relaunches the service with that intent, then saves 80
        // under both limit keys so later screens restore it.
        if (v.getId() == R.id.btnBatteryLimitSave) {
            // Nothing to save while the limit field is empty
            if (batteryLimitEditText.getText().toString().isEmpty()) {
                return;
            }
            Intent intent = new Intent(getApplicationContext(), BatteryLimitService.class);
            // This local variable shadows the sliderValue field, so a save never updates the
            // field.
            int sliderValue = Integer.parseInt(batteryLimitEditText.getText().toString());
            Log.i("BatteryLimitActivity", "onClick: sliderValue : " + sliderValue);

            prefs.putInt("warn_min_percent", sliderValue);
            intent.putExtra("buttonState", true);
            prefs.putBoolean("buttonState", true);

            // The stop comes before the launch so a running service is replaced by one started
            // with the new intent.
            serviceManager.stopService(getApplicationContext(), intent);
            serviceManager.launchService(getApplicationContext(), intent, BatteryLimitService.class);
            Log.i("BatteryLimitActivity", "sliderValue: " + sliderValue);
            prefs.putInt("batterylimit_slider_value", Integer.parseInt(batteryLimitEditText.getText().toString()));
            prefs.putInt("batterylimit_savebutton_value", Integer.parseInt(batteryLimitEditText.getText().toString()));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_limit_iki);
        Log.i("BatteryLimitActivity", "onCreate: ");

        bindViews();
        setListeners();
        // The restored value comes from the slider key with a default of 25; onClick writes it
        // under both keys, so the slider and save-button keys stay equal after any save.
        sliderValue = prefs.getInt("batterylimit_slider_value", 25); // varsayılan olarak 25% seçildi

        // sliderı ayarla
        batteryMeter.setChargingColor(sliderValue);
        batteryMeter.setChargeLevel(sliderValue);
        // The text is filled before the watcher is attached, so this initial value skips the
        // watcher; the meter was already set directly above.
        batteryLimitEditText.setText(sliderValue + "");
        setupTextWatcher();
        // When the switch is off, updateControls(false) wipes the text and meter just restored.
        // When setChecked changes the switch's state, the listener attached in setListeners also
        // fires.
        if (prefs.getBoolean("batterylimit_switch", false)) {

            switchBatteryLimit.setChecked(true);
            updateControls(true);

        } else {
            switchBatteryLimit.setChecked(false);
            updateControls(false);

        }
        // The ad decision uses the flag from the last finished check; the check started in
        // onResume only affects later screens.
        if (!subscriptionManager.isSubscribed()) {
            loadAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("BatteryLimitActivity", "onDestroy: ");
        // The switch state is written back on destroy, so the next onCreate, onStart or onResume
        // restores it.
        prefs.putBoolean("batterylimit_switch", switchBatteryLimit.isChecked());
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("BatteryLimitActivity", "onRestart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BatteryLimitActivity", "onResume: ");

        // This screen is only shown while HotspotService runs; otherwise the user is returned to
        // the main screen.
        if (!ServiceLauncher.isServiceRunning(this, HotspotService.class)) {
            new HotspotMainScreen(this).returnHome(this, true);
        }

        // Re-syncs the switch from prefs on each resume; the listener runs only if the state
        // actually differs.
        if (prefs.getBoolean("batterylimit_switch", false)) {

            switchBatteryLimit.setChecked(true);

        } else {
            switchBatteryLimit.setChecked(false);

        }
        // The check is asynchronous, and its result lands in prefs, where the next onCreate reads
        // it.
        subscriptionManager.checkSubscription();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("BatteryLimitActivity", "onStart: ");
        // Same re-sync as in onResume, done at start so the switch is correct before the screen
        // becomes visible.
        if (prefs.getBoolean("batterylimit_switch", false)) {

            switchBatteryLimit.setChecked(true);

        } else {
            switchBatteryLimit.setChecked(false);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("BatteryLimitActivity", "onStop: ");
        wasStopped = true;
    }
}
