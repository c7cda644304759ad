/*
 * Holds a lazily created, process-wide AppHelper and a static helper for registering broadcast
 * receivers.
 */
package helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The app-wide helper, one instance for the application.
 */
public class AppHelper {
    private static AppHelper instance;

    private AppHelper() {
    }

    /**
     * The context is ignored. synchronized keeps two threads from creating two instances.
     */
    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /** Registers a receiver of the app's own broadcasts; from Android 13 it must say so (API 34+ throws without the flag). */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older versions take no export flag here, so the receiver is registered with the
            // platform default.
            context.registerReceiver(receiver, filter);
        }
    }
}
