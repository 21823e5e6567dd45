/*
 * Main screen: sets up the toolbar, navigation drawer and two banner ad views, then runs in one of
 * two modes chosen by the iscompileGP string resource. With "si" it hides the native query
 * controls and loads a results page into the web view, and the isGoogle resource picks which
 * source. Otherwise it hides the web view and the menu button. The back key and btnVolver share
 * one exit path. The web view client drives the progress bar, and scrolling hides or shows the
 * button bar.
 */
package com.fentalix.tabladeloterias50;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;

public class MainActivity extends AllFunciones implements View.OnClickListener {

    Button btnMenu, btnFechaIni, btnCompartir,btnCombinar;
    TextView tvsms;
    EditText edtCant;
    Button btnAzules, btnRojos, btnConsultar;
    /**
     * The share button sends arrNums with semicolons turned into spaces, so "5;12;33" is sent as
     * "5 12 33".
     */
    String arrNums = "", arrNumsR = "", arrNumsA = "";
    DrawerLayout drawer;
    DatePickerDialog datePickerDialog;
    int opcgo=0;
    Class goClass;
    ProgressBar pbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ads=1;
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle links the toolbar's drawer icon to the drawer; syncState runs after the
        // listener is added, so the icon matches the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Passing this compiles because the inherited type implements the navigation item-selected
        // listener.
        navigationView.setNavigationItemSelectedListener(this);


        ButtonsListener bl = new ButtonsListener(this,
                new OnReadyListenerInst());
        bl.setSelected(8);
        String lg = getString(R.string.iscompileGP);

        final AdView mAdView = findViewById(R.id.adView);
        final AdView AdView1 = findViewById(R.id.adView1);
        tvsms = findViewById(R.id.tvsms);
        TextView tvTitulo = findViewById(R.id.tvTitulo);
        pbar = findViewById(R.id.progressBar5);
        // Stays visible until the web view client's onPageFinished hides it.
        pbar.setVisibility(View.VISIBLE);

