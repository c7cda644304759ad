/*
 * Foreground service that lasts for one hotspot session. onCreate registers two receivers on the
 * application context, one for the system WIFI_AP_STATE_CHANGED broadcast and one for the app's
 * connected-device count. onStartCommand goes foreground, broadcasts status true, raises the
 * static hotspotRunning flag and starts a worker thread. For the start action the thread calls
 * onHotspotStarted and then waits in 5 s sleeps while the flag stays up; for the stop action it
 * stops the hotspot and the service. onDestroy lowers the flag, broadcasts status false and result
 * -1, unregisters both receivers, cancels notification 600 and stops a running battery or data
 * limit service.
 */
package com.renravia.freewifihotspot.Services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.ConnectedDevice.ConnectedDeviceMonitor;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Settings;

import config.Constants;
import config.HotspotConfig;
import app.attrs.HotspotMainScreen;
import notification.NotificationHelper;
import preferences.AppPreferences;
import app.hotspot.HotspotStateReceiver;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import oreo.DataLimitHelper;
import helper.AppHelper;

public class HotspotService extends Service {

    HotspotConfig hotspotConfig;

    HotspotStateReceiver stateHelper;

    AppPreferences prefs;

    /**
     * Created only on API 26 and up; on older versions it stays null.
     */
    DataLimitHelper hotspotWatcher;

    ConnectedDeviceMonitor connectedDeviceTracker;

    /**
     * Last count from connectedDeviceReceiver; it is 0 when the "mCount" extra is missing.
     */
    int connectedCount;
    Handler handler = new Handler();
    int checkIntervalMillis = 10 * 1000;

    public final LocalBinder binder = new LocalBinder();

    /**
     * Set from the "extra" boolean of a "package.action.string" intent in hotspotStateReceiver,
     * and otherwise only logged.
     */
    boolean extraFlag;

    /**
     * Static so other components can read it. onStartCommand sets it true and onDestroy sets it
     * false, which also ends the waiting loop in the start worker; volatile, so that loop sees it.
     */
    public static volatile boolean hotspotRunning;
    Boolean runningFlag = true;

    public class LocalBinder extends Binder {
        public HotspotService getService() {
            return HotspotService.this;
        }
    }

    // Servisin duracak mi , çalışacakmı gibi durumların yönetimini yapıyoruz.
    private int serviceState = 0;

    /**
     * Implicit broadcast of the running state. Each onStartCommand sends true and onDestroy sends
     * false.
     */
    private void sendHotspotStatus(boolean isRunning) {
        Intent broadcastIntent = new Intent("com.freewifihotspot.HOTSPOT_STATUS_CHANGED");
        broadcastIntent.putExtra("hotspot_status", isRunning);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Stops at most one service: BatteryLimitService if it is running, otherwise DataLimitService.
     * If both run, only the battery service is stopped here.
     */
    private void stopAnotherService() {
        Intent stopServiceIntent;
        if (ServiceLauncher.isServiceRunning(this, BatteryLimitService.class)) {
            stopServiceIntent = new Intent(this, BatteryLimitService.class);
            stopService(stopServiceIntent);
        } else if (ServiceLauncher.isServiceRunning(this, DataLimitService.class)) {
            stopServiceIntent = new Intent(this, DataLimitService.class);
            stopService(stopServiceIntent);
        }

        Log.i("HotspotService", "stopAnotherService: DataLimitService : " + ServiceLauncher.isServiceRunning(this, DataLimitService.class));
    }

    public void declareAsForeground() {
        startForeground(600, buildNotification());
        Log.i("HotspotService", "declareAsForeground: ");
    }

    /**
     * Uses id 600, the same id as the connected-device variant and the id cancelled in onDestroy.
     */
    public Notification buildNotification() {
        NotificationHelper helper = MyApplication.getNotificationManager();
        String title = getString(R.string.app_name);
        String appName = getResources().getString(R.string.app_name);
        return helper.buildNotification(Settings.class, title, appName + " is running ", 0, true, 600, R.drawable.oreo_wifi_on);
    }

    /**
     * A count of 0 gives the "no device" text. Otherwise the label is followed by the number; for
     * example, 3 gives "<label> 3".
     */
    public Notification buildConnectedDeviceNotification(int count) {
        NotificationHelper helper = MyApplication.getNotificationManager();
        String title = getString(R.string.app_name);
        if (count == 0) {
            return helper.buildNotification(Settings.class, title, getString(R.string.connected_device_nodevice), 0, true, 600,
                    R.drawable.oreo_wifi_on);
        }
        String countLabel = getString(R.string.connected_device_connect_count);
        return helper.buildNotification(Settings.class, title, countLabel + " " + count, 0, true, 600, R.drawable.oreo_wifi_on);
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.i("HotspotService", "onBind: ");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("HotspotService", "onCreate: ");
        this.hotspotConfig = new HotspotConfig(this);
        this.stateHelper = new HotspotStateReceiver();
        this.prefs = new AppPreferences(this, "bcon_settings");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.hotspotWatcher = new DataLimitHelper(getApplicationContext());
        }

        Log.i("HotspotService", "onCreate: myboolean" + runningFlag);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // The system AP-state broadcast is registered directly on the application context.
        getApplicationContext().registerReceiver(hotspotStateReceiver, filter);

        IntentFilter categoryFilter = new IntentFilter();
        categoryFilter.addAction("mobilhotspot_connected_device");
        // Registered through AppHelper, but onDestroy unregisters it directly on the application
        // context.
        AppHelper.registerAppReceiver(getApplicationContext(), connectedDeviceReceiver, categoryFilter);
    }

