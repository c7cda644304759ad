/*
 * Turns a deep-link intent into a hotspot action. The URI host is compared with the turn-on and
 * turn-off host strings, and HotspotMainScreen is called to match.
 */
package com.renravia.freewifihotspot.oreoActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.renravia.freewifihotspot.R;

import app.attrs.HotspotMainScreen;

/**
 * Carries out MagicActivity's deep link: the data URI's host says whether to turn the hotspot on
 * or off.
 */
public class HotSpotIntentService {

    /**
     * Works on the application context, because MagicActivity finishes as soon as this returns and
     * the hotspot service is bound through this context.
     */
    public static void handleIntent(Context context, Intent intent) {
        Uri data = intent.getData();
        // An intent without data gives a null host. It matches neither string, so the intent is
        // ignored.
        String host = data == null ? null : data.getHost();
        Log.i("HotSpotIntentService", "handleIntent: " + host);
        Context appContext = context.getApplicationContext();
        // equals is called on the resource string, so a null host needs no separate check.
        if (context.getString(R.string.intent_data_host_turnon).equals(host)) {
            new HotspotMainScreen(appContext).startHotspot();
        } else if (context.getString(R.string.intent_data_host_turnoff).equals(host)) {
            new HotspotMainScreen(appContext).stopHotspot(false);
        }
    }
}