        // Each ad view gets its own request.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        AdRequest adRequest1 = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        AdView1.loadAd(adRequest1);
        lyDatCont = findViewById(R.id.lyDatCont);
        lyControlcons = findViewById(R.id.lyControlcons);
        lybtnControl = findViewById(R.id.lybtnControl);
        customWebView = findViewById(R.id.customWebView);
        btnMenu = findViewById(R.id.btnMenu);
        btnCompartir = findViewById(R.id.btnCompartir);
        edtCant = findViewById(R.id.edtCant);
        // Buttons given this are told apart by identity in onClick.
        btnMenu.setOnClickListener(this);
        btnAzules = findViewById(R.id.btnAzules);
        btnRojos = findViewById(R.id.btnRojos);
        btnConsultar = findViewById(R.id.btnConsultar);
        btnFechaIni = findViewById(R.id.btnFechaIni);
        btnVolver = findViewById(R.id.btnVolver);
        btnVolver.setOnClickListener(this);
        btnAzules.setOnClickListener(this);
        btnRojos.setOnClickListener(this);
        btnConsultar.setOnClickListener(this);
        btnFechaIni.setOnClickListener(this);
        btnFechaIni.setText(modfecha.getFecActEsp());
        btnCombinar = findViewById(R.id.btnCombinar);
        btnCombinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lauchApp("Combinador de Numeros de Loterias", "com.fentalix.combinapalesymas");
            }
        });

        // Web-page mode: GONE removes the native controls from the layout, so the web view takes
        // their space.
        if (lg.equals("si")) {
            tvTitulo.setVisibility(View.GONE);
            tvsms.setVisibility(View.GONE);
            btnAzules.setVisibility(View.GONE);
            btnRojos.setVisibility(View.GONE);

            btnCompartir.setVisibility(View.GONE);
            lyDatCont.setVisibility(View.GONE);
            lyControlcons.setVisibility(View.GONE);
            customWebView.setWebViewClient(new MyWebViewClient());
            customWebView.getSettings().setJavaScriptEnabled(true);
            // The query string after the page name, including the lsel list, is passed to the
            // server unchanged; only the Google build adds the app version.
            if(getString(R.string.isGoogle).equals("si")) {
                customWebView.loadUrl(datosEqp.getUrlA()+"tabla-loterias-50-mas-50-menos.php?lsel=1;2;5;4;3;0;6;7&v=" + getString(R.string.version));
            }else{
                customWebView.loadUrl("http://files-host.example/loterias/tb5.php?lsel=1;2;5;4;3;0;6;7");
            }

        }else {
            // Native mode: INVISIBLE keeps the space of the share and colour buttons, so the
            // layout does not shift when they are shown later.
            customWebView.setVisibility(View.GONE);
            btnMenu.setVisibility(View.GONE);

            btnCompartir.setVisibility(View.INVISIBLE);
            btnAzules.setVisibility(View.INVISIBLE);
            btnRojos.setVisibility(View.INVISIBLE);
        }
        btnCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share; createChooser shows the app picker each time, even if the user
                // has set a default.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String file = "Los Numeros de la Piramide de Premios\n " + arrNums.replace(";", " ")
                        + " \n\nNumeros descargados de la Aplicacion Piramide de Premios";

                getPackageManager();
                sendIntent.putExtra(Intent.EXTRA_TEXT, file);

                startActivity(Intent.createChooser(sendIntent, getString(R.string.compartir)));

            }
        });
        // Replaces the listener set earlier with this, so a click opens the date picker and never
        // reaches onClick.
        btnFechaIni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens on today's date, not on the date shown on the button.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(MainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear counts from zero, so month index 0 is shown as 1.
                                btnFechaIni.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // Results from the old date no longer apply, so the list is
                                // cleared, the count is reset to "0 #" and the colour buttons are
                                // hidden.
                                setLimpiar();
                            }
                            private void setLimpiar() {
                                lyDatCont.removeAllViews();
                                edtCant.setText("0 #");
                                btnAzules.setVisibility(View.INVISIBLE);
                                btnRojos.setVisibility(View.INVISIBLE);

                            }
                        }, mYear, mMonth, mDay);
                // DatePickerDialog is its own DialogInterface.OnClickListener, so "Aceptar" keeps
                // the normal positive handling that calls onDateSet, and "Cancelar" just closes
                // the dialog.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar", datePickerDialog);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", datePickerDialog);
                datePickerDialog.setTitle("Seleccione la fecha");
                datePickerDialog.show();

            }


        });

        customWebView.setOnScrollChangedCallback(new NestedWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down past the top (oldScrollY 100 to scrollY 200) hides the button
                // bar, scrolling up (200 to 150) shows it, and an unchanged position leaves it as
                // it is.
                if (scrollY > oldScrollY && scrollY > 0) {
                    lybtnControl.setVisibility(View.GONE);
                }
                if (scrollY < oldScrollY) {
                    lybtnControl.setVisibility(View.VISIBLE);
                }
            }
        });


    }



    /**
     * Sends the back key through btnVolver, so both share one exit path; returning true consumes
     * the key, so the default back handling does not also finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                btnVolver.performClick();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View src) {

        if (src == btnMenu) {
            drawer.openDrawer(GravityCompat.START);
        }

        // With no interstitial loaded the activity finishes at once; otherwise the ad is shown and
        // finish is not called here.
        if (src == btnVolver) {

            opc = 0;

            if (AInterstitialAd != null) {
                AInterstitialAd.show();
            } else {
                finish();
            }

        }


    }


    /**
     * Keeps every link inside the web view: it loads the URL itself and returns true, so no
     * outside browser opens.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            pbar.setVisibility(View.GONE);
            pbar.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page load shows the bar again and restarts it at 0, so in-app navigation
            // shows progress too.
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }



    }
}
