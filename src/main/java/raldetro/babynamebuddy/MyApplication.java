package raldetro.babynamebuddy;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context, so that code without an activity at hand, such as
 * MainActivity's worker thread, can open the database with it.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
