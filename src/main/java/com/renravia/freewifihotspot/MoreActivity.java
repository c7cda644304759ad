/*
 * A small menu screen with two buttons. One opens the QR code screen OrCode_Oreo, the other the
 * system's tethering settings through OreoActivityYeni.openTetherSettings. Both buttons share the
 * activity's onClick, which tells them apart by view id.
 */
package com.renravia.freewifihotspot;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renravia.freewifihotspot.QrCode.OrCode_Oreo;

/**
 * The features Settings has no card for: the QR code screen and the system hotspot settings.
 */
public class MoreActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // The status bar colour can only be set from Lollipop on, and the flag is needed for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));
        }
        findViewById(R.id.btnMoreQrCode).setOnClickListener(this);
        findViewById(R.id.btnMoreHotspotSettings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMoreQrCode) {
            startActivity(new Intent(this, OrCode_Oreo.class));
        } else if (id == R.id.btnMoreHotspotSettings) {
            OreoActivityYeni.openTetherSettings(this);
        }
    }
}
