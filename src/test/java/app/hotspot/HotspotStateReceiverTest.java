/*
 * Robolectric tests that send system broadcasts to the manifest receivers and check what those
 * receivers broadcast back. Each send idles the main looper so the receivers run before the
 * asserts. The local-only hotspot reservation is static, so it is closed after every test.
 */
package app.hotspot;

import static com.renravia.freewifihotspot.HotspotSwitchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.*;

import com.renravia.freewifihotspot.HotspotSwitchTest;
import com.renravia.freewifihotspot.Services.HotspotService;
import com.renravia.freewifihotspot.widget.WidgetProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import oreo.DataLimitHelper;

/** The manifest's state receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotSwitchTest.Wifi.class)
public class HotspotStateReceiverTest {

    Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeHotspot() {
        new DataLimitHelper(app).stopTethering();
    }

    Intent last() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns the newest of all broadcasts the app has sent so far.
        return sent.get(sent.size() - 1);
    }

    void apState(int state) {
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", state));
        idleMainLooper();
    }

    @Test
    public void apStateRestartsTetheringAndStartsDeviceMonitor() {
        // Without running(HotspotService.class), the first state-11 broadcast sends no hotspot-on
        // broadcast. After that call, the same broadcast starts tethering and announces it.
        apState(11);
        assertFalse(broadcastSent(WidgetProvider.ACTION_HOTSPOT_ON));
        running(HotspotService.class);
        apState(11);
        assertNotNull(DataLimitHelper.getReservation());
        assertTrue(broadcastSent(WidgetProvider.ACTION_HOTSPOT_ON));

        // the monitor counts the test namespace's one neighbour (192.0.2.7, see .ci/run)
        apState(13);
        // One second of main-looper time lets the monitor report its count.
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("mobilhotspot_connected_device", last().getAction());
        assertEquals(1, last().getIntExtra("mCount", -1));
    }

    @Test
    public void connectivityChangeBroadcastsMobileDataState() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Maps the default data subscription to this manager, whose data state the loop flips.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        for (boolean on : new boolean[]{true, false}) {
            shadowOf(phone).setDataEnabled(on);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idleMainLooper();
            assertEquals("android.intent.action.mobildata", last().getAction());
            // The default is the opposite of the expected value, so a missing extra fails the
            // assert.
            assertEquals(on, last().getBooleanExtra("state", !on));
        }
    }
}
