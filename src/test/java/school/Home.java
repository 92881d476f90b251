package school;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;
import com.ellano.maplebear.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The parent's home as a person reaches it: logged in, then a tile or a bottom-bar tab. */
public final class Home {

    private Home() {
    }

    public static WelcomeMain_Activity open(Intent intent) throws Exception {
        assertEquals(WelcomeMain_Activity.class.getName(), intent.getComponent().getClassName());
        final WelcomeMain_Activity home = Robolectric.buildActivity(WelcomeMain_Activity.class, intent).setup().get();
        Await.until("the student's details", () -> ((TextView) home.findViewById(R.id.classname)).getText().toString().startsWith("Class : "));
        return home;
    }

    /** The next screen the home starts, past the battery-settings request it makes at start. */
    public static Intent started(WelcomeMain_Activity home) {
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Logs the parent in and taps the home's tile at that position; returns what it starts. */
    public static Intent tile(String mobile, int position) throws Exception {
        return tile(mobile, 1, position);
    }

    /** As tile(mobile, position), for a parent of the branch at that position of the branch list. */
    public static Intent tile(String mobile, int branch, int position) throws Exception {
        WelcomeMain_Activity home = open(Login.home(mobile, 0, branch));
        started(home);
        ((GridView) home.findViewById(R.id.DashboardGrid)).performItemClick(null, position, position);
        Intent next = started(home);
        assertNotNull("the tile's screen", next);
        return next;
    }
}
