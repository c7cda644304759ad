/*
 * Covers the data limit screen, its three dialogs and DataLimitService, which share state through
 * the "data_limit_prefs_key" preferences. setUp builds one service ahead of time and hands its
 * binder to Robolectric, so the screen's bindService reaches it. Start intents are only recorded,
 * so tests deliver them by hand with onStartCommand. Monitor tests set ShadowTrafficStats counters
 * around create, start the service and wait for its worker to reach its sleep. They then read
 * notifications 401 to 403 and the recorded stops.
 */
package com.renravia.freewifihotspot.DataLimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Services.DataLimitService;
import com.renravia.freewifihotspot.Services.HotspotService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import app.datalimit.DataLimitCustomDialog;
import app.datalimit.DataLimitExceedDialog;
import app.datalimit.DataLimitOptionsDialog;
import app.datalimit.DataSizeFormatter;
import config.Constants;
import constants.PrefKeys;
import preferences.AppPreferences;

/** The data limit screen, its dialogs and DataLimitService. */
@RunWith(RobolectricTestRunner.class)
public class DataLimitTest {
    /**
     * One MB in binary units, 1,048,576 bytes; every limit in these tests is a multiple of it.
     */
    private static final long MB = 1024L * 1024L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app, "data_limit_prefs_key");
    private ServiceController<DataLimitService> bound;

    @Before
    public void setUp() {
        // The service the screen's bindService reaches (ServiceLauncher.startServiceSafely).
        bound = Robolectric.buildService(DataLimitService.class).create();
        // Maps DataLimitService's component to the pre-built instance's binder, so the screen
        // talks to the same object the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DataLimitService.class), bound.get().binder);
    }

    @After
    public void tearDown() {
        bound.destroy();
    }

    @Test
    public void switchOnRunsForegroundMonitorOffStopsIt() throws Exception {
        DataLimitMainActivity a = open();
        a.findViewById(R.id.switchDataLimit).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        // With no size saved, the first enable hands the service 50 MB in bytes.
        assertEquals(50 * MB, start.getLongExtra(Constants.DATA_LIMIT_EXTRA, -1));
        assertEquals(color(R.color.black), text(a, R.id.txtSizeShow).getCurrentTextColor());
        // Robolectric only records the start, so the intent is passed to the bound instance by
        // hand to make it go foreground.
        bound.get().onStartCommand(start, 0, 1);
        awaitPass(bound.get());
        // The running monitor's foreground notification has id 401; switching off must also remove
        // it.
        assertEquals(401, shadowOf(bound.get()).getLastForegroundNotificationId());

        a.findViewById(R.id.switchDataLimit).performClick();
        assertEquals(DataLimitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(notification(401));
        assertEquals(color(R.color.gray), text(a, R.id.txtSizeShow).getCurrentTextColor());
        // Reading false proves the key was written, since a missing key would return the default
        // of true.
        assertFalse(prefs.getBoolean(PrefKeys.KEY_LIMIT_ENABLED, true));
    }

    @Test
    public void presetIsShownStoredAndUsedByNextEnable() throws Exception {
        DataLimitMainActivity a = openOn();
        DataLimitOptionsDialog options = openDialog(a, R.id.consSize, DataLimitOptionsDialog.class);
        // textNumberTwo is the 100 MB preset; picking it colours it color_viking, updates the size
        // row and stores the text "100 MB".
        TextView hundred = options.requireView().findViewById(R.id.textNumberTwo);
        hundred.performClick();
        assertEquals(color(R.color.color_viking), hundred.getCurrentTextColor());
        assertEquals("100 MB", text(a, R.id.txtSizeShow).getText().toString());
        assertEquals("100 MB", prefs.getString(PrefKeys.KEY_LIMIT_SIZE, ""));
        // The stored text is turned back into bytes on the next enable: 100 × 1,048,576.
        assertEquals(100 * MB, reEnable(a));
    }

    @Test
    public void customSizeRefusesZerosSwitchesUnitAndAppliesInIt() throws Exception {
        DataLimitMainActivity a = openOn();
        DataLimitOptionsDialog options = openDialog(a, R.id.consSize, DataLimitOptionsDialog.class);
        options.requireView().findViewById(R.id.textCustom).performClick();
        ShadowLooper.idleMainLooper();
        DataLimitCustomDialog custom = shown(a, DataLimitCustomDialog.class);
        EditText amount = custom.requireView().findViewById(R.id.datalimit_editText);
        TextView confirm = custom.requireView().findViewById(R.id.btnDataCustom);
        // Empty input and any run of up to five zeros leave the confirm button disabled; "3"
        // enables it.
        for (String refused : new String[]{"", "0", "00", "000", "0000", "00000"}) {
            amount.setText(refused);
            assertFalse("'" + refused + "'", confirm.isEnabled());
        }
        amount.setText("3");
        assertTrue(confirm.isEnabled());

        TextInputLayout field = custom.requireView().findViewById(R.id.input_layout_background);
        // The end icon opens a unit popup: textView2 picks MB, stored as UNIT_INDEX 1 and shown as
        // the field's suffix, and textView picks GB.
        pickUnit(field, R.id.textView2);
        assertEquals("MB", field.getSuffixText().toString());
        assertEquals(1, prefs.getInt(PrefKeys.UNIT_INDEX, 0));
        pickUnit(field, R.id.textView);
        assertEquals("GB", prefs.getString(PrefKeys.UNIT_TEXT, ""));
        // Kept so its padding can be checked after the sheet has closed.
        View sheet = custom.requireView();
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3 GB", text(a, R.id.txtSizeShow).getText().toString());
        // The amount is applied in the last unit picked: 3 GB is 3 × 1024 × 1,048,576 bytes.
        assertEquals(3 * 1024 * MB, reEnable(a));

        // The closed sheet's view is no longer padded on the activity's layout passes.
        sheet.setPadding(0, 0, 0, 1);
        // A fresh layout pass on the activity is what would rewrite the padding if the sheet were
        // still attached to it.
        a.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, sheet.getPaddingBottom());
    }

    @Test
    public void screenOpenedWithLimitOnEnablesAtOnce() {
        DataLimitMainActivity a = openOn();
        // Opening with KEY_LIMIT_ENABLED true starts the service during setup, without any click.
        assertEquals(DataLimitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(color(R.color.black), text(a, R.id.txtSizeShow).getCurrentTextColor());
    }

    @Test
    public void exceedRowOpensOnlyWhileOnAndStoresChoice() throws Exception {
        DataLimitMainActivity a = open();
        a.findViewById(R.id.consExceed).performClick();
        ShadowLooper.idleMainLooper();
        // While the limit is off, tapping the exceed row adds no fragment at all.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        a.findViewById(R.id.switchDataLimit).performClick();
        DataLimitExceedDialog exceed = openDialog(a, R.id.consExceed, DataLimitExceedDialog.class);
        exceed.requireView().findViewById(R.id.textExceedNotify).performClick();
        String notifyOnly = app.getString(R.string.dataLimit_whenexceed_notify);
        assertEquals(notifyOnly, text(a, R.id.txtExceedShow).getText().toString());
        assertEquals(notifyOnly, prefs.getString(PrefKeys.KEY_EXCEED_ACTION, ""));
        // The notify-only choice is stored twice: as its display text and as LIMIT_ACTION 1, which
        // the monitor reads.
        assertEquals(1, prefs.getInt(PrefKeys.LIMIT_ACTION, 0));
    }

    @Test
    public void limitReachedSinceBaselineActsOnStoredAction() throws Exception {
        // Counters stand at 10 MB when monitoring starts and 16 MB at the check: 6 MB used.
        prefs.putInt(PrefKeys.LIMIT_ACTION, 1);
        // A 7 MB limit against 6 MB used is not reached, so notification 402 is not posted.
        ServiceController<DataLimitService> monitor = monitor(7);
        assertNull(notification(402));
        monitor.destroy();
        // A 6 MB limit equals the usage and counts as reached. With action 1 the service posts
        // report notification 402, stops itself and leaves 403 unposted.
        monitor = monitor(6);
        assertEquals(app.getString(R.string.datalimit_notification_report), notification(402).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DataLimitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(notification(403));
        monitor.destroy();

        // Action 0 turns the hotspot off, which also stops the running monitor.
        prefs.putInt(PrefKeys.LIMIT_ACTION, 0);
        prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED, true);
        // DataLimitService is listed as running in ActivityManager, which the hotspot-off path
        // needs in order to stop the monitor as well.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DataLimitService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        monitor = monitor(6);
        assertEquals(app.getString(R.string.datalimit_notification_reportandClose), notification(403).extras.getString(Notification.EXTRA_TEXT));
        // The stops come in order: HotspotService first, then DataLimitService.
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(DataLimitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        monitor.destroy();
        // A freshly opened screen shows the switch off, so the stored state was turned off as
        // well.
        assertFalse(((SwitchCompat) open().findViewById(R.id.switchDataLimit)).isChecked());
    }

    @Test
    public void sizeFormatterStepsAtUnitBoundary() {
        // Units step at 1024: 1023 stays in bytes with no decimals, and 1024 becomes 1.00 KB with
        // two decimals.
        assertEquals("1023 B", DataSizeFormatter.format(1023));
        assertEquals("1.00 KB", DataSizeFormatter.format(1024));
        assertEquals("1.00 MB", DataSizeFormatter.format(MB));
    }

    private DataLimitMainActivity open() {
        return Robolectric.buildActivity(DataLimitMainActivity.class).setup().get();
    }

    private DataLimitMainActivity openOn() {
        prefs.putBoolean(PrefKeys.KEY_LIMIT_ENABLED, true);
        return open();
    }

    private ServiceController<DataLimitService> monitor(long limitMb) throws InterruptedException {
        // The counters are set as int, hence the casts; 16 MB is far below the int limit.
        ShadowTrafficStats.setMobileRxBytes((int) (8 * MB));
        ShadowTrafficStats.setMobileTxBytes((int) (2 * MB));
        ServiceController<DataLimitService> c = Robolectric.buildService(DataLimitService.class,
                new Intent(app, DataLimitService.class).putExtra(Constants.DATA_LIMIT_EXTRA, limitMb * MB)).create();
        // Changing the counters between create and startCommand makes the 10 MB in place at create
        // the baseline, while the first pass sees 16 MB.
        ShadowTrafficStats.setMobileRxBytes((int) (12 * MB));
        ShadowTrafficStats.setMobileTxBytes((int) (4 * MB));
        c.startCommand(0, 1);
        awaitPass(c.get());
        return c;
    }

    // Waits (bounded) until the service's worker has made its first pass and sleeps.
    private static void awaitPass(DataLimitService s) throws InterruptedException {
        // mServiceLooper is read by reflection only to reach the service's worker thread.
        Thread worker = ((Looper) ReflectionHelpers.getField(s, "mServiceLooper")).getThread();
        // Up to 500 checks 10 ms apart, about 5 s; the pass counts as over once the worker's stack
        // shows it in TimeUnit.sleep.
        for (int i = 0; i < 500 && !Arrays.toString(worker.getStackTrace()).contains("TimeUnit.sleep"); i++) {
            Thread.sleep(10);
        }
        // Runs whatever the pass posted to the main thread before any notification is read.
        ShadowLooper.idleMainLooper();
    }

    // Off and on again: the limit the next enable hands DataLimitService.
    private long reEnable(DataLimitMainActivity a) {
        // A switch restored as on has enabled already.
        shadowOf(app).clearStartedServices();
        // Off, then on: the second click starts the service with the size currently stored.
        a.findViewById(R.id.switchDataLimit).performClick();
        a.findViewById(R.id.switchDataLimit).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DataLimitService.class.getName(), started.getComponent().getClassName());
        return started.getLongExtra(Constants.DATA_LIMIT_EXTRA, -1);
    }

    private <T extends Fragment> T openDialog(DataLimitMainActivity a, int row, Class<T> type) {
        // Tapping the row shows the dialog as a fragment; idling lets the fragment transaction run
        // before the lookup.
        a.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return shown(a, type);
    }

    private static <T extends Fragment> T shown(DataLimitMainActivity a, Class<T> type) {
        // Returns the first fragment of the wanted class and throws AssertionError if the dialog
        // never appeared.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void pickUnit(TextInputLayout field, int unitId) {
        // The field's end icon opens a popup window of units, and the unit click lands in the
        // latest popup the application showed.
        field.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(unitId).performClick();
    }

    private Notification notification(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private static TextView text(DataLimitMainActivity a, int id) {
        return a.findViewById(id);
    }

    private int color(int res) {
        return app.getResources().getColor(res);
    }
}
