/*
 * Shared activity code for screens with a web view, a drawer menu and an interstitial ad. onCreate
 * builds the DatosEquipos helper. lauchApp starts another app by package name, or shows a dialog
 * that opens the store page for that package. Drawer picks are handled by clicking existing
 * buttons. OnReadyListenerInst loads an interstitial when ads is 1; the loaded ad is kept in
 * AInterstitialAd, and closing it finishes the activity when opc is 0.
 */
package com.fentalix.tabladeloterias50;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

public class AllFunciones extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * ads must be exactly 1 for ready() to load an interstitial. opc starts at 0, and at 0 closing
     * the ad ends the activity.
     */
    int ads = 0, opc;
    RelativeLayout lyDatCont;
    LinearLayout lyControlcons, lybtnControl;
    NestedWebView customWebView;
    Button btnVolver;
    /**
     * Stays null until an interstitial reports onAdLoaded, so a non-null value means a loaded ad
     * can be shown.
     */
    InterstitialAd AInterstitialAd;
    DatosEquipos datosEqp;
    ModFecha modfecha = new ModFecha();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per activity instance, with this activity passed in.
        datosEqp = new DatosEquipos(this);
    }

    /**
     * nombre is used only in the dialog text; paquete is both the package that is checked and the
     * id in the store page URI.
     */
    public void lauchApp(String nombre, final String paquete) {
        if (DatosEquipos.isPackageInstalled(paquete, getPackageManager())) {
            startActivity(getPackageManager().getLaunchIntentForPackage(paquete));
        } else {
            new AlertDialog.Builder(this).setTitle("Info")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("La aplicaci\u00f3n " + nombre + " no est\u00e1 instalada")
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Runs only when the user presses OK, so the store opens on
                                    // request and not when the dialog appears.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + paquete)));
                                }
                            }).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each item replays a click on an existing view so it reuses that button's handler:
        // nav_combinar clicks btnCombinar, and nav_salir clicks btnVolver.
        if (item.getItemId() == R.id.nav_combinar) {
            findViewById(R.id.btnCombinar).performClick();
        } else if (item.getItemId() == R.id.nav_salir) {
            // btnVolver must already be assigned when this item is picked, or this line throws.
            btnVolver.performClick();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true reports the item as handled.
        return true;
    }

    /**
     * Given to ButtonsListener, whose setSelected calls ready() after storing the selected option.
     */
    class OnReadyListenerInst implements ButtonsListener.OnReadyListener {
        @Override
        public void ready() {
            if (ads == 1) {
                // A new interstitial is created on each ready() call. It is final so the anonymous
                // listener can store it.
                final InterstitialAd interstitial = new InterstitialAd(AllFunciones.this);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The reference is published only here, after the load, so AInterstitialAd
                        // never holds an ad that has not loaded.
                        AInterstitialAd = interstitial;
                    }

                    @Override
                    public void onAdClosed() {
                        // Any non-zero opc keeps the activity open after the ad is closed.
                        if (opc == 0) {
                            finish();
                        }
                    }
                });
                // Loading is requested here, but whether an ad becomes available depends only on
                // the onAdLoaded callback above.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
