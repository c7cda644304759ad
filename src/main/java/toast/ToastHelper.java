/*
 * Creates toasts and remembers the last one so it can be cancelled.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts; cancelPrevious hides the one it made before.
 */
public class ToastHelper {
    private static Toast lastToast;

    public static Toast makeToast(Context context, String message, int duration, boolean cancelPrevious) {
        if (cancelPrevious && lastToast != null) {
            lastToast.cancel();
        }
        // The toast is only made, not shown; the caller must call show().
        lastToast = Toast.makeText(context, message, duration);
        return lastToast;
    }
}
