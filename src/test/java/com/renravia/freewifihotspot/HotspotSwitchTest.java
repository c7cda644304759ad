/*
 * Robolectric tests that drive the hotspot switch on OreoActivityYeni and MainActivityPreOreo.
 * They check the service start and stop intents, the stored switch state, the widget broadcasts,
 * the notifications and the screen that follows. The Wifi shadow starts a local-only hotspot once
 * its posted callback runs. It reports the AP as enabled exactly while DataLimitHelper holds a
 * reservation, so that reservation is the state shared by the shadow, the service and the
 * assertions. Each test first grants permissions and registers a real HotspotService binder, and
 * afterwards tethering is stopped and the static flag cleared. The await helper sleeps and drains
 * the main looper in turn, because the service works on its own thread.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.wifi.*;
import android.os.Handler;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.airbnb.lottie.LottieAnimationView;

import com.renravia.freewifihotspot.Services.*;
import com.renravia.freewifihotspot.widget.WidgetProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import config.Constants;
import oreo.DataLimitHelper;
import preferences.AppPreferences;

/** The main screens' switch turns the hotspot on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotSwitchTest.Wifi.class)
public class HotspotSwitchTest {

    /** The device: a local-only hotspot starts on request; the AP is on while it is held. */
    @Implements(WifiManager.class)
    public static class Wifi extends ShadowWifiManager {
        /**
         * The real WifiManager behind this shadow. LocalOnlyHotspotReservation is an inner class
         * of WifiManager, so it is built through this instance.
         */
        @RealObject WifiManager wifi;

        @Implementation
        protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            // Posting rather than calling directly leaves onStarted waiting until the handler's
            // looper is idled, as await does. The reservation carries an empty
            // SoftApConfiguration.
            handler.post(() -> callback.onStarted(wifi.new LocalOnlyHotspotReservation(new SoftApConfiguration.Builder().build())));
        }

        @Implementation
        protected boolean isWifiApEnabled() {
            // The AP counts as on exactly while DataLimitHelper's reservation is non-null. It goes
            // false again after stopTethering releases it.
            return DataLimitHelper.getReservation() != null;
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same "bcon_settings" file the screens and service write, so the assertions see
     * switchState and swtichText as stored.
     */
    AppPreferences prefs = new AppPreferences(app, "bcon_settings");

    @Before
    public void grant() {
        // Both permissions are granted up front, so the screens act on the switch instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.POST_NOTIFICATIONS);
        bindService();
    }

    /** The system binds HotspotService as ServiceLauncher asks. */
    public static void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        // Created outside any start request; only its binder is used here.
        HotspotService bound = Robolectric.buildService(HotspotService.class).create().get();
        // Without this registration, a bindService call for HotspotService would find no service
        // to connect to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HotspotService.class), bound.onBind(null));
    }

    @After
    public void closeHotspot() {
        // The reservation lives in DataLimitHelper's static state and the shadow reads it. A
        // leftover would make the next test begin with the AP on.
        new DataLimitHelper(app).stopTethering();
        // hotspotRunning is static and would otherwise carry over into the next test.
        HotspotService.hotspotRunning = false;
    }

    /** Waits (2 s at most) for the service's worker thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 20 ms make the 2 s bound. The loop ends early once done holds, and on
        // timeout it returns quietly, leaving the caller's assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs work the worker thread posted to the main looper, such as the shadow's
            // onStarted.
            idleMainLooper();
        }
    }

    public static boolean broadcastSent(String action) {
        // Looks through every broadcast sent so far in the test, so the order and any repeats
        // don't matter.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /**
     * Makes ActivityManager report the given classes as running services, in argument order,
     * replacing any earlier list.
     */
    public static void running(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> s : services) {
            infos.add(new ActivityManager.RunningServiceInfo());
            infos.get(infos.size() - 1).service = new ComponentName(RuntimeEnvironment.getApplication(), s);
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(infos);
    }

    OreoActivityYeni screen;
    SwitchCompat sw;

    void openScreen(boolean touch) {
        // setup takes the activity through create, start and resume.
        screen = Robolectric.buildActivity(OreoActivityYeni.class).setup().get();
        sw = screen.findViewById(R.id.ap_button);
        // A down event marks the switch as handled by the user, which the tests expect to play the
        // animation. A switch moved only by code skips it.
        if (touch) sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    int icon() {
        // Compares by the resource id the drawable was created from, so assertions use R.drawable
        // ids rather than pixels.
        return shadowOf(((ImageView) screen.findViewById(R.id.imageView5)).getDrawable()).getCreatedFromResId();
    }

    String header() {
        return ((TextView) screen.findViewById(R.id.textUst)).getText().toString();
    }

    String stopped() {
        // Each call consumes the next stopped service, so repeated calls walk the stop order. It
        // throws a NullPointerException when none is left.
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchedSwitchTurnsHotspotOnThenOff() throws Exception {
        openScreen(true);
        LottieAnimationView animation = screen.findViewById(R.id.animationView);
        // The composition loads asynchronously, and the animation checks after the click need it.
        await(() -> animation.getComposition() != null);
        sw.performClick();
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertTrue(animation.isAnimating());
        assertEquals(app.getString(R.string.tethering_off), header());
        Bitmap shot = AppStartTest.screen(screen, "OreoActivityYeni-on");
        int[] at = new int[2];
        animation.getLocationInWindow(at);
        // Samples the centre of the animation in window coordinates, so the check holds wherever
        // the layout places the view. Native graphics mode makes the screenshot's pixels real.
        assertEquals(0xFFFB8C00, shot.getPixel(at[0] + animation.getWidth() / 2, at[1] + animation.getHeight() / 2));
        // The start request is posted, so it only reaches getNextStartedService after the looper
        // runs.
        idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Constants.ACTION_STARTFOREGROUND_ACTION, started.getAction());
        // Hands the captured intent to a fresh service as start id 1, with flags 0.
        ServiceController<HotspotService> service = Robolectric.buildService(HotspotService.class, started).create().startCommand(0, 1);
        // The hotspot callback only runs when the looper is idled, which await does between
        // sleeps.
        await(() -> DataLimitHelper.getReservation() != null);
        assertNotNull(DataLimitHelper.getReservation());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Notification 600 is posted by the running service and only goes away when that service
        // is destroyed at the end.
        assertNotNull(shadowOf(nm).getNotification(600));
        assertTrue(broadcastSent(WidgetProvider.ACTION_HOTSPOT_ON));
        assertTrue(prefs.getBoolean("switchState", false));
        assertEquals(app.getString(R.string.tethering_off), prefs.getString("swtichText", ""));
        // Moving 3 s ahead lets the animation finish. Only after that does the screen open
        // Settings and show the on icon.
        idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Settings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.wifi_icon_on_onbir, icon());

        // These two notifications are posted so the off path can be shown to cancel them as well.
        nm.notify(402, new Notification());
        nm.notify(700, new Notification());
        sw.performClick();
        idleMainLooper();
        // Turning off is a stopService call carrying the stop action, not a start command.
        assertEquals(Constants.ACTION_STOPFOREGROUND_ACTION, shadowOf(app).getNextStoppedService().getAction());
        assertNull(DataLimitHelper.getReservation());
        assertFalse(prefs.getBoolean("switchState", true));
        assertTrue(broadcastSent(WidgetProvider.ACTION_HOTSPOT_OFF));
        assertEquals(app.getString(R.string.tethering_on), header());
        // Uses a default of 0, so broadcasts without a "result" extra never match -1.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("result", 0) == -1));
        assertNull(shadowOf(nm).getNotification(402));
        assertNull(shadowOf(nm).getNotification(700));
        // Only destroying the service removes 600, whereas 402 and 700 were already gone after the
        // switch went off.
        service.destroy();
        assertNull(shadowOf(nm).getNotification(600));
    }

    /** updateUi: a switch moved by code (the status broadcast) shows the icon at once, no animation. */
    @Test
    public void statusBroadcastMovesSwitchWithoutAnimation() {
        // No touch event, so every change to the switch in this test comes from code.
        openScreen(false);
        Menu menu = ((CurveBottomBar) screen.findViewById(R.id.customBottomBar)).getMenu();
        app.sendBroadcast(new Intent("com.freewifihotspot.HOTSPOT_STATUS_CHANGED").putExtra("hotspot_status", true));
        // Going 3 s ahead shows that no Settings screen opens even after the animation's time.
        idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(sw.isChecked());
        assertTrue(prefs.getBoolean("switchState", false));
        assertEquals(R.drawable.wifi_icon_on_onbir, icon());
        assertTrue(menu.findItem(R.id.action_settings).isVisible());
        assertNull(shadowOf(screen).getNextStartedActivity());

        app.sendBroadcast(new Intent("com.freewifihotspot.HOTSPOT_STATUS_CHANGED").putExtra("hotspot_status", false));
        idleMainLooper();
        assertFalse(sw.isChecked());
        assertEquals(app.getString(R.string.tethering_on), prefs.getString("swtichText", ""));
        assertEquals(R.drawable.wifi_icon_off_bir, icon());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
    }

    /** updateUi: a switch turned off during the 3 s animation opens no Settings. */
    @Test
    public void switchOffDuringAnimationOpensNoSettings() {
        openScreen(true);
        sw.performClick();
        // The second tap comes 1 s into the 3 s animation. The 3 s advance then passes its end,
        // and Settings must still not open.
        idleMainLooper(1, TimeUnit.SECONDS);
        sw.performClick();
        idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** ServiceLauncher's guard; stopRunningService stops only the first running of Timer, Hotspot, ... */
    @Test
    public void runningServicesAreNotStartedAgainAndOneLeftoverIsStopped() {
        openScreen(false);
        // Both classes are reported as running, HotspotService first.
        running(HotspotService.class, TimerService.class);
        sw.performClick();
        idleMainLooper();
        // HotspotService already counts as running, so the click starts nothing, yet the switch
        // state is still stored as on.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(prefs.getBoolean("switchState", false));
        sw.performClick();
        // The off click stops HotspotService and then TimerService, and nothing else. stopped()
        // consumes them in that order.
        assertEquals(HotspotService.class.getName(), stopped());
        assertEquals(TimerService.class.getName(), stopped());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    /** The older screen's switch makes the same calls. */
    @Test
    public void preOreoSwitchStartsAndStopsService() {
        // The older screen is used without a touch event; setup runs it to resumed.
        sw = Robolectric.buildActivity(MainActivityPreOreo.class).setup().get().findViewById(R.id.ap_button);
        sw.performClick();
        idleMainLooper();
        assertEquals(Constants.ACTION_STARTFOREGROUND_ACTION, shadowOf(app).getNextStartedService().getAction());
        assertTrue(prefs.getBoolean("switchState", false));
        sw.performClick();
        assertEquals(Constants.ACTION_STOPFOREGROUND_ACTION, shadowOf(app).getNextStoppedService().getAction());
        assertFalse(prefs.getBoolean("switchState", true));
    }
}
