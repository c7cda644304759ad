/*
 * Schedules and cancels the daily on and off alarms that fire AlarmBroadcastReceiver and
 * AlarmBroadcastReceiverOff. The public methods only pick the receiver class. setAlarm works out
 * the next matching wall-clock time and hands it to AlarmManager, and cancelAlarm removes both the
 * alarm and its PendingIntent. The PendingIntent is rebuilt from the same request code and class
 * each time, so a new setOnAlarm replaces the earlier on alarm rather than adding a second one.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.renravia.freewifihotspot.HotspotAlarm.AlarmBroadcastReceiver;
import com.renravia.freewifihotspot.HotspotAlarm.AlarmBroadcastReceiverOff;

import java.util.Calendar;

/**
 * Sets and cancels the scheduler's one-shot alarms. Each alarm's PendingIntent is request code 0
 * with the receiver's class, the pair HotspotAlarmYeni and BootCompletedReceiver look up with
 * FLAG_NO_CREATE.
 */
public class AlarmScheduler {
    private final AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void setOnAlarm(Context context, int hour, int minute) {
        setAlarm(context, AlarmBroadcastReceiver.class, hour, minute);
    }

    public void setOffAlarm(Context context, int hour, int minute) {
        setAlarm(context, AlarmBroadcastReceiverOff.class, hour, minute);
    }

    public void cancelOnAlarm(Context context) {
        cancelAlarm(context, AlarmBroadcastReceiver.class);
    }

    public void cancelOffAlarm(Context context) {
        cancelAlarm(context, AlarmBroadcastReceiverOff.class);
    }

    /**
     * FLAG_UPDATE_CURRENT reuses the existing PendingIntent for the same receiver, so set and
     * cancel act on the same alarm.
     */
    private PendingIntent getPendingIntent(Context context, Class<?> receiver) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The next hour:minute to come: a time already past today goes to tomorrow. The alarm is
     * exact where exact alarms are allowed.
     */
    private void setAlarm(Context context, Class<?> receiver, int hour, int minute) {
        // Example: at 14:30, hour 9 and minute 0 give today 09:00, which is past, so the alarm
        // moves to 09:00 tomorrow; hour 15 stays today. A time equal to now is pushed a day as
        // well.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        PendingIntent pendingIntent = getPendingIntent(context, receiver);
        long triggerAt = calendar.getTimeInMillis();
        if (!AlarmPermissionHelper.hasPermission(context)) {
            // Without the grant the alarm is inexact, so the system may deliver it later than
            // triggerAt.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // AllowWhileIdle lets the exact alarm fire even while the device is in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
        Log.i("AlarmScheduler", "setAlarm: " + receiver.getSimpleName() + " at " + calendar.getTime());
    }

    /**
     * Cancelling the PendingIntent too makes the FLAG_NO_CREATE lookups return null.
     */
    private void cancelAlarm(Context context, Class<?> receiver) {
        PendingIntent pendingIntent = getPendingIntent(context, receiver);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
        Log.i("AlarmScheduler", "cancelAlarm: " + receiver.getSimpleName());
    }
}
