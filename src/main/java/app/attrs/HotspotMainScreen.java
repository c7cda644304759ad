/*
 * Drives the hotspot's on/off flow and its main-screen UI, keeping the switch state in the
 * "bcon_settings" preferences. The Activity constructor binds the views used by restoreState and
 * updateUi but leaves context unset. The Context constructor sets context and the helpers used by
 * startHotspot, onHotspotStarted and stopHotspot but binds no views, so each instance fits one of
 * the two roles. Starting launches HotspotService in the foreground, saves the on state and clears
 * alerts. Stopping stops the service, disables tethering by API level, tells the widget, saves the
 * off state and can reopen the main screen.
 */
package app.attrs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renravia.freewifihotspot.CurveBottomBar;
import com.renravia.freewifihotspot.MainActivityPreOreo;
import com.renravia.freewifihotspot.OreoActivityYeni;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.BatteryLimitService;
import com.renravia.freewifihotspot.Services.DataLimitService;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.ServiceLauncher;
import com.renravia.freewifihotspot.Services.TimerService;
import com.renravia.freewifihotspot.Settings;
import com.renravia.freewifihotspot.widget.WidgetBroadcastReceiver;
import com.renravia.freewifihotspot.widget.WidgetProvider;

import config.HotspotConfig;
import constants.PrefKeys;
import notification.NotificationHelper;
import oreo.DataLimitHelper;
import preferences.AppPreferences;

public class HotspotMainScreen {

    Context context;
    Activity activity;
    LottieAnimationView animationView;
    SwitchCompat toggleSwitch;
    private TextView statusText;
    public ImageView logoImage;
    CurveBottomBar bottomBar;
    /**
     * Mirrors the "switchState" preference, written by saveSwitchState and read back by
     * restoreState.
     */
    boolean switchState;
    /**
     * Mirrors the "swtichText" preference; the key is spelled this way in both the read and the
     * write, so both must change together.
     */
    String switchText;
    /**
     * Shared singleton used for every start and stop of a service here.
     */
    ServiceLauncher serviceManager = ServiceLauncher.getInstance();
    DataLimitHelper oreoManager;
    private HotspotConfig tetheringManager;
    AppPreferences settings;
    FloatingActionButton fab;

    public HotspotMainScreen(Activity activity) {
        this.activity = activity;
        bindViews(activity);

        // Only views and settings are set up here; context stays null, so the service and
        // tethering methods need the Context constructor instead.
        settings=new AppPreferences(activity, "bcon_settings");

    }

