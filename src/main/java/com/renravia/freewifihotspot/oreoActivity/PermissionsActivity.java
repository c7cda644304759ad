/*
 * Subclasses implement onPermissionsReady and may override onPermissionResult to see every answer.
 * When the permission is already granted, onPermissionsReady runs before any subclass code that
 * follows its super.onCreate call. So it must not rely on fields that code sets.
 */
package com.renravia.freewifihotspot.oreoActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that turn the hotspot on or off. In onCreate it asks for the runtime
 * permissions the local-only hotspot needs on the running API level (NEARBY_WIFI_DEVICES from
 * API 33, ACCESS_FINE_LOCATION below it) and calls onPermissionsReady once they are granted: at
 * once, still inside super.onCreate, when they already are.
 */
public abstract class PermissionsActivity extends AppCompatActivity {
    /**
     * Tells this class's own request apart from other requests the subclass makes on the same
     * activity.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 26;

    protected abstract void onPermissionsReady();

    /**
     * Called with the request code of every permission answer this screen gets.
     */
    public void onPermissionResult(int requestCode) {
        Log.i("PermissionsActivity", "onPermissionResult: " + requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : hotspotPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsReady();
        } else {
            Log.i("PermissionsActivity", "onCreate: asking for " + missing);
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
    }

    private static String[] hotspotPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.NEARBY_WIFI_DEVICES};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs before the request code check, so subclasses also hear answers to their own
        // requests.
        onPermissionResult(requestCode);
        // A denial or an empty result (a cancelled request) stops here. onPermissionsReady is not
        // called, and nothing asks again until the screen is created anew.
        if (requestCode != PERMISSIONS_REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionsReady();
    }
}
