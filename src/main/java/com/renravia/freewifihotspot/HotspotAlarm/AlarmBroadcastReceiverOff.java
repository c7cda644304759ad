/*
 * Handles the scheduled "hotspot off" broadcast by reading the stored off time and, when both hour
 * and minute are set, stopping the hotspot. It then clears the off schedule from preferences,
 * cancels the pending off alarm and posts a notice with the off time. Boot-completed broadcasts
 * are skipped, because BootCompletedReceiver restores alarms after a reboot.
 */
package com.renravia.freewifihotspot.HotspotAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import app.attrs.HotspotMainScreen;

import java.util.Locale;

import alarm.AlarmScheduler;
import constants.PrefKeys;
import preferences.AppPreferences;

public class AlarmBroadcastReceiverOff extends BroadcastReceiver {
    ServiceLauncher serviceLauncher = ServiceLauncher.getInstance();

    AppPreferences preferences;

    private void handleOffTime(Context context, AppPreferences preferences) {
        int hour = preferences.getInt(PrefKeys.HOTSPOT_OFF_HOUR, -1);
        int minute = preferences.getInt(PrefKeys.HOTSPOT_OFF_MINUTE, -1);

        // A value of -1 is the default for an unset hour or minute, so both must have been stored.
        if (hour != -1 && minute != -1) {
            // Stopping the hotspot clears notification 700, so the notice is posted after it.
            performOffActions(context, preferences);
            sendOffNotification(context, hour, minute);
        } else {
            Log.i("AlarmBroadcastReceivOff", "No valid hotspot off time configured");
        }
    }

    /**
     * Clearing SWITCH_HOTSPOT_OFF stops BootCompletedReceiver from restoring this alarm after a
     * reboot. Together with cancelOffAlarm, this makes the off schedule fire only once.
     */
    private void performOffActions(Context context, AppPreferences preferences) {
        new HotspotMainScreen(context).stopHotspot(true);
        preferences.putBoolean(PrefKeys.SWITCH_HOTSPOT_OFF, false);
        // This reads the flag back right after writing it, so the log should show false.
        Log.i("AlarmBroadcastReceivOff", "performHotspotOffActions: " + preferences.getBoolean(PrefKeys.SWITCH_HOTSPOT_OFF, false));

        // Resetting "hotspotOffText" to "-" marks that no off time is scheduled.
        preferences.putString("hotspotOffText", "-");

        new AlarmScheduler(context).cancelOffAlarm(context);

        Log.i("AlarmBroadcastReceivOff", "Hotspot Off actions performed");
    }

    private void sendOffNotification(Context context, int hour, int minute) {
        // The time is zero-padded, so hour 23 and minute 0 becomes "23:00".
        String message = context.getResources().getString(R.string.hotspot_alarm_off_stoped_notification_message, String.format(Locale.getDefault(),"%02d:%02d", hour, minute));
        new MyApplication();
        // This uses the same id 700 and icon as the on notice, so it replaces any on notice still
        // showing.
        MyApplication.getNotificationManager().buildNotification(AlarmBroadcastReceiver.class, context.getString(R.string.app_name), message, -1, true, 700, R.drawable.oreo_wifi_on);
        Log.i("AlarmBroadcastReceivOff", "Hotspot Off Notification sent: " + message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = new AppPreferences(context, "bcon_settings");
        Log.i("AlarmBroadcastReceivOff", "onReceive: AlarmBroadcastReceiverOff triggered");

        // Every action other than BOOT_COMPLETED runs the off handling.
        if (!"android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            handleOffTime(context, preferences);
        }
    }
}
