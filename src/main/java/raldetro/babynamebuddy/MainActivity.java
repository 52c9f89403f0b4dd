/*
 * Entry screen where the user picks a gender and a country and opens the matching name list. A
 * first launch is detected when a marker string is missing from shared preferences. onCreate then
 * clears any leftover rows and seeds the database on a worker thread, which commits the marker and
 * messages handler2 to reveal the controls on the main thread. On later launches the controls are
 * shown at once. onStart ties the spinner to a flag image array by position, zeigListe turns the
 * selection into extras for Anzeige, and onDestroy empties the app's cache directory.
 */
package raldetro.babynamebuddy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

public class MainActivity extends ActionBarActivity {
    /**
     * Several of these view references are set to null in onStop, so they are looked up again
     * before each use.
     */
    RadioButton JungeKnopf; RadioButton MädchenKnopf; Thread t; MyDBHandler meinHandler3; SQLiteDatabase db3; SQLiteDatabase db2;  Button b; Intent i;
    Spinner spinner; ArrayAdapter<CharSequence> adapter; Shader myShader; RadioGroup rg; TextView Überschrift;  TextView ErstesMalTV;  TextView PopularTV;
    SQLiteDatabase db; MyDBHandler meinHandler; int[] countries; ImageView imageView; Button button; LinearLayout linLay; ProgressBar pb;
    SharedPreferences.Editor editor;
    private final String TAG = "Raubtier";
    private final String TAG2 = "Raubtier2";
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Set to 3 by handler2 on message 0; the controls are revealed only while it equals 3.
     */
    private int IISWICHTIG = 0;
    Runnable r1;
    Runnable r2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG2, "MainActivity oncreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


            // Befüllt die Datenbank beim ersten Start im Hintergrund
            r1 = new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread with its own helper, built from the application
                    // context.
                    meinHandler = new MyDBHandler(MyApplication.getContext(), null, null, 1);
                    db = meinHandler.getWritableDatabase();

                    // Each row is name, gender, country. Gender is "m" or "w". A row is listed
                    // only if its country equals, character for character, a Land value that
                    // zeigListe sends.
                    String[][] names =
                            {{"Emmanuel", "w", "Frankreich"}, {"Eleanor", "w", "United States"}, {"Gabriel", "m", "Frankreich"},
                                    {"Akim", "m", "Africa"}, {"Djavon", "m", "Deutschland"}, {"Anna", "w", "Spanien"}, {"Alina", "w", "Russland"},
                                    {"Dimitri", "m", "Russland"}, {"Erna", "w", "Holland"}, {"Stanislav", "m", "Russland"},
                                    {"Francesco", "m", "Italien"}, {"Alessandro", "m", "Italien"},
                                    {"Mehmet", "m", "Deutschland"}, {"Fritz", "m", "Deutschland"}, {"Manu", "m", "Indien"}, {"Finja", "w", "Room"},
                                    {"Peng Jian", "m", "China"}, {"Akio", "m", "Japan"}, {"Karl-Heinz", "m", "Deutschland"},
                                    {"Pablo", "m", "Spanien"}, {"Hassan", "m", "Chile"}, {"Nelson", "m", "Russland"}, {"Gustav", "m", "Schweden"},
                                    {"Ernst", "m", "Deutschland"}, {"Brodrick", "w", "Australia"}, {"Otto", "m", "Deutschland"},
                                    {"Nelly", "w", "China"}, {"Emily Rose", "w", "United States"}, {"Anastasia", "w", "Russland"},
                                    {"Gertrude", "w", "Deutschland"}, {"Frederik", "m", "Niederlande"}, {"Karel", "m", "Niederlande"},
                                    {"Deborah", "w", "Schweden"}, {"Lukas", "m", "Australia"}, {"Oleg", "m", "Russland"}, {"Nó", "w", "Frankreich"},
                                    {"Gavin", "m", "Finland"}, {"Izabel", "w", "Australia"}, {"Harmony", "w", "China"}, {"Frida", "w", "Schweden"},
                                    {"Penelope Jane", "w", "United States"}, {"Hjordis", "w", "Daenemark"}, {"Yemanja", "w", "Brasil"},
                                    {"India", "w", "United States"}, {"Kaylee", "w", "United States"}, {"Luna", "w", "Deutschland"}, {"Vogel", "w", "Schweiz"},
                                    {"Stefan", "m", "Deutschland"}, {"Drakenstein", "m", "Afrika"}, {"dCLXVI", "m", "Holland"},
                                    {"Vanderpool", "m", "United States"}, {"Damian", "m", "Italien"}, {"Gloria", "w", "Italien"}
                                    , {"Heather Rainbow", "w", "United States"}, {"Prophet", "w", "United States"}, {"aksjdhxlmnbcvii", "w", "Deutschland"},
                                    {"Pirate Hippie", "m", "United States"}};

