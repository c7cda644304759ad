/*
 * Tests the QR bottom sheet opened from the main screen's FAB and the generator screen
 * OrCode_Oreo. They cover the faded placeholder shown before any code exists and the service
 * notification text driven by the connected-device broadcast. They also cover input checks, the
 * stored code shown in the sheet and decoded again with ZXing, and the chain of intents behind the
 * settings text. Ads and billing test state is reset before each test so nothing leaks between
 * them. Native graphics mode gives real bitmaps, which the decode step needs.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renravia.freewifihotspot.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.freewifihotspot.QrCode.OrCode_Oreo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The QR bottom sheet of the main screen and OrCode_Oreo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Both resets clear static test state kept by these libraries across tests in the same
        // process.
        MobileAds.resetForTest();
        BillingClient.resetForTest();
    }

    /** The main screen's FAB opens the sheet; returns the sheet's view. */
    private View openSheet(OreoActivityYeni main) {
        main.findViewById(R.id.fab).performClick();
        // Showing the dialog fragment goes through the main looper, so the looper is idled before
        // the fragment is looked up.
        ShadowLooper.idleMainLooper();
        // Found by the tag the screen shows it under. If nothing is found the cast yields null and
        // the next line throws.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("example dialog HotspotOnActivity: qr_code_main");
        assertTrue(sheet.getDialog().isShowing());
        return sheet.getView();
    }

    private String notificationText() {
        // Reads notification 600's main text. It throws a NullPointerException if that
        // notification or its text is absent.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(600);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void sheetShowsPlaceholderPostsCountAndOpensGenerator() {
        OreoActivityYeni main = Robolectric.buildActivity(OreoActivityYeni.class).setup().get();
        View sheet = openSheet(main);
        // With no stored code the image sits at alpha 0.1, with its hint text visible.
        assertEquals(0.1f, sheet.findViewById(R.id.imgQr).getAlpha(), 0.001);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.qrText).getVisibility());

        // A count of 0 gives the no-device string. A count of 2 gives the count string followed by
        // " 2".
        app.sendBroadcast(new Intent("mobilhotspot_connected_device").putExtra("mCount", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.connected_device_nodevice), notificationText());
        app.sendBroadcast(new Intent("mobilhotspot_connected_device").putExtra("mCount", 2));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.connected_device_connect_count) + " 2", notificationText());
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(600);
        // Tapping the notification opens ListConnectedDevice_iki.
        assertEquals(new ComponentName(app, ListConnectedDevice_iki.class),
                shadowOf(n.contentIntent).getSavedIntent().getComponent());

        // fabi inside the sheet opens the generator screen.
        sheet.findViewById(R.id.fabi).performClick();
        assertEquals(OrCode_Oreo.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void generatedCodeIsStoredShownInSheetAndDecodes() throws Exception {
        // commit writes at once, so the screen's setup reads both values into its fields. A
        // semicolon is part of the name.
        app.getSharedPreferences("bcon_settings", 0).edit()
                .putString("qr_ssid", "My;Net").putString("qr_pass", "secret123").commit();
        OrCode_Oreo qr = Robolectric.buildActivity(OrCode_Oreo.class).setup().get();
        assertEquals("My;Net", ((EditText) qr.findViewById(R.id.datalimit_editText)).getText().toString());
        assertEquals("secret123", ((EditText) qr.findViewById(R.id.password_edittext)).getText().toString());
        // button2 generates the code into output_iv.
        qr.findViewById(R.id.button2).performClick();
        assertTrue(((ImageView) qr.findViewById(R.id.output_iv)).getDrawable() instanceof BitmapDrawable);
        // imageView2 closes the generator.
        qr.findViewById(R.id.imageView2).performClick();
        assertTrue(qr.isFinishing());

        OreoActivityYeni main = Robolectric.buildActivity(OreoActivityYeni.class).setup().get();
        View sheet = openSheet(main);
        // Once a stored image exists, the hint text is hidden and the image is shown.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.qrText).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // Copies the ARGB pixels row by row with stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // HybridBinarizer turns the pixels into black and white. decode throws if it finds no
        // code, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        // a semicolon in the name is escaped, so scanners read the whole name
        assertEquals("WIFI:T:WPA/WPA2;S:My\\;Net;P:secret123;", text);
    }

    @Test
    public void generateRefusesEmptyNameAndShortPassword() {
        OrCode_Oreo qr = Robolectric.buildActivity(OrCode_Oreo.class).setup().get();
        EditText name = qr.findViewById(R.id.datalimit_editText);
        EditText pass = qr.findViewById(R.id.password_edittext);
        pass.setText("secret123");
        qr.findViewById(R.id.button2).performClick();
        // An empty name is refused first, with the error on the name field.
        assertEquals(qr.getString(R.string.qr_code_oreo_ssid_warning), name.getError().toString());

        name.setText("MyNet");
        // A seven-character password is refused even with a name present.
        pass.setText("1234567");
        qr.findViewById(R.id.button2).performClick();
        assertEquals(qr.getString(R.string.password_error), pass.getError().toString());
        // After a refusal there is no image and no "imagePreferance" entry, so the sheet would
        // keep its placeholder.
        assertNull(((ImageView) qr.findViewById(R.id.output_iv)).getDrawable());
        assertFalse(app.getSharedPreferences("bcon_settings", 0).contains("imagePreferance"));
    }

    @Test
    public void settingsTextOpensTetheringThenFallbackThenSorryDialog() {
        OrCode_Oreo qr = Robolectric.buildActivity(OrCode_Oreo.class).setup().get();
        // Without activity checking, the first intent, for TetherSettings, is recorded as started.
        qr.findViewById(R.id.textView8).performClick();
        Intent tether = shadowOf(qr).getNextStartedActivity();
        assertEquals("com.android.settings.TetherSettings", tether.getComponent().getClassName());

        // With checks on, starting an activity that doesn't resolve throws, so the screen falls
        // back to its next intent. The component added here is that fallback.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.htc.WifiRouter", "com.htc.WifiRouter.Intro"));
        qr.findViewById(R.id.textView8).performClick();
        assertEquals("com.htc.WifiRouter.Intro", shadowOf(qr).getNextStartedActivity().getComponent().getClassName());

        // With the fallback removed too, both starts fail and the screen shows a dialog instead.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.htc.WifiRouter", "com.htc.WifiRouter.Intro"));
        qr.findViewById(R.id.textView8).performClick();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
