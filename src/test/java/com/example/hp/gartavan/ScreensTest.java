/*
 * Starts single screens under Robolectric, mostly after signing in a seeded user, and checks what
 * they show. The screens are the challenge quiz and its ranking, a paged academic calendar, events
 * with attachments, the alerts list with sign-up validation, and a month-paged school calendar.
 * Lists and pagers are waited on through Await.until. The academic calendar's next page is
 * triggered by calling its scroll listener directly. The school calendar's month page is found
 * through page, which matches a fragment's position argument with the pager's current item.
 */
package com.example.hp.gartavan;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import school.Await;
import school.Home;
import school.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens that a host or a tile opens directly, each started for a seeded user. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Waits until the list has an adapter with exactly count rows and returns the same list.
     */
    private static ListView rows(final ListView list, final int count) throws Exception {
        Await.until(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void theChallengeQuizRanksAnAnswer() throws Exception {
        Home.open(Login.home("9876543210", 0));
        final Challenge_Activity quiz = Robolectric.buildActivity(Challenge_Activity.class).setup().get();
        final android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) quiz.findViewById(R.id.viewPager);
        Await.until("the challenges", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // instantiateItem returns the page's view from this adapter, so the first challenge can be
        // answered without the pager laying it out.
        View first = (View) pages.getAdapter().instantiateItem(pages, 0);
        ((RadioButton) first.findViewById(R.id.o2)).setChecked(true);
        first.findViewById(R.id.submit).performClick();
        Await.until("the answer to be sent", quiz::isFinishing);

        // Submitting finishes the quiz and records a new start. The quiz is rebuilt from that
        // intent to read the ranking shown for the first challenge.
        final Challenge_Activity answered = Robolectric.buildActivity(Challenge_Activity.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        final android.support.v4.view.ViewPager again = (android.support.v4.view.ViewPager) answered.findViewById(R.id.viewPager);
        Await.until("the challenges", () -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        View ranked = (View) again.getAdapter().instantiateItem(again, 0);
        assertEquals("your rank is = 2", ((TextView) ranked.findViewById(R.id.yourrank)).getText().toString());
        assertEquals("rohan mehta", ((TextView) ranked.findViewById(R.id.winner1)).getText().toString());
    }

    @Test
    public void theAcademicCalendarShowsItsEntriesPageByPage() throws Exception {
        Home.open(Login.home("9876543210", 0));
        AcademicCalendar_Activity calendar = Robolectric.buildActivity(AcademicCalendar_Activity.class).setup().get();
        LoadMoreListView list = (LoadMoreListView) calendar.findViewById(R.id.AcademicList);
        rows(list, 7);
        assertEquals("Unit test 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.examname)).getText().toString());
        // Reads the scroll listener from ListView's private field through ReflectionHelpers, since
        // no real scrolling happens here.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible 3 plus 4 visible rows equals the total of 7, so the last row is in view.
        // This must load one more entry, making 8.
        scroll.onScroll(list, 3, 4, 7);
        rows(list, 8);
    }

    @Test
    public void theEventsShowWithTheirAttachment() throws Exception {
        Home.open(Login.home("9876543210", 0));
        Events_Activity events = Robolectric.buildActivity(Events_Activity.class).setup().get();
        ListView list = rows((ListView) events.findViewById(R.id.EventsList), 5);
        View annual = list.getAdapter().getView(0, null, list);
        assertEquals("Annual day", ((TextView) annual.findViewById(R.id.eventname)).getText().toString());
        // Row 0 has an attachment, so its file option is visible; row 1 has none, so its option is
        // gone.
        assertEquals(View.VISIBLE, annual.findViewById(R.id.fileoption).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.fileoption).getVisibility());
    }

    @Test
    public void theAlertsAndTheSignUpFormShowAsWritten() throws Exception {
        // No sign-in comes first, and the ten alerts are counted as soon as setup returns, without
        // waiting.
        Alerts_Activity alerts = Robolectric.buildActivity(Alerts_Activity.class).setup().get();
        assertEquals(10, ((ListView) alerts.findViewById(R.id.AlertsList)).getAdapter().getCount());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // With the name empty, the name field's error must be set. The email check is reached only
        // after a name is entered.
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Please enter your child's name",
                String.valueOf(((TextInputLayout) signup.findViewById(R.id.name)).getError()));
        ((TextInputLayout) signup.findViewById(R.id.name)).getEditText().setText("Asha");
        ((TextInputLayout) signup.findViewById(R.id.email)).getEditText().setText("not an address");
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Enter a valid Email id", String.valueOf(((TextInputLayout) signup.findViewById(R.id.email)).getError()));
    }

    @Test
    public void theSchoolCalendarShowsTheMonthsEventsAndADaysEventsInTheSheet() throws Exception {
        Home.open(Login.home("9876543210", 0));
        final com.ellano.newera.SchoolCalendar_Activity calendar =
                Robolectric.buildActivity(com.ellano.newera.SchoolCalendar_Activity.class).setup().get();
        final android.support.v4.view.ViewPager months = (android.support.v4.view.ViewPager) calendar.findViewById(R.id.calendar);
        Await.until("the months", () -> months.getAdapter() != null);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // The page index counts twelve pages per year from the pager's first year, plus the
        // zero-based month. January one year after the start is page 12, and each month adds one.
        assertEquals((today.get(java.util.Calendar.YEAR) - 2016) * 12 + today.get(java.util.Calendar.MONTH), months.getCurrentItem());
        Await.until("this month's page", () -> page(calendar) != null);
        ViewGroup grid = (ViewGroup) page(calendar);
        View fifth = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every child of the month grid is cast to TextView. If more than one reads "5", the
            // last is kept.
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("5")) {
                fifth = grid.getChildAt(i);
            }
        }
        assertEquals(0xFFFFFFFF, ((TextView) fifth).getCurrentTextColor());
        // Clicking the day fills the bottom sheet with its one event. The event button then lists
        // the month's events, also one.
        fifth.performClick();
        android.support.v7.widget.RecyclerView sheet = (android.support.v7.widget.RecyclerView) calendar.findViewById(R.id.bottomgrid);
        assertEquals(1, sheet.getAdapter().getItemCount());
        calendar.findViewById(R.id.event).performClick();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) calendar.findViewById(R.id.allevents)).getAdapter().getItemCount());

        calendar.findViewById(R.id.prevMonth).performClick();
        // prevMonth must move the pager back exactly one page.
        assertEquals((today.get(java.util.Calendar.YEAR) - 2016) * 12 + today.get(java.util.Calendar.MONTH) - 1, months.getCurrentItem());
        today.add(java.util.Calendar.MONTH, -1);
        // The header follows the pager and shows the previous month as full month name and year.
        assertEquals(new java.text.SimpleDateFormat("MMMM yyyy").format(today.getTime()),
                ((TextView) calendar.findViewById(R.id.currentMonth)).getText().toString());
    }

    /**
     * Returns the view of the fragment whose position argument equals the pager's current item, or
     * null if none has a view yet. The -1 default keeps fragments without that argument from
     * matching, since pager items start at 0.
     */
    private static View page(com.ellano.newera.SchoolCalendar_Activity calendar) {
        int current = ((android.support.v4.view.ViewPager) calendar.findViewById(R.id.calendar)).getCurrentItem();
        for (android.support.v4.app.Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == current && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
