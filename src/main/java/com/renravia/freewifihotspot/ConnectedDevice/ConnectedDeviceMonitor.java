/*
 * Counts the devices reachable on the phone's hotspot network and broadcasts that number once a
 * second. The constructor schedules pollingTask on a Handler. Each tick checks the hotspot through
 * reflection and starts a background UDP sweep of the local address prefix. It then reads the
 * kernel neighbour table with 'ip neigh' and keeps the IPv4 addresses found there in connectedIps.
 * The sweep runs on its own thread, so a tick may read the table before its own sweep finishes and
 * report addresses resolved by earlier sweeps.
 */
package com.renravia.freewifihotspot.ConnectedDevice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import config.HotspotConfig;

import devices.DeviceDatabase;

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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConnectedDeviceMonitor extends Application {

    /**
     * Created in the constructor with no Looper argument, so it runs pollingTask on the thread
     * that built this object, and that thread must have a Looper.
     */
    Handler handler;

    /**
     * One Intent is reused every tick; putExtra replaces the previous mCount, so receivers of the
     * action see only the latest count.
     */
    Intent countIntent = new Intent("mobilhotspot_connected_device");
    DeviceDatabase deviceDatabase;
    HotspotConfig settingsStore;

    Context context;
    public ConnectedDeviceMonitor(Context context) {
        this.context = context;
        // Poll connected devices every second
        handler = new Handler();
        // pollingTask is a field initializer, which Java runs before this constructor body, so it
        // is already set when posted here; the first tick comes one second later.
        handler.postDelayed(pollingTask, 1000);


        deviceDatabase=new DeviceDatabase(context);

        settingsStore = new HotspotConfig(context);



        // Hotspot state filter (not registered)
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
    }

    Runnable pollingTask = new Runnable() {

        public void run() {
            // When the hotspot is off, or the reflective check fails, nothing is reposted and
            // polling stops for this object.
            if (isHotspotOn(context)) {
                try {
                    scanSubnet();
                    // Anything thrown by scanSubnet or by this parse jumps to the catch before
                    // postDelayed, which also ends polling.
                    connectedIps =  loadConnectedIps();

                    handler.postDelayed(this, 1000);
                    int deviceCount =  connectedIps.size();


                    countIntent.putExtra("mCount", deviceCount);
                    context.sendBroadcast(countIntent);

                    Log.i("ConnectedDeviceMain", "run: connectedDevice : " + deviceCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Checks if the hotspot is enabled
     * @return true if the hotspot is on
     */
    public boolean isHotspotOn(Context context) {
        Log.i("ConnectedDeviceMain", "isApOn: ");
        // isWifiApEnabled is not public API, so it is looked up and called by reflection; any
        // Throwable, such as a missing method, yields false.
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
     * Result of the latest tick; null until the first tick that runs with the hotspot on.
     */
    ArrayList<String> connectedIps;
    /**
     * Load information about connected ips
     */
    private ArrayList<String> loadConnectedIps() {
        ArrayList<String> ips = new ArrayList<>();
        //Initialize and compile a regular expression
        Pattern ipAddressPattern = Pattern
                .compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
        // First run command to get list of CONNECT devices
        ShellExecutor.CommandResult result = ShellExecutor.execute("ip neigh", false);
        Log.i("ConnectedDeviceMain", "result1.result = " + result.exitCode);
        Log.i("ConnectedDeviceMain", "result1.successMsg = " + result.output);
        Log.i("ConnectedDeviceMain", "result1.errorMsg = " + result.errorOutput);
        // Extract IP addresses of CONNECT devices
        String[] tokens = result.output.split(" ");
        // Each 'ip neigh' entry reads 'IP dev IFACE lladdr MAC STATE', so after splitting on
        // single spaces the address sits three tokens before 'lladdr'. For example, with tokens
        // [ip, dev, wlan0, lladdr] the IP is token 0. An 'lladdr' among the first three tokens
        // makes i - 3 negative and throws.
        for (int i = 0; i < tokens.length; i++)
            if ("lladdr".equals(tokens[i])) {
                Matcher ipAddressMatcher = ipAddressPattern.matcher(tokens[i - 3]);
                // find() searches inside the token, so an address that shares a token with other
                // text still matches; repeated entries are each added and counted.
                if (ipAddressMatcher.find()) {

                    ips.add(ipAddressMatcher.group());
                }
            }
        return ips;
    }

    private String getHostIp(){
        String hostIp = null;

        // Find the local IPv4 address
        try{
            // The inner break ends only that interface's loop, so the outer loop goes on and a
            // later interface's address replaces an earlier one. The result is the first
            // non-loopback IPv4 address of the last interface that has one, or null if none does.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    if(!"127.0.0.1".equals(inetAddress.getHostAddress())){
                        hostIp = inetAddress.getHostAddress();
                        Log.i("ConnectedDeviceMain", "hostIp="+hostIp);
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
        // prefix a.b.c. used for the sweep.
        final String prefix = hostIp.substring(0, hostIp.lastIndexOf(".") + 1);


        new Thread(new Runnable() {

            @Override
            public void run() {
                byte[] sendData = new byte[0];
                DatagramPacket sendPacket = new DatagramPacket(sendData, 0, 0);
                DatagramSocket ds = null;
                try {
                    ds = new DatagramSocket();
                    // Sends an empty datagram to each host number from 2 through 254 under the
                    // prefix. Sending to an address makes the kernel resolve it, which is how
                    // entries reach the neighbour table that loadConnectedIps reads.
                    for (int i = 2; i < 255; i++) {
                        sendPacket.setAddress(InetAddress.getByName(prefix + String.valueOf(i)));
                        ds.send(sendPacket);
                        // Hosts 2 to 124 go out on the first socket, and hosts 125 to 254 go out
                        // on a new one opened here.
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
                    // Closes whichever socket is open if the loop throws; closing a socket that is
                    // already closed has no effect.
                    if (ds != null) ds.close();
                }
            }
        }).start();
    }

}
