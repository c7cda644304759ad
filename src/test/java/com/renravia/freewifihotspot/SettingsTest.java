/*
 * Exercises the Settings screen under Robolectric: its cards and bottom items open other screens,
 * the floating button stops the hotspot, and broadcasts from elsewhere either send resumed screens
 * home or update a connected-device badge. Most tests first register HotspotService as running in
 * the shadow ActivityManager, because Settings started without it goes straight to
 * OreoActivityYeni. The started-activity queue is shared across steps, so lastStarted drains it
 * after each action and one step's navigation cannot leak into the next assertion.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravia.freewifihotspot.BatteryLimit.BatteryLimitActivity;
import com.renravia.freewifihotspot.DataLimit.DataLimitMainActivity;
import com.renravia.freewifihotspot.HotspotAlarm.HotspotAlarmYeni;
import com.renravia.freewifihotspot.InternetSpeed.InternetSpeedActivity;
import com.renravia.freewifihotspot.Services.HotspotService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The Settings home, the result broadcast and the connected-device badge. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the MobileAds and BillingClient test state before every test, so one test's setup
     * does not carry over into the next.
     */
    @Before
    public void reset() {
        MobileAds.resetForTest();
        BillingClient.resetForTest();
    }

    /**
     * Makes HotspotService appear in the running-services list. Without it, Settings opens the
     * home screen on resume, as resumeWithoutHotspotServiceGoesHome shows.
     */
    private void hotspotServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, HotspotService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    /** The screen started last, or null; the queue is emptied. */
    private String lastStarted() {
        String last = null;
        // Reading the queue to its end finds the last start and also empties the queue, so a later
        // null result means the action started nothing.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    private Settings openSettings() {
        hotspotServiceRunning();
        // Draining the queue after setup leaves it empty for the test's own clicks.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        lastStarted();
        return settings;
    }

    @Test
    public void cardsOpenTheirScreensFabStopsHotspotHomeItemGoesHome() {
        Settings settings = openSettings();
        // cards and screens are parallel arrays: entry i of screens is the screen that entry i of
        // cards must open, so add or reorder them together.
        int[] cards = {R.id.btnTimer, R.id.btnSpeedInternet, R.id.btnMore, R.id.btnDataLimit,
                R.id.btnBatteryLimit, R.id.btnhotspotScheduler};
        Class<?>[] screens = {TimerActivity.class, InternetSpeedActivity.class, MoreActivity.class,
                DataLimitMainActivity.class, BatteryLimitActivity.class, HotspotAlarmYeni.class};
        for (int i = 0; i < cards.length; i++) {
            settings.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), lastStarted());
        }

        settings.findViewById(R.id.home).performClick();
        assertEquals(OreoActivityYeni.class.getName(), lastStarted());

        settings.findViewById(R.id.fab).performClick();
        // Idling the main looper lets any work the click posted run before the stopped service and
        // the preference are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(HotspotService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("bcon_settings", 0).getBoolean("switchState", true));
        assertEquals(OreoActivityYeni.class.getName(), lastStarted());
    }

    @Test
    public void resumeWithoutHotspotServiceGoesHome() {
        Robolectric.buildActivity(Settings.class).setup();
        assertEquals(OreoActivityYeni.class.getName(), lastStarted());
    }

    @Test
    public void stoppedHotspotResultSendsResumedScreensHome() {
        hotspotServiceRunning();
        // Each screen is checked three ways: result 0 starts nothing, result -1 sends it home, and
        // after a pause -1 starts nothing, so only a resumed screen reacts.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Settings.class, TimerActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            lastStarted();
            sendResult(0);
            assertNull(lastStarted());
            sendResult(-1);
            assertEquals(OreoActivityYeni.class.getName(), lastStarted());
            controller.pause();
            sendResult(-1);
            assertNull(lastStarted());
        }
    }

    /**
     * Broadcasts the result extra on the action the screens react to, then idles the main looper
     * so registered receivers run before the caller reads lastStarted.
     */
    private void sendResult(int result) {
        app.sendBroadcast(new Intent("com.vogella.android.service.receiver").putExtra("result", result));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void countBroadcastSetsBadgeAndDevicesItemWarns() {
        Settings settings = openSettings();
        // The BottomNavigationView is the first child of the CurveBottomBar, and the badge belongs
        // to its connectedDevice item.
        BottomNavigationView bar = (BottomNavigationView) ((CurveBottomBar) settings.findViewById(R.id.customBottomBar)).getChildAt(0);
        // A count of 3 shows the badge with that number, and a later count of 0 hides it again.
        app.sendBroadcast(new Intent("mobilhotspot_connected_device").putExtra("mCount", 3));
        ShadowLooper.idleMainLooper();
        BadgeDrawable badge = bar.getBadge(R.id.connectedDevice);
        assertTrue(badge.isVisible());
        assertEquals(3, badge.getNumber());
        app.sendBroadcast(new Intent("mobilhotspot_connected_device").putExtra("mCount", 0));
        ShadowLooper.idleMainLooper();
        assertFalse(badge.isVisible());

        // Tapping the connected-device item only shows the warning toast and starts no screen.
        settings.findViewById(R.id.connectedDevice).performClick();
        assertEquals(settings.getString(R.string.connected_device_work_warnning), ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());
    }
}
