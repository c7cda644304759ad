/*
 * Keeps the widget in step with the hotspot: an on or off broadcast redraws every placed widget in
 * that state, and other actions are ignored.
 */
package com.renravia.freewifihotspot.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Takes HotspotMainScreen's ACTION_HOTSPOT_ON / ACTION_HOTSPOT_OFF and redraws the widget.
 */
public class WidgetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("WidgetBroadcastReceiver", "onReceive: " + intent.getAction());
        // The state comes from the action itself, not from switchState.
        if (WidgetProvider.ACTION_HOTSPOT_ON.equals(intent.getAction())) {
            WidgetProvider.updateWidgets(context, true);
        } else if (WidgetProvider.ACTION_HOTSPOT_OFF.equals(intent.getAction())) {
            WidgetProvider.updateWidgets(context, false);
        }
    }
}
