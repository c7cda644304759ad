/*
 * Checks one battery-changed broadcast against the user's minimum charge and shuts the hotspot off
 * when that charge is reached. The caller builds a checker per broadcast and calls
 * checkBatteryLevel. It works out the percentage, compares it with the stored limit and, at or
 * below the limit, stops the hotspot and posts the alert.
 */
package battery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.BatteryLimit.BatteryLimitActivity;
import com.renravia.freewifihotspot.R;

import app.attrs.HotspotMainScreen;
import preferences.AppPreferences;

/**
 * Compares the level of one battery broadcast with "warn_min_percent" (saved by
 * BatteryLimitActivity); at or under it the hotspot is stopped and notification 500 posted.
 */
public class BatteryLevelChecker {
    Context context;
    Intent batteryIntent;
    AppPreferences prefs;

    public BatteryLevelChecker(Context context, Intent batteryIntent) {
        this.context = context;
        this.batteryIntent = batteryIntent;
        prefs = new AppPreferences(context, "bcon_settings");
    }

    public void checkBatteryLevel() {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A broadcast without a level says nothing about the battery.
        if (level < 0 || scale <= 0) return;
        // Integer division rounds down: level 49 on scale 200 gives 24, so with the default limit
        // of 25 the hotspot is stopped.
        int percent = level * 100 / scale;
        // The default of 25 applies until a limit has been saved.
        int limit = prefs.getInt("warn_min_percent", 25);
        Log.i("BatteryLevelChecker", "checkBatteryLevel: " + percent + "% limit " + limit + "%");
        if (percent <= limit) {
            new HotspotMainScreen(context).stopHotspot(true);
            MyApplication.getNotificationManager().buildNotification(
                    BatteryLimitActivity.class,
                    context.getString(R.string.app_name),
                    context.getString(R.string.batteryLimit_reachedNotification, limit),
                    0, true, 500, R.drawable.ic_stat_battery_alert);
        }
    }
}
