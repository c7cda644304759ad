/*
 * Reads the access point's name and password and, where the platform still allows it, switches the
 * access point. The constructor loads the current configuration into ssid and password and copies
 * them into defaultSsid and defaultPassword. setHotspotEnabled and finishDisabling form the
 * switching sequence. finishDisabling is called after the access point is turned off, to bring
 * Wi-Fi back.
 */
package config;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The access point's configuration and, before Android O, its switch. WifiManager's access point
 * calls are hidden, so they are reached through reflection; a failure is logged and reported.
 */
public class HotspotConfig {
    /** WPA2 needs at least 8 characters. */
    public static int minPasswordLength = 8;
    private static final String DEFAULT_SSID = "AndroidAP";

    private final WifiManager wifiManager;
    public String ssid;
    public String password;
    public String defaultSsid;
    public String defaultPassword;

    public HotspotConfig(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = getWifiApConfiguration();
        // If the configuration can't be read or has no name, AndroidAP is used; a missing key
        // gives an empty password.
        ssid = config != null && config.SSID != null ? config.SSID : DEFAULT_SSID;
        password = config != null && config.preSharedKey != null ? config.preSharedKey : "";
        // The default fields keep the values as loaded, even while ssid and password are changed.
        defaultSsid = ssid;
        defaultPassword = password;
    }

    private WifiConfiguration getWifiApConfiguration() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.i("HotspotConfig", "getWifiApConfiguration: " + e);
            return null;
        }
    }

    /**
     * Turns the access point on or off with its current configuration; Wi-Fi is turned off first,
     * as the two can't run together.
     */
    public boolean setHotspotEnabled(boolean enabled) {
        try {
            if (enabled) {
                wifiManager.setWifiEnabled(false);
            }
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // Any failure, including the hidden method being absent on the running release, is
            // logged and gives false.
            return (Boolean) method.invoke(wifiManager, getWifiApConfiguration(), enabled);
        } catch (Exception e) {
            Log.i("HotspotConfig", "setHotspotEnabled: " + e);
            return false;
        }
    }

    /**
     * After the access point is off, Wi-Fi is turned back on.
     */
    public void finishDisabling() {
        wifiManager.setWifiEnabled(true);
    }
}
