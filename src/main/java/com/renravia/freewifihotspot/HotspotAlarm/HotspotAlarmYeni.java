/*
 * Lets the user choose a time for the hotspot to turn on and another for it to turn off, each
 * shown as a switch plus a tappable time text, and hands the times to AlarmScheduler. Picked times
 * and enabled flags are kept in AppPreferences. The pickers and the onAlarmSet/offAlarmSet flags
 * decide whether scheduling reads a freshly picked time or the stored one. Enabling a switch or
 * confirming a time without a subscription unchecks the switch and opens the weekly pay dialog
 * instead. onCreate must run initViews before bindListeners and the two init*AlarmUi calls, and
 * the status receiver is registered only between onResume and onPause.
 */
package com.renravia.freewifihotspot.HotspotAlarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.renravia.freewifihotspot.Ads.AdsHelper;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.Ads.SubscriptionViewModel;
import com.renravia.freewifihotspot.Ads.WeeklyPayDialog;
import com.renravia.freewifihotspot.R;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;

import alarm.AlarmPermissionHelper;
import alarm.AlarmScheduler;
import constants.PrefKeys;
import preferences.AppPreferences;
import helper.AppHelper;

/**
 * One instance handles clicks from both switches, both time texts and the save and cancel cards,
 * all routed through onClick by view id.
 */
public class HotspotAlarmYeni extends AppCompatActivity implements View.OnClickListener  {
    SwitchCompat offSwitch, onSwitch;
    TextView offTimeText, onTimeText;
    AppCompatImageView offIcon, onIcon;
    /**
     * Last confirmed times as zero-padded "HH:mm" text in 24-hour form, built in the picker
     * confirm handlers.
     */
    String offTime, onTime;
    AppPreferences prefs;
    SubscriptionManager adStatus;
    FrameLayout adContainer;
    /**
     * In this class the editor is used only to clear SUBSCRIPTION_UPDATE_PENDING; alarm data goes
     * through prefs, a separate AppPreferences store named "bcon_settings".
     */
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor prefsEditor;
    WeeklyPayDialog weeklyPayDialog;
    /**
     * Both pickers stay null until their time text is first tapped, and a new picker replaces the
     * field on each tap, so code that reads them must run after a picker was shown.
     */
    MaterialTimePicker onTimePicker, offTimePicker;
    /**
     * Both start false; while true, the matching getters read the current picker instead of the
     * stored hour and minute.
     */
    boolean onAlarmSet, offAlarmSet;
    MaterialCardView saveCard, cancelCard;
    private SubscriptionViewModel adFreeViewModel;
    private HotspotStatusReceiver statusReceiver;
    
