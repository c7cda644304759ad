/*
 * Tests the hotspot scheduler: the HotspotAlarmYeni screen's time pickers, switches and buttons,
 * the alarms AlarmScheduler sets, and the receivers that run at on time, at off time and after
 * boot. Subscription comes from BillingClient's test hooks, reset before and after every test so a
 * purchase never carries over. Without a purchase the screen schedules nothing and shows a payment
 * dialog. Alarms are located by the receiver class inside their PendingIntent and checked to ring
 * at the chosen minute within the coming 24 hours. The prefs helper writes the same
 * "bcon_settings" file as the app, so storeTimes sets up what a screen save would leave.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.renravia.freewifihotspot.HotspotAlarm.AlarmBroadcastReceiver;
import com.renravia.freewifihotspot.HotspotAlarm.AlarmBroadcastReceiverOff;
import com.renravia.freewifihotspot.HotspotAlarm.HotspotAlarmYeni;
import com.renravia.freewifihotspot.Services.HotspotService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Locale;

import alarm.AlarmScheduler;
import constants.PrefKeys;
import preferences.AppPreferences;

/** The hotspot scheduler (HotspotAlarmYeni, AlarmScheduler, the alarm and boot receivers). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy Path takes tens of seconds on the time picker's shapes
public class SchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app, "bcon_settings");
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);

    @Before
    @After
    public void resetBilling() {
        // The same method runs as @Before and @After, so purchases set by one test are gone before
        // and after the next.
        BillingClient.resetForTest();
    }

    private static void subscribe() {
        // Sets a single purchase in the PURCHASED state as the user's purchases.
        BillingClient.setPurchasesForTest(Purchase.createForTest("tok", Purchase.PurchaseState.PURCHASED, true));
    }

    private static HotspotAlarmYeni open() {
        return Robolectric.buildActivity(HotspotAlarmYeni.class).setup().get();
    }

    /** Taps a time text, sets the picker to hour:minute and presses OK. */
    private static void pick(HotspotAlarmYeni a, int textId, int hour, int minute) {
        a.findViewById(textId).performClick();
        // Showing the picker fragment is posted, so the looper is idled before it is found under
        // "tag_picker".
        ShadowLooper.idleMainLooper();
        MaterialTimePicker picker = (MaterialTimePicker) a.getSupportFragmentManager().findFragmentByTag("tag_picker");
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        // This idle lets the screen finish handling the OK press before the caller checks texts,
        // prefs and alarms.
        ShadowLooper.idleMainLooper();
    }

    private static String text(HotspotAlarmYeni a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The scheduled alarm of a receiver, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        // Returns the first scheduled alarm whose PendingIntent targets the receiver.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The alarm rings at hour:minute:00, the next such time to come. */
    private static void assertNext(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compares minutes since midnight, so hour and minute are checked together; 22:30 becomes
        // 1350.
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // A trigger strictly in the future and at most 24 h away can only be the next occurrence
        // of that time.
        assertTrue(ahead > 0 && ahead <= 24 * 3600_000L);
    }

    /** The on and off times as the screen stores them. */
    private void storeTimes(int hour, int minute) {
        // The on and off times are both set to the same hour and minute.
        prefs.putInt(PrefKeys.ON_ALARM_HOUR, hour);
        prefs.putInt(PrefKeys.ON_ALARM_MINUTE, minute);
        prefs.putInt(PrefKeys.OFF_ALARM_HOUR, hour);
        prefs.putInt(PrefKeys.OFF_ALARM_MINUTE, minute);
    }

    private String notification700() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(700);
        // Returns null when notification 700 has not been posted.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void nonSubscriberSchedulesNothingAndIsAskedToPay() throws Exception {
        // A weekly subscription product whose price string the dialog should show.
        BillingClient.setProductsForTest(ProductDetails.createSubscriptionForTest("mobile_personal_wifi_hotspot_weekly",
                "weekly", "TRY 29.99", "P1W"));
        HotspotAlarmYeni a = open();
        // The weekly price comes from the billing thread.
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Counting the dialogs lets each later step prove that a new dialog was shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SwitchCompat onSwitch = a.findViewById(R.id.appCompatImageON);
        onSwitch.performClick();
        // Without a purchase the switch won't stay on.
        assertFalse(onSwitch.isChecked());
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);
        // The payment dialog shows the product's price.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView11)).getText().toString().contains("TRY 29.99"));

        dialogs = ShadowDialog.getShownDialogs().size();
        // A picked time is refused the same way. The text stays "00:00", no off hour is stored
        // (the -1 default comes back) and no alarm exists.
        pick(a, R.id.textOff, 22, 30);
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);
        assertEquals("00:00", text(a, R.id.textOff));
        assertEquals(-1, prefs.getInt(PrefKeys.OFF_ALARM_HOUR, -1));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void subscriberPicksTimesTogglesAndSaves() {
        subscribe();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        HotspotAlarmYeni a = open();
        assertTrue(prefs.getBoolean(PrefKeys.SUBSCRIBED, false));
        // The 12-hour picker keeps the half of the day it opened in, so the hour stays in it.
        int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Keeps the hour two ahead within the current half of the day. At 15 h, (15+2)%12 + 12 =
        // 17; at 11 h, 13%12 + 0 = 1; at 23 h, 25%12 + 12 = 13.
        int onHour = (hourNow + 2) % 12 + hourNow / 12 * 12;
        pick(a, R.id.textOn, onHour, 5);
        // Two-digit hour, which is how the screen shows and stores the time.
        String shown = String.format(Locale.getDefault(), "%02d:05", onHour);
        assertEquals(shown, text(a, R.id.textOn));
        assertTrue(((SwitchCompat) a.findViewById(R.id.appCompatImageON)).isChecked());
        assertEquals(shown, prefs.getString(PrefKeys.ON_ALARM_TIME, null));
        assertEquals(onHour, prefs.getInt(PrefKeys.HOTSPOT_ON_HOUR, -1));
        assertTrue(prefs.getBoolean(PrefKeys.SWITCH_HOTSPOT_ON, false));
        assertNext(alarmFor(AlarmBroadcastReceiver.class), onHour, 5);

        // The switch cancels the alarm (no PendingIntent left) and sets it again from the stored time.
        a.findViewById(R.id.appCompatImageON).performClick();
        assertNull(alarmFor(AlarmBroadcastReceiver.class));
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this proves the
        // PendingIntent was cancelled along with the alarm.
        assertNull(PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        a.findViewById(R.id.appCompatImageON).performClick();
        assertNext(alarmFor(AlarmBroadcastReceiver.class), onHour, 5);

        // Without exact-alarm leave the screen asks; denied, nothing is set until Save. A time
        // already past today (this very minute) goes to tomorrow.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Calendar now = Calendar.getInstance();
        pick(a, R.id.textOff, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // The exact-alarm request uses request code 1, which the denial below answers.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.SCHEDULE_EXACT_ALARM, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.SCHEDULE_EXACT_ALARM},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(alarmFor(AlarmBroadcastReceiverOff.class));
        a.findViewById(R.id.save_cardview).performClick();
        ShadowAlarmManager.ScheduledAlarm off = alarmFor(AlarmBroadcastReceiverOff.class);
        // More than 23 h ahead shows the time was moved to tomorrow rather than set in the past.
        assertTrue(off.getTriggerAtMs() - now.getTimeInMillis() > 23 * 3600_000L);
        assertNext(off, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    @Test
    public void restoredSwitchesSaveStoredTimesCancelCloses() {
        subscribe();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Three hours ahead, wrapping past midnight; 22 h gives 1.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24;
        storeTimes(hour, 10);
        prefs.putBoolean(PrefKeys.ON_ALARM_ENABLED, true);
        prefs.putBoolean(PrefKeys.OFF_ALARM_ENABLED, true);
        HotspotAlarmYeni a = open();
        // With both enabled flags stored, Save sets both alarms from the stored times without any
        // picking.
        a.findViewById(R.id.save_cardview).performClick();
        assertNext(alarmFor(AlarmBroadcastReceiver.class), hour, 10);
        assertNext(alarmFor(AlarmBroadcastReceiverOff.class), hour, 10);

        // cancelCard closes the screen.
        a.findViewById(R.id.cancelCard).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void receiversAtOnAndOffTime() {
        // No time stored (-1): the alarm does nothing.
        app.sendBroadcast(new Intent(app, AlarmBroadcastReceiver.class));
        ShadowLooper.idleMainLooper();
        assertNull(notification700());

        // A real service is registered for binding, so the receivers' bindService calls reach it.
        HotspotService hotspot = Robolectric.buildService(HotspotService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HotspotService.class), hotspot.binder);
        storeTimes(7, 5);
        prefs.putBoolean(PrefKeys.SWITCH_HOTSPOT_ON, true);
        prefs.putBoolean(PrefKeys.SWITCH_HOTSPOT_OFF, true);
        new AlarmScheduler(app).setOnAlarm(app, 7, 5);
        // fireAlarm sends the alarm's PendingIntent, so the on receiver runs as at the alarm time.
        shadowOf(alarmManager).fireAlarm(alarmFor(AlarmBroadcastReceiver.class));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HotspotService.class.getName(), started.getComponent().getClassName());
        // The on receiver starts HotspotService with ACTION_START_SERVICE and posts notification
        // 700 naming the time.
        assertEquals(PrefKeys.ACTION_START_SERVICE, started.getAction());
        assertEquals("Hotspot turned on at 07:05", notification700());

        new AlarmScheduler(app).setOffAlarm(app, 7, 5);
        shadowOf(alarmManager).fireAlarm(alarmFor(AlarmBroadcastReceiverOff.class));
        ShadowLooper.idleMainLooper();
        // The off receiver stops HotspotService and replaces notification 700's text.
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Hotspot turned off at 07:05", notification700());
        // After firing, the off alarm and its PendingIntent are both gone.
        assertNull(alarmFor(AlarmBroadcastReceiverOff.class));
        assertNull(PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmBroadcastReceiverOff.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));

        // The screen opened after both firings shows both switches unchecked and "-" for both
        // times.
        HotspotAlarmYeni a = open();
        assertFalse(((SwitchCompat) a.findViewById(R.id.appCompatImageON)).isChecked());
        assertFalse(((SwitchCompat) a.findViewById(R.id.appCompatImageOff)).isChecked());
        assertEquals("-", text(a, R.id.textOn));
        assertEquals("-", text(a, R.id.textOff));
    }

    @Test
    public void bootSetsAgainOnlyAlarmsWhoseSwitchIsOn() {
        storeTimes(6, 45);
        prefs.putBoolean(PrefKeys.SWITCH_HOTSPOT_ON, true);
        prefs.putBoolean(PrefKeys.SWITCH_HOTSPOT_OFF, false);
        // At boot only the on alarm is set again, because only SWITCH_HOTSPOT_ON is true.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNext(alarmFor(AlarmBroadcastReceiver.class), 6, 45);
        assertNull(alarmFor(AlarmBroadcastReceiverOff.class));
    }

    @Test
    public void hotspotOffBroadcastUnchecksOffSwitch() {
        subscribe();
        // A stored OFF_ALARM_ENABLED opens the screen with the off switch checked.
        prefs.putBoolean(PrefKeys.OFF_ALARM_ENABLED, true);
        ActivityController<HotspotAlarmYeni> screen = Robolectric.buildActivity(HotspotAlarmYeni.class).setup();
        SwitchCompat offSwitch = screen.get().findViewById(R.id.appCompatImageOff);
        assertTrue(offSwitch.isChecked());
        // HotspotService sends the "off" status when it ends.
        Robolectric.buildService(HotspotService.class).create().destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(offSwitch.isChecked());

        // Paused, the screen holds its status receiver no more.
        screen.pause();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction("com.freewifihotspot.HOTSPOT_STATUS_CHANGED"));
        }
    }
}
