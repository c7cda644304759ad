/*
 * Restores the hotspot on and off alarms after the device boots, since Android clears AlarmManager
 * alarms on reboot. Each alarm is set again through AlarmScheduler only when its switch preference
 * in "bcon_settings" is true and both its hour and minute are stored. The alarm receivers clear
 * these switches when they fire, so only schedules that have not fired yet are restored.
 */
package com.renravia.freewifihotspot.HotspotAlarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import alarm.AlarmScheduler;
import constants.PrefKeys;
import preferences.AppPreferences;

public class BootCompletedReceiver extends BroadcastReceiver {

    AppPreferences preferences;

    /**
     * FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent when no match
     * exists, so this checks without side effects. It looks only at the off receiver with request
     * code 0, and its result is only logged.
     */
    private boolean isAlarmSet(Context context) {
        Intent intent = new Intent(context, AlarmBroadcastReceiverOff.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);

        boolean isAlarmSet = pendingIntent != null;
        Log.i("BootCompletedReceiver", isAlarmSet ? "Alarm is already set" : "Alarm is not set");
        return isAlarmSet;
    }

    private void rescheduleAlarms(Context context, AppPreferences preferences) {
        // Reschedule Hotspot Off Alarm
        if (preferences.getBoolean(PrefKeys.SWITCH_HOTSPOT_OFF, false)) {
            int offHour = preferences.getInt(PrefKeys.HOTSPOT_OFF_HOUR, -1);
            int offMinute = preferences.getInt(PrefKeys.HOTSPOT_OFF_MINUTE, -1);

            Log.i("BootCompletedReceiver", "rescheduleAlarms: SWITCH_HOTSPOT_OFF : " + preferences.getBoolean(PrefKeys.SWITCH_HOTSPOT_OFF, false));
            Log.i("BootCompletedReceiver", "rescheduleAlarms: offHour : " + offHour);
            Log.i("BootCompletedReceiver", "rescheduleAlarms: offMinute : " + offMinute);
            // A value of -1 means the time was never saved, and scheduling is skipped in that
            // case.
            if (offHour != -1 && offMinute != -1) {
                new AlarmScheduler(context).setOffAlarm(context, offHour, offMinute);
            }
        }

        // Reschedule Hotspot On Alarm
        if (preferences.getBoolean(PrefKeys.SWITCH_HOTSPOT_ON, false)) {
            int onHour = preferences.getInt(PrefKeys.HOTSPOT_ON_HOUR, -1);
            int onMinute = preferences.getInt(PrefKeys.HOTSPOT_ON_MINUTE, -1);

            Log.i("BootCompletedReceiver", "rescheduleAlarms: SWITCH_HOTSPOT_ON : " + preferences.getBoolean(PrefKeys.SWITCH_HOTSPOT_ON, false));
            Log.i("BootCompletedReceiver", "rescheduleAlarms: offHour : " + onHour);
            Log.i("BootCompletedReceiver", "rescheduleAlarms: offMinute : " + onMinute);

            if (onHour != -1 && onMinute != -1) {
                new AlarmScheduler(context).setOnAlarm(context, onHour, onMinute);
            }
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = new AppPreferences(context, "bcon_settings");

        // Only the boot action triggers a reschedule, and other actions are ignored.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            Log.i("BootCompletedReceiver", "onReceive: isALarmSet"+isAlarmSet(context));
            rescheduleAlarms(context, preferences);
        }
    }
}
