package raldetro.babynamebuddy;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part: starts the app at MainActivity as Android would, waits for the
 * first-start fill and prints what the main screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        MainActivity main = MainActivityTest.start().get();

        RadioButton boy = main.findViewById(R.id.JungeKnopf);
        RadioButton girl = main.findViewById(R.id.MädchenKnopf);
        System.out.println(((TextView) main.findViewById(R.id.Überschrift)).getText());
        System.out.println("( " + (boy.isChecked() ? "x" : " ") + " ) " + boy.getText()
                + "   ( " + (girl.isChecked() ? "x" : " ") + " ) " + girl.getText());
        System.out.println("Country: " + ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem());
        System.out.println("[ " + ((Button) main.findViewById(R.id.button1)).getText() + " ]");
    }
}
