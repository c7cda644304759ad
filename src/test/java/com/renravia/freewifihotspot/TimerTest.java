/*
 * Covers the hotspot timer from both sides: TimerActivity's preset stepper, custom-minute entry
 * and progress display, and TimerService's foreground countdown, its stop at zero and its restart
 * from a saved end time. The activity and the service share the bcon_settings preferences and
 * communicate by starting or stopping the service and through countdown broadcasts. Robolectric
 * only records started services, so tests take the Intent the activity started from the shadow
 * application and pass it to a service controller by hand. destroy and the null-intent restart
 * play the system's part in the service lifecycle.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.Services.TimerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import config.Constants;
import preferences.AppPreferences;

/** The hotspot timer (TimerActivity and TimerService). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app, "bcon_settings");

    /**
     * Running both before and after every test keeps a purchase set in one test from unlocking
     * custom times in another.
     */
    @Before
    @After
    public void resetBilling() {
        BillingClient.resetForTest();
    }

    private TimerActivity open() {
        return Robolectric.buildActivity(TimerActivity.class).setup().get();
    }

    private static String text(TimerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view the given number of times; a count of 0 clicks nothing.
     */
    private static void click(TimerActivity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
    }

    /**
     * Creates a new TimerService and delivers one start command with flags 0 and start id 1.
     */
    private ServiceController<TimerService> startService(Intent intent) {
        return Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1);
    }

    /** The system restarts a sticky service with a null intent. */
    private static ServiceController<TimerService> restart() {
        // Calls onStartCommand directly because startCommand on the controller delivers the
        // controller's intent. The null intent makes the service depend on what it saved in
        // preferences.
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
        service.get().onStartCommand(null, 0, 2);
        return service;
    }

    private String lastCountdown() {
        // Walks the recorded broadcasts from newest to oldest, so the first match is the latest
        // countdown text. Returns null if no countdown was ever sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("your_package_name.countdown_br".equals(sent.get(i).getAction())) {
                return sent.get(i).getStringExtra("countdown");
            }
        }
        return null;
    }

    @Test
    public void presetsStepBothWaysWrapAndGreyTheEnds() {
        TimerActivity a = open();
        View back = a.findViewById(R.id.buttonGeri);
        View forward = a.findViewById(R.id.buttonIleri);
        // Wrap-around: back from the first preset lands on "", forward from "" on "5".
        click(a, R.id.buttonGeri, 1);
        assertEquals("", text(a, R.id.textView3));
        click(a, R.id.buttonIleri, 1);
        assertEquals("5", text(a, R.id.textView3));

        // From "5", forward steps go through "15", "30" and "45". One more step reaches the custom
        // entry "", which shows the edit text and makes forward unclickable.
        for (String value : new String[]{"15", "30", "45"}) {
            click(a, R.id.buttonIleri, 1);
            assertEquals(value, text(a, R.id.textView3));
        }
        click(a, R.id.buttonIleri, 1);
        assertEquals("", text(a, R.id.textView3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.timer_edit_text).getVisibility());
        assertFalse(forward.isClickable());

        click(a, R.id.buttonGeri, 1);
        assertEquals("45", text(a, R.id.textView3));
        assertFalse(a.findViewById(R.id.timer_edit_text).isShown());
        assertTrue(forward.isClickable());
        // Three steps back from "45" go to 30, then 15, then 5, and at the first preset back is no
        // longer clickable.
        click(a, R.id.buttonGeri, 3);
        assertEquals("5", text(a, R.id.textView3));
        assertFalse(back.isClickable());
    }

    @Test
    public void startPresetRelaunchesServiceAndShowsTotal() {
        TimerActivity a = open();
        // One step forward selects 15 minutes: 15 × 60,000 = 900,000 ms, which is saved as
        // progressValue, sent as timerValue and shown as 00:15.
        click(a, R.id.buttonIleri, 1);
        click(a, R.id.btnTimerSave, 1);

        assertEquals(900_000L, prefs.getLong("progressValue", 0));
        // The activity stops TimerService and then starts it again, so the stopped and started
        // queues each hold a TimerService entry.
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
        assertEquals(900_000L, started.getLongExtra("timerValue", 0));
        assertEquals("Total duration: 00:15", text(a, R.id.textViewTotalTime));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewTotalTime).getVisibility());
        // The service reads the running flag under its own name.
        assertTrue(prefs.getBoolean(Constants.TIMER_RUNNING_KEY, false));
    }

    @Test
    public void customTimeNeedsSubscriptionAndValidMinutes() {
        TimerActivity a = open();
        // Four steps forward reach the custom entry. An empty field and "0" each add exactly one
        // toast with the same message and start nothing.
        click(a, R.id.buttonIleri, 4);
        EditText custom = a.findViewById(R.id.timer_edit_text);
        for (String bad : new String[]{"", "0"}) {
            custom.setText(bad);
            int toasts = ShadowToast.shownToastCount();
            click(a, R.id.btnTimerSave, 1);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Lütfen geçerli bir süre giriniz", ShadowToast.getTextOfLatestToast());
        }
        // Without a purchase a valid 20 does not start the timer: a dialog containing
        // materialCardView opens instead and no service is started.
        custom.setText("20");
        click(a, R.id.btnTimerSave, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.materialCardView) != null);
        assertNull(shadowOf(app).getNextStartedService());

        // A subscriber (the store answers a purchase) starts 90 custom minutes with Done.
        BillingClient.setPurchasesForTest(Purchase.createForTest("tok", Purchase.PurchaseState.PURCHASED, true));
        TimerActivity b = open();
        click(b, R.id.buttonIleri, 4);
        EditText minutes = b.findViewById(R.id.timer_edit_text);
        // The Done keyboard action starts the timer the same way Save does: 90 minutes is
        // 5,400,000 ms and is shown as 01:30.
        minutes.setText("90");
        minutes.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(5_400_000L, shadowOf(app).getNextStartedService().getLongExtra("timerValue", 0));
        assertEquals("Total duration: 01:30", text(b, R.id.textViewTotalTime));
    }

    @Test
    public void countdownRunsInForegroundAndShowsOnClock() {
        TimerActivity a = open();
        // Saving the first preset, 5 minutes, starts the service. Passing that intent to a
        // controller runs the countdown in the foreground with notification id 200.
        click(a, R.id.btnTimerSave, 1);
        ServiceController<TimerService> service = startService(shadowOf(app).getNextStartedService());
        assertEquals(200, shadowOf(service.get()).getLastForegroundNotificationId());

        // After one simulated second the clock reads 00:04:5x. The bar's max is 300, the preset in
        // seconds, and its progress is 298 or 299 as it counts down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(a, R.id.textViewTime).startsWith("00:04:5"));
        ProgressBar bar = a.findViewById(R.id.progressBarCircle);
        assertEquals(300, bar.getMax());
        assertTrue(bar.getProgress() >= 298 && bar.getProgress() < 300);

        // A new duration replaces the running countdown: the activity stops the service (the
        // system destroys it) and starts it again with the new value.
        click(a, R.id.buttonIleri, 1);
        click(a, R.id.btnTimerSave, 1);
        service.destroy();
        startService(shadowOf(app).getNextStartedService());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The new duration is 15 minutes, so one second later the clock reads 00:14:5x.
        assertTrue(text(a, R.id.textViewTime).startsWith("00:14:5"));
    }

    @Test
    public void atZeroStopsRunningHotspotAndGreysClock() {
        TimerActivity a = open();
        // HotspotService and TimerService are both listed as running, so at zero the service finds
        // a hotspot to stop.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> c : new Class<?>[]{HotspotService.class, TimerService.class}) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, c);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
        // A 3,000 ms timer plus 4 seconds of idling carries the countdown past zero.
        ServiceController<TimerService> service = startService(new Intent(app, TimerService.class).putExtra("timerValue", 3_000L));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        boolean stopAction = false;
        // The hotspot is stopped by starting HotspotService with the stop action. The loop drains
        // the whole queue, so the order of the starts does not matter.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            stopAction |= started.getComponent().getClassName().equals(HotspotService.class.getName())
                    && Constants.ACTION_STOPFOREGROUND_ACTION.equals(started.getAction());
        }
        assertTrue(stopAction);
        List<String> stopped = new ArrayList<>();
        // Both the hotspot service and the timer itself must appear among the stopped services.
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(s.getComponent().getClassName());
        }
        assertTrue(stopped.contains(HotspotService.class.getName()));
        assertTrue(stopped.contains(TimerService.class.getName()));

        // The system ends the stopped timer; its last broadcast carries "finish".
        service.destroy();
        ShadowLooper.idleMainLooper();
        // After the final broadcast the clock shows 00:00 in the progress_gray colour.
        assertEquals("00:00", text(a, R.id.textViewTime));
        assertEquals(a.getResources().getColor(R.color.progress_gray),
                ((TextView) a.findViewById(R.id.textViewTime)).getCurrentTextColor());
    }

    @Test
    public void stopActionWithNoTimerStartsNoCountdown() {
        // A stop action with no timer running makes the service stop itself without starting a
        // countdown.
        ServiceController<TimerService> service = startService(new Intent(app, TimerService.class).setAction(Constants.ACTION_STOPFOREGROUND_ACTION));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(service.get().timerRunning);
    }

    @Test
    public void restartResumesFromSavedEndTimeAndClampsPastEnd() {
        // 3,725,000 ms is 1 h 2 min 5 s, so the first countdown text is 01:02:05.
        ServiceController<TimerService> first = startService(new Intent(app, TimerService.class).putExtra("timerValue", 3_725_000L));
        ShadowLooper.idleMainLooper();
        assertEquals("01:02:05", lastCountdown());
        first.destroy();

        // The service was dead for ten minutes: the wall clock moved past the saved end time.
        prefs.putLong(Constants.END_TIME_KEY, prefs.getLong(Constants.END_TIME_KEY, 0) - 600_000L);
        ServiceController<TimerService> restarted = restart();
        ShadowLooper.idleMainLooper();
        // Moving the saved end time ten minutes earlier leaves 52 min 5 s, so the resumed
        // countdown starts at 00:52:0x.
        assertTrue(lastCountdown(), lastCountdown().startsWith("00:52:0"));
        restarted.destroy();

        // An end time already past gives 0 and no countdown.
        prefs.putLong(Constants.END_TIME_KEY, 1L);
        ServiceController<TimerService> late = restart();
        // An end time of 1 ms is long past, so the remaining time is clamped to zero and does not
        // go negative.
        assertEquals("00:00:00", lastCountdown());
        // Comparing the broadcast count before and after two idle seconds shows that no further
        // countdown ticks are sent.
        int sent = shadowOf(app).getBroadcastIntents().size();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
        assertFalse(late.get().timerRunning);
    }
}
