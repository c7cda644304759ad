/*
 * Starts and stops app services through a lazily created, process-wide singleton whose
 * synchronized methods run one launch at a time. Each start method first asks ActivityManager
 * whether a service of the given class is already running, and returns if so. On Android O and
 * later, the two "Safely" methods bind to the service, cast the returned binder to
 * DataLimitService's or HotspotService's LocalBinder, call that service's startForegroundService
 * with the same intent, and then unbind. If binding throws, they fall back to
 * Context.startForegroundService. Below O, every start uses plain startService.
 */
package com.renravia.freewifihotspot.Services;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class ServiceLauncher {
    /**
     * Must stay volatile so the double-checked read in getInstance never sees a partly built
     * object.
     */
    private static volatile ServiceLauncher instance = null;
    /**
     * Throws if an instance already exists, so reflection cannot build a second copy after
     * getInstance has run; getInstance only calls it while instance is still null.
     */
    private ServiceLauncher() {
        Log.i("sampledev.ServiceLauncher", "ForegroundServiceLaunche");
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static ServiceLauncher getInstance() {
        // double-checked locking
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (ServiceLauncher.class) {
                if (instance == null) {
                    instance = new ServiceLauncher();
                }
            }
        }
        return instance;
    }
    /**
     * Compares the fully qualified class name with each entry from getRunningServices, with
     * Integer.MAX_VALUE asking for an uncapped list; on Android O and later the platform reports
     * only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> _class) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (_class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * The class argument is used only for the running check; the intent decides what gets bound,
     * and it must target DataLimitService because the connection casts the binder to that
     * service's LocalBinder.
     */
    public synchronized void startServiceSafely(Context context, Intent intent, Class<?> _class){
        if (context == null)
            return;
        if (isServiceRunning(context,_class)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // the bound service starts itself in the foreground, then the binding is released
            ServiceConnection serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    DataLimitService service = ((DataLimitService.LocalBinder)iBinder).getService();
                    service.startForegroundService(intent);
                    // Unbinding inside the callback releases this one-shot connection so the
                    // context does not keep the service bound.
                    context.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            try {
                // BIND_AUTO_CREATE creates the service if needed so onServiceConnected can fire; a
                // RuntimeException here, such as a SecurityException, switches to the direct
                // foreground start.
                context.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);
            }catch (RuntimeException e){
                context.startForegroundService(intent);
            }
        }else{
            Log.w("sampledev.ServiceLauncher","startService");
            context.startService(intent);
        }
    }
    /**
     * Same flow as startServiceSafely, except the intent must target HotspotService, since the
     * binder is cast to HotspotService.LocalBinder.
     */
    public synchronized void startForegroundServiceSafely(Context context, Intent intent, Class<?> _class){
        if (context == null)
            return;
        if (isServiceRunning(context,_class)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Log.w("sampledev.ServiceLauncher","startForegroundService");
            ServiceConnection serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    HotspotService service = ((HotspotService.LocalBinder)iBinder).getService();
                    service.startForegroundService(intent);
                    context.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            try {
                context.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);
            }catch (RuntimeException e){
                context.startForegroundService(intent);
            }
        }else{
            Log.w("sampledev.ServiceLauncher","startService");
            context.startService(intent);
        }
    }
    /**
     * Starts without binding; context must be non-null here because it is used directly.
     */
    public synchronized void launchService(final Context context, final Intent intent,Class<?> _class){
        Log.i("sampledev.ServiceLauncher", "startService: ");
        if (isServiceRunning(context,_class)) return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(intent);
        }else{
            context.startService(intent);
        }
    }
    /**
     * No running check: Context.stopService simply returns false when the service is not running.
     */
    public synchronized void stopService(final Context context, final Intent intent){
        Log.i("sampledev.ServiceLauncher", "stopService: ");
        context.stopService(intent);
    }
}
