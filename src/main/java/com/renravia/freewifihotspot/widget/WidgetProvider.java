/*
 * An app widget that shows the hotspot's state and toggles it on tap. onUpdate and updateWidgets
 * both render through buildViews, whose click PendingIntent broadcasts ACTION_TOGGLE back to this
 * provider. onReceive then reads switchState and asks MagicActivity to turn the hotspot the other
 * way. The widget is not redrawn at tap time, only when WidgetBroadcastReceiver gets the resulting
 * on or off broadcast.
 */
package com.renravia.freewifihotspot.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.oreoActivity.MagicActivity;

import preferences.AppPreferences;

/**
 * The home-screen hotspot switch. It draws on or off from the saved "switchState"; a tap comes
 * back here as ACTION_TOGGLE and turns the hotspot the other way through MagicActivity.
 */
public class WidgetProvider extends AppWidgetProvider {
    public static final String ACTION_HOTSPOT_ON = "com.renravia.freewifihotspot.widget.ACTION_HOTSPOT_ON";
    public static final String ACTION_HOTSPOT_OFF = "com.renravia.freewifihotspot.widget.ACTION_HOTSPOT_OFF";
    static final String ACTION_TOGGLE = "com.renravia.freewifihotspot.widget.ACTION_TOGGLE";

    /**
     * switchState in bcon_settings is the stored hotspot state. It reads false until written, so a
     * fresh install draws and toggles as off.
     */
    private static boolean isHotspotOn(Context context) {
        return new AppPreferences(context, "bcon_settings").getBoolean("switchState", false);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.i("WidgetProvider", "onUpdate: ");
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, isHotspotOn(context)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, such as updates, to onUpdate.
        super.onReceive(context, intent);
        if (ACTION_TOGGLE.equals(intent.getAction())) {
            Log.i("WidgetProvider", "onReceive: toggle");
            if (isHotspotOn(context)) {
                MagicActivity.sendTurnOffIntent(context);
            } else {
                MagicActivity.sendTurnOnIntent(context);
            }
        }
    }

    /**
     * Redraws every placed widget on or off.
     */
    public static void updateWidgets(Context context, boolean on) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // All placed instances get the same views, since they share one state.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, on));
    }

    static RemoteViews buildViews(Context context, boolean on) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.hotspot_widget);
        views.setImageViewResource(R.id.widget_image, on ? R.drawable.wifi_icon_on_onbir : R.drawable.wifi_icon_off_bir);
        // As on the main screen: the off state shows the tethering_on text, the on state tethering_off.
        views.setTextViewText(R.id.widget_text, context.getString(on ? R.string.tethering_off : R.string.tethering_on));
        Intent toggle = new Intent(context, WidgetProvider.class).setAction(ACTION_TOGGLE);
        // Request code 0 and the same intent every time, so every widget and every rebuild shares
        // one PendingIntent. FLAG_IMMUTABLE is used because nothing fills it in.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, toggle,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only the image is tappable; the text is not.
        views.setOnClickPendingIntent(R.id.widget_image, pendingIntent);
        return views;
    }
}
