/*
 * Tests the events calendar screen and its month grid adapter. The first test waits for this
 * month's events and for the full list on the other tab. It then finds the 5th of the current
 * month in the grid, checks the day's text colour, and taps it to narrow the month list to one
 * event. The second test builds CalendarAdapter directly under a Monday-first locale and checks
 * the cell count and where the last day of August falls.
 */
package com.example.hp.gartavan.Calendar_Activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hp.gartavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Calender_events_fragTest {

    /**
     * Returns the view of the first ready fragment of the type, and fails with AssertionError if
     * none is ready.
     */
    private static View page(Calender_events_frag screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /**
     * eventlist is a container whose first child is the ListView.
     */
    private static ListView events(View page) {
        return (ListView) ((ViewGroup) page.findViewById(R.id.eventlist)).getChildAt(0);
    }

    @Test
    public void theMonthShowsItsEventsAndATappedDayNarrowsTheList() throws Exception {
        Calender_events_frag screen = Robolectric.buildActivity(Calender_events_frag.class,
                Home.tile("9876543210", 4)).setup().get();
        final ListView month = events(page(screen, Calender_events.class));
        // The month tab shows 3 events and the Events_Frag tab shows 4, so the month view filters
        // out one event.
        Await.until("this month's events", () -> month.getAdapter() != null && month.getAdapter().getCount() == 3);
        final ListView all = events(page(screen, Events_Frag.class));
        Await.until("every event", () -> all.getAdapter() != null && all.getAdapter().getCount() == 4);

        GridView grid = (GridView) page(screen, Calender_events.class).findViewById(R.id.gv_calendar);
        // Grid items are "yyyy-MM-dd" strings, so the current month's 5th is built the same way.
        // The loop walks the cells until it finds it.
        String fifth = new SimpleDateFormat("yyyy-MM-").format(Calendar.getInstance().getTime()) + "05";
        int position = 0;
        while (!grid.getAdapter().getItem(position).equals(fifth)) {
            position++;
        }
        TextView day = (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.calendar_day_gridcell);
        // The 5th's day number is drawn in opaque white, as the ARGB value 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, day.getCurrentTextColor());
        day.performClick();
        // The list is fetched again after the tap, yet the earlier month reference reads the same
        // row. So the tap replaces the adapter of the same ListView.
        assertEquals(1, events(page(screen, Calender_events.class)).getAdapter().getCount());
        assertEquals("Annual day", ((TextView) month.getAdapter().getView(0, null, month).findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void aMondayFirstLocaleStillGivesTheMonthItsSixthWeek() {
        // Locale.UK makes Monday the first weekday for this calendar.
        GregorianCalendar august = new GregorianCalendar(Locale.UK);
        august.set(2025, Calendar.AUGUST, 1);
        Calender_events.CalendarAdapter grid = new Calender_events.CalendarAdapter(RuntimeEnvironment.getApplication(),
                august, new ArrayList<>(), new ArrayList<>());
        // 42 cells form six rows of seven.
        assertEquals(42, grid.getCount());
        // Index 35 means 1 August, a Friday, sits at index 5, so rows still start on Sunday under
        // the UK locale. The 31st is then the first cell of the sixth row; a Monday-first layout
        // would put it at 34.
        assertEquals("2025-08-31", grid.getItem(35));
    }
}
