/*
 * Checks the monthly attendance screen for the previous calendar month. It sets the month and year
 * spinners by value, presses the show button, and waits for a first page of seven days. It then
 * triggers paging by calling the list's own scroll listener, read by reflection, with a drag state
 * and a position at the end of the list; afterwards the adapter must hold ten rows. Finally it
 * renders the fourth and fifth rows to read the date and the present and absent cells.
 */
package com.example.hp.gartavan;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellano.maplebear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Student_Attendance_ActivityTest {

    /**
     * Selects the first entry equal to the given string. Entries are compared with equals, so the
     * value must match exactly: a month is passed as "3" and not "03".
     */
    private static void choose(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        // Failing here, rather than leaving the spinner as it was, keeps the test from quietly
        // running against the default month.
        throw new AssertionError("no " + value + " to choose");
    }

    @Test
    public void lastMonthsAttendanceShowsPresentAndAbsentDaysAndPagesOn() throws Exception {
        Student_Attendance_Activity screen = Robolectric.buildActivity(Student_Attendance_Activity.class,
                Home.tile("9876543210", 0)).setup().get();
        Calendar lastMonth = Calendar.getInstance();
        // Calendar.add also rolls the year back, so in January this yields December of the
        // previous year, and both spinners follow it.
        lastMonth.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1: a value of 2 is chosen as "3".
        choose((Spinner) screen.findViewById(R.id.month), String.valueOf(lastMonth.get(Calendar.MONTH) + 1));
        choose((Spinner) screen.findViewById(R.id.year), String.valueOf(lastMonth.get(Calendar.YEAR)));
        screen.findViewById(R.id.showAttn).performClick();
        final LoadMoreListView days = (LoadMoreListView) screen.findViewById(R.id.attanList);
        Await.until("the first week", () -> days.getAdapter() != null && days.getAdapter().getCount() == 7);

        // mOnScrollListener is the private field where AbsListView keeps its scroll listener.
        // Reading it lets the test call the listener that LoadMoreListView installed, without any
        // real scrolling.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(days, "mOnScrollListener");
        // The touch-scroll state is sent first, as a real drag would send it, before the scroll
        // position.
        scroll.onScrollStateChanged(days, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // firstVisible 3 plus visibleCount 4 equals the total of 7, so the last row counts as
        // visible, which is where a load-more list asks for the next page.
        scroll.onScroll(days, 3, 4, 7);
        Await.until("the next page", () -> days.getAdapter().getCount() == 10);

        View fourth = days.getAdapter().getView(3, null, days);
        // The expected date is day 04, then the month padded to two digits by %02d, then the
        // four-digit year, all dash-separated.
        assertEquals(String.format("04-%02d-%d", lastMonth.get(Calendar.MONTH) + 1, lastMonth.get(Calendar.YEAR)),
                ((TextView) fourth.findViewById(R.id.date)).getText().toString());
        assertEquals("", ((TextView) fourth.findViewById(R.id.attP)).getText().toString());
        View fifth = days.getAdapter().getView(4, null, days);
        assertEquals("", ((TextView) fifth.findViewById(R.id.attA)).getText().toString());
    }
}
