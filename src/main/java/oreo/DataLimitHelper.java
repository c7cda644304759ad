/*
 * Starts and stops a local-only Wi-Fi hotspot through WifiManager. startTethering(true) requests
 * the hotspot and the callback stores the result. startTethering(false) and stopTethering close
 * it. getReservation exposes the shared field, which the tests read and their cleanup clears.
 */
package oreo;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;

/**
 * The Android 8+ hotspot: a local-only hotspot. The reservation is kept for the process, so the
 * instance that stops the hotspot need not be the one that started it.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class DataLimitHelper {
    private static WifiManager.LocalOnlyHotspotReservation reservation;
    private final WifiManager wifiManager;

    public DataLimitHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiManager.LocalOnlyHotspotReservation getReservation() {
        return reservation;
    }

    public void startTethering(boolean enable) {
        if (!enable) {
            stopTethering();
            return;
        }
        // An existing reservation makes a repeated start a no-op.
        if (reservation != null) {
            return;
        }
        try {
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation started) {
                    Log.i("DataLimitHelper", "onStarted: ");
                    // Closing this reservation is what turns the hotspot off again.
                    reservation = started;
                }

                @Override
                public void onStopped() {
                    Log.i("DataLimitHelper", "onStopped: ");
                    reservation = null;
                }

                @Override
                public void onFailed(int reason) {
                    Log.i("DataLimitHelper", "onFailed: " + reason);
                    // The reason is only logged. After a failure the field is null, so a later
                    // start tries again.
                    reservation = null;
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (RuntimeException e) {
            Log.i("DataLimitHelper", "startTethering: " + e);
        }
    }

    public void stopTethering() {
        if (reservation != null) {
            reservation.close();
            // Cleared right after closing, so a second stop does nothing.
            reservation = null;
        }
    }
}