    @Override
    public void onDestroy() {

        // Clearing this ends the start worker's wait loop within one 5 s sleep.
        hotspotRunning = false;
        sendHotspotStatus(false);
        runningFlag = false;
        Log.i("HotspotService", "onDestroy: myBoolean");
        // -1 is the value that sendResultBroadcast reports as the stopped state.
        serviceState = -1;

        new HotspotMainScreen(this).sendResultBroadcast(this, serviceState);

        try {
            // The receivers were registered on the application context
            getApplicationContext().unregisterReceiver(connectedDeviceReceiver);
            // Both unregister calls share one try, so if the first throws, the second is skipped.
            getApplicationContext().unregisterReceiver(hotspotStateReceiver);
        } catch (Exception e) {//pass
        }
        new NotificationHelper(this).cancel(600);
        stopForeground(true);
        stopSelf();
        // Runs on every destroy, so ending the hotspot session also ends one running limit
        // service.
        stopAnotherService();
        Log.i("HotspotService", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flag, final int startid) {

        // Runs on the main thread for every start, the stop action included, before the worker
        // decides what to do.
        declareAsForeground();
        sendHotspotStatus(true);
        hotspotRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A sticky restart delivers a null intent: neither branch runs and the thread
                // ends. The flag is still true and status true has already been broadcast.
                if (intent != null && Objects.equals(intent.getAction(), Constants.ACTION_STARTFOREGROUND_ACTION)) {
                    Log.i("HotspotService", "onStartCommand: " + Thread.currentThread().getName());
                    new HotspotMainScreen(HotspotService.this).onHotspotStarted();

                    // Keeps this worker thread alive, doing nothing but sleeping, until onDestroy
                    // clears hotspotRunning.
                    while (hotspotRunning) {
                        try {
                            TimeUnit.SECONDS.sleep(5);
                        } catch (Exception e) {
                            //pass
                        }
                    }
                } else if (intent != null && Objects.equals(intent.getAction(), Constants.ACTION_STOPFOREGROUND_ACTION)) {
                    // Stops the hotspot through HotspotMainScreen, then ends the service;
                    // onDestroy then does the broadcast and unregister cleanup.
                    new HotspotMainScreen(HotspotService.this).stopHotspot(true);
                    stopSelf();
                    stopForeground(true);
                    stopSelfResult(startid);
                }
            }
        }).start();

        return START_STICKY;
    }


    // Bu receiver : Connected Device sayısını alıyor.
    public final BroadcastReceiver connectedDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Intents with no extras at all are ignored; a bundle without "mCount" sets the count
            // to 0.
            if (bundle != null) {
                connectedCount = intent.getIntExtra("mCount", 0);
                // The connected-device notification is built only below API 30 (R).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    buildConnectedDeviceNotification(connectedCount);
                }
            }
        }
    };

    // Bu receiver Extra olarak bir boolean aliyor ve hotspot durum degisikliklerini isliyor.
    public BroadcastReceiver hotspotStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("HotspotService", "onReceive:myHotspotStateReceiverIki ");
            // The same receiver handles two actions; the "package.action.string" check comes
            // first.
            if (intent.getAction().equals("package.action.string")) {
                extraFlag = intent.getBooleanExtra("extra", false);
                Log.i("HotspotService", "onReceive: message : " + extraFlag);
            }
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                // A missing "wifi_state" extra reads as 0, which matches neither state below.
                int apState = intent.getIntExtra("wifi_state", 0);
                Log.i("HotspotService", "onReceive: apState : " + apState);
                Log.i("HotspotService", "onReceive: message :WIFI_AP_STATE_CHANGED " + extraFlag);


                Log.i("HotspotService", "onReceive: ");
                // 13: access point enabled, 11: access point disabled
                if (apState == 13) {
                    Log.i("HotspotService", "Hotspot acik ");

                    // Each enabled event replaces the reference with a new monitor for the
                    // received context.
                    connectedDeviceTracker = new ConnectedDeviceMonitor(context);

                } else if (apState == 11) {
                    Log.i("HotspotService", "Hotspot kapali");

                    Log.i("HotspotService", "onReceive: HotspotService calisiyor mu : " + ServiceLauncher.isServiceRunning(context, HotspotService.class));
                    // While this service still runs, a disabled access point calls
                    // onHotspotStarted, the same call the start worker makes.
                    if (ServiceLauncher.isServiceRunning(context, HotspotService.class)) {
                        new HotspotMainScreen(context).onHotspotStarted();
                    }
                }

            }
        }
    };
}
