/*
 * Checks how MainActivityPreOreo shows the stored hotspot name and password, and how its setup
 * dialog validates and saves new ones. Values are written and read back through AppPreferences on
 * bcon_settings. The dialog is a fragment opened from the tetheringSettings view. save fills its
 * two fields, taps Save and returns the fields so a test can read their error text.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.text.method.*;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import config.HotspotConfig;
import constants.PrefKeys;
import preferences.AppPreferences;

/** MainActivityPreOreo shows the hotspot's name and password; the dialog sets them. */
@RunWith(RobolectricTestRunner.class)
public class WifiPassSetupDialogTest {

    Application app = RuntimeEnvironment.getApplication();
    AppPreferences prefs = new AppPreferences(app, "bcon_settings");
    /**
     * Set by openScreen, and read by the other helpers to find views, so openScreen must run
     * first.
     */
    MainActivityPreOreo screen;

    TextView view(int id) {
        return screen.findViewById(id);
    }

    void openScreen() {
        screen = Robolectric.buildActivity(MainActivityPreOreo.class).setup().get();
    }

    View openDialog() {
        screen.findViewById(R.id.tetheringSettings).performClick();
        idleMainLooper();
        // Idling lets the fragment transaction run. The dialog is taken as the first and only
        // fragment in the screen's manager.
        return screen.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    TextView[] save(View dialog, String ssid, String password) {
        TextView[] fields = {dialog.findViewById(R.id.ssid_editText), dialog.findViewById(R.id.password_editText)};
        fields[0].setText(ssid);
        fields[1].setText(password);
        dialog.findViewById(R.id.btnSave).performClick();
        idleMainLooper();
        return fields;
    }

    @Test
    public void showsStoredNameAndMaskedPassword() {
        prefs.putString(PrefKeys.ssidKey, "Cafe");
        prefs.putString(PrefKeys.passwordKey, "secret123");
        openScreen();
        assertEquals("Cafe", view(R.id.textView4).getText().toString());
        TextView password = view(R.id.textView6);
        assertEquals("secret123", password.getText().toString());
        // The password starts masked, and each checkbox click switches between the password
        // transformation and the plain one.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        view(R.id.checkBox).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        view(R.id.checkBox).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void showsDefaultsAndHidesCheckboxWithoutPassword() {
        openScreen();
        // With nothing stored, the name falls back to HotspotConfig's default, the password is
        // empty and the show-password checkbox is invisible.
        assertEquals(new HotspotConfig(app).defaultSsid, view(R.id.textView4).getText().toString());
        assertEquals("", view(R.id.textView6).getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.checkBox).getVisibility());
    }

    @Test
    public void dialogRejectsEmptyNameAndShortPasswordThenSaves() {
        openScreen();
        View dialog = openDialog();
        // An empty name sets an error on the name field, and "abc" (three characters) sets one on
        // the password field. Nothing is written under ssidKey.
        assertEquals(app.getString(R.string.wifi_name_error), save(dialog, "", "secret123")[0].getError().toString());
        assertEquals(app.getString(R.string.password_error), save(dialog, "Net1", "abc")[1].getError().toString());
        assertNull(prefs.getString(PrefKeys.ssidKey, null));

        // An eight-character password is accepted: both values are stored, the screen shows the
        // new name, a toast confirms the save and the dialog leaves the fragment manager.
        save(dialog, "Net1", "abcdefgh");
        assertEquals("Net1", prefs.getString(PrefKeys.SSID, null));
        assertEquals("abcdefgh", prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals("Net1", view(R.id.textView4).getText().toString());
        assertEquals(app.getString(R.string.network_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void dialogSavesEmptyPasswordAndCancelCloses() {
        openScreen();
        // An empty password is saved as it is, and the checkbox stays hidden because there is
        // nothing to show.
        save(openDialog(), "Open", "");
        assertEquals("", prefs.getString(PrefKeys.PASSWORD, null));
        assertEquals(View.INVISIBLE, view(R.id.checkBox).getVisibility());

        // textVazgec closes the dialog without saving, and the fragment list ends up empty.
        openDialog().findViewById(R.id.textVazgec).performClick();
        idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }
}
