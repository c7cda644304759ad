/*
 * Immutable name-and-MAC value that DeviceDatabase.addDevice stores.
 */
package devices;

/**
 * A name the user gave to the device with this MAC.
 */
public class SavedDevice {
    private final String name;
    private final String mac;

    /**
     * The name comes first here, the reverse of DeviceItem's order.
     */
    public SavedDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
