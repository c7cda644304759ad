/*
 * Drives HotspotService with the stop action after putting the app in a hotspot-on state, with
 * switchState set and a tethering reservation taken through DataLimitHelper. The test then checks
 * each effect of the stop: the home screen opens, the service stops, the reservation is cleared,
 * switchState turns off and the widget receives ACTION_HOTSPOT_OFF.
 */
package com.renravia.freewifihotspot.Services;

import static com.renravia.freewifihotspot.HotspotSwitchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renravia.freewifihotspot.*;
import com.renravia.freewifihotspot.widget.WidgetProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import config.Constants;
import oreo.DataLimitHelper;
import preferences.AppPreferences;

/** The stop action (as TimerService sends it) stops the hotspot. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotSwitchTest.Wifi.class)
public class HotspotServiceTest {

    @Test
    public void stopActionStopsHotspot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app, "bcon_settings");
        prefs.putBoolean("switchState", true);
        new DataLimitHelper(app).startTethering(true);
        // The reservation must exist before the stop is sent, so the later null check shows that
        // the stop released it.
        await(() -> DataLimitHelper.getReservation() != null);

        Intent stop = new Intent(app, HotspotService.class).setAction(Constants.ACTION_STOPFOREGROUND_ACTION);
        Robolectric.buildService(HotspotService.class, stop).create().startCommand(0, 1);
        // The assertions below read the started-activity and stopped-service queues, so they run
        // only after the home screen start has been recorded.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(OreoActivityYeni.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(DataLimitHelper.getReservation());
        assertFalse(prefs.getBoolean("switchState", true));
        assertTrue(broadcastSent(WidgetProvider.ACTION_HOTSPOT_OFF));
    }
}
