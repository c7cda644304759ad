package helper;

import android.content.Context;

/**
 * The app-wide helper, one instance for the application.
 */
public class AppHelper {
    private static AppHelper instance;
    private final Context context;

    private AppHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }
}
