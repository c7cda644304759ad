/*
 * Handles any broadcast it receives by checking whether mobile data is on and sending the answer
 * as a boolean "state" extra on the "android.intent.action.mobildata" action. The check calls the
 * hidden getMobileDataEnabled method of the ConnectivityManager by reflection.
 */
package app.attrs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import java.lang.reflect.Method;

public class ConnectivityReceiver extends BroadcastReceiver {
    public ConnectivityReceiver() {
    }

    /**
     * Reflection looks up the method on the runtime class of the ConnectivityManager. Any
     * exception, such as a missing method or a refused call, is caught and printed, and the method
     * then returns the initial false.
     */
    public boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean)method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessing the private API
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both branches broadcast a new intent, so receivers of the mobildata action always get an
        // explicit true or false.
        if(isMobileDataEnabled(context)){
            Log.i("ConnectivityReceiver", "onReceive:isMobileDataEnabled :true" );
            intent.putExtra("state", true);
            context.sendBroadcast(new Intent("android.intent.action.mobildata").putExtra("state", true));
        }else{
            Log.i("ConnectivityReceiver", "onReceive:isMobileDataEnabled :false" );
            context.sendBroadcast(new Intent("android.intent.action.mobildata").putExtra("state", false));
        }
    }
}
