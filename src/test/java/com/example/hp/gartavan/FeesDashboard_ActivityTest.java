/*
 * Tests the fee record screen opened from a home tile. Online, it must list one receipt and show a
 * pay button that starts BLM_FEES. With no active network it must show a snackbar offering Retry.
 */
package com.example.hp.gartavan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.BLM_FEES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeesDashboard_ActivityTest {

    @Test
    public void theFeeRecordListsReceiptsAndItsPayButtonOpensTheFeeMonths() throws Exception {
        FeesDashboard_Activity screen = Robolectric.buildActivity(FeesDashboard_Activity.class,
                Home.tile("9811122233", 3, 1)).setup().get();
        final ListView receipts = (ListView) ((ViewGroup) screen.findViewById(R.id.TeacherList)).getChildAt(0);
        // TeacherList is a container, so the receipts ListView is its first child.
        Await.until("the receipts", () -> receipts.getAdapter() != null && receipts.getAdapter().getCount() == 1);
        View pay = screen.findViewById(R.id.fltBtn);
        // The floating pay button is expected to be visible once receipts are loaded.
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals(BLM_FEES.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheFeeRecordOffersARetry() throws Exception {
        Intent record = Home.tile("9811122233", 3, 1);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the activity is built means the screen already sees
        // no connection while it loads. Setting it after setup would come too late.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FeesDashboard_Activity screen = Robolectric.buildActivity(FeesDashboard_Activity.class, record).setup().get();
        // The snackbar's action text is read by the design library's snackbar_action id.
        assertEquals("Retry", ((TextView) screen.findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
    }
}
