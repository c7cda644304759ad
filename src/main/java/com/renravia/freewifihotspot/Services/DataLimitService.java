/*
 * IntentService that enforces a mobile-data limit. onStart stores the byte limit from each start
 * intent in a volatile field. The first intent reaches onHandleIntent on the service's single
 * worker thread, which goes foreground and loops. Every 5 s the loop compares DataUsageMonitor
 * usage with the limit and calls DataLimitNotifier.checkLimitState once usage reaches it. The loop
 * runs until onDestroy sets stopRequested, so later intents only change the limit through onStart.
 * Bound clients get the instance through LocalBinder.
 */
package com.renravia.freewifihotspot.Services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.DataLimit.DataLimitMainActivity;
import com.renravia.freewifihotspot.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import config.Constants;
import app.datalimit.DataLimitNotifier;
import app.datalimit.DataSizeFormatter;
import app.datalimit.DataUsageMonitor;
import preferences.AppPreferences;

public class DataLimitService extends IntentService {
    TimerTask usageCheckTask;
    Timer usageTimer;
    DataLimitNotifier limitController;
    DataUsageMonitor dataUsageMonitor;
    int customDataCase;
    /**
     * Written in onStart on the main thread and read by the worker loop; volatile lets the loop
     * see a new limit.
     */
    volatile long limitBytes;
    AppPreferences prefs;
    public boolean stopRequested = false;
    /**
     * Returned from onBind, so a bound client in the same process can call getService.
     */
    public final LocalBinder binder = new LocalBinder();


    public DataLimitService() {
        // Names the IntentService worker thread.
        super("MyIntentService");
    }

    private void registerTimeTask() {
        Log.i("DataLimitService", "registerTimeTask: ");
        usageCheckTask = new TimerTask() {
            @Override
            public void run() {
            }
        };


        usageTimer = new Timer();
        // First run after 1 s, then every 10 s. The task is cancelled by the loop once the limit
        // is reached, and with the timer in onDestroy.
        usageTimer.schedule(usageCheckTask, 1000, 10000);
    }


    public void declareAsForeground() {
        startForeground(401, buildNotification());
    }


    public Notification buildNotification() {
        // Notifications 402 and 403 are cleared each time the foreground notification 401 is
        // built.
        MyApplication.getNotificationManager().cancel(402);
        MyApplication.getNotificationManager().cancel(403);
        return MyApplication.getNotificationManager()
                .buildNotification(DataLimitMainActivity.class, getString(R.string.app_name), getResources().getString(R.string.datalimit_service_notificaion), 0, true, 401, R.drawable.data_usage_icon);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.limitController = new DataLimitNotifier(this);
        this.prefs = new AppPreferences(this, "data_limit_prefs_key");
        this.dataUsageMonitor = new DataUsageMonitor(getApplicationContext());
        registerTimeTask();
        Log.i("DataLimitService", "onCreate: customdataCase : " + this.customDataCase);
    }


    @Override
    public void onDestroy() {
        Log.i("DataLimitService", "onDestroy: ");
        // The worker loop sees this on its next pass, up to 5 s later.
        stopRequested = true;
        this.usageCheckTask.cancel();
        this.usageTimer.cancel();
        // On API 26 and up the service leaves foreground state; on older versions stopSelf is
        // called instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
        // Records the limit as off under DATA_LIMIT_SWITCH_KEY in "data_limit_prefs_key".
        this.prefs.putBoolean(Constants.DATA_LIMIT_SWITCH_KEY, false);
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onHandleIntent(Intent intent) {
        declareAsForeground();
        // Polls every 5 s. A missing limit extra defaults to 0, so usage >= limit holds on the
        // first pass. checkLimitState runs again on every pass while usage stays at or above the
        // limit.
        while (!stopRequested) {
            try {
                // The volatile limit is read once per pass, so the log line and the comparison use
                // the same value.
                long gelenVeri = limitBytes;
                Log.i("DataLimitService", "onHandleIntent: gelenVeri : " + DataSizeFormatter.format(gelenVeri));
                long usage = DataUsageMonitor.getUsage();
                Log.i("DataLimitService", "usage : " + DataSizeFormatter.format(usage));
                // The comparison includes equality: with a limit of 104857600 bytes, usage of
                // exactly 104857600 already triggers.
                if (usage >= gelenVeri) {
                    Log.i("DataLimitService", "LIMIT ASILDI: ");
                    this.usageCheckTask.cancel();
                    limitController.checkLimitState();
                }
                // An interrupt is only logged, and the loop continues while stopRequested is
                // false.
                TimeUnit.SECONDS.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Runs for every start, so a start from DataLimitApplier changes the limit the running loop
        // checks. Set before super.onStart hands the first intent to the loop.
        limitBytes = intent.getLongExtra(Constants.DATA_LIMIT_EXTRA, 0);
        super.onStart(intent, startId);
        long gelenVeri = intent.getLongExtra(Constants.DATA_LIMIT_EXTRA, 0);
        Log.i("DataLimitService", "onStart: gelen veri : " + DataSizeFormatter.format(gelenVeri));
    }


    /**
     * Gives a client in the same process the running service object.
     */
    public class LocalBinder extends Binder {
        public DataLimitService getService() {
            return DataLimitService.this;
        }
    }

}