    /**
     * Only a false status has an effect: syncOffSwitch then unchecks the off switch. A true status
     * leaves it as it is.
     */
    private class HotspotStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.freewifihotspot.HOTSPOT_STATUS_CHANGED".equals(intent.getAction())) {
                // A broadcast without the extra reads as false and so also unchecks the off
                // switch.
                boolean isEnabled = intent.getBooleanExtra("hotspot_status", false);
                syncOffSwitch(isEnabled);
            }
        }
    }









    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_alarm_dort);

        // The status bar color API exists from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.settings_text_color));
        }

        // Order matters: the views must exist before listeners are bound, and each init*AlarmUi
        // sets a checked listener that replaces the one from bindListeners, since a switch holds
        // only one.
        initViews();
        bindListeners();
        initOnAlarmUi();
        initOffAlarmUi();

        // FLAG_NO_CREATE only looks up an existing PendingIntent, so a non-null result means the alarm is scheduled
        Intent offIntent = new Intent(getApplicationContext(), AlarmBroadcastReceiverOff.class);
        // Request code 0 and the receiver class are the lookup keys; here the two results are only
        // logged.
        boolean isHotspotOffAlarmWorking = (PendingIntent.getBroadcast(getApplicationContext(), 0, offIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);

        Intent onIntent = new Intent(getApplicationContext(), AlarmBroadcastReceiver.class);
        boolean isHotspotOnAlarmWorking = (PendingIntent.getBroadcast(getApplicationContext(), 0, onIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);

        Log.i("HotspotAlarmYeni", "hotspot Off alarm is " + (isHotspotOffAlarmWorking ? "" : "not") + " working...");
        Log.i("HotspotAlarmYeni", "hotspot On alarm is " + (isHotspotOnAlarmWorking ? "" : "not") + " working...");

        // The subscription state is read once at creation, so a later subscription does not remove
        // a banner already loaded.
        if(!adStatus.isSubscribed()) loadBannerAd();
    }

    private void initViews() {
        weeklyPayDialog = new WeeklyPayDialog(this);

        adContainer = findViewById(R.id.ad_view_container);

        offSwitch = findViewById(R.id.appCompatImageOff);
        onSwitch = findViewById(R.id.appCompatImageON);
        saveCard = findViewById(R.id.save_cardview);
        cancelCard = findViewById(R.id.cancelCard);

        offTimeText = findViewById(R.id.textOff);
        onTimeText = findViewById(R.id.textOn);

        offIcon = findViewById(R.id.imageView24);
        onIcon = findViewById(R.id.imageView25);

        sharedPrefs = getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        prefs = new AppPreferences(getApplicationContext(), "bcon_settings");
        adStatus = new SubscriptionManager(getApplicationContext());
        // The ViewModel is scoped to this activity, and the observer below is tied to its
        // lifecycle.
        adFreeViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        // This runs on every emission of the subscription state. True recolors the off row for
        // the switch as it stands and leaves the off alarm as it is. The pending-update flag is
        // cleared either way.
        adFreeViewModel.getSubscriptionStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                handleAdFreeChanged(enabled);
                prefsEditor.putBoolean(PrefKeys.SUBSCRIPTION_UPDATE_PENDING, false).apply();
            }
        });

        adStatus.checkSubscription();

        // Created here but registered only in onResume.
        statusReceiver = new HotspotStatusReceiver();
    }

    private void bindListeners() {
        // Tapping a switch toggles it, firing its checked listener, before onClick runs, so the
        // toggle methods read the new checked state.
        offSwitch.setOnClickListener(this);
        onSwitch.setOnClickListener(this);
        saveCard.setOnClickListener(this);
        offTimeText.setOnClickListener(this);
        onTimeText.setOnClickListener(this);
        cancelCard.setOnClickListener(this);
        // These listeners are active only until initOnAlarmUi and initOffAlarmUi replace them, so
        // they handle the restore calls inside those methods.
        offSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOffUi(isChecked);
            }
        });
        onSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOnUi(isChecked);
            }
        });
    }

    private void initOnAlarmUi() {
        Log.i("HotspotAlarmYeni", "setOnALarmText: isHotspotOnEnabled" + prefs.getBoolean(PrefKeys.ON_ALARM_ENABLED, false));
        // The stored flag defaults to false. If it is true and the switch was unchecked,
        // setChecked here still reaches updateOnUi through the bindListeners listener, so without
        // a subscription the switch is unchecked again and the pay dialog opens.
        if (prefs.getBoolean(PrefKeys.ON_ALARM_ENABLED, false)) {
            onSwitch.setChecked(true);
            onTimeText.setTextColor(getResources().getColor(R.color.settings_text_color));
        } else {
            onSwitch.setChecked(false);
            onTimeText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }

        // From here on, checking or unchecking the on switch only recolors the time text; the icon
        // tint and the subscription check come only through updateOnUi.
        onSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    onTimeText.setTextColor(getResources().getColor(R.color.settings_text_color));
                } else {
                    onTimeText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                }
            }
        });

        // Shows "00:00" until a time has been stored.
        onTimeText.setText(prefs.getString(PrefKeys.ON_ALARM_TIME, "00:00"));
    }

    private void initOffAlarmUi() {
        Log.i("HotspotAlarmYeni", "setOffAlarmText: isHotspotOffEnabled" + prefs.getBoolean(PrefKeys.OFF_ALARM_ENABLED, false));
        if (prefs.getBoolean(PrefKeys.OFF_ALARM_ENABLED, false)) {
            // This branch sets no color itself; if the state changes, the still-attached
            // bindListeners listener colors the row through updateOffUi.
            offSwitch.setChecked(true);
        } else {
            offSwitch.setChecked(false);
            offTimeText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }

        offSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    offTimeText.setTextColor(getResources().getColor(R.color.settings_text_color));
                } else {
                    offTimeText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
                }
            }
        });

        offTimeText.setText(prefs.getString(PrefKeys.OFF_ALARM_TIME, "00:00"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appCompatImageON:
                toggleOnAlarm();
                break;
            case R.id.appCompatImageOff:
                toggleOffAlarm();
                break;
            case R.id.save_cardview:
                saveAlarms();
                break;
            case R.id.textOn:
                showOnTimePicker();
                break;
            case R.id.textOff:
                showOffTimePicker();
                break;
            case R.id.cancelCard:
                finish();
                break;
        }
    }

    private void toggleOnAlarm() {
        // The branch follows whether an alarm exists, not the switch state. With an alarm present,
        // a tap cancels it. With none and a subscription, it schedules the stored hour and minute,
        // where a never-stored hour reads as -1.
        boolean isHotspotOnAlarmWorking = (PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), AlarmBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        Log.i("HotspotAlarmYeni", "Hotspot On alarm is " + (isHotspotOnAlarmWorking ? "" : "not") + " working...");

        if (isHotspotOnAlarmWorking) {
            new AlarmScheduler(getApplicationContext()).cancelOnAlarm(getApplicationContext());
        } else {
            if(adStatus.isSubscribed()) {
                new AlarmScheduler(getApplicationContext()).setOnAlarm(getApplicationContext(), prefs.getInt(PrefKeys.ON_ALARM_HOUR, -1), prefs.getInt(PrefKeys.ON_ALARM_MINUTE, 0));
            }
        }
        // Without a subscription, a checked switch is unchecked here and the pay dialog opens.
        updateOnUi(onSwitch.isChecked());
    }

    private void toggleOffAlarm() {
        // Same decision as toggleOnAlarm, applied to the off receiver and the off time keys.
        boolean isHotspotOffAlarmWorking = (PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), AlarmBroadcastReceiverOff.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        Log.i("HotspotAlarmYeni", " Hotspot Off alarm is " + (isHotspotOffAlarmWorking ? "" : "not") + " working...");

        if (isHotspotOffAlarmWorking) {
            new AlarmScheduler(getApplicationContext()).cancelOffAlarm(getApplicationContext());
        } else {
            if(adStatus.isSubscribed()) {
                new AlarmScheduler(getApplicationContext()).setOffAlarm(getApplicationContext(), prefs.getInt(PrefKeys.OFF_ALARM_HOUR, -1), prefs.getInt(PrefKeys.OFF_ALARM_MINUTE, 0));
            }
        }
        updateOffUi(offSwitch.isChecked());
    }

    /**
     * Enabling without a subscription returns early after unchecking, so the row is never shown in
     * the active color for a user who is not subscribed.
     */
    private void updateOnUi(boolean enabled) {
        if (enabled) {
            if(!adStatus.isSubscribed()) {
                onSwitch.setChecked(false);
                showWeeklyPayDialog();
                return;
            }
            onTimeText.setTextColor(getResources().getColor(R.color.settings_text_color));
            onIcon.setColorFilter(getResources().getColor(R.color.settings_text_color));
        } else {
            onTimeText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            // The disabled icon gets a translucent black tint rather than a resource color.
            onIcon.setColorFilter(Color.parseColor("#8A000000"));
        }
    }

    private void updateOffUi(boolean enabled) {
        if (enabled) {
            if(!adStatus.isSubscribed()) {
                offSwitch.setChecked(false);
                showWeeklyPayDialog();
                return;
            }
            offTimeText.setTextColor(getResources().getColor(R.color.settings_text_color));
            offIcon.setColorFilter(getResources().getColor(R.color.settings_text_color));
        } else {
            offTimeText.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            offIcon.setColorFilter(Color.parseColor("#8A000000"));
        }
    }

    /**
     * Only a true value acts; it re-runs updateOffUi so a checked off row takes the active colors.
     * A false value changes nothing here.
     */
    private void handleAdFreeChanged(boolean isEnabled) {
        if(isEnabled) {
            updateOffUi(offSwitch.isChecked());
        }
    }

    /**
     * Request code 2 marks the on alarm and 1 the off alarm; onRequestPermissionsResult uses the
     * same codes to pick which picked time to schedule after a grant.
     */
    private void requestOnAlarmPermission() {
        if (AlarmPermissionHelper.hasPermission(this)) {
            scheduleOnPicked();
        } else {
            AlarmPermissionHelper.requestPermission(this, 2);
        }
    }

    private void requestOffAlarmPermission() {
        if (AlarmPermissionHelper.hasPermission(getApplicationContext())) {
            scheduleOffPicked();
        } else {
            AlarmPermissionHelper.requestPermission(this, 1);
        }
    }

    private void showOnTimePicker() {
        // The picker opens at the current local time.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // The dial shows 12-hour time, but getHour still returns 0 to 23, so stored hours and
        // scheduled alarms use 24-hour values.
        onTimePicker = new MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(hours)
            .setMinute(minute)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .setTitleText(getResources().getString(R.string.hotspot_time_on_timer_title))
            .build();

        onTimePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parts are passed as strings, so MessageFormat inserts them unchanged; for
                // example 7:05 PM gives hour 19 and minute 5, and the text becomes "19:05".
                onTime = MessageFormat.format("{0}:{1}",
                        String.format(Locale.getDefault(), "%02d", onTimePicker.getHour()),
                        String.format(Locale.getDefault(), "%02d", onTimePicker.getMinute()));

                // Without a subscription the picked time is discarded: nothing is stored and the
                // text is left unchanged.
                if (adStatus.isSubscribed()) {
                    onTimeText.setText(onTime);
                    // The order is text, switch, stored values, then colors and scheduling, so the
                    // alarm is requested only after the picked time is in prefs.
                    onSwitch.setChecked(true);
                    prefs.putBoolean(PrefKeys.ON_ALARM_ENABLED, true);
                    prefs.putString(PrefKeys.ON_ALARM_TIME, onTime);
                    prefs.putInt(PrefKeys.ON_ALARM_HOUR, onTimePicker.getHour());
                    prefs.putInt(PrefKeys.ON_ALARM_MINUTE, onTimePicker.getMinute());
                    updateOnUi(true);
                    // Setting onAlarmSet makes getOnHour and getOnMinute read this picker instead
                    // of the stored time.
                    onAlarmSet = true;
                    requestOnAlarmPermission();
                } else {
                    showWeeklyPayDialog();
                }
            }
        });
        onTimePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimePicker.dismiss();
                // Clearing the flag makes saveAlarms pass the stored on time until a time is
                // picked again.
                onAlarmSet = false;
            }
        });
        // Both pickers use the same fragment tag.
        onTimePicker.show(getSupportFragmentManager(), "tag_picker");
    }

    private void showOffTimePicker() {
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        offTimePicker = new MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(hours)
            .setMinute(minute)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .setTitleText(getResources().getString(R.string.hotspot_time_off_timer_title))
            .build();

        offTimePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offTime = MessageFormat.format("{0}:{1}",
                        String.format(Locale.getDefault(), "%02d", offTimePicker.getHour()),
                        String.format(Locale.getDefault(), "%02d", offTimePicker.getMinute()));

                if(adStatus.isSubscribed()) {
                    offTimeText.setText(offTime);
                    offSwitch.setChecked(true);
                    prefs.putBoolean(PrefKeys.OFF_ALARM_ENABLED, true);
                    prefs.putString(PrefKeys.OFF_ALARM_TIME, offTime);
                    prefs.putInt(PrefKeys.OFF_ALARM_HOUR, offTimePicker.getHour());
                    prefs.putInt(PrefKeys.OFF_ALARM_MINUTE, offTimePicker.getMinute());
                    updateOffUi(true);
                    // The permission path schedules from offTimePicker directly, so setting
                    // offAlarmSet after this call does not change what is scheduled here.
                    requestOffAlarmPermission();
                    offAlarmSet = true;
                } else {
                    showWeeklyPayDialog();
                }
            }
        });
        offTimePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the on picker, cancelling here leaves offAlarmSet as it was.
                offTimePicker.dismiss();
            }
        });
        offTimePicker.show(getSupportFragmentManager(), "tag_picker");
    }

    /**
     * Only checked switches are scheduled. The hour and minute come from the pickers of this
     * activity instance, or from prefs when no time was picked here.
     */
    private void saveAlarms() {
        if (offSwitch.isChecked()) {
            new AlarmScheduler(getApplicationContext()).setOffAlarm(getApplicationContext(), getOffHour(), getOffMinute());
            Log.i("HotspotAlarmYeni", "Hotspot Off alarm set for hour: " + getOffHour() + " minute: " + getOffMinute());
        }

        if (onSwitch.isChecked()) {
            new AlarmScheduler(getApplicationContext()).setOnAlarm(getApplicationContext(), getOnHour(), getOnMinute());
            Log.i("HotspotAlarmYeni", "Hotspot On alarm set for hour: " + getOnHour() + " minute: " + getOnMinute());
        }
    }

    private void scheduleOffPicked() {
        // Must only run after the off picker was confirmed, since it reads offTimePicker. It is
        // reached from the confirm handler or from a granted request with code 1.
        new AlarmScheduler(getApplicationContext()).setOffAlarm(getApplicationContext(), offTimePicker.getHour(), offTimePicker.getMinute());
    }

    private void scheduleOnPicked() {
        // Same precondition for onTimePicker, reached from the on confirm handler or a granted
        // request with code 2.
        new AlarmScheduler(getApplicationContext()).setOnAlarm(getApplicationContext(), onTimePicker.getHour(), onTimePicker.getMinute());
    }

    private void showWeeklyPayDialog() {
        weeklyPayDialog.showWeeklyPayDialog();
    }

    private void syncOffSwitch(boolean hotspotEnabled) {
        // Unchecking fires the off switch listener, which greys the time text. The scheduled alarm
        // is not cancelled here, and the stored flag changes only when onStop saves the switch.
        if (!hotspotEnabled) {
            offSwitch.setChecked(false);
        }
    }

    /**
     * This returns the stored time (-1 if none) when no time was picked since the activity was
     * created, or after the on picker was cancelled.
     */
    public int getOnHour() {
        return onAlarmSet ? onTimePicker.getHour() : prefs.getInt(PrefKeys.ON_ALARM_HOUR, -1);
    }

    public int getOnMinute() {
        // The minute defaults to 0 when none is stored, so an unstored time reads as hour -1,
        // minute 0.
        return onAlarmSet ? onTimePicker.getMinute() : prefs.getInt(PrefKeys.ON_ALARM_MINUTE, 0);
    }

    public int getOffHour() {
        return offAlarmSet ? offTimePicker.getHour() : prefs.getInt(PrefKeys.OFF_ALARM_HOUR, -1);
    }

    public int getOffMinute() {
        return offAlarmSet ? offTimePicker.getMinute() : prefs.getInt(PrefKeys.OFF_ALARM_MINUTE, 0);
    }

    void loadBannerAd() {
        // A new helper is created on each call and fills adContainer with a banner.
        AdsHelper adsHelper = new AdsHelper(this);
        adsHelper.setupBannerAd(adContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HotspotAlarmYeni", "onDestroy: ");
        // onStop has already saved the same values, so this repeats that save with the final
        // switch states.
        prefs.putBoolean(PrefKeys.OFF_ALARM_ENABLED, offSwitch.isChecked());
        prefs.putBoolean(PrefKeys.ON_ALARM_ENABLED, onSwitch.isChecked());
        offSwitch.isChecked();
        onSwitch.isChecked();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("HotspotAlarmYeni", "onResume: ");
        // Rechecks on every return to the foreground; a change in status reaches the UI through
        // the observer set up in initViews.
        adStatus.checkSubscription();
        
        IntentFilter filter = new IntentFilter("com.freewifihotspot.HOTSPOT_STATUS_CHANGED");
        // Registering here and unregistering in onPause means hotspot status broadcasts are
        // handled only while the activity is in the foreground.
        AppHelper.registerAppReceiver(this, statusReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // paired with the registration in onResume
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denial, or an empty result from an interrupted request, schedules nothing, although
        // the picked time and enabled flag are already stored and the switch stays checked.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scheduleOffPicked();
            }
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scheduleOnPicked();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("HotspotAlarmYeni", "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on every stop keeps the stored flags in step with the switches, including one the
        // receiver unchecked; stored times are left as they are.
        prefs.putBoolean(PrefKeys.OFF_ALARM_ENABLED, offSwitch.isChecked());
        prefs.putBoolean(PrefKeys.ON_ALARM_ENABLED, onSwitch.isChecked());
        Log.i("HotspotAlarmYeni", "onStop:switch_on " + onSwitch.isChecked());
        Log.i("HotspotAlarmYeni", "onStop:switch_off " + offSwitch.isChecked());
    }


}
