/*
 * Tests InternetSpeedActivity against a local HTTP server and against a refused port, then checks
 * that MoreActivity's buttons start the QR screen and the system tethering settings. measure is
 * the shared driver: it stores the URL in the settings preferences, opens the speed screen and
 * waits for the Start button to be enabled again, which marks the end of a measurement.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.renravia.freewifihotspot.InternetSpeed.InternetSpeedActivity;
import com.renravia.freewifihotspot.QrCode.OrCode_Oreo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** The internet speed screen and the more screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedAndMoreTest {

    /** Points the screen at url, taps Start and waits for its worker (bounded). */
    private static String measure(String url) throws Exception {
        // commit writes synchronously, so the URL is stored before the activity is set up and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("bcon_settings", 0).edit()
                .putString("speed_test_url", url).commit();
        InternetSpeedActivity speed = Robolectric.buildActivity(InternetSpeedActivity.class).setup().get();
        Button start = speed.findViewById(R.id.btnSpeedStart);
        start.performClick();
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds in all. Idling the main
        // looper on each round lets results posted from the worker reach the views.
        for (int i = 0; i < 500 && !start.isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(start.isEnabled());
        return ((TextView) speed.findViewById(R.id.txtSpeedResult)).getText().toString();
    }

    @Test
    public void speedScreenMeasuresLocalFileAndShowsErrorOnRefusedPort() throws Exception {
        // Port 0 lets the system pick a free port. Every request to /file gets a 2,000,000-byte
        // body of zeros.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            byte[] body = new byte[2_000_000];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String result = measure("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
            assertTrue(result, result.endsWith(" Mbit/s"));
            // The number before the unit is parsed after a comma is swapped for a dot, so a comma
            // decimal still parses; for example "12,5 Mbit/s" gives 12.5.
            assertTrue(result, Double.parseDouble(result.split(" ")[0].replace(',', '.')) > 0);
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Opening and then closing a ServerSocket on port 0 leaves a port with nothing listening,
        // so the request is refused and the screen shows speed_error.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.speed_error),
                measure("http://127.0.0.1:" + closedPort + "/file"));
    }

    @Test
    public void moreScreenOpensQrScreenAndHotspotSettings() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.btnMoreQrCode).performClick();
        assertEquals(OrCode_Oreo.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.btnMoreHotspotSettings).performClick();
        Intent settings = shadowOf(more).getNextStartedActivity();
        assertEquals("com.android.settings.TetherSettings", settings.getComponent().getClassName());
    }
}
