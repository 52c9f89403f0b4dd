/*
 * Shows the names that match one gender and one country, and opens a detail screen for a tapped
 * name. onCreate starts an ad load, builds a main-thread Handler, then runs the database query on
 * a worker thread. The worker writes NamenAnzeigen and GeschlechtTransfer and then posts message
 * 0. The Handler then binds the list and its click listener. onStop, onPause, onResume, onStart
 * and onRestart only log.
 */
package raldetro.babynamebuddy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Anzeige extends ActionBarActivity {
    private MyDBHandler meinHandler;
    private Handler handler;
    private Runnable loader;
    private final String TAG = "Raubtier";
    private final String TAG2 = "Raubtier2";
    /**
     * Filled by the worker thread and null until the query returns; it is read only inside the
     * Handler and its click listener.
     */
    private String[] NamenAnzeigen;
    private String GeschlechtTransfer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG2, "Anzeige oncreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anzeige);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final AdView adView = (AdView) findViewById(R.id.ListAd);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // A Handler made with no arguments binds to the looper of the thread that creates it, here
        // the main thread, so handleMessage can touch views even though the worker sends the
        // message. The what value is not checked, so any message rebuilds the list.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // When nothing matches, dbtoNameArray returns an empty array rather than null, so
                // the list is simply empty.
                ListAdapter danielsAdapter = new ArrayAdapter<>(Anzeige.this, android.R.layout.simple_list_item_1, NamenAnzeigen);
                ListView List1 = (ListView) findViewById(R.id.danielsListView);
                List1.setAdapter(danielsAdapter);
                Log.d(TAG, "vor ItemCListener");

                List1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The adapter is built from this same array, so the tap position indexes
                        // it directly; e.g. position 2 of Dimitri, Nelson, Oleg opens Oleg.
                        String EinzelnerName = NamenAnzeigen[position];
                        Log.d(TAG, "vor Intent einrichten");
                        Intent i2 = new Intent(Anzeige.this, EinzelneBeschreibung.class);
                        i2.putExtra("Name", EinzelnerName);
                        // Passes on the gender from the launching intent, which the detail screen
                        // uses to choose its picture.
                        i2.putExtra("Geschlecht", GeschlechtTransfer);
                        startActivity(i2);
                    }
                });



            }
        };

        // MyDBHandler ignores the name and version arguments and always opens its own fixed
        // database file.
        meinHandler = new MyDBHandler(this, null, null, 1);
        Log.d(TAG, "Der Handler ist initialisiert");
        // The query runs off the main thread. The launching intent must carry extras, and both
        // "Geschlecht" and "Land" are read from them. The thread keeps its own references to both
        // handlers, since onDestroy clears the fields while the query may still be running.
        final MyDBHandler namenHandler = meinHandler;
        final Handler listenHandler = handler;
        loader = new Runnable() {
            @Override
            public void run() {
                Bundle DatenBundle = getIntent().getExtras();
                String Geschlecht = DatenBundle.getString("Geschlecht");
                GeschlechtTransfer = Geschlecht;
                String Land = DatenBundle.getString("Land");
                NamenAnzeigen = namenHandler.dbtoNameArray(Geschlecht, Land);
                // Sent only after both shared fields are set, so the Handler reads the finished
                // array.
                listenHandler.sendEmptyMessage(0);
            }
        };
        Thread t = new Thread(loader);
        t.start();
        Log.d(TAG, "Geschafft!");


        }
    @Override
    public boolean onOptionsItemSelected(MenuItem Item) {

        switch (Item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow acts like the back key and returns to the previous
                // screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(Item);


        }
    }
    @Override
    protected void onDestroy() {
        Log.d(TAG2, "Anzeige OnDestroy");
        meinHandler = null;
        handler = null;
        loader = null;
        Log.d(TAG2, "everything destroyed Anzeige");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.d(TAG2, "Anzeige OnStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.d(TAG2, "Anzeige OnPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG2, "Anzeige OnResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG2, "Anzeige OnStart");
        super.onStart();
    }
    @Override
    protected void onRestart() {
        Log.d(TAG2, "Anzeige OnRestart");
        super.onRestart();
    }

}
