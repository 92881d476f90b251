/*
 * Drives the leave screen from applying for leave to the refusal of an overlapping request. apply
 * fills the ApplyLeave_Activity tab and submits it; tab and page locate a fragment once its view
 * exists; button digs the first Button out of a dialog. After the success dialog is confirmed, the
 * screen restarts and its ShowLeaveFragment tab lists the new leave as Pending. A second request
 * on the middle day of that leave is then refused with an overlap message.
 */
package com.ellano.demoschool;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.Fragments.ShowLeaveFragment;
import com.geniusforapp.fancydialog.FancyAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.pedant.SweetAlert.SweetAlertDialog;
import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_Leave_ActivityTest {

    /**
     * page is called again after the wait because the value found inside the waiting lambda is not
     * kept.
     */
    private static <T extends Fragment> T tab(final View_Leave_Activity screen, final Class<T> type) throws Exception {
        Await.until("the leave tabs", () -> page(screen, type) != null);
        return page(screen, type);
    }

    /**
     * Fragments whose view is not yet created are skipped, so a returned fragment can always be
     * searched for widgets. The first match wins, and null means no such tab is ready.
     */
    private static <T extends Fragment> T page(View_Leave_Activity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The dates are typed straight into the text fields in d/M/yyyy form instead of being picked,
     * and submit is pressed on the same form view.
     */
    private static void apply(View_Leave_Activity screen, String day, String end, String reason) throws Exception {
        View form = tab(screen, ApplyLeave_Activity.class).getView();
        ((TextView) form.findViewById(R.id.dates)).setText(day);
        ((TextView) form.findViewById(R.id.edates)).setText(end);
        ((TextView) form.findViewById(R.id.reason)).setText(reason);
        form.findViewById(R.id.submit).performClick();
    }

    /**
     * Depth-first search that returns the first Button met in the view tree, or null. It lets the
     * test press the dialog's button without knowing its id.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLeaveFromTomorrowShowsAsPendingAndOneOnItsMiddleDayIsRefused() throws Exception {
        Intent intent = Home.tile("9876543210", 1);
        View_Leave_Activity screen = Robolectric.buildActivity(View_Leave_Activity.class, intent).setup().get();
        // Dates are taken from today's clock so the leave always lies in the future. Calendar.add
        // rolls over months and years, so on a month's last day "tomorrow" is the 1st of the next
        // month.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // d/M/yyyy prints no leading zeros, e.g. the 5th of March as 5/3/yyyy.
        SimpleDateFormat shown = new SimpleDateFormat("d/M/yyyy");
        String day = shown.format(tomorrow.getTime());
        tomorrow.add(Calendar.DATE, 1);
        String middle = shown.format(tomorrow.getTime());
        tomorrow.add(Calendar.DATE, 1);
        // The leave covers three days: tomorrow, the middle day, and the day after that as its
        // end.
        apply(screen, day, shown.format(tomorrow.getTime()), "Fever");
        Await.until("the leave to be applied", () -> ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        button(done.getWindow().getDecorView()).performClick();
        // Confirming the success dialog restarts View_Leave_Activity, and the test rebuilds it
        // from the recorded intent.
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(View_Leave_Activity.class.getName(), again.getComponent().getClassName());

        View_Leave_Activity reopened = Robolectric.buildActivity(View_Leave_Activity.class, again).setup().get();
        ListView leaves = (ListView) ((ViewGroup) tab(reopened, ShowLeaveFragment.class).getView().findViewById(R.id.listview)).getChildAt(0);
        // The rebuilt list has two rows, and row 0 is the leave just applied for.
        assertEquals(2, leaves.getAdapter().getCount());
        View row = leaves.getAdapter().getView(0, null, leaves);
        assertEquals("Fever", ((TextView) row.findViewById(R.id.reason)).getText().toString());
        assertEquals("Pending", ((TextView) row.findViewById(R.id.status)).getText().toString());

        apply(reopened, middle, middle, "Still unwell");
        // The refusal is read immediately after submit without waiting, so the overlap check must
        // raise its SweetAlertDialog synchronously. Any other dialog type would fail the cast.
        SweetAlertDialog refused = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have already applied leave between selected dates.", refused.getContentText());
    }
}
