/*
 * Checks that the notification list pages and that a tap opens the matching screen. One test
 * reaches the list from the parent's home, scrolls to load a second page and checks the rows are
 * distinct. It then taps an absence row and looks for an intent naming
 * Student_Attendance_Activity. The other test opens AllNotification_Activity directly and checks
 * that the tap there starts that screen too.
 */
package com.ellano.newera;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;
import com.ellano.maplebear.R;
import com.example.hp.gartavan.LoadMoreListView;
import com.example.hp.gartavan.Student_Attendance_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import school.Await;
import school.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllNotificationTest {

    /**
     * Reads the name text of a freshly inflated row at the given position.
     */
    private static String title(LoadMoreListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    /** Scrolls the list to its end as a finger would, which asks for the next page. */
    private static void scrollToEnd(LoadMoreListView list) {
        // Robolectric does not scroll lists, so the private mOnScrollListener field is read by
        // reflection and its callbacks are called by hand.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        int total = list.getAdapter().getCount();
        // With 10 rows the call reports first visible 5, 5 visible and 10 in total. The last
        // visible row is the last item, which is the end of the list.
        scroll.onScroll(list, total - 5, 5, total);
    }

    @Test
    public void theHomesNotificationsPageOnAndATapOpensItsScreen() throws Exception {
        Intent intent = Login.home("9876543210", 0);
        WelcomeMain_Activity home = Robolectric.buildActivity(WelcomeMain_Activity.class, intent).setup().get();
        ((View) home.findViewById(R.id.notitext).getParent()).performClick();
        Await.until("the notification list", () -> home.findViewById(R.id.TeacherList) != null);
        final LoadMoreListView list = (LoadMoreListView) home.findViewById(R.id.TeacherList);
        // The first page holds 10 rows, and the second page adds 2 more, for 12.
        Await.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("Fee due next week", title(list, 0));
        scrollToEnd(list);
        Await.until("the second page", () -> list.getAdapter().getCount() == 12);
        // Collecting the 12 msg texts into a set and expecting 12 entries shows that paging added
        // no duplicate row.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            ListAdapter adapter = list.getAdapter();
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.msg)).getText().toString());
        }
        assertEquals(12, rows.size());
        assertEquals("ABSENT", title(list, 2));
        list.getAdapter().getView(2, null, list).performClick();
        Intent next;
        // Started intents without a component are skipped. getNextStartedActivity removes each
        // intent it returns, so the loop stops at the first explicit intent.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(Student_Attendance_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNotificationScreenStartsTheTappedScreenItself() throws Exception {
        Login.home("9876543210", 0);
        // Login.home runs only to log the parent in; the screen itself is built with no intent.
        AllNotification_Activity screen = Robolectric.buildActivity(AllNotification_Activity.class).setup().get();
        final LoadMoreListView list = (LoadMoreListView) screen.findViewById(R.id.TeacherList);
        Await.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(Student_Attendance_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
