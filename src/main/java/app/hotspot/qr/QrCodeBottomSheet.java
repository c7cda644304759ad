/*
 * Shows the hotspot's Wi-Fi QR code in a bottom sheet that opens fully expanded. Before Android O,
 * it hides the button and builds the code from the stored SSID and password through QrCodeHelper.
 * From O on, it shows the image QrCodeHelper earlier saved as Base64 in preferences, or a faded
 * placeholder when none exists, and the button opens OrCode_Oreo with a shared-element transition.
 * Between onResume and onPause, it listens for the "mobilhotspot_connected_device" broadcast and
 * builds a connected-devices notification from its count.
 */
package app.hotspot.qr;

import android.app.ActivityOptions;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renravia.freewifihotspot.Ads.MyApplication;
import com.renravia.freewifihotspot.ConnectedDevice.ListConnectedDevice_iki;
import com.renravia.freewifihotspot.QrCode.OrCode_Oreo;
import com.renravia.freewifihotspot.R;

import config.HotspotConfig;
import constants.PrefKeys;

import notification.NotificationHelper;

import preferences.AppPreferences;
import helper.AppHelper;

public class QrCodeBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Both helpers read the "bcon_settings" preferences, so the image QrCodeHelper.showWifiQr
     * stores is the same one the Android O and later branch reads back.
     */
    QrCodeHelper qrHelper;
    AppPreferences settings;

    String ssid;
    String password;
    HotspotConfig wifiInfo;

    AppCompatTextView qrTextView;
    View rootView;
    ExtendedFloatingActionButton fab;
    ImageView qrImage;
    /**
     * dialog, rootView and sheetBehavior are assigned only in the show listener and stay null
     * until the sheet is shown.
     */
    BottomSheetDialog dialog;
    BottomSheetBehavior sheetBehavior;
 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("QrcodeMain", "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("QrcodeMain","onCreateView: ");

        View view = inflater.inflate(R.layout.qrcode_main_activity, container, false);

        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        fab = view.findViewById(R.id.fabi);
        qrImage  = view.findViewById(R.id.imgQr);
        qrTextView  = view.findViewById(R.id.qrText);
            
        fab.setOnClickListener(this);

        settings = new AppPreferences(requireActivity(),"bcon_settings");
        qrHelper = new QrCodeHelper(requireActivity());

        // When shown, the sheet is set fully expanded and made non-hideable. If the
        // design_bottom_sheet view is missing, both settings are skipped.
        requireDialog().setOnShowListener(dialogInterface -> {
            dialog = (BottomSheetDialog) dialogInterface;
            rootView = dialog.findViewById(R.id.design_bottom_sheet);
            if (rootView == null) return;

            sheetBehavior = BottomSheetBehavior.from(rootView);
            BottomSheetBehavior.from(rootView).setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetBehavior.setHideable(false);

        });
        
        //get Hotspot Configuration
        wifiInfo = new HotspotConfig(requireActivity());
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            fab.setVisibility(View.INVISIBLE);
            // Stored preference values win; the HotspotConfig fields are only the defaults used
            // when a key is absent.
            ssid = settings.getString(PrefKeys.ssidKey, wifiInfo.ssid);
            password = settings.getString(PrefKeys.passwordKey, wifiInfo.password);
            // Besides showing the code, showWifiQr saves its bitmap under "imagePreferance".
            qrHelper.showWifiQr(qrImage,ssid,password);
        }
        else {
            String bitmapString = settings.getString("imagePreferance", "");
            
            // An empty string is the default and means no image has been stored. The sheet then
            // shows a faded placeholder and returns early, which leaves qrTextView visible.
            if(bitmapString.equals("")){
                qrImage.setAlpha(0.1f);
                qrImage.setImageResource(R.drawable.qr_code_scanner);
                return view;
            }
            else {
                Bitmap image = QrCodeHelper.decodeBitmap(bitmapString);
                qrImage.setImageBitmap(image);
            }
        }
        // Reached on both branches whenever a code image is shown.
        qrTextView.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("QrcodeMain","onDestroy: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("QrcodeMain","onPause: ");
        // Unregistering a receiver that is not registered throws, so any exception here is
        // swallowed.
        try {
            requireActivity().unregisterReceiver(connectionReceiver);
        }catch (Exception ignored){}
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration is paired with the unregisterReceiver call in onPause.
        AppHelper.registerAppReceiver(requireActivity(), connectionReceiver, new IntentFilter("mobilhotspot_connected_device"));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("QrcodeMain","onStop: ");
    }
    
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.i("QrcodeMain","onCancel: ");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fabi) {

            Intent intent = new Intent(requireActivity(), OrCode_Oreo.class);

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(requireActivity(), fab, "transition_fab");
            Bundle bundle = options.toBundle();

            // The sheet is dismissed right after the activity starts; fab is the shared element,
            // named transition_fab.
            startActivity(intent,bundle);
            dismiss();
        }
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored. A missing mCount reads as 0, which selects
            // the no-device message.
            if (intent.getExtras() == null) return;
            int deviceCount = intent.getIntExtra("mCount", 0);
            // The Notification returned here is not kept by the receiver.
            buildConnectedNotification(deviceCount);
        }
    };

    public Notification buildConnectedNotification(int count) {
        NotificationHelper notificationHelper = MyApplication.getNotificationManager();
        String title = getString(R.string.app_name);
        // Both branches pass the same target class, icon and other arguments; only the message
        // differs. Example: a count of 3 gives the connected_device_connect_count string, a space,
        // and 3.
        if (count == 0)
            return  notificationHelper.buildNotification(
                    ListConnectedDevice_iki.class,
                    title,
                    getString(R.string.connected_device_nodevice),
                    0,
                    true,
                    600,
                    R.drawable.oreo_wifi_on
            );
        else {
            String message = getString(R.string.connected_device_connect_count) + " " + count;
            return notificationHelper.buildNotification(
                    ListConnectedDevice_iki.class,
                    title,
                    message,
                    0,
                    true,
                    600,
                    R.drawable.oreo_wifi_on
            );
        }
    }
}
