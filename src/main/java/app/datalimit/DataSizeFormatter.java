/*
 * Turns a byte count into a short, readable size for the data limit screens.
 */
package app.datalimit;

import java.util.Locale;

/**
 * Formats a byte count for display: "512 B", "1.50 MB" (steps of 1024).
 */
public class DataSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or reaches TB: 1572864 gives 1.50 MB.
        // Values under 1024, negatives included, print as whole bytes.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + " B";
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
