/*
 * Produces a QR image for joining a Wi-Fi network and shows it in an ImageView. The image is also
 * kept in the "bcon_settings" preferences as Base64-encoded PNG under "imagePreferance", where
 * QrCodeBottomSheet reads it back. encodeBitmap and decodeBitmap are the two halves of that
 * storage format.
 */
package app.hotspot.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import com.journeyapps.barcodescanner.BarcodeEncoder;

import com.google.zxing.common.BitMatrix;

import preferences.AppPreferences;

import java.io.ByteArrayOutputStream;

public class QrCodeHelper {
    ImageView qrImage;
    AppPreferences settings;
    Context context;

    public QrCodeHelper(Context c) {
        context = c;
        settings = new AppPreferences(context,"bcon_settings");
    }

    public static Bitmap decodeBitmap(String input) {
        // Malformed Base64 throws IllegalArgumentException, and bytes that are not an image make
        // decodeByteArray return null.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static String encodeBitmap(Bitmap inputBitmap) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        inputBitmap.compress(Bitmap.CompressFormat.PNG, 100, bOut);
        return Base64.encodeToString(bOut.toByteArray(), Base64.DEFAULT);
    }

    public void showWifiQr(View rootView,String ssid,String password) {
        QRCodeWriter writer = new QRCodeWriter();
        // rootView must be an ImageView, or this cast throws ClassCastException.
        this.qrImage = (ImageView)rootView;
        // The Wi-Fi QR format escapes \ ; , " and : inside a field with a backslash.
        String qrText = "WIFI:T:WPA/WPA2;S:"+ssid.replaceAll("[\\\\;,\":]", "\\\\$0")+";P:"+password.replaceAll("[\\\\;,\":]", "\\\\$0")+";";
        try {
            // The code is rendered into a 350 by 350 matrix.
            BitMatrix bitMatrix = writer.encode(qrText, BarcodeFormat.QR_CODE, 350, 350);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrImage.setImageBitmap(bitmap);

            // Only a successful encode updates the stored image. On WriterException, the trace is
            // printed and both the displayed image and the preference stay as they were.
            settings.putString("imagePreferance",encodeBitmap(bitmap));

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
