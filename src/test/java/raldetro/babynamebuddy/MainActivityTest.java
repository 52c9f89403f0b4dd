/*
 * Runs MainActivity under Robolectric and checks the main screen and the BabyInfos table after
 * first and later starts, a rotation during the first fill, country and gender choices, and
 * leaving. Most tests begin with start(), which sets the activity up, joins its t and idles the
 * main looper, so the checks run after the fill and not during it. Robolectric gives each test a
 * fresh database and fresh preferences, so each test's first start is a real first start.
 */
package raldetro.babynamebuddy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the app does and waits for its first-start fill. */
    static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // join only waits for t to end; main-looper work queued meanwhile stays pending until the
        // idle on the next line, and without that idle the checks could run before that work has.
        controller.get().t.join();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * try-with-resources closes the handler, so no handler stays open between counts.
     */
    private static long rows() {
        try (MyDBHandler names = new MyDBHandler(MyApplication.getContext(), null, null, 1)) {
            return DatabaseUtils.queryNumEntries(names.getReadableDatabase(), "BabyInfos");
        }
    }

    /**
     * A finished main screen, whether or not a fill ran, must show all five controls, hide
     * textView3 and progressBar, and have Generate enabled.
     */
    private static void assertControlsShown(MainActivity main) {
        for (int id : new int[]{R.id.Überschrift, R.id.textView, R.id.radioGroup, R.id.linearLayout, R.id.button1}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.textView3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertTrue(main.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void firstStartFillsTheNamesAndShowsTheControls() throws InterruptedException {
        MainActivity main = start().get();

        assertEquals(57, rows());
        assertEquals("Geronimo", main.getSharedPreferences(MainActivity.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString("Geheimschloss", null));
        assertControlsShown(main);
    }

    @Test
    public void laterStartShowsTheControlsAtOnceAndRefillsOnlyACutOffFill() throws InterruptedException {
        start();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second activity shares the first one's database and preferences, and with the
        // preference already stored it leaves t null and shows the controls at once.
        assertNull(again.t);
        assertControlsShown(again);
        assertEquals(57, rows());

        // Clearing the preferences mimics a fill cut off before it stored its value, so start()
        // fills again; a count of 57 rather than 114 shows the refill does not duplicate the rows.
        again.getSharedPreferences(MainActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        start();
        assertEquals(57, rows());
    }

    @Test
    public void turningDuringTheFirstFillKeepsTheScreenAndFillsOnce() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The landscape qualifier plus configurationChange rotates the screen mid-fill; assertSame
        // below shows the activity takes the change itself, so the same t and views survive and
        // the fill runs once.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        assertSame(main, controller.get());
        main.t.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57, rows());
        assertControlsShown(main);
    }

    @Test
    public void eachCountryShowsItsFlag() throws InterruptedException {
        MainActivity main = start().get();
        Spinner spinner = main.findViewById(R.id.spinner);
        ImageView flag = main.findViewById(R.id.imageView);

        assertEquals(16, spinner.getCount());
        assertEquals("England", spinner.getSelectedItem());
        assertEquals(R.drawable.gb_flagge, shadowOf(flag.getBackground()).getCreatedFromResId());
        int[][] choices = {{0, R.drawable.afrika_flagge}, {7, R.drawable.de_flagge},
                {12, R.drawable.flagge_russland}, {15, R.drawable.flagge_usa}};
        for (int[] choice : choices) {
            spinner.setSelection(choice[0]);
            // The spinner calls its selection listener from a posted message, so the looper is
            // idled before the flag is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(choice[1], shadowOf(flag.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void generateOpensTheListForTheChosenGenderAndCountry() throws InterruptedException {
        MainActivity main = start().get();
        Spinner spinner = main.findViewById(R.id.spinner);
        Button generate = main.findViewById(R.id.button1);
        // Each row gives a spinner position, a gender letter and the expected Land extra; for
        // example, {"12","w","Russland"} clicks MädchenKnopf, selects position 12, and expects
        // Geschlecht "w" and Land "Russland".
        String[][] choices = {{"4", "m", "England"}, {"12", "w", "Russland"},
                {"11", "m", "Holland"}, {"15", "w", "United States"}};
        for (String[] choice : choices) {
            main.findViewById(choice[1].equals("m") ? R.id.JungeKnopf : R.id.MädchenKnopf).performClick();
            spinner.setSelection(Integer.parseInt(choice[0]));
            generate.performClick();

            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // intent its own click started.
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(Anzeige.class.getName(), list.getComponent().getClassName());
            assertEquals(choice[1], list.getStringExtra("Geschlecht"));
            assertEquals(choice[2], list.getStringExtra("Land"));
            assertEquals("Generate", generate.getText().toString());
        }
    }

    @Test
    public void leavingRemovesTheCache() throws Exception {
        ActivityController<MainActivity> controller = start();
        File cache = controller.get().getCacheDir();
        File pages = new File(cache, "pages");
        // A nested directory holding a file makes the check below pass only if the cache is
        // deleted recursively, contents first.
        assertTrue(pages.mkdirs());
        assertTrue(new File(pages, "page.html").createNewFile());

        controller.pause().stop().destroy();
        assertFalse(cache.exists());
    }

    @Test
    public void namesMatchBothColumnsExactlyInBinaryOrder() throws InterruptedException {
        start();
        MyDBHandler names = new MyDBHandler(MyApplication.getContext(), null, null, 1);

        // Binary order puts uppercase before lowercase, for example G (71) and L (76) before a
        // (97), so the all-lowercase entry comes last; the "M" query finds nothing because gender
        // is compared case-sensitively.
        assertArrayEquals(new String[]{"Gertrude", "Luna", "aksjdhxlmnbcvii"}, names.dbtoNameArray("w", "Deutschland"));
        assertArrayEquals(new String[0], names.dbtoNameArray("m", "England"));
        assertArrayEquals(new String[0], names.dbtoNameArray("M", "Deutschland"));
    }
}
