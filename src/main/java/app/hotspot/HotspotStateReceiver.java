/*
 * Reacts to hotspot-related broadcasts. It logs the incoming extras and loads the app's private
 * preferences. For a custom action it stores the "extra" boolean in a field. For access-point
 * state changes it either starts a connected-device monitor when the hotspot comes up, or notifies
 * the main screen when it goes down while HotspotService is still running.
 */
package app.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.renravia.freewifihotspot.ConnectedDevice.ConnectedDeviceMonitor;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;

import app.attrs.HotspotMainScreen;
import constants.PrefKeys;

public class HotspotStateReceiver extends BroadcastReceiver {
    ConnectedDeviceMonitor connectedDevices;
    SharedPreferences prefs;
    /**
     * Set only on the custom-action path, and read back only in the access-point log line of this
     * same receiver instance.
     */
    boolean message;
    ServiceLauncher serviceManager = ServiceLauncher.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {

            Log.i("MyHotspotStateReceiver", "onReceive: stateSwitch : "+intent.getBooleanExtra("stateSw",false) );

            Log.i("MyHotspotStateReceiver", "onReceive: ");

            prefs=context.getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);

            Log.i("MyHotspotStateReceiver", "onReceive: timerSon"+intent.getBooleanExtra("timerSonu",false));

                    String action= "package.action.string";
            if(intent.getAction().equals(action)) {
                message = intent.getBooleanExtra("extra", false);
                Log.i("MyHotspotStateReceiver", "onReceive: message : "+message );

            }

                    if (intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                        // A missing extra defaults to 0, which matches neither branch below, so
                        // such a broadcast does nothing beyond logging.
                        int apState =
                                intent.getIntExtra("wifi_state",
                                        0);

                        Log.i("MyHotspotStateReceiver", "onReceive: apState : " + apState);

                        Log.i("MyHotspotStateReceiver", "onReceive: message :WIFI_AP_STATE_CHANGED "+message);
                        Log.i("MyHotspotStateReceiver", "onReceive: ");

                        // 13: hotspot enabled
                        if (apState == 13) {
                            Log.i("MyHotspotStateReceiver", "Hotspot acik ");

                            // Each enabled broadcast builds a fresh monitor and replaces the
                            // previous reference held in this field.
                            connectedDevices = new ConnectedDeviceMonitor(context);
                        // 11: hotspot disabled
                        } else if (apState == 11) {
                            Log.i("MyHotspotStateReceiver", "Hotspot kapali");
                            Log.i("MyHotspotStateReceiver", "onReceive: HotspotService calisiyor mu : "+ ServiceLauncher.isServiceRunning(context, HotspotService.class));
                            // The main screen is notified only when the service is still running
                            // at the moment the hotspot goes down.
                            if (ServiceLauncher.isServiceRunning(context, HotspotService.class))
                                new HotspotMainScreen(context).onHotspotStarted();
                        }
                    }

    }
}
