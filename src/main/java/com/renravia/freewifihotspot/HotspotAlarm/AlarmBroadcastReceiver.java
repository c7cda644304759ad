/*
 * Handles the scheduled "hotspot on" broadcast by reading the stored on time from the
 * "bcon_settings" preferences and, when both hour and minute are set, posting a notification that
 * shows that time. It then starts the hotspot through HotspotMainScreen if HotspotService is not
 * already running. Boot-completed broadcasts are ignored here, because BootCompletedReceiver
 * handles rebooting.
 */
package com.renravia.freewifihotspot.HotspotAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import app.attrs.HotspotMainScreen;

import java.util.Locale;

import constants.PrefKeys;
import preferences.AppPreferences;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    AppPreferences preferences;

    HotspotMainScreen mainScreen;

    /**
     * A value of -1 is the default that marks the hour or minute as unset, so nothing happens
     * unless both were stored. The notice is posted before the start check, so it still appears
     * when the service is already running.
     */
    private void handleOnTime(Context context, AppPreferences preferences) {
        int hour = preferences.getInt(PrefKeys.HOTSPOT_ON_HOUR, -1);
        int minute = preferences.getInt(PrefKeys.HOTSPOT_ON_MINUTE, -1);

        Log.i("AlarmBroadcastReceiver", "Hotspot On Hour: " + hour + ", Minute: " + minute);

        // Check if hot spot on hour and minute are set
        if (hour != -1 && minute != -1) {
            sendOnNotification(context, hour, minute);
            startHotspotIfStopped(context,preferences);
        }else {
            Log.i("AlarmBroadcastReceiver", "No valid hotspot on time configured.");
        }
    }

    /**
     * After a start, the scheduled-on switch is cleared so a fired schedule counts as used and is
     * not restored at boot. "switchState" is set true to show the hotspot as on, and
     * "hotspotOnText" is reset to "-".
     */
    private void startHotspotIfStopped(Context context, AppPreferences preferences) {
        if (!ServiceLauncher.isServiceRunning(context, HotspotService.class)) {
            new HotspotMainScreen(context).startHotspot();
            preferences.putBoolean(PrefKeys.SWITCH_HOTSPOT_ON, false);
            preferences.putBoolean("switchState", true);
            preferences.putString("hotspotOnText", "-");
            Log.i("AlarmBroadcastReceiver", "Hotspot On actions performed");
        }
    }

    private void sendOnNotification(Context context, int hour, int minute) {
        // The time is zero-padded to two digits in the default locale, so hour 7 and minute 5
        // becomes "07:05".
        String message = context.getResources().getString(R.string.hotspot_alarm_on_started_notification_message, String.format(Locale.getDefault(),"%02d:%02d", hour, minute));
        new MyApplication();
        // Notification id 700 is shared with the off receiver's notice, so whichever is posted
        // last takes that slot.
        MyApplication.getNotificationManager().buildNotification(AlarmBroadcastReceiver.class, context.getString(R.string.app_name), message, -1, true, 700, R.drawable.oreo_wifi_on);
        Log.i("AlarmBroadcastReceiver", "Hotspot On Notification sent: " + message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AlarmBroadcastReceiver", "onReceive: AlarmBroadcastReceiver triggered");
        preferences = new AppPreferences(context, "bcon_settings");
        mainScreen = new HotspotMainScreen(context);

        // Every other action, including the alarm's own intent, goes through handleOnTime.
        if (!"android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            handleOnTime(context, preferences);
        }
    }
}
