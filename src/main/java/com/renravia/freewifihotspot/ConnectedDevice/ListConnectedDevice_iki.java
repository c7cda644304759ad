/*
 * Shows the devices on the phone's hotspot in a RecyclerView, refreshed once a second, and lets
 * the user save one under a name. pollingTask runs on a main-thread Handler: posted from onCreate,
 * removed in onStop and posted again in onRestart. Each tick sweeps the subnet over UDP, parses
 * 'ip neigh' into DeviceItem objects held in deviceItems, and broadcasts the count. countReceiver
 * turns that broadcast into the count text and switches between the list and empty layouts.
 * wifiStateReceiver dismisses the Wi-Fi warning snackbar when Wi-Fi is turned off. Tapping a
 * device opens a dialog that stores its name and MAC in DeviceDatabase.
 */
package com.renravia.freewifihotspot.ConnectedDevice;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.HotspotMainScreen;

import com.google.android.material.snackbar.Snackbar;
import com.renravia.freewifihotspot.Ads.SubscriptionManager;
import com.renravia.freewifihotspot.R;

import constants.PrefKeys;

import helper.AppHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import devices.DeviceClickListener;
import devices.DeviceDatabase;
import devices.DeviceItem;
import devices.DeviceListAdapter;
import devices.SavedDevice;
import preferences.AppPreferences;

/**
 * Bağlı cihazları liste halinde gösterir.
 */
public class ListConnectedDevice_iki extends AppCompatActivity implements DeviceClickListener {
    ImageView infoImage;
    ImageView backButton;
    /**
     * Set to this activity in onCreate; pollingTask and isWifiConnected read it, so neither may
     * run before that assignment.
     */
    Context context;
    Handler handler;
    /**
     * The one list every adapter is built on. parseDevices clears and refills it in place each
     * tick, so an existing adapter sees the new contents after notifyDataSetChanged.
     */
    ArrayList<DeviceItem> deviceItems = new ArrayList<>();
    RecyclerView deviceList;
    /**
     * Null until the first tick that finds a device; replaced with a new DeviceListAdapter on
     * every tick that finds at least one.
     */
    RecyclerView.Adapter adapter;
    ConstraintLayout deviceListLayout,emptyLayout;
    DeviceItem lastDevice;
    /**
     * Holds the same list object as deviceItems, since parseDevices returns that field rather than
     * a copy.
     */
    ArrayList<DeviceItem> connectedDevices;
    AppCompatTextView countText;
    AppCompatTextView emptyText;
    /**
     * Reused every tick; putExtra replaces the previous mCount each time.
     */
    Intent countIntent = new Intent("mobilhotspot_connected_device");
    DeviceDatabase deviceDatabase;
    AppHelper appHelper;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SubscriptionManager adLoader;
    AppPreferences settingsStore;
    Snackbar warningSnackbar;

