/*
 * Acts on a reached data limit, choosing between two reactions stored under LIMIT_ACTION in the
 * shared "data_limit_prefs_key" store. Action 0 builds the "report and close" notification and
 * stops the hotspot through HotspotMainScreen. Action 1 stops DataLimitService through the
 * ServiceLauncher singleton and builds the report notification. In every case checkLimitState then
 * clears LIMIT_REACHED.
 */
package app.datalimit;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.DataLimit.DataLimitMainActivity;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.DataLimitService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import app.attrs.HotspotMainScreen;
import constants.PrefKeys;
import preferences.AppPreferences;

public class DataLimitNotifier {
    Context context ;
    AppPreferences prefs;
    HotspotMainScreen hotspotHelper;
    int limitAction;
    ServiceLauncher serviceManager = ServiceLauncher.getInstance();  //serviceler için sınıf instance’ı
    public DataLimitNotifier(Context context) {
        this.context = context;
        prefs = new AppPreferences(context, "data_limit_prefs_key");
        hotspotHelper = new HotspotMainScreen(context);
    }

    public void checkLimitState() {
        // A stored value other than 0 or 1 runs neither branch, but LIMIT_REACHED is still reset
        // below.
        limitAction = prefs.getInt(PrefKeys.LIMIT_ACTION, 0); //default degeri alıyoruz.
        if (limitAction == 0) {
            showCloseNotification();
        }
        if (limitAction == 1) {
            stopLimitService();
        }
        prefs.putBoolean(PrefKeys.LIMIT_REACHED, false);

    }

    public Notification buildReportNotification() {
        // Builds through the app-wide notification manager with id 402 and DataLimitMainActivity
        // as its target, then returns the Notification.
        return MyApplication.getNotificationManager().buildNotification(
                DataLimitMainActivity.class,
                context.getString(R.string.app_name),
                context.getString(R.string.datalimit_notification_report),
                0, true, 402, R.drawable.data_usage_icon);
    }

    public Notification buildReportCloseNotification() {
        // Same as the report notification but with the report-and-close text and id 403.
        return MyApplication.getNotificationManager().buildNotification(
                DataLimitMainActivity.class,
                context.getString(R.string.app_name),
                context.getString(R.string.datalimit_notification_reportandClose),
                0, true, 403, R.drawable.data_usage_icon);
    }

    public void stopLimitService() {
        // Only on API 23 and above; on older versions neither the service stop nor the
        // notification build happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            serviceManager.stopService(context,
                    new Intent(context, DataLimitService.class));
            buildReportNotification();
        }
    }

    public void showCloseNotification() {
        buildReportCloseNotification();
        // Creates a new HotspotMainScreen here instead of using the hotspotHelper field.
        new HotspotMainScreen(context).stopHotspot(true);
    }
}