    public HotspotMainScreen(Context context) {

        this.context=context;
        settings=new AppPreferences(context, "bcon_settings");
        // DataLimitHelper is created only on API 26 and up; onHotspotStarted and
        // stopHotspotAndWidget replace it with a fresh one anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoManager = new DataLimitHelper(context);
        }
        tetheringManager = new HotspotConfig(context);
    }

    /**
     * With timerService true, this stops only the first running service in the order Timer,
     * Hotspot, DataLimit, Battery. For example, if Timer and DataLimit both run, only Timer is
     * stopped. With false, nothing is stopped.
     */
    public void stopRunningService(Context context, boolean timerService){
        if (timerService){
            if (ServiceLauncher.isServiceRunning(context, TimerService.class)){
                serviceManager.stopService(context, new Intent(context, TimerService.class));
            }else {
                if (ServiceLauncher.isServiceRunning(context, HotspotService.class)){
                    serviceManager.stopService(context, new Intent(context, HotspotService.class));
                }else {
                    if (ServiceLauncher.isServiceRunning(context, DataLimitService.class)){
                        serviceManager.stopService(context, new Intent(context, DataLimitService.class));
                    }else {
                        if (ServiceLauncher.isServiceRunning(context, BatteryLimitService.class)){
                            serviceManager.stopService(context, new Intent(context, BatteryLimitService.class));
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels three notifications by id through the NotificationHelper singleton; startHotspot
     * calls this after saving the on state.
     */
    public void clearAlerts(Context context) {

        NotificationHelper.getInstance(context).cancel(403);
        NotificationHelper.getInstance(context).cancel(500);
        NotificationHelper.getInstance(context).cancel(701);
    }

    /**
     * Cancels two notifications by id; stopHotspot calls this as its last step.
     */
    public void clearWarnings(Context context) {
        NotificationHelper.getInstance(context).cancel(402);
        NotificationHelper.getInstance(context).cancel(700);
    }

    /**
     * Must run after the activity's layout is set, or findViewById returns null and later UI calls
     * fail.
     */
    public void bindViews(Activity activity) {


        toggleSwitch = activity.findViewById(R.id.ap_button);
        statusText = activity.findViewById(R.id.textUst);
        animationView = activity.findViewById(R.id.animationView);
        fab = activity.findViewById(R.id.fab);
        logoImage = activity.findViewById(R.id.imageView5);
        bottomBar = activity.findViewById(R.id.customBottomBar);
    }

    /**
     * stopHotspot sends -1 as the result code on this fixed action.
     */
    public void sendResultBroadcast(Context context, int resultCode) {
        Intent intent = new Intent("com.vogella.android.service.receiver");
        intent.putExtra("result", resultCode);
        context.sendBroadcast(intent);
    }

    /**
     * With nothing saved, the switch starts unchecked and the header shows the tethering_on label.
     * This needs the Activity constructor, since it reads strings through activity.
     */
    public void restoreState() {

        switchState = settings.getBoolean("switchState", false);
        switchText = settings.getString("swtichText", activity.getString(R.string.tethering_on));
        toggleSwitch.setChecked(switchState);
        statusText.setText(switchText);
    }


    /**
     * The main activity needs FLAG_ACTIVITY_NEW_TASK because context need not be an Activity. The
     * splash-ads flag is reset to false whether or not the screen is reopened.
     */
    public void returnHome(Context context, boolean inAppStop) {
        if (inAppStop) {
            Intent activityIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                activityIntent = new Intent(context,OreoActivityYeni.class);
            }else{
                activityIntent = new Intent(context,MainActivityPreOreo.class);
            }

            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
        settings.putBoolean(PrefKeys.IS_SPLASH_ADS_SHOW,false);
        Log.i("MainEnableDisable", "returnHomeScreen: isSplashAdsShow : "+settings.getBoolean(PrefKeys.IS_SPLASH_ADS_SHOW,false));
    }

    public void openSettings(Context context) {
        Intent settingsActivityIntent = new Intent(context,Settings.class);
        context.startActivity(settingsActivityIntent);
    }

    /**
     * The saved label is the opposite of the state: checked saves the tethering_off string and
     * unchecked saves tethering_on. Both the fields and the preferences are updated.
     */
    public void saveSwitchState(Context context, boolean checked) {
        Log.i("MainEnableDisable", "saveSwitchState: ");
        if(checked){
            switchState = true;
            switchText = context.getString(R.string.tethering_off);
            settings.putBoolean("switchState",  switchState);
            settings.putString("swtichText",  switchText);
            Log.i("MainEnableDisable", "saveSwitchState: switchState true: "+switchState );
        }else{
            switchState = false;
            switchText = context.getString(R.string.tethering_on);
            settings.putBoolean("switchState",  switchState);
            settings.putString("swtichText",  switchText);
            Log.i("MainEnableDisable", "saveSwitchState: switchState false: "+switchState );
        }
    }

    /**
     * If the switch is checked and shouldAnimate is set, it plays the animation and then, after
     * 3000 ms, restores the logo. Otherwise it sets the on or off icon at once. Handler() binds to
     * the calling thread's Looper, so call this on the main thread. The header text follows the
     * switch as the saved label does.
     */
    public void updateUi(boolean shouldAnimate){

        Menu menu = bottomBar.getMenu();
        // The header label is chosen from the live switch, not from the saved text.
        statusText.setText(toggleSwitch.isChecked() ? R.string.tethering_off : R.string.tethering_on);
        if (toggleSwitch.isChecked() && shouldAnimate){

            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            logoImage.setVisibility(View.INVISIBLE);

            // The settings menu item is shown whenever the switch is checked and hidden only in
            // the unchecked branch.
            menu.findItem(R.id.action_settings).setVisible(true);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationView.cancelAnimation();
                    animationView.setVisibility(View.INVISIBLE);
                    logoImage.setVisibility(View.VISIBLE);
                    // The switch is checked again after the 3000 ms delay, since it may have been
                    // turned off meanwhile. Only then is the on icon set and Settings opened with
                    // lotieShow.
                    if (toggleSwitch.isChecked()) {
                        logoImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.wifi_icon_on_onbir));
                        Intent settingsActivityIntent = new Intent(activity,Settings.class);
                        settingsActivityIntent.putExtra("lotieShow", true);
                        activity.startActivity(settingsActivityIntent);
                    }
                }
            }, 3000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 3000);
        }else{

            if (toggleSwitch.isChecked()){
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.wifi_icon_on_onbir));
                menu.findItem(R.id.action_settings).setVisible(true);
            }else{
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.wifi_icon_off_bir));
                // When unchecked, any animation still running is stopped and hidden, along with
                // setting the off icon.
                animationView.cancelAnimation();
                animationView.setVisibility(View.INVISIBLE);
                menu.findItem(R.id.action_settings).setVisible(false);
            }
        }
    }

    /**
     * Needs the Context constructor. This saves the on state and starts the service but does not
     * enable tethering itself; onHotspotStarted does that.
     */
    public void startHotspot() {
        Intent startService = new Intent(context, HotspotService.class);
        startService.setAction(PrefKeys.ACTION_START_SERVICE);
        serviceManager.startForegroundServiceSafely(context, startService, HotspotService.class);

        saveSwitchState(context,true);

        clearAlerts(context);
    }

    /**
     * On API 26 and up, tethering starts through a fresh DataLimitHelper; below that,
     * HotspotConfig enables the hotspot. In both cases the widget is then told the hotspot is on.
     */
    public void onHotspotStarted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoManager = new DataLimitHelper(context);
            oreoManager.startTethering(true);
        }else{
            HotspotConfig tm = new HotspotConfig(context);
            tm.setHotspotEnabled(true);
        }
        notifyWidgetOn();

    }

    /**
     * Order: stop the service, disable tethering, save the off state, stop one leftover service,
     * broadcast -1, optionally reopen the main screen, then clear warnings. inAppStop is passed
     * to returnHome.
     */
    public void stopHotspot(boolean inAppStop) {
        Intent stopService = new Intent(context, HotspotService.class);
        stopService.setAction(PrefKeys.ACTION_STOP_SERVICE);
        serviceManager.stopService(context, stopService);

        stopHotspotAndWidget();

        saveSwitchState(context,false);

        stopRunningService(context,true);
        sendResultBroadcast(context, -1);

        returnHome(context,inAppStop);
        clearWarnings(context);

    }

    /**
     * tm is created on every API level but used only below API 26. There, finishDisabling runs
     * only when setHotspotEnabled(false) returns true. The widget is told off in both branches.
     */
    public void stopHotspotAndWidget() {
        HotspotConfig tm = new HotspotConfig(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoManager = new DataLimitHelper(context);
            oreoManager.stopTethering();
        }else {
            if (tm.setHotspotEnabled(false)) {
                tm.finishDisabling();
            }
        }
        notifyWidgetOff();

    }

    /**
     * Explicit broadcasts to WidgetBroadcastReceiver; the action alone tells it the hotspot is off
     * (here) or on (below).
     */
    public void notifyWidgetOff() {
        Intent intent = new Intent(context, WidgetBroadcastReceiver.class);
        intent.setAction(WidgetProvider.ACTION_HOTSPOT_OFF);
        context.sendBroadcast(intent);
    }


    public void notifyWidgetOn() {
        Intent intent = new Intent(context, WidgetBroadcastReceiver.class);
        intent.setAction(WidgetProvider.ACTION_HOTSPOT_ON);
        context.sendBroadcast(intent);
    }
}