                    editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    // Rows are inserted before the marker is committed, so a run that stops midway
                    // leaves no marker and the next launch seeds again.
                    meinHandler.Inserten(names, db);
                    meinHandler.close();
                    editor.putString("Geheimschloss", "Geronimo");
                    editor.commit();
                    // Hands control back to the main thread; 0 is the only message value handler2
                    // acts on.
                    handler2.sendEmptyMessage(0);
                }
            };

            // Opening the database for writing makes SQLiteOpenHelper create the table on the very
            // first run, before either branch below runs.
            meinHandler3 = new MyDBHandler(MyApplication.getContext(), null, null, 1);
            db3 = meinHandler3.getWritableDatabase();

            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            String PredeterminedKey = "not defined";
            // With no stored marker, the default is returned instead; it never equals the marker,
            // so the seeding branch is taken.
            String Schlüssel = prefs.getString("Geheimschloss", PredeterminedKey);

            // The marker is present, so seeding already finished and the controls are shown
            // without waiting.
            if (Schlüssel.equals("Geronimo")) {
                db3.close();
                ErstesMalTV = (TextView) findViewById(R.id.textView3);
                Überschrift = (TextView) findViewById(R.id.Überschrift);
                pb = (ProgressBar) findViewById(R.id.progressBar);
                linLay = (LinearLayout) findViewById(R.id.linearLayout);
                button = (Button) findViewById(R.id.button1);
                rg = (RadioGroup) findViewById(R.id.radioGroup);

                button.setEnabled(true);
                ErstesMalTV.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                Überschrift.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                rg.setVisibility(View.VISIBLE);
                linLay.setVisibility(View.VISIBLE);
                PopularTV = (TextView) findViewById(R.id.textView);
                PopularTV.setVisibility(View.VISIBLE);
            } else {
                // Removes rows left by a seed that never reached its marker commit. This runs
                // before the new seed starts, so names are not stored twice.
                meinHandler3.ClearDBIfNotEmpty(db3);
                t = new Thread(r1);
                t.start();
                db3.close();
            }

        }

    @Override
    protected void onStart() {
        Log.d(TAG2, "MainActivity OnStart");
        super.onStart();
        Überschrift = (TextView) findViewById(R.id.Überschrift);
        rg = (RadioGroup) findViewById(R.id.radioGroup);
        // Vertical gradient over the heading text from y 0 to 100 pixels, blue to pink at alpha
        // 180 of 255; CLAMP extends the edge colours beyond that span.
        myShader = new LinearGradient(0, 0, 0, 100, Color.argb(180, 104, 134, 255), Color.argb(180, 255, 108, 198), Shader.TileMode.CLAMP);
        Überschrift.getPaint().setShader(myShader);
        spinner = (Spinner) findViewById(R.id.spinner);
        imageView = (ImageView) findViewById(R.id.imageView);
        adapter = ArrayAdapter.createFromResource(this, R.array.Sprachen_array,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Flag images indexed by spinner position. Their order must match the entries of
        // Sprachen_array and the cases in zeigListe; the 16 entries cover positions 0 to 15. The
        // listener reads this local array, not the field of the same name.
        final int[] countries = new int[]{
                R.drawable.afrika_flagge,
                R.drawable.australien_flagge,
                R.drawable.chile_flagge,
                R.drawable.china_flagge,
                R.drawable.gb_flagge,
                R.drawable.finnland_flagge,
                R.drawable.flagge_frankreich,
                R.drawable.de_flagge,
                R.drawable.flagge_indien,
                R.drawable.flagge_italien,
                R.drawable.japan_flagge,
                R.drawable.flagge_niederlande,
                R.drawable.flagge_russland,
                R.drawable.es_flagge,
                R.drawable.flagge_schweden,
                R.drawable.flagge_usa,

        };
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                imageView.setBackgroundResource(countries[pos]);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Position 4 picks the gb_flagge image here and the Land value "England" in zeigListe.
        spinner.setSelection(4);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Plays the standard click sound each time the checked radio button changes.
                rg.playSoundEffect(SoundEffectConstants.CLICK);

            }
        });
    }
    // Öffnet die Namensliste für das gewählte Geschlecht und Land
    public void zeigListe(View view) {
        b = (Button) findViewById(R.id.button1);
        b.setText("Loading list...");
        JungeKnopf = (RadioButton) findViewById(R.id.JungeKnopf);
        MädchenKnopf = (RadioButton) findViewById(R.id.MädchenKnopf);
        spinner = (Spinner) findViewById(R.id.spinner);
        Log.d(TAG, "Knopf gedrückt");
        // Gender extra: "m" for the boy button, "w" for the girl button. With neither checked, no
        // Geschlecht extra is added.
        i = new Intent(this, Anzeige.class);
        if (JungeKnopf.isChecked()) {
            i.putExtra("Geschlecht", "m");
        } else if (MädchenKnopf.isChecked() ) {
            i.putExtra("Geschlecht", "w");
        }

        // ArrayAdapter returns the position as the item id, so these cases are spinner positions.
        // E.g. the boy button with position 12 sends "m" and "Russland", and Anzeige then lists
        // Dimitri, Nelson, Oleg, Stanislav.
        switch ((int) spinner.getSelectedItemId()) {
            case 0:
                i.putExtra("Land", "Africa");
                break;
            case 1:
                i.putExtra("Land", "Australia");
                break;
            case 2:
                i.putExtra("Land", "Chile");
                break;
            case 3:
                i.putExtra("Land", "China");
                break;
            case 4:
                i.putExtra("Land", "England");
                break;
            case 5:
                i.putExtra("Land", "Finland");
                break;
            case 6:
                i.putExtra("Land", "Frankreich");
                break;
            case 7:
                i.putExtra("Land", "Deutschland");
                break;
            case 8:
                i.putExtra("Land", "Indien");
                break;
            case 9:
                i.putExtra("Land", "Italien");
                break;
            case 10:
                i.putExtra("Land", "Japan");
                break;
            case 11:
                i.putExtra("Land", "Holland");
                break;
            case 12:
                i.putExtra("Land", "Russland");
                break;
            case 13:
                i.putExtra("Land", "Spanien");
                break;
            case 14:
                i.putExtra("Land", "Schweden");
                break;
            case 15:
                i.putExtra("Land", "United States");
                break;
            // Reached only for a position above 15; the intent then goes out without a Land extra.
            default:
                Log.d(TAG, "Error in switch statement");
                break;
        }
        startActivity(i);
        b.setText("Generate");
    }
    // Blendet die Bedienelemente ein, sobald die Datenbank befüllt ist
    private final Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handler2 is a field initializer created on the main thread, so it handles its
            // messages there and may update views.
            switch (msg.what) {
                case 0:
                    IISWICHTIG = 3;
                    Log.d(TAG, "intHandler set to 3 at msg 0");
                    break;
            }
            // Commits the marker here as well, then shows the same controls as the already-seeded
            // branch of onCreate. The progress bar and first-run text are hidden; the heading,
            // button, radio group, layout and label are made visible.
            if (IISWICHTIG == 3)
            {
                editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("Geheimschloss", "Geronimo");
                editor.commit();
                ErstesMalTV = (TextView) findViewById(R.id.textView3);
                Überschrift = (TextView) findViewById(R.id.Überschrift);
                pb = (ProgressBar) findViewById(R.id.progressBar);
                linLay = (LinearLayout) findViewById(R.id.linearLayout);
                button = (Button) findViewById(R.id.button1);
                rg = (RadioGroup) findViewById(R.id.radioGroup);

                pb.setVisibility(View.GONE);
                button.setEnabled(true);
                ErstesMalTV.setVisibility(View.GONE);
                Überschrift.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                rg.setVisibility(View.VISIBLE);
                linLay.setVisibility(View.VISIBLE);
                PopularTV = (TextView) findViewById(R.id.textView);
                PopularTV.setVisibility(View.VISIBLE);

            }
        }
    };
    @Override
     protected void onDestroy() {
        Log.d(TAG2, "MainActivity onDestroy");
        super.onDestroy();
        // Clears the cache directory each time this screen is destroyed; any failure is only
        // printed.
        try {MainActivity.trimCache(this);}
        catch (Exception e) {
            e.printStackTrace();
        }
        }
    /**
     * Returns quietly if the cache directory is missing or anything throws, so callers never see
     * an error.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works depth first: each child of a directory is deleted before the directory itself. It
     * stops and returns false at the first child that fails. A plain file skips the loop and is
     * deleted directly. Called from trimCache, this removes the cache directory itself as well.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    @Override
    protected void onStop()
    {
        Log.d(TAG2, "MainActivity OnStop");
        // These references are looked up again in onStart or zeigListe before their next use; r1
        // is read only in onCreate.
        r1 = null;
        r2 = null;
        Überschrift = null;
        rg = null;
        myShader = null;
        spinner = null;
        imageView = null;
        adapter = null;
        JungeKnopf = null;
        MädchenKnopf = null;
        b = null;
        i = null;
        super.onStop();
    }
    @Override
    protected void onPause() {
        Log.d(TAG2, "MainActivity OnPause");
        super.onPause();
    }
    @Override
    protected void onResume() {
        Log.d(TAG2, "MainActivity OnResume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG2, "MainActivity OnRestart");
        super.onRestart();
    }
}
