/*
 * Robolectric tests that drive a fully set-up MainActivity through its package-visible fields.
 * Results are checked through shadows: started intents, the latest dialogs, the web view's last
 * URL, and the main looper. The tests cover the first page load and the progress bar, hiding the
 * button bar on scroll, the drawer, leaving with or without a loaded interstitial, and opening the
 * combiner app or its store page. They also cover the date picker, sharing, the DatosEquipos
 * device profile and DlgHandler.
 */
package com.fentalix.tabladeloterias50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One package id, used both as the app that is absent or faked as installed and as the id in
     * the store URI.
     */
    private static final String COMBINADOR = "com.fentalix.combinapalesymas";

    /**
     * This is a field initialiser, and JUnit makes a new instance for each test method. Each test
     * therefore gets its own activity, already taken through create, start and resume by setup().
     */
    private final MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void abrePantallaConLaTablaWeb() {
        assertNotNull(act.findViewById(R.id.toolbar));
        assertNotNull(act.findViewById(R.id.adView1));
        assertEquals(View.VISIBLE, act.findViewById(R.id.progressBar5).getVisibility());
        for (int id : new int[]{R.id.tvTitulo, R.id.tvsms, R.id.btnAzules, R.id.btnRojos, R.id.btnCompartir,
                R.id.lyDatCont, R.id.lyControlcons}) {
            assertEquals(View.GONE, act.findViewById(id).getVisibility());
        }
        // The exact URL is compared, query included, so any change to the selection list or the
        // version parameter makes this fail.
        assertEquals("https://site-a.example/tabla-loterias-50-mas-50-menos.php?lsel=1;2;5;4;3;0;6;7&v=1.0",
                shadowOf(act.customWebView).getLastLoadedUrl());
    }

    @Test
    public void enlaceSeAbreEnLaMismaVistaYBarraDeProgreso() {
        // The client's callbacks are called directly, so page start and finish are simulated
        // without real network loading.
        WebViewClient client = shadowOf(act.customWebView).getWebViewClient();
        client.onPageStarted(act.customWebView, "https://site-a.example/b.php", null);
        assertEquals(View.VISIBLE, act.pbar.getVisibility());
        // true means the client handled the link itself; the last loaded URL confirms it was
        // loaded into the same view.
        assertTrue(client.shouldOverrideUrlLoading(act.customWebView, "https://site-a.example/b.php"));
        assertEquals("https://site-a.example/b.php", shadowOf(act.customWebView).getLastLoadedUrl());
        client.onPageFinished(act.customWebView, "https://site-a.example/b.php");
        assertEquals(View.GONE, act.pbar.getVisibility());
    }

    @Test
    public void barraSeOcultaAlBajarYVuelveAlSubir() {
        // scrollTo fires onScrollChanged, which NestedWebView passes to its callback. A move from
        // 0 down to 100 must hide the bar, and the move back up to 40 must show it again.
        act.customWebView.scrollTo(0, 100);
        assertEquals(View.GONE, act.lybtnControl.getVisibility());
        act.customWebView.scrollTo(0, 40);
        assertEquals(View.VISIBLE, act.lybtnControl.getVisibility());
    }

    @Test
    public void menuLateralAbreYSusOpcionesActuan() {
        act.btnMenu.performClick();
        // The drawer opens with an animation, so the looper has to be advanced before its state
        // can be checked.
        animarMenu();
        assertTrue(act.drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = act.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_combinar, 0);
        // With the combiner app absent, nav_combinar reaches lauchApp's not-installed dialog
        // through btnCombinar.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        animarMenu();
        assertFalse(act.drawer.isDrawerOpen(GravityCompat.START));
        nav.getMenu().performIdentifierAction(R.id.nav_salir, 0);
        // nav_salir clicks btnVolver, which must end the activity.
        assertTrue(act.isFinishing());
    }

    /**
     * The looper is advanced one second so the drawer animation runs. computeScroll then applies
     * the scroller's final position, and the last idle drains the tasks that follow.
     */
    private void animarMenu() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        act.drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void salirMuestraElAnuncioCargadoOTerminaSinEl() {
        // After setup an interstitial has already been stored, so its onAdLoaded ran during
        // startup.
        assertNotNull(act.AInterstitialAd);
        // opc is set to a non-zero value so the test can see back reset it to 0. At 0, closing the
        // ad finishes the activity.
        act.opc = 3;
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, act.opc);
        assertTrue(act.isFinishing());

        // A second activity with the ad cleared checks the other path: with no loaded ad,
        // btnVolver finishes the activity directly.
        MainActivity sinAnuncio = Robolectric.buildActivity(MainActivity.class).setup().get();
        sinAnuncio.AInterstitialAd = null;
        sinAnuncio.btnVolver.performClick();
        assertTrue(sinAnuncio.isFinishing());
    }

    @Test
    public void combinarAbreLaAppOLaTienda() {
        // The package is not installed on this first click, so pressing OK on the dialog must
        // start the store intent.
        act.btnCombinar.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent tienda = shadowOf(act).getNextStartedActivity();
        assertEquals("market://details?id=" + COMBINADOR, tienda.getDataString());

        // Registers the package and a launcher activity matching the MAIN/LAUNCHER intent for it,
        // so getLaunchIntentForPackage has a component to return.
        PackageInfo info = new PackageInfo();
        info.packageName = COMBINADOR;
        shadowOf(act.getPackageManager()).installPackage(info);
        Intent lanzar = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(COMBINADOR);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = COMBINADOR;
        ri.activityInfo.name = COMBINADOR + ".Main";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(lanzar, ri);
        act.btnCombinar.performClick();
        assertEquals(COMBINADOR, shadowOf(act).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void fechaDeHoyYLaElegidaLimpiaLosDatos() {
        // d/M/yyyy gives the same unpadded day/month/year text that ModFecha.getFecActEsp builds,
        // such as 5/3 rather than 05/03.
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(new Date()), act.btnFechaIni.getText().toString());
        // Adds a child first so the clearing done by picking a date can be seen.
        act.lyDatCont.addView(new View(act));
        act.btnFechaIni.performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 2 must appear as 3 in the button text.
        dlg.updateDate(2026, 2, 5);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5/3/2026", act.btnFechaIni.getText().toString());
        assertEquals(0, act.lyDatCont.getChildCount());
        assertEquals("0 #", act.edtCant.getText().toString());
    }

    @Test
    public void compartirLosNumeros() {
        // arrNums is separated by semicolons; the shared text must show the numbers separated by
        // spaces.
        act.arrNums = "4;8;15";
        act.btnCompartir.performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals("Compartir", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent in EXTRA_INTENT, with its own title set to
        // Compartir.
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", envio.getType());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains(" 4 8 15 "));
    }

    @Test
    public void perfilDelEquipo() {
        DatosEquipos de = act.datosEqp;
        // isPrintSel is false until a Bluetooth address is stored, and true after setBTdir.
        assertFalse(de.isPrintSel());
        de.setBTdir("00:11:22:33:44:55");
        de.setCerrAlSel(true);
        assertTrue(de.isPrintSel());
        assertEquals("00:11:22:33:44:55", act.getSharedPreferences("perfil", 0).getString("btdir", ""));
        // A new DatosEquipos reads the same perfil preferences, so the flag saved through the
        // first one is visible.
        assertTrue(new DatosEquipos(act).getCerrAlSel());

        // The secure ANDROID_ID is written in lower case, and getIdEqp must return it upper-cased.
        Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("A1B2", de.getIdEqp());
        assertEquals("1.0", de.getVersion());
        assertTrue(DatosEquipos.isPackageInstalled(act.getPackageName(), act.getPackageManager()));
        assertFalse(DatosEquipos.isPackageInstalled(COMBINADOR, act.getPackageManager()));

        assertTrue(de.isInternetHab());
        // Clearing the active network makes isInternetHab false without touching Wi-Fi.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(de.isInternetHab());
        ((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        assertFalse(de.checkWifiOnAndConnected());
    }

    @Test
    public void manejadorDelDialogoDeProgreso() {
        AlertDialog dlg = new AlertDialog.Builder(act).setMessage("...").show();
        // DlgHandler works through posted messages, so each step needs the looper idled: doMsg
        // replaces the dialog text, and an empty message 0 dismisses it.
        DlgHandler h = new DlgHandler();
        h.setDialog(dlg);
        h.doMsg("Procesando 50%");
        ShadowLooper.idleMainLooper();
        assertEquals("Procesando 50%", shadowOf(dlg).getMessage().toString());
        h.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        assertFalse(dlg.isShowing());
    }
}
