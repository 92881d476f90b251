package com.example.hp.gartavan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellano.BLM_FEES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Await.until("the receipts", () -> receipts.getAdapter() != null && receipts.getAdapter().getCount() == 1);
        View pay = screen.findViewById(R.id.fltBtn);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals(BLM_FEES.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
