/*
 * Sends ACTION_VIEW intents whose data URIs are built from a scheme and a turn-on or turn-off host
 * taken from string resources. The static senders add FLAG_ACTIVITY_NEW_TASK, so any context can
 * call them. When this activity is created, it sets a transparent status bar. It then waits for
 * PermissionsActivity to call onPermissionsReady, passes its launching intent to
 * HotSpotIntentService.handleIntent, and finishes.
 */
package com.renravia.freewifihotspot.oreoActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.renravia.freewifihotspot.R;

public class MagicActivity extends PermissionsActivity{
    private static final String TAG = MagicActivity.class.getSimpleName();

    /**
     * Finishing right after the handoff means the activity only relays the intent and never stays
     * on screen.
     */
    private void carryOnWithHotSpotting(){
        Log.i(TAG,"MagicActivity-carryOnWithHotSpotting calisti");
        HotSpotIntentService.handleIntent(this, this.getIntent());
        this.finish();
    }
    /**
     * NEW_TASK is needed because the caller may not be an Activity; the URI carries only a scheme
     * and an authority, with no path.
     */
    public static void sendTurnOffIntent(final Context context) {
        Log.i(TAG,"MagicActivity-useMagicActivityToTurnOff calisti");
        Uri turnOffUri = new Uri.Builder()
                .scheme(context.getString(R.string.intent_data_scheme))
                .authority(context.getString(R.string.intent_data_host_turnoff))
                .build();
        Intent intentTurnOff = new Intent(Intent.ACTION_VIEW);
        intentTurnOff.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentTurnOff.setData(turnOffUri);
        context.startActivity(intentTurnOff);
    }
    /**
     * Mirrors sendTurnOffIntent, but uses the turn-on host resource.
     */
    public static void sendTurnOnIntent(final Context context) {
        Log.i(TAG,"MagicActivity-useMagicActivityToTurnOn calisti");
        Uri turnOnUri = new Uri.Builder()
                .scheme(context.getString(R.string.intent_data_scheme))
                .authority(context.getString(R.string.intent_data_host_turnon))
                .build();
        Intent intentTurnOn = new Intent(Intent.ACTION_VIEW);
        intentTurnOn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentTurnOn.setData(turnOnUri);
        context.startActivity(intentTurnOn);
    }
    @Override
    public void onPermissionResult(int requestCode) {
    }
    @Override
    protected void onPermissionsReady() {
        Log.i(TAG,"MagicActivity-onPermissionsOkay calisti");
        carryOnWithHotSpotting();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        Log.i(TAG,"On cerate calisti");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // transparent status bar
            Window w = getWindow();
            // Setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS is
            // required for setStatusBarColor to take effect.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
