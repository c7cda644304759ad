/*
 * Lets the user type a Wi-Fi name and password, saves them, checks them and draws a Wi-Fi QR code
 * into an image view; it can also open the system hotspot screen. onCreate binds the views, routes
 * their clicks to onClick and refills both fields from the "bcon_settings" preferences. onClick
 * picks the action by view id: close the screen, call generateQrCode, or call openTetherSettings.
 * The saved values carry the last typed input over to the next time the screen opens.
 */
package com.renravia.freewifihotspot.QrCode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.renravia.freewifihotspot.R;

import app.hotspot.qr.QrCodeHelper;
import config.HotspotConfig;
import preferences.AppPreferences;

public class OrCode_Oreo extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound to the same view as ssidEditText (datalimit_editText); the code reads the text only
     * through ssidEditText.
     */
    TextInputEditText ssidInput;

    MaterialCardView generateButton;

    ImageView qrOutputImage, closeImage;

    TextView headerText, hotspotSettingsText;

    EditText ssidEditText, passwordEditText;

    AppPreferences prefs;
    QrCodeHelper qrGenerator;

    String savedSsid;
    String savedPassword;

    private int reserveCounterOne = 0;
    private int reserveCounterTwo = 0;

    /**
     * Trimmed input is saved before it is checked, so a rejected SSID or password is still
     * restored by the next onCreate. Each check returns early, so at most one field shows an error
     * per click, the SSID first.
     */
    public void generateQrCode() {
        String ssid = ssidEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        prefs.putString("qr_ssid", ssid);
        prefs.putString("qr_pass", password);

        if (ssid.isEmpty()) {
            ssidEditText.setError(getResources().getString(R.string.qr_code_oreo_ssid_warning));
            return;
        }

        // The length is measured after trimming, so surrounding spaces do not count toward
        // HotspotConfig.minPasswordLength.
        if (password.length() < HotspotConfig.minPasswordLength) {
            passwordEditText.setError(getResources().getString(R.string.password_error));
            return;
        }

        // Reached only when the SSID is non-empty and the password meets the minimum; QrCodeHelper
        // draws the code into qrOutputImage.
        qrGenerator.showWifiQr(qrOutputImage, ssid, password);
    }


    /**
     * Tries the stock Settings tethering screen by explicit class name. If starting it throws, for
     * example because no such activity exists, it tries the HTC router screen. If that also
     * throws, it shows a dialog. FLAG_ACTIVITY_NO_HISTORY keeps the opened screen off the back
     * stack.
     */
    public void openTetherSettings() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent htcIntent = new Intent();
                htcIntent.setClassName("com.htc.WifiRouter", "com.htc.WifiRouter.Intro");
                htcIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(htcIntent);
            } catch (Exception e2) {
                new AlertDialog.Builder(this).setTitle("We are sorry!").setMessage("We do not support your device now. Please wait for next version.").setNegativeButton("OK", null).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // imageView2 closes the screen, button2 builds the code and textView8 opens the hotspot
        // settings; any other id is ignored.
        if (id == R.id.imageView2) {
            finish();
        } else if (id == R.id.button2) {
            generateQrCode();
        } else if (id == R.id.textView8) {
            openTetherSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oreo_qr_code);

        ssidInput = findViewById(R.id.datalimit_editText);
        headerText = findViewById(R.id.textView2);
        generateButton = findViewById(R.id.button2);
        qrOutputImage = findViewById(R.id.output_iv);
        closeImage = findViewById(R.id.imageView2);
        closeImage.setOnClickListener(this);
        ssidEditText = findViewById(R.id.datalimit_editText);
        hotspotSettingsText = findViewById(R.id.textView8);
        hotspotSettingsText.setOnClickListener(this);
        passwordEditText = findViewById(R.id.password_edittext);
        generateButton.setOnClickListener(this);

        prefs = new AppPreferences(this, "bcon_settings");
        qrGenerator = new QrCodeHelper(this);

        // An empty string is the default, so the first run shows empty fields.
        savedSsid = prefs.getString("qr_ssid", "");
        savedPassword = prefs.getString("qr_pass", "");

        ssidEditText.setText(savedSsid);
        passwordEditText.setText(savedPassword);
    }

}