    /**
     * Creation counter kept in settingsStore under 'adCount'. onCreate loads the stored value plus
     * one and onDestroy writes it back; for example, a stored 3 becomes 4.
     */
    private int restartCount = 0;
    private boolean stopped = false;
    /**
     * Checks if the hotspot is enabled
     * @return true if the hotspot is on
     */
    public boolean isHotspotOn(Context context) {
        Log.i("ListConnectedDevice_iki", "isApOn: ");
        // isWifiApEnabled is not public API, so it is found and called by reflection; any
        // Throwable, such as a missing method, yields false, and the poll then stops.
        WifiManager wifimanager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        }
        catch (Throwable ignored) {}
        return false;
    }



    /**
     * Runs on the main-thread handler once a second while the hotspot is on and the screen is not
     * stopped. If the hotspot is off, or anything before postDelayed throws, the task is not
     * reposted and polling ends until the screen is restarted.
     */
    Runnable pollingTask = new Runnable() {

        public void run() {
            if (isHotspotOn(context)) {
                try {
                    scanSubnet();

                    connectedDevices =  loadConnectedDevices();

                    handler.postDelayed(this, 1000);
                    int deviceCount =  connectedDevices.size();

                    // loadConnectedDevices keeps the old adapter when nothing is found, so an
                    // empty result is cleared and refreshed here instead (no adapter before the
                    // first device).
                    if (deviceCount == 0 && adapter != null) {
                        deviceItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Sent even when the count is zero, so countReceiver can show the empty
                    // layout.
                    countIntent.putExtra("mCount", deviceCount);
                    context.sendBroadcast(countIntent);
                    Log.i("ListConnectedDevice_iki", "run: connectedDevice : " + deviceCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /*
     * Receives the device count broadcast
     * and shows it in the count text
     */
    private BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            // A broadcast without extras is ignored and the screen stays as it was; one with
            // extras but no mCount reads as 0 and shows the empty layout.
            if(b!=null)
            {
                int nCount = intent.getIntExtra("mCount",0);
                countText.setText(String.valueOf(nCount));
                if(nCount == 0)
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.connected_device_nodevice));
                    // INVISIBLE rather than GONE, so the hidden layout keeps its space.
                    deviceListLayout.setVisibility(View.INVISIBLE);


                }
                else
                {
                    emptyLayout.setVisibility(View.INVISIBLE);
                    deviceListLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the disabled state acts. Other states, and WIFI_STATE_UNKNOWN when the extra is
            // missing, leave the snackbar alone.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                try {
                    // Null when onCreate found no Wi-Fi connection and made no snackbar.
                    if (warningSnackbar != null) {
                        warningSnackbar.dismiss();
                    }
                }catch (Exception ignored){}
            }
        }
    };

    @Override
    public void onDeviceClick(final String mac) {
        // Receives the MAC of a tapped device; parseDevices hands this activity to each
        // DeviceListAdapter as its DeviceClickListener.
        showAddDeviceDialog(mac);
    }



    /**
     * Show popup dialog
     */
    private void showAddDeviceDialog(final String mac){
        Log.i("ListConnectedDevice_iki", "showAddDeviceToDatabasePopup: ");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Create custom dialog object
        final Dialog dialog = new Dialog(this);
        // Hide dialog title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Overridden by setCancelable(true) before show, so the dialog can still be cancelled with
        // Back.
        dialog.setCancelable(false);

        // Set dialog layout
        dialog.setContentView(R.layout.add_device_popup_iki);

        // Get custom dialog layout items and...
        final EditText name = dialog.findViewById(R.id.name);
        Button addDeviceButton = dialog.findViewById(R.id.addDeviceButton);
        ImageView closeButton =  dialog.findViewById(R.id.imageView2);
        closeButton.setOnClickListener(v -> dialog.dismiss());


        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a truly empty name is refused: the error stays on the field and the dialog
                // stays open. A name of only spaces passes, since the text is not trimmed.
                if (name.getText().toString().isEmpty()) {
                    name.setError("Required");
                    name.requestFocus(); // Required field empty
                } else {
                    addDeviceToDatabase(name.getText().toString(),mac);
                    dialog.dismiss();
                }
            }
        });



        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Add new device to database
     */

    private void addDeviceToDatabase(String name, String mac ) {
        Log.i("ListConnectedDevice_iki", "addDeviceToDatabase: ");
        Log.i("ListConnectedDevice_iki", "addDeviceToDatabase: ");
        SavedDevice device = new SavedDevice(name, mac);
        deviceDatabase.addDevice(device);
        // adapter is non-null whenever a device has been listed, because parseDevices builds one
        // on any tick that finds a device.
        adapter.notifyDataSetChanged(); // Refresh the list
    }

    /**
     * Load information about connected devices
     */
    private ArrayList<DeviceItem> loadConnectedDevices() {
        // First run command to get list of CONNECT devices
        ShellExecutor.CommandResult result = ShellExecutor.execute("ip neigh", false);
        Log.i("ListConnectedDevice_iki", "result1.result = " + result.exitCode);
        Log.i("ListConnectedDevice_iki", "result1.successMsg = " + result.output);
        Log.i("ListConnectedDevice_iki", "result1.errorMsg = " + result.errorOutput);
        // A non-zero exit code is only logged; the output is parsed either way.
        return parseDevices(result.output);
    }

    /**
     * Reads the devices from "ip neigh" output as ShellExecutor returns it (lines joined).
     */
    ArrayList<DeviceItem> parseDevices(String output) {
        // Clearing the shared list first means a tick with no devices leaves it empty, while the
        // adapter built on it keeps showing old rows until pollingTask notifies it.
        deviceItems.clear();
        //Initialize and compile a regular expression
        Pattern ipAddressPattern = Pattern
                .compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
        Pattern macAddressPattern = Pattern
                .compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");
        // Extract IP and MAC addresses of CONNECT devices
        String[] tokens = output.split(" ");
        // Each 'ip neigh' entry reads 'IP dev IFACE lladdr MAC STATE', so the IP is three tokens
        // before 'lladdr' and the MAC is one after. Both must match for a DeviceItem to be added.
        // An 'lladdr' among the first three tokens, or as the last token, throws an index error,
        // which skips the repost in pollingTask.
        for (int i = 0; i < tokens.length; i++)
            if ("lladdr".equals(tokens[i])) {
                ipAddressMatcher = ipAddressPattern.matcher(tokens[i - 3]); // IP from 'ip neigh' command
                macAddressMatcher = macAddressPattern.matcher(tokens[i + 1]); // MAC from 'ip neigh' command
                if (ipAddressMatcher.find() && macAddressMatcher.find()) {
                    // lastDevice ends up as the last match in output order.
                    lastDevice = new DeviceItem(ipAddressMatcher.group(), macAddressMatcher.group());
                    deviceItems.add(lastDevice);
                }
            }

        // Set new adapter
        if (!deviceItems.isEmpty()) {
            adapter = new DeviceListAdapter(this, deviceItems, this);
            deviceList.setAdapter(adapter);
        }
        return deviceItems;
    }
    /**
     * Overwritten for each 'lladdr' token; only parseDevices uses them.
     */
    Matcher ipAddressMatcher;
    Matcher macAddressMatcher;
    private String getHostIp(){
        String hostIp = null;

        // Find the local IPv4 address
        try{
            // The inner break ends only that interface's loop, so a later interface's address
            // replaces an earlier one. The result is the first non-loopback IPv4 address of the
            // last interface that has one, or null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    if(!"127.0.0.1".equals(inetAddress.getHostAddress())){
                        hostIp = inetAddress.getHostAddress();
                        Log.i("ListConnectedDevice_iki", "hostIp="+hostIp);
                        break;
                    }
                }
            }
        }catch(SocketException ex){
            ex.printStackTrace();
        }
        return hostIp;
    }




    private void scanSubnet() {
        List<String> ipList = new ArrayList<>();
        Map<String, Integer> macIpMap = new HashMap<>();

        final String hostIp = getHostIp();
        // No IPv4 address: nothing to sweep, and the poll goes on reading the table.
        if (hostIp == null) {
            return;
        }
        // Keeps everything up to and including the last dot, so an address a.b.c.d gives the
        // prefix a.b.c.
        final String prefix = hostIp.substring(0, hostIp.lastIndexOf(".") + 1);


        new Thread(new Runnable() {

            @Override
            public void run() {
                byte[] sendData = new byte[0];
                DatagramPacket sendPacket = new DatagramPacket(sendData, 0, 0);
                DatagramSocket ds = null;
                try {
                    ds = new DatagramSocket();
                    // Sends an empty datagram to each host number from 2 through 254. Sending
                    // makes the kernel resolve each address, which is how entries reach the 'ip
                    // neigh' table parsed on this or a later tick.
                    for (int i = 2; i < 255; i++) {
                        sendPacket.setAddress(InetAddress.getByName(prefix + String.valueOf(i)));
                        ds.send(sendPacket);
                        // Hosts 2 to 124 go out on the first socket, and hosts 125 to 254 go out
                        // on a new one.
                        if (i == 124) {
                            ds.close();
                            ds = new DatagramSocket();
                        }
                    }
                    Log.e("Scanner ", "run: udp:" + prefix+"2"+" ~ "+prefix+"254");
                    ds.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes whichever socket is open if the loop throws; a second close has no
                    // effect.
                    if (ds != null) ds.close();
                }
            }
        }).start();
    }

    /**
     * Checks if the phone is connected to Wi-Fi
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as not connected; only an active
        // network of Wi-Fi type returns true.
        if(connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null)
            return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
        else
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_iki);
        adLoader = new SubscriptionManager(ListConnectedDevice_iki.this);

        // Initialize user interface
        deviceList = findViewById(R.id.recyclerView);
        countText= findViewById(R.id.listCount);
        emptyText = findViewById(R.id.txtNoConnected);
        infoImage = findViewById(R.id.imageView3);
        deviceListLayout = findViewById(R.id.consList);
        emptyLayout = findViewById(R.id.consBottom);
        context = this;
        deviceDatabase=new DeviceDatabase(this);

        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon does not finish this activity; it hands off to
                // HotspotMainScreen.openSettings.
                new HotspotMainScreen(ListConnectedDevice_iki.this).openSettings(ListConnectedDevice_iki.this);
            }
        });
        appHelper = AppHelper.getInstance(this);
        settingsStore = new AppPreferences(context, "bcon_settings");
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Poll connected devices every second to update the UI
        handler = new Handler();
        // First tick one second after creation. onStop removes it and onRestart posts it again.
        handler.postDelayed(pollingTask, 1000);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        //initialize window for status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.settings_text_color));

        }
        // Checked once per creation: the warning appears only if an active Wi-Fi network exists at
        // this moment.
        if (isWifiConnected())
            showWifiWarningSnackbar();

        Log.i("ListConnectedDevice_iki", "onCreate: numActivityRestarted"+restartCount);
        // Loads the stored count plus one; onDestroy saves it back under the same key.
        restartCount = settingsStore.getInt("adCount", 0) + 1;
        Locale.getDefault().getLanguage().equals("tr");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onResume.
        unregisterReceiver(countReceiver);
        settingsStore.putInt("adCount", restartCount);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop removed the poll; it starts again one second after the screen comes back.
        handler.postDelayed(pollingTask, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adLoader.checkSubscription();
        // Registered on every resume. The receiver updates countText and the layouts from the
        // mCount extra that pollingTask broadcasts.
        AppHelper.registerAppReceiver(this, countReceiver,new IntentFilter("mobilhotspot_connected_device"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // Registered here and unregistered in onStop, so turning Wi-Fi off dismisses the snackbar
        // only while the screen is started.
        registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // Removes the pending tick so no polling runs while the screen is hidden; onRestart posts
        // it again.
        handler.removeCallbacks(pollingTask);

        unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Show warning if Wi-Fi is connected. We can still run the app,
     */
    public void showWifiWarningSnackbar() {
        try {

            // LENGTH_INDEFINITE keeps the warning up until its empty OK action is tapped or
            // wifiStateReceiver dismisses it.
            warningSnackbar = Snackbar.make(findViewById(android.R.id.content),
                    R.string.connected_device_wifi_warnning,
                    Snackbar.LENGTH_INDEFINITE).setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
                    .setAction(R.string.dialog_iki_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            // Allows up to five lines of warning text.
            warningSnackbar.setTextMaxLines(5);
            warningSnackbar.show();
        } catch (Exception ignored) {}
    }
}
