/*
 * Opens the fee receipt screen from the home tile and checks that its one receipt shows the
 * number, date and amount.
 */
package com.ellano.newera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeeReceipt_ActivityTest {

    @Test
    public void theReceiptsShowWithTheirAmounts() throws Exception {
        FeeReceipt_Activity screen = Robolectric.buildActivity(FeeReceipt_Activity.class,
                Home.tile("9811122233", 3, 0)).setup().get();
        // TeacherList is a container whose first child is the receipts ListView.
        final ListView receipts = (ListView) ((ViewGroup) screen.findViewById(R.id.TeacherList)).getChildAt(0);
        Await.until("the receipts", () -> receipts.getAdapter() != null && receipts.getAdapter().getCount() == 1);
        View row = receipts.getAdapter().getView(0, null, receipts);
        assertEquals("R-1001", ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals("08/04/2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // Unlike the fee-month screen, the amount shows as a bare whole number with no currency
        // sign or decimals.
        assertEquals("1500", ((TextView) row.findViewById(R.id.amnt)).getText().toString());
    }
}
