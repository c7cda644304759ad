/*
 * Foreground countdown service that stops the hotspot when time runs out. A start with a
 * "timerValue" extra sets the duration in milliseconds and runs a CountDownTimer that ticks each
 * second. Each tick broadcasts the remaining time as "hh:mm:ss" and in milliseconds through one
 * reused intent. The deadline is stored in "bcon_settings", so onCreate and onStartCommand can
 * resume from it after a restart. On finish the service marks the intent with "finish" and, if
 * HotspotService is running, stops the hotspot and sends that service the stop action.
 */
package com.renravia.freewifihotspot.Services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Settings;

import config.Constants;
import app.attrs.HotspotMainScreen;
import notification.NotificationHelper;
import preferences.AppPreferences;

import java.util.Locale;
import java.util.Objects;

import app.hotspot.HotspotStateReceiver;

public class TimerService extends Service {

    /**
     * Remaining milliseconds, updated on each tick and recomputed from endTimeMillis on resume.
     */
    public long millisLeft;
    public boolean timerRunning;
    /**
     * Wall-clock deadline in milliseconds since the epoch, stored under END_TIME_KEY.
     */
    public long endTimeMillis;
    /**
     * Duration of the last "timerValue" start; it is 0 until such a start arrives, and resetTimer
     * returns to it.
     */
    public long initialMillis;
    AppPreferences prefs;
    CountDownTimer countDownTimer;
    ServiceLauncher serviceUtils = ServiceLauncher.getInstance();
    HotspotMainScreen hotspotManager;
    HotspotStateReceiver hotspotStateReceiver;
    /**
     * A single intent is reused for every broadcast. "finish" is set when a countdown ends and
     * cleared when the next one starts.
     */
    Intent countdownIntent = new Intent("your_package_name.countdown_br");
    boolean taskRunning = false;
    /**
     * Set in onFinish and otherwise only logged.
     */
    boolean timerFinished = false;


    public TimerService() {
        Log.i("TimerService", "MyTimerService: ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("TimerService", "onBind: ");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("TimerService", "onCreate: ");
        declareAsForeground();

        prefs = new AppPreferences(this, "bcon_settings");
        hotspotManager = new HotspotMainScreen(this);

        // initialMillis is still 0 here, so with nothing saved the countdown shows 00:00:00.
        this.millisLeft = prefs.getLong(Constants.TIME_LEFT_KEY, initialMillis);
        this.timerRunning = prefs.getBoolean(Constants.TIMER_RUNNING_KEY, false);
        Log.i("TimerService", "onCreate: mTimerRunning" + this.timerRunning);

        updateCountDownText();

        if (timerRunning) {
            this.endTimeMillis = prefs.getLong(Constants.END_TIME_KEY, 0);
            // Remaining time is the saved deadline minus now: a deadline of 1000030000 and a
            // current time of 1000000000 give 30000 ms.
            this.millisLeft = endTimeMillis - System.currentTimeMillis();

            Log.i("TimerService", "onCreate: mTimeLeftInMillismTimeLeftInMillis" + this.millisLeft);
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateCountDownText();
            } else {
                startTimer();
            }
        }

        Log.i("TimerService", "onCreate:TimerFinish +" + timerFinished); // In Initial state false
        hotspotStateReceiver = new HotspotStateReceiver();
    }

