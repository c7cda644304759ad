/*
 * Tests the connected-device list against the real shell and network rather than fakes. hotspotOn
 * swaps the system Wi-Fi binder for a proxy that reports the access point as enabled. reset puts
 * back a null proxy after every test so that state does not carry over. The list screen polls
 * through "mobilhotspot_connected_device" broadcasts, which polls() counts, and fills a
 * RecyclerView; the name dialog writes to DeviceDatabase. Further tests cover ShellExecutor on
 * large output and the parser's rules for neighbour lines.
 */
package com.renravia.freewifihotspot.ConnectedDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.IWifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.renravia.freewifihotspot.R;
import com.renravia.freewifihotspot.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import devices.DeviceDatabase;
import devices.DeviceItem;

/**
 * Counting and listing the hotspot's neighbours (the monitor that the AP state
 * starts is tested in HotspotStateReceiverTest). These read the real `ip neigh` and sweep their
 * /24: run them only inside the network namespace that .ci/run makes, whose veth holds
 * 192.0.2.1/24 and the permanent neighbour 192.0.2.7 (02:00:00:00:00:07).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's Wi-Fi service as the app asks it: the access point reports enabled (13). */
    public static class ApEnabled {
        public int getWifiApEnabledState() {
            return 13;
        }
    }

    private static void hotspotOn() {
        // Calls the app makes through its WifiManager reach ApEnabled by way of the delegating
        // proxy.
        ShadowServiceManager.addBinderService(Context.WIFI_SERVICE, IWifiManager.class,
                ReflectionHelpers.createDelegatingProxy(IWifiManager.class, new ApEnabled()));
    }

    @After
    public void reset() {
        // A null proxy answers every call with a default value, so the next test starts with no
        // access point state.
        ShadowServiceManager.addBinderService(Context.WIFI_SERVICE, IWifiManager.class,
                ReflectionHelpers.createNullProxy(IWifiManager.class));
        BillingClient.resetForTest();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsNeighbourAndSavesItsName() {
        hotspotOn();
        ListConnectedDevice_iki list = Robolectric.buildActivity(ListConnectedDevice_iki.class).setup().get();
        // One second of looper time lets the first poll fill the list with the single permanent
        // neighbour.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getChildCount());
        assertEquals("192.0.2.7", text(rows.getChildAt(0), R.id.deviceIp));
        assertEquals("02:00:00:00:00:07", text(rows.getChildAt(0), R.id.deviceMac));
        assertEquals("1", text(list.getWindow().getDecorView(), R.id.listCount));
        assertEquals(View.VISIBLE, list.findViewById(R.id.consList).getVisibility());

        rows.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.name);
        dialog.findViewById(R.id.addDeviceButton).performClick();
        // An empty name is refused with the "Required" error, and the dialog stays open.
        assertEquals("Required", name.getError().toString());
        name.setText("Laptop");
        dialog.findViewById(R.id.addDeviceButton).performClick();
        assertFalse(dialog.isShowing());
        // Idling lets the adapter rebind the row with the new name; the name is then read back by
        // MAC from DeviceDatabase.
        ShadowLooper.idleMainLooper();
        assertEquals("Laptop", text(rows.getChildAt(0), R.id.deviceName));
        assertEquals("Laptop", new DeviceDatabase(app).getDeviceName("02:00:00:00:00:07"));

        list.findViewById(R.id.imgBack).performClick();
        // Back opens Settings rather than only finishing the screen.
        assertEquals(Settings.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private int polls() {
        int count = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Each poll sends one broadcast with this action, so the count equals the number of
            // polls made so far.
            if ("mobilhotspot_connected_device".equals(sent.getAction())) count++;
        }
        return count;
    }

    @Test
    public void pollStopsWithTheScreenAndStartsAgainWhenItReturns() {
        hotspotOn();
        ActivityController<ListConnectedDevice_iki> screen = Robolectric.buildActivity(ListConnectedDevice_iki.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Trace: one poll in the first second, none during 3 s while stopped, a second after
        // restart and none after destroy, so polling runs only while the screen is shown.
        assertEquals(1, polls());
        screen.pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, polls());
        screen.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, polls());
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, polls());
    }

    /** Output past the pipe's buffer (64 KB), on stdout or stderr, with or without capture. */
    @Test(timeout = 20000)
    public void shellReturnsOutputLargerThanThePipe() {
        ShellExecutor.CommandResult result = ShellExecutor.execute("seq 20000; seq 20000 >&2", false);
        assertEquals(0, result.exitCode);
        // Lines come back joined without newlines: seq 20000 prints 9 + 180 + 2700 + 36000 + 50005
        // = 88894 digits, once on stdout and again on stderr.
        assertEquals(88894, result.output.length());
        assertEquals(88894, result.errorOutput.length());
        // executeAll gets the same output volume through both streams and must still end with exit
        // code 0; the test timeout turns a hang into a failure.
        assertEquals(0, ShellExecutor.executeAll(new String[]{"seq 20000", "seq 20000 >&2"}, false, false).exitCode);
    }

    @Test
    public void wifiWarningAndEmptyState() {
        // An active, connected Wi-Fi network makes the screen show its Wi-Fi warning in a
        // snackbar.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ListConnectedDevice_iki list = Robolectric.buildActivity(ListConnectedDevice_iki.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(list.getString(R.string.connected_device_wifi_warnning),
                text(list.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));

        // A broadcast with mCount 0 acts as a poll that found nobody: the count reads 0, the
        // bottom panel and no-device text appear and the list becomes INVISIBLE.
        app.sendBroadcast(new Intent("mobilhotspot_connected_device").putExtra("mCount", 0));
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(list.getWindow().getDecorView(), R.id.listCount));
        assertEquals(View.VISIBLE, list.findViewById(R.id.consBottom).getVisibility());
        assertEquals(list.getString(R.string.connected_device_nodevice), text(list.getWindow().getDecorView(), R.id.txtNoConnected));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.consList).getVisibility());
    }

    /** `ip neigh` lines as ShellExecutor returns them: joined without separators. */
    @Test
    public void parsingSkipsEntriesWithoutLladdrBadMacsAndIpv6() {
        ListConnectedDevice_iki list = Robolectric.buildActivity(ListConnectedDevice_iki.class).setup().get();
        // Five entries and two kept: .5 has no lladdr, .8's MAC has only five groups and fe80::1
        // is IPv6. .7 is kept with colons and .10 with dashes, in input order.
        ArrayList<DeviceItem> devices = list.parseDevices("192.0.2.5 dev wlan0  FAILED"
                + "192.0.2.7 dev wlan0 lladdr 02:00:00:00:00:07 REACHABLE"
                + "192.0.2.8 dev wlan0 lladdr 02:00:00:00:08 STALE"
                + "fe80::1 dev wlan0 lladdr 02:00:00:00:00:09 router STALE"
                + "192.0.2.10 dev wlan0 lladdr 0a-00-00-00-00-0a DELAY");
        assertEquals(2, devices.size());
        assertEquals("192.0.2.7", devices.get(0).getIp());
        assertEquals("02:00:00:00:00:07", devices.get(0).getMac());
        assertEquals("192.0.2.10", devices.get(1).getIp());
        assertEquals("0a-00-00-00-00-0a", devices.get(1).getMac());
    }
}
