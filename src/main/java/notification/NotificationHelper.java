/*
 * Wraps NotificationManager to create the channel, ask for the posting permission, and build and
 * post notifications that open a given screen. It keeps the application context. On Android 8 and
 * later, createChannel must have run with the id in R.string.channelId before buildNotification,
 * because every notification it builds names that channel.
 */
package notification;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.renravia.freewifihotspot.R;

/**
 * Builds and posts the app's notifications on its channel (R.string.channelId).
 */
public class NotificationHelper {
    /**
     * Shared through getInstance only; the public constructor makes independent instances.
     */
    private static NotificationHelper instance;
    private final Context context;
    public NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        // Falls back to the given context when that context has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void createChannel(String id, String name, String description) {
        // Before Android 8 there are no channels, so nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Asks for the notification permission where the API level needs it.
     */
    public void register(Activity activity) {
        // Below Android 13, notifications need no runtime permission. A permission already granted
        // is not asked for again, and the answer comes back to the activity's permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.i("NotificationHelper", "register: asking for POST_NOTIFICATIONS");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 33);
        }
    }

    /**
     * Builds the notification that opens screen on a tap, posts it under id and returns it.
     */
    public Notification buildNotification(Class<?> screen, String title, String text, int priority, boolean autoCancel, int id, int icon) {
        Intent intent = new Intent(context, screen);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP brings an existing
        // instance forward by removing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // id doubles as the request code, so each notification id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes an existing one's extras, and FLAG_IMMUTABLE is required
        // from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.channelId))
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(priority)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent)
                .build();
        // Posting again with the same id replaces the earlier notification; cancel(id) removes it.
        notificationManager.notify(id, notification);
        return notification;
    }

    public void cancel(int id) {
        notificationManager.cancel(id);
    }
}
