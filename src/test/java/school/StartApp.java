/*
 * Starts the local server and then launches whichever activity the package manager reports as the
 * app's launcher, under Robolectric. It waits until that screen shows at least two list rows, then
 * prints the screen's visible text. shows walks the view tree depth first and returns one line per
 * visible text, with an adapter view listed item by item instead of by its child views.
 */
package school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the server stand-in, then the app's launcher screen under
 * Robolectric against it, and prints what that screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Splitting on "\n- " gives more than two pieces only once two rows follow a line break:
        // "Title\n- A\n- B\n" gives three pieces, while a single row gives two.
        Await.until("a list from the server", () -> shows(screen.getWindow().getDecorView()).split("\n- ").length > 2);
        System.out.println("== " + launcher.getName() + "\n" + shows(screen.getWindow().getDecorView()));
    }

    private static String shows(View view) {
        // A view that is hidden or gone adds nothing, and neither does anything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, or to nothing when there is no hint.
            return text.getText().length() > 0 ? text.getText() + "\n" : text.getHint() == null ? "" : "[" + text.getHint() + "]\n";
        }
        StringBuilder all = new StringBuilder();
        // This is checked before ViewGroup because an AdapterView is also a ViewGroup. Items come
        // from the adapter through their toString, so rows that have not been laid out are printed
        // too.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                all.append("- ").append(list.getItemAtPosition(i)).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
