/*
 * Runs a simple download speed test. Tapping Start disables the button, reads the URL from the
 * preferences and downloads the file on a new thread through measureMbps. The result text is
 * posted back with runOnUiThread, or an error text for any exception. That same step re-enables
 * the button, so only one test runs at a time.
 */
package com.renravia.freewifihotspot.InternetSpeed;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renravia.freewifihotspot.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import preferences.AppPreferences;

/**
 * Measures the download speed: Start reads the test file at "speed_test_url" (in bcon_settings,
 * else R.string.speed_test_url) on a background thread and shows the rate in Mbit/s.
 */
public class InternetSpeedActivity extends AppCompatActivity implements View.OnClickListener {

    Button startButton;
    TextView resultText;
    AppPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_speed);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));
        }
        startButton = findViewById(R.id.btnSpeedStart);
        resultText = findViewById(R.id.txtSpeedResult);
        startButton.setOnClickListener(this);
        settings = new AppPreferences(this, "bcon_settings");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSpeedStart) {
            // The button stays disabled until the thread reports back, so a second tap can't start
            // a parallel download.
            startButton.setEnabled(false);
            resultText.setText(R.string.speed_measuring);
            // Read on the UI thread before the worker starts, and final so the lambda can capture
            // it.
            final String url = settings.getString("speed_test_url", getString(R.string.speed_test_url));
            new Thread(() -> {
                String result;
                try {
                    result = getString(R.string.speed_result, measureMbps(url));
                } catch (Exception e) {
                    Log.i("InternetSpeedActivity", "onClick: " + e);
                    result = getString(R.string.speed_error);
                }
                final String text = result;
                // Views may only be touched on the main thread, hence the hop back.
                runOnUiThread(() -> {
                    resultText.setText(text);
                    startButton.setEnabled(true);
                });
            }).start();
        }
    }

    /**
     * Reads the whole file at url and returns the rate in megabits per second.
     */
    double measureMbps(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // 10 s to connect and 10 s per read, so a stalled server ends in an exception and the
        // error text instead of a button that stays disabled.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Timing starts before getInputStream, so connection setup counts toward the measured
        // time.
        long start = System.nanoTime();
        long bytes = 0;
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes += n;
            }
        }
        double seconds = (System.nanoTime() - start) / 1e9;
        Log.i("InternetSpeedActivity", "measureMbps: " + bytes + " bytes in " + seconds + " s");
        // Converts bytes to bits, then to a per-second rate, then to megabits: 12500000 bytes in 4
        // s gives 12500000 × 8 / 4 / 10⁶ = 25 Mbit/s.
        return bytes * 8 / seconds / 1e6;
    }
}
