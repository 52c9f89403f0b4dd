/*
 * Reaches the list screen Anzeige and the detail screen EinzelneBeschreibung the way the app does,
 * and checks what they show. buildList fills the database through MainActivityTest.start, clicks a
 * gender, selects a spinner position, presses Generate and builds Anzeige from the intent that
 * press started; tap makes the same step from a list row to the detail screen. The list's names
 * come from a query thread, so waitForNames polls for the adapter before shownNames reads it. The
 * @Before hook lets ShadowMediaPlayer accept any sound source the detail screen plays.
 */
package raldetro.babynamebuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NameScreensTest {

    @Before
    public void soundIsPlayable() {
        // ShadowMediaPlayer rejects a data source it has no MediaInfo for; answering every source
        // with a default MediaInfo lets playback start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Fills the names through MainActivity, chooses there and builds the list its Generate sends. */
    private static ActivityController<Anzeige> buildList(int gender, int country) throws InterruptedException {
        MainActivity main = MainActivityTest.start().get();
        main.findViewById(gender).performClick();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(country);
        main.findViewById(R.id.button1).performClick();
        return Robolectric.buildActivity(Anzeige.class, shadowOf(main).getNextStartedActivity());
    }

    private static Anzeige openList(int gender, int country) throws InterruptedException {
        return waitForNames(buildList(gender, country).setup().get());
    }

    private static Anzeige waitForNames(Anzeige list) throws InterruptedException {
        ListView names = list.findViewById(R.id.danielsListView);
        // Polls at most 500 times with 10 ms sleeps, about 5 s in all, and each idle runs
        // main-thread work queued meanwhile. If the adapter is still null after that, the list is
        // returned anyway and shownNames fails on the null adapter.
        for (int wait = 0; wait < 500 && names.getAdapter() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /**
     * Appends ';' after each item, so two names give "Alina;Anastasia;" and an empty list gives an
     * empty string.
     */
    private static String shownNames(Anzeige list) {
        ListView names = list.findViewById(R.id.danielsListView);
        StringBuilder shown = new StringBuilder();
        for (int row = 0; row < names.getAdapter().getCount(); row++) {
            shown.append(names.getAdapter().getItem(row)).append(';');
        }
        return shown.toString();
    }

    /** Taps a row of the list and opens the detail screen from the intent it sends. */
    private static EinzelneBeschreibung tap(Anzeige list, int row) {
        ((ListView) list.findViewById(R.id.danielsListView)).performItemClick(null, row, row);
        // performItemClick above passes no view and uses row as both position and id; Robolectric
        // records the intent that click starts, and it is popped here.
        return Robolectric.buildActivity(EinzelneBeschreibung.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void listShowsTheMatchingNamesAndUpFinishesIt() throws InterruptedException {
        // Position 12 with the girl button must list exactly Alina and Anastasia, in that order.
        Anzeige list = openList(R.id.MädchenKnopf, 12);

        assertEquals("Alina;Anastasia;", shownNames(list));
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void listClosedWhileItsQueryRunsDoesNotCrashTheQuery() throws InterruptedException {
        // Holding the extras lock while setup, pause, stop and destroy run keeps the query from
        // starting until the activity is destroyed; its names must still reach the adapter
        // afterwards without a crash.
        ActivityController<Anzeige> controller = buildList(R.id.MädchenKnopf, 12);
        // The query thread first copies the intent's extras, which waits for their lock.
        synchronized (ReflectionHelpers.getField(controller.getIntent(), "mExtras")) {
            controller.setup().pause().stop().destroy();
        }

        assertEquals("Alina;Anastasia;", shownNames(waitForNames(controller.get())));
    }

    @Test
    public void tappedBoyShowsItsPageOnline() throws InterruptedException {
        Anzeige list = openList(R.id.JungeKnopf, 7);
        // Position 7 with the boy button lists these seven names in this order, so row 3 is
        // Karl-Heinz; the URL below lowercases the name and keeps its hyphen.
        assertEquals("Djavon;Ernst;Fritz;Karl-Heinz;Mehmet;Otto;Stefan;", shownNames(list));
        EinzelneBeschreibung detail = tap(list, 3);

        assertEquals("Karl-Heinz", ((TextView) detail.findViewById(R.id.ÜberschriftTextBeschreibung)).getText().toString());
        ImageView picture = detail.findViewById(R.id.Babybild);
        assertEquals(R.drawable.burschenbild, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.imageview_style, shadowOf(picture.getBackground()).getCreatedFromResId());
        assertTrue(detail.mp.isPlaying());
        assertEquals("http://www.behindthename.com/name/karl-heinz",
                shadowOf((WebView) detail.findViewById(R.id.WebView1)).getLastLoadedUrl());
        // Online, LinearLayout2 shows and BeschreibungsText1 is only INVISIBLE; the offline test
        // expects GONE and VISIBLE instead.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LinearLayout2).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.BeschreibungsText1).getVisibility());

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tappedGirlOfflineShowsTheMessageInstead() throws InterruptedException {
        Anzeige list = openList(R.id.MädchenKnopf, 12);
        // Robolectric reports a connected network by default; setting the active network to null
        // makes the detail screen take its offline path.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EinzelneBeschreibung detail = tap(list, 0);

        assertEquals("Alina", ((TextView) detail.findViewById(R.id.ÜberschriftTextBeschreibung)).getText().toString());
        ImageView picture = detail.findViewById(R.id.Babybild);
        assertEquals(R.drawable.maedchenbild, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.imageview_style2, shadowOf(picture.getBackground()).getCreatedFromResId());
        assertNull(shadowOf((WebView) detail.findViewById(R.id.WebView1)).getLastLoadedUrl());
        assertEquals(View.GONE, detail.findViewById(R.id.LinearLayout2).getVisibility());
        TextView message = detail.findViewById(R.id.BeschreibungsText1);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Please check your internet connection and try again.", message.getText().toString());
    }
}
