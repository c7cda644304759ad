/*
 * Immutable value for one list row. The adapter shows both fields and uses the MAC to look up the
 * saved name.
 */
package devices;

/**
 * One neighbour found in the neighbour table: its IPv4 address and MAC.
 */
public class DeviceItem {
    private final String ip;
    private final String mac;

    public DeviceItem(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }
}
