/*
 * Tells whether exact alarms may be set and asks the user for them. AlarmScheduler calls
 * hasPermission on every alarm to choose between an exact and an inexact one. requestPermission
 * does nothing below S, since nothing needs to be granted there.
 */
package alarm;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Exact alarms need the user's leave from Android 12 (S) on; below S they are always allowed.
 */
public class AlarmPermissionHelper {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // canScheduleExactAlarms reflects the user's current grant, so the answer can change
            // between two calls.
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.SCHEDULE_EXACT_ALARM}, requestCode);
        }
    }
}
