/*
 * Measures mobile traffic as the difference between the device's mobile byte counters now and at
 * the moment the latest instance was created.
 */
package app.datalimit;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

/**
 * Mobile data used since monitoring started. The constructor takes the baseline, so DataLimitService
 * builds one when it starts.
 */
public class DataUsageMonitor {
    /**
     * Static and shared: each new instance resets it, so getUsage counts from the most recent
     * construction.
     */
    private static long baseline;

    public DataUsageMonitor(Context context) {
        baseline = readCounters();
        Log.i("DataUsageMonitor", "DataUsageMonitor: baseline " + DataSizeFormatter.format(baseline));
    }

    // The hotspot's clients go out through the mobile interface, so its counters hold their traffic.
    private static long readCounters() {
        return TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
    }

    public static long getUsage() {
        return readCounters() - baseline;
    }
}