    private void startTimer() {
        Log.i("TimerService", "startTimer: ");

        // The deadline is stored before the countdown starts, so a restart can recompute the
        // remaining time from it.
        endTimeMillis = System.currentTimeMillis() + millisLeft;
        prefs.putLong(Constants.END_TIME_KEY, endTimeMillis);
        // A resume in onCreate has already started one countdown; only one may tick.
        if (countDownTimer != null) countDownTimer.cancel();
        countdownIntent.removeExtra("finish");

        // Counts down from millisLeft in 1000 ms steps; onTick receives the time still left.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {

            @Override
            public void onTick(long millisecUntilFinished) {
                millisLeft = millisecUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                Log.i("TimerService", "onFinish: ");
                timerFinished = true;
                Log.i("TimerService", "onFinish:TimerFinish +" + timerFinished);
                Log.i("TimerService", "onTask: " + taskRunning);

                timerRunning = false;
                countdownIntent.putExtra("finish", true);
                // The "finish" extra only goes out with the next broadcast from
                // updateCountDownText.
                stopHotspotIfRunning();
            }
        }.start();
        timerRunning = true;
    }

    private void updateCountDownText() {
        Log.i("TimerService", "updateCountDownText: ");

        // Integer division on whole seconds: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s,
        // shown as "01:02:05". Hours are not capped, so 90000 s shows "25:00:00".
        int hours = (int) (millisLeft / 1000) / 3600;
        int minutes = (int) ((millisLeft / 1000) % 3600) / 60;
        int seconds = (int) ((millisLeft / 1000)) % 60;

        String timeleftFormatted = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        // The one reused intent carries "countdown", "progressCount" and any "finish" flag left by
        // onFinish.
        countdownIntent.putExtra("countdown", timeleftFormatted);
        countdownIntent.putExtra("progressCount", millisLeft);
        sendBroadcast(countdownIntent);
        Log.i("TimerService", "Kalan Zaman:" + timeleftFormatted);
    }
    public void declareAsForeground() {
        startForeground(200, buildNotification());
        Log.i("TimerService", "declareAsForeground: ");
    }


    public Notification buildNotification() {
        return MyApplication.getNotificationManager()
                .buildNotification(Settings.class, getString(R.string.app_name), getResources().getString(R.string.app_name) + "  timer is running", 0, true, 200, R.drawable.baseline_timer_24);
    }

    /**
     * Cancels only when a countdown is marked running, then restores initialMillis and broadcasts
     * it. timerRunning itself is left unchanged.
     */
    public void resetTimer() {
        Log.i("TimerService", "resetTimer: ");
        if (timerRunning) {
            countDownTimer.cancel();
        }
        millisLeft = initialMillis;
        updateCountDownText();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TimerService", "onDestroy: ");
        Log.i("TimerService", "onDestroy: timerfinish" + timerFinished);

        stopSelf();
        stopForeground(true);
        new NotificationHelper(this).cancel(200);
        resetTimer();

        // resetTimer does not clear timerRunning, so a service destroyed mid-countdown stores true
        // and the next onCreate resumes from END_TIME_KEY. After onFinish it stores false.
        prefs.putBoolean(Constants.TIMER_RUNNING_KEY, timerRunning);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startid) {
        Log.i("TimerService", "onStartCommand: ");
        Log.i("TimerService", "onStartCommand:TimerFinish +" + timerFinished);
        Log.i("TimerService", "onStartCommand: mTimeLeftInMillis" + millisLeft);
        Log.i("TimerService", "onStartCommand: " + Thread.currentThread().getName());

        // The stop action leaves foreground state; stopSelfResult stops the service only if
        // startid is its most recent start.
        if (intent != null && Objects.equals(intent.getAction(), Constants.ACTION_STOPFOREGROUND_ACTION)) {
            Log.i("TimerService", "onStartCommand: Constants.ACTION_STOPFOREGROUND_ACTION");
            stopForeground(true);
            stopSelfResult(startid);
            return START_STICKY;
        }

        // A new "timerValue" replaces a running countdown; without one a running countdown resumes.
        if (timerRunning && (intent == null || !intent.hasExtra("timerValue"))) {
            Log.i("TimerService", "onStartCommand:mTimerRunning&& onTask");

            this.endTimeMillis = prefs.getLong(Constants.END_TIME_KEY, 0);
            // Recomputed from the stored deadline, so time spent while the service was gone still
            // counts.
            this.millisLeft = endTimeMillis - System.currentTimeMillis();

            Log.i("TimerService", "onStartCommand: mTimeLeftInMillismTimeLeftInMillis" + millisLeft);
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                // An expired deadline broadcasts zero and returns without starting a countdown or
                // calling stopHotspotIfRunning.
                updateCountDownText();
                return START_STICKY;
            }
        } else if (intent != null) {
            Log.i("TimerService", "onStartCommand:intent != null");

            // Reached when a non-null intent either carries "timerValue" or arrives while no
            // countdown runs. Without the extra the duration defaults to 5 ms.
            this.initialMillis = intent.getLongExtra("timerValue", 5);
            resetTimer();
        } else {
            // A null intent with no running countdown starts nothing.
            return START_STICKY;
        }
        // Runs after a resume or a new duration; startTimer cancels any countdown already ticking.
        startTimer();

        return START_STICKY;

    }

    /**
     * Only acts while HotspotService runs. It stops the hotspot directly, then sends the stop
     * action so HotspotService's worker also stops the service.
     */
    public void stopHotspotIfRunning() {
        if (serviceUtils.isServiceRunning(this, HotspotService.class)) {
            new HotspotMainScreen(this).stopHotspot(true);

            Intent stopintent = new Intent(this, HotspotService.class);
            stopintent.setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
            startService(stopintent);
        }
    }

}
