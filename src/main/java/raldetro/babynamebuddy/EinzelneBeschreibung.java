/*
 * Shows details for one name: the name as a heading, a picture chosen by gender, a bundled sound,
 * and, when a network is connected, a web page for that name in a WebView. Without a connection, a
 * fallback message stays visible instead. All of this happens in onCreate from the Name and
 * Geschlecht extras. onDestroy releases the media player that onCreate started.
 */
package raldetro.babynamebuddy;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EinzelneBeschreibung extends ActionBarActivity {
    String Geschlecht; String Name; Bundle DatenBundle; String Beschreibung;  TextView BeschreibungsÜberschrift; TextView Beschreibungstext;
    WebView webView;  ImageView Babybild; MediaPlayer mp; String LowName; LinearLayout linlay2;
    private final String TAG2 = "Raubtier2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG2, "EinzelneBeschreibung Oncreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einzelne_beschreibung);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both extras must be present, since Name is lowercased and Geschlecht is compared without
        // null checks.
        DatenBundle= getIntent().getExtras();
        Geschlecht = DatenBundle.getString("Geschlecht");
        Name = DatenBundle.getString("Name");
        // The page address ends with the lowercased name; e.g. "Emily Rose" is appended as "emily
        // rose".
        LowName = Name.toLowerCase();
        // Fallback text that stays visible when no connection is found.
        Beschreibung = "Please check your internet connection and try again.";
        webView = (WebView) findViewById(R.id.WebView1);
        BeschreibungsÜberschrift = (TextView) findViewById(R.id.ÜberschriftTextBeschreibung);
        Beschreibungstext = (TextView) findViewById(R.id.BeschreibungsText1);
        Babybild = (ImageView) findViewById(R.id.Babybild);
        linlay2 = (LinearLayout) findViewById(R.id.LinearLayout2);

        BeschreibungsÜberschrift.setText(Name);
        Beschreibungstext.setText(Beschreibung);
        // Checks only that some network is connected when the screen is created.
        if (InetConnectionTrue() ) {
            webView.loadUrl("http://www.behindthename.com/name/" + LowName);
            linlay2.setVisibility(View.VISIBLE);
            webView.getSettings().setBuiltInZoomControls(true);
            // A plain WebViewClient keeps links followed on the page inside this WebView instead
            // of handing them to another app.
            webView.setWebViewClient(new WebViewClient());

            // INVISIBLE rather than GONE keeps the space of the fallback text in the layout.
            Beschreibungstext.setVisibility(View.INVISIBLE);
        }
        // A gender other than "m" or "w" leaves the image as the layout defines it.
        if (Geschlecht.equals("m")) {
            Babybild.setImageResource(R.drawable.burschenbild);
            Babybild.setBackgroundResource(R.drawable.imageview_style);
        }
        else if (Geschlecht.equals("w")) {
            Babybild.setImageResource(R.drawable.maedchenbild);
            Babybild.setBackgroundResource(R.drawable.imageview_style2);

        }
        // Plays once each time the screen is created; the player is released in onDestroy.
        mp = MediaPlayer.create(getBaseContext(), R.raw.baby_laughing123);
        mp.start();
        Log.d("Raubtier", "Alles erledigt");


    }
    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null. Returns true only when that network reports it is connected.
     */
    public boolean InetConnectionTrue() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        return isConnected;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    @Override
    protected void onDestroy() {
        Log.d(TAG2, "EinzelneBeschreibung OnDestroy");
        DatenBundle = null;
        Geschlecht = null;
        Name = null;
        Beschreibung = null;
        BeschreibungsÜberschrift = null;
        Beschreibungstext = null;
        webView = null;
        Babybild = null;
        // Frees the native resources of the player before the reference is dropped.
        mp.release();
        mp = null;
        LowName = null;
        linlay2 = null;
        Log.d(TAG2, "everything destroyed Einzelne Beschreibung");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.d(TAG2, "EinzelneBeschreibung OnStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.d(TAG2, "EinzelneBeschreibung OnPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG2, "EinzelneBeschreibung OnResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG2, "EinzelneBeschreibung OnStart");
        super.onStart();
    }
    @Override
    protected void onRestart() {
        Log.d(TAG2, "EinzelneBeschreibung OnRestart");
        super.onRestart();
    }
}
