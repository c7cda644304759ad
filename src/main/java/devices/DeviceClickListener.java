/*
 * Callback through which a tapped device row hands over its MAC.
 */
package devices;

/**
 * Told when a row of the connected-device list is tapped.
 */
public interface DeviceClickListener {
    void onDeviceClick(String mac);
}
