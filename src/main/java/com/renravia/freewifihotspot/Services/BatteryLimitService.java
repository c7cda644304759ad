/*
 * Foreground service that passes battery-change broadcasts to BatteryLevelChecker while the
 * battery limit is on. onStartCommand hands each start to a new thread. That thread either stops
 * the service for the stop action or registers the battery receiver and raises the static
 * batteryLimitActive flag. onCreate marks "batterylimit_switch" on and goes foreground with
 * notification 501. onDestroy lowers the flag, unregisters the receiver, cancels 501 and marks the
 * switch off.
 */
package com.renravia.freewifihotspot.Services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Settings;

import battery.BatteryLevelChecker;
import config.Constants;
import notification.NotificationHelper;
import preferences.AppPreferences;

import java.util.Objects;

public class BatteryLimitService extends Service {

    /**
     * Static and shared with the receiver: onReceive ignores broadcasts while this is false. It is
     * set after each registration and cleared in onDestroy.
     */
    public static boolean batteryLimitActive;
    final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("BatteryLimitService", "onReceive: ");
            if (batteryLimitActive) {
                Log.i("BatteryLimitService", "BroadcastReceiver:checkBatteryLevel " + intent);
                // A new checker is built for every broadcast, with the received battery intent.
                new BatteryLevelChecker(BatteryLimitService.this, intent).checkBatteryLevel();
            }
        }
    };
    AppPreferences prefs;

    @Override
    public IBinder onBind(Intent intent) {

        // Binding is not supported; the service is used only through start and stop intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleStartCommand(Intent intent, int startid) {
        Log.i("BatteryLimitService", "onStartCommand: " + Thread.currentThread().getName());
        // A stop action leaves foreground state, stops this start id and registers nothing.
        if (intent != null && Objects.equals(intent.getAction(), Constants.ACTION_STOPFOREGROUND_ACTION)) {
            stopForeground(true);
            stopSelfResult(startid);
            return;
        }
        // Runs for every start that is not the stop action, including a sticky restart with a null
        // intent.
        registerReceiver(batteryReceiver, batteryFilter);

        batteryLimitActive = true;

    }

    public void declareAsForeground() {
        // 501 is also the id that onDestroy cancels through NotificationHelper.
        startForeground(501, buildNotification());
        Log.i("BatteryLimitService", "declareAsForeground: ");
    }


    public Notification buildNotification() {
        return MyApplication.getNotificationManager()
                .buildNotification(Settings.class, getString(R.string.app_name), getResources().getString(R.string.batteryLimit_serviceNotification), -1, true, 501, R.drawable.ic_stat_battery_alert);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("BatteryLimitService", "onCreate: ");
        prefs = new AppPreferences(this, "bcon_settings");
        // Save restarts the service, and the old instance's onDestroy clears the switch first.
        prefs.putBoolean("batterylimit_switch", true);
        declareAsForeground();
    }

    @Override
    public void onDestroy() {
        batteryLimitActive = false;
        try {
            // unregisterReceiver throws if the receiver was never registered, as when only a stop
            // action arrived; the catch lets the rest of the cleanup run.
            unregisterReceiver(batteryReceiver);
            Log.i("BatteryLimitService", "onDestroy: unregister");
        } catch (Exception e) {
            //pass
        }
        stopSelf();
        stopForeground(true);
        new NotificationHelper(this).notificationManager.cancel(501);
        prefs.putBoolean("batterylimit_switch", false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flag, final int startid) {
        // Each start gets its own thread, so onStartCommand returns at once.
        new Thread(() -> handleStartCommand(intent, startid)
        ).start();
        // START_STICKY has the system recreate the service after it is killed. The redelivered
        // null intent then counts as a start and registers the receiver again.
        return START_STICKY;
    }

}
