/*
 * Keeps the device and profile data for the app and shows simple dialogs on the given context. The
 * constructor opens the private "perfil" preference file, and every preference getter and setter
 * then reads or writes that one store: session, port, zone, equipment name, registration number,
 * print mode, the close-on-select flag and the saved Bluetooth printer address. Other methods ask
 * the platform for the device ID, network and Wi-Fi state, external storage state and the default
 * Bluetooth adapter. The dialog helpers build one-button AlertDialogs on the stored context. One
 * dEQPListener can be registered at a time.
 */
package com.fentalix.tabladeloterias50;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

public class DatosEquipos {
    /**
     * Set again to the default adapter on each call to getBlueTSupport or selPrintSelected.
     */
    BluetoothAdapter mBluetoothAdapter;
    Context cxt;
    private String noRegApp;
    private SharedPreferences settings;
    NetworkInfo infInternet;
    AlertDialog.Builder dlg;
    dEQPListener dteListener;


    /**
     * The dialog helpers build AlertDialogs on this context, so it must be one that can show
     * windows, such as an Activity.
     */
    public DatosEquipos(android.content.Context c) {
        cxt = c;
        settings = cxt.getSharedPreferences("perfil", Context.MODE_PRIVATE);
    }





    /**
     * Upper-cases the hex ANDROID_ID, so a value such as "a1b2" is returned as "A1B2" and compares
     * the same everywhere.
     */
    public String getIdEqp() {
        String androidId = android.provider.Settings.Secure.getString(cxt.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        androidId =androidId.toUpperCase();
        return androidId;
    }




    /**
     * Returns null when no session has been saved, so callers must check before using it; getPort
     * behaves the same way.
     */
    public String getSesion() {
        return settings.getString("sesion", null);
    }

    public String getPort() {
        return settings.getString("port", null);
    }

    /**
     * A missing zone gives "" and a missing equipment name gives "---000".
     */
    public String getZona() {
        return settings.getString("zon", "");
    }

    public String getNomEqp() {
        return settings.getString("nomequ", "---000");
    }

    /**
     * Uses the enabled flag of ApplicationInfo, so a package that is installed but disabled gives
     * false, the same as one that is not found.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            return pm.getApplicationInfo(packagename, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Also caches the value in noRegApp.
     */
    public String getNumReg() {
        noRegApp = settings.getString("noregapp", null);
        return noRegApp;
    }
    public CharSequence getVersion(){
       return cxt.getString(R.string.version);
    }

    public String getSoporte() {
        return "LOTTERYPLUS/FREE";
    }

    public String getUrl() {
        return "http://files-host.example/loterias/";
    }

    /**
     * A printer counts as selected when a non-empty Bluetooth address is stored; before setBTdir
     * is called, getBTdir returns "" and this returns false.
     */
    public boolean isPrintSel() {
        return !(getBTdir().equals(""));
    }

    public boolean isReadyImps() {
        return false;
    }

    /**
     * True when any active network exists, whether or not it actually reaches the Internet; the
     * NetworkInfo is kept in infInternet.
     */
    protected boolean isInternetHab() {
        ConnectivityManager connManager = (ConnectivityManager) cxt.
                getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        infInternet = connManager.getActiveNetworkInfo();
        return infInternet != null;
    }

    /**
     * Needs both the Wi-Fi radio on and a network id other than -1, which means it is joined to a
     * network and not just switched on.
     */
    boolean checkWifiOnAndConnected() {
        WifiManager wifiMgr = (WifiManager) cxt.getSystemService(android.content.Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            return wifiInfo.getNetworkId() != -1;
        } else {
            return false; // Wi-Fi adapter is OFF
        }

    }

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, so callers must check the
     * result.
     */
    public BluetoothAdapter getBlueTSupport() {
        // Obtain the Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter;
    }

    /**
     * Not cancelable, so the back key does not close it; the empty OK listener works because
     * AlertDialog closes itself when a button is pressed.
     */
    void setSms(String title, String msg, int icon) {
        dlg = new AlertDialog.Builder(cxt);
        dlg.setTitle(title).setCancelable(false)
                .setIcon(icon)
                .setMessage(msg)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        });
        dlg.show();
    }

    /**
     * Unlike the three-argument overload, this one stays cancelable.
     */
    public void setSms(String msg) {
        dlg = new AlertDialog.Builder(cxt);
        dlg.setTitle("Info")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).show();
    }

    public void getSmsNoIntDisp() {
        dlg = new AlertDialog.Builder(cxt);
        dlg.setTitle("Info")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("Ups, Lo sentimos al parecer no hay establecida una conexi\u00f3n a Internet ")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when cxt is not an Activity; the system
     * prompt asks the user to turn Bluetooth on, and no result comes back here.
     */
    public void blueTIsOff() {

        Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        enableBTIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(enableBTIntent);

    }

    public boolean getCerrAlSel() {
        return settings.getBoolean("cerrsel", false);
    }

    /**
     * Same dialog as setSms(String) but titled "Mensaje", and the builder is not kept in dlg.
     */
    public void showMsg(String msg) {
        new AlertDialog.Builder(cxt).setTitle("Mensaje")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).show();
    }
    void showMsg(String title, String msg, int icon) {
        new AlertDialog.Builder(cxt).setTitle(title)
                .setIcon(icon)
                .setMessage(msg)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).show();
    }


    /**
     * When no print mode is saved, mode 1 is returned.
     */
    public int getModPrint() {
        return settings.getInt("modprin", 1);
    }

    /**
     * commit writes to disk before returning, so the flag is stored before the next step runs.
     */
    public void setCerrAlSel(boolean val) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("cerrsel", val);
        editor.commit();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnEventListener(dEQPListener lis) {
        dteListener = lis;
    }

    public String getBTdir() {
        return settings.getString("btdir", "");
    }

    /**
     * Passing "" clears the selection, after which isPrintSel returns false.
     */
    public void setBTdir(String dir) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("btdir", dir);
        editor.commit();
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount (MEDIA_MOUNTED_READ_ONLY) gives false.
     */
    boolean isSDMounted() {
        boolean mediaAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaAvailable = true;
        }
        return mediaAvailable;
    }


    public void selPrintSelected(dEQPListener listener) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Callback with one boolean result, passed through Salida.
     */
    public static interface dEQPListener {
        public abstract void Salida(boolean eve);
    }
    /**
     * MainActivity builds its page URL by appending a path and query to this base.
     */
    public String getUrlA() {
        return "https://site-a.example/";
    }
    public String getUrlB() {
        return "https://site-b.example/";
    }
}
