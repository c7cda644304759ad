/*
 * Exercises the battery limit screen and BatteryLimitService through the "bcon_settings"
 * preferences that both read. Screen tests click the switch, type into the field and press save.
 * They then check the meter, the stored warn_min_percent and the start or stop intents the
 * application recorded. Service tests post sticky ACTION_BATTERY_CHANGED broadcasts and read back
 * notification 500 and any HotspotService stop. The service works on its own thread, so these
 * tests poll with bounded sleeps before they assert.
 */
package com.renravia.freewifihotspot.BatteryLimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.BatteryLimitService;
import com.renravia.freewifihotspot.Services.HotspotService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import config.Constants;
import constants.PrefKeys;
import preferences.AppPreferences;

/** The battery limit screen and BatteryLimitService. */
@RunWith(RobolectricTestRunner.class)
public class BatteryLimitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same file and keys as the screen and service, so a value put here is what they
     * read; Robolectric gives each test fresh preferences.
     */
    private final AppPreferences prefs = new AppPreferences(app, "bcon_settings");

    @Test
    public void switchOnShowsSavedValueOffGreysEmptiesAndStopsService() {
        BatteryLimitActivity a = open();
        EditText field = a.findViewById(R.id.batteryLimitEdittext);
        assertFalse(field.isEnabled());
        a.findViewById(R.id.switchBatteryLimit).performClick();
        assertTrue(field.isEnabled());
        // Nothing has been saved yet, so the field shows 25 and the meter follows it.
        assertEquals("25", field.getText().toString());
        assertEquals(25, meter(a).getChargeLevel());

        a.findViewById(R.id.switchBatteryLimit).performClick();
        assertFalse(field.isEnabled());
        // Switching off empties and disables the field and sends BatteryLimitService a stop
        // request carrying STOP_BATTERY_LIMIT_ACTION.
        assertEquals("", field.getText().toString());
        assertEquals(app.getResources().getColor(R.color.switch_off_text_color), ((TextView) a.findViewById(R.id.switchText)).getCurrentTextColor());
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(BatteryLimitService.class.getName(), stop.getComponent().getClassName());
        assertEquals(PrefKeys.STOP_BATTERY_LIMIT_ACTION, stop.getAction());
    }

    @Test
    public void typingMovesMeterWhichClampsTo0To100() {
        // Saving the switch as on means the field is enabled as soon as the screen opens.
        prefs.putBoolean("batterylimit_switch", true);
        BatteryLimitActivity a = open();
        ((EditText) a.findViewById(R.id.batteryLimitEdittext)).setText("40");
        assertEquals(40, meter(a).getChargeLevel());
        // setChargeLevel clamps: 150 reads back as 100 and -5 as 0.
        meter(a).setChargeLevel(150);
        assertEquals(100, meter(a).getChargeLevel());
        meter(a).setChargeLevel(-5);
        assertEquals(0, meter(a).getChargeLevel());
    }

    @Test
    public void saveStoresLimitAndStartsForegroundServiceEmptyDoesNothing() {
        prefs.putBoolean("batterylimit_switch", true);
        BatteryLimitActivity a = open();
        EditText field = a.findViewById(R.id.batteryLimitEdittext);
        field.setText("");
        a.findViewById(R.id.btnBatteryLimitSave).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        // -1 is only this test's default; an empty save must leave the key unset and start no
        // service.
        assertEquals(-1, prefs.getInt("warn_min_percent", -1));

        field.setText("30");
        a.findViewById(R.id.btnBatteryLimitSave).performClick();
        assertEquals(30, prefs.getInt("warn_min_percent", -1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryLimitService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the recorded start intent, as Android would deliver it.
        ServiceController<BatteryLimitService> service = Robolectric.buildService(BatteryLimitService.class, started).create();
        assertEquals(501, shadowOf(service.get()).getLastForegroundNotificationId());
        service.destroy();

        // The switch shows the saved value when turned on again.
        a.findViewById(R.id.switchBatteryLimit).performClick();
        // Off, then on: the field is refilled from the saved 30, not the default 25.
        a.findViewById(R.id.switchBatteryLimit).performClick();
        assertEquals("30", field.getText().toString());
    }

    @Test
    public void serviceStopsHotspotAtOrUnderLimitOnly() throws Exception {
        prefs.putInt("warn_min_percent", 30);
        // Sticky, so the service sees 80/100 when it registers, well above the limit of 30.
        app.sendStickyBroadcast(battery(80, 100));
        ServiceController<BatteryLimitService> service = Robolectric.buildService(BatteryLimitService.class).create().startCommand(0, 1);
        // The service registers its receiver on a thread of its own.
        for (int i = 0; i < 200 && !(BatteryLimitService.batteryLimitActive && registered()); i++) {
            Thread.sleep(10);
        }
        // The loop gives up after 200 waits of 10 ms, about 2 s; idling then runs any work the
        // service posted to the main thread.
        ShadowLooper.idleMainLooper();
        // The limit is compared as level/scale in percent: 31/100 is 31 %, above 30, so there is
        // no notification and no stop.
        assertNull(batteryChanged(31, 100));
        assertNull(shadowOf(app).getNextStoppedService());

        // 60/200 is 30 %, exactly the limit, so the service posts notification 500 and stops
        // HotspotService.
        Notification at = batteryChanged(60, 200);
        assertEquals(app.getString(R.string.batteryLimit_reachedNotification, 30), at.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Cancelling makes the next read prove a fresh post: 10/100 is 10 %, under the limit, and
        // posts the same text again.
        app.getSystemService(NotificationManager.class).cancel(500);
        assertEquals(at.extras.getString(Notification.EXTRA_TEXT), batteryChanged(10, 100).extras.getString(Notification.EXTRA_TEXT));

        service.destroy();
        // Destroying the service turns the stored switch off; the default of true makes a missing
        // key fail the check.
        assertFalse(prefs.getBoolean("batterylimit_switch", true));
    }

    @Test
    public void stopActionLeavesForegroundAndWatchesNoBattery() throws Exception {
        BatteryLimitService s = Robolectric.buildService(BatteryLimitService.class, new Intent(app, BatteryLimitService.class)
                .setAction(Constants.ACTION_STOPFOREGROUND_ACTION)).create().startCommand(0, 1).get();
        // The stop runs on the service's own thread; anything after it would follow at once.
        for (int i = 0; i < 200 && !shadowOf(s).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        // isStoppedBySelf turns true as soon as stopSelf runs; the extra 100 ms lets the steps
        // after it on the service's thread finish.
        Thread.sleep(100);
        assertTrue(shadowOf(s).isForegroundStopped());
        assertFalse(registered());
        assertFalse(BatteryLimitService.batteryLimitActive);
    }

    private BatteryLimitActivity open() {
        return Robolectric.buildActivity(BatteryLimitActivity.class).setup().get();
    }

    private static CustomBatteryMeterView meter(BatteryLimitActivity a) {
        return a.findViewById(R.id.batteryMeter);
    }

    private static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    // Sends a battery state as the device would; answers notification 500 if it was posted.
    private Notification batteryChanged(int level, int scale) {
        // A sticky broadcast still reaches a receiver that registers later; idling the main looper
        // runs onReceive before the notification is read.
        app.sendStickyBroadcast(battery(level, scale));
        ShadowLooper.idleMainLooper();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(500);
    }

    private boolean registered() {
        // Returns true while any receiver filters for ACTION_BATTERY_CHANGED, which tells when the
        // service's thread has registered or unregistered.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)) return true;
        }
        return false;
    }
}
