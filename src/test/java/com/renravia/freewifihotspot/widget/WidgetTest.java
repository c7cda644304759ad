/*
 * Renders WidgetProvider's layout through the shadow AppWidgetManager and checks the label, the
 * tap and the response to the ON and OFF broadcasts. A tap opens a link whose host names the way
 * the hotspot will be switched, and that direction follows switchState at the time of the tap.
 */
package com.renravia.freewifihotspot.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.renravia.freewifihotspot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import preferences.AppPreferences;

/** The widget draws the saved state, follows ON/OFF, and a tap toggles. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    Application app = RuntimeEnvironment.getApplication();
    AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    String text(int id) {
        return ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_text)).getText().toString();
    }

    String tap(int id) {
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_image).performClick();
        idleMainLooper();
        // The host of the started activity's data URI names the action, for example "turnoff"
        // while switchState is true.
        return shadowOf(app).getNextStartedActivity().getData().getHost();
    }

    void send(String action) {
        // The broadcast names WidgetBroadcastReceiver explicitly, and idling lets it update the
        // label before the text is read.
        app.sendBroadcast(new Intent(app, WidgetBroadcastReceiver.class).setAction(action));
        idleMainLooper();
    }

    @Test
    public void widgetDrawsStateAndTapToggles() {
        AppPreferences prefs = new AppPreferences(app, "bcon_settings");
        prefs.putBoolean("switchState", true);
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.hotspot_widget);
        assertEquals(app.getString(R.string.tethering_off), text(id));
        assertEquals("turnoff", tap(id));

        send(WidgetProvider.ACTION_HOTSPOT_OFF);
        assertEquals(app.getString(R.string.tethering_on), text(id));
        prefs.putBoolean("switchState", false);
        // With switchState now false, the tap link's host is turnon.
        assertEquals("turnon", tap(id));
        send(WidgetProvider.ACTION_HOTSPOT_ON);
        assertEquals(app.getString(R.string.tethering_off), text(id));
    }
}
