/*
 * Follows the turn-on and turn-off links through MagicActivity. The turn-on link resolves to
 * MagicActivity, waits for the nearby-Wi-Fi permission and only then starts the hotspot service
 * and sets switchState. The turn-off link stops the service and clears switchState straight away.
 */
package com.renravia.freewifihotspot.oreoActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.renravia.freewifihotspot.HotspotSwitchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import config.Constants;
import preferences.AppPreferences;

/** The turnon / turnoff deep link, once the permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class MagicActivityTest {

    @Test
    public void deepLinkTurnsHotspotOnAfterPermissionThenOff() {
        Application app = RuntimeEnvironment.getApplication();
        HotspotSwitchTest.bindService();
        AppPreferences prefs = new AppPreferences(app, "bcon_settings");

        MagicActivity.sendTurnOnIntent(app);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(MagicActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        // Before the permission is granted, the activity stays open and starts no service.
        assertFalse(magic.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowActivity.PermissionsRequest asked = shadowOf(magic).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, and the request code and permissions
        // are passed back exactly as they were requested.
        magic.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        ShadowLooper.idleMainLooper();
        assertTrue(magic.isFinishing());
        assertEquals(Constants.ACTION_STARTFOREGROUND_ACTION, shadowOf(app).getNextStartedService().getAction());
        assertTrue(prefs.getBoolean("switchState", false));

        MagicActivity.sendTurnOffIntent(app);
        // The turn-off link has no permission step, so the activity finishes during setup.
        magic = Robolectric.buildActivity(MagicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(magic.isFinishing());
        assertEquals(Constants.ACTION_STOPFOREGROUND_ACTION, shadowOf(app).getNextStoppedService().getAction());
        assertFalse(prefs.getBoolean("switchState", true));
    }
}
