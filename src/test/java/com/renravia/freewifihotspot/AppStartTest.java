/*
 * Drives the app's cold start under Robolectric and checks where it ends. The first test resolves
 * the launcher intent and builds the splash with it. It then idles the main looper past the
 * countdown and builds whatever activity the splash started, checking the main screen's first
 * state. The second test closes the splash mid-countdown and checks that nothing follows. screen()
 * draws an activity's decor view into a bitmap and saves it as a PNG, so each call leaves an image
 * behind.
 */
package com.renravia.freewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start, as Android does it: the manifest's launcher opens SplashYeni, whose countdown ends on
 * the main screen. Also the README's way to start the app here: it prints the screen on top after
 * each step and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherSplashCountdownEndsOnMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent a launcher sends: setPackage limits the match to this app's manifest,
        // so resolveActivity returns the app's own launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashYeni.class.getName(), launcher.activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashYeni.class, launch).setup().get();
        screen(splash);
        // Five seconds of simulated main-looper time lets the splash countdown fire; without it
        // getNextStartedActivity would still be null.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OreoActivityYeni.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash sent, so the main screen sees the same extras it would
        // on a device.
        OreoActivityYeni main = Robolectric.buildActivity(OreoActivityYeni.class, next).setup().get();
        screen(main);

        SwitchCompat apButton = main.findViewById(R.id.ap_button);
        assertFalse(apButton.isChecked());
        // With the switch off the top text reads tethering_on, and the channel lookup shows the
        // main screen created its notification channel during setup.
        assertEquals(main.getString(R.string.tethering_on), ((TextView) main.findViewById(R.id.textUst)).getText().toString());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(context.getString(R.string.channelId)));
    }

    @Test
    public void splashClosedBeforeTheCountdownEndsOpensNothing() {
        ActivityController<SplashYeni> splash = Robolectric.buildActivity(SplashYeni.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Closing at 2 s must call off the countdown: the 5 s idle that follows would otherwise
        // start the next screen and raise adCounter.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(0, splash.get().getSharedPreferences("bcon_settings", 0).getInt("adCounter", 0));
    }

    static Bitmap screen(Activity activity) throws Exception {
        return screen(activity, activity.getClass().getSimpleName());
    }

    static Bitmap screen(Activity activity, String name) throws Exception {
        System.out.println("Screen on top: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        // A window that has not been laid out reports 0, and the 1080 by 1920 fallback keeps
        // createBitmap from getting a zero size.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored, so an existing folder is fine; a file with the same name is
        // overwritten on each run.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
