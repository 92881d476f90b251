/*
 * Drives the student performance screens end to end under Robolectric. It waits for the exam list,
 * taps its first row and builds the subject detail screen from the intent the exam screen started,
 * then reads that screen's rows through the adapter. Next it fills a bare menu through the exam
 * screen's own onCreateOptionsMenu, selects the Marksheet item, and builds the marksheet screen
 * from the resulting intent. The list and row helpers serve all three screens: list waits for the
 * adapter to be set and reach a count, and row renders one row to read a single TextView.
 */
package com.example.hp.gartavan;

import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.Await;
import school.Home;
import school.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentPerformanceActivityTest {

    private static ListView list(final ListView list, int count) throws Exception {
        // Await.until idles the main looper in 20 ms steps and polls for up to 20 seconds, so the
        // adapter may still be null while data loads; that is why null is checked before the
        // count.
        Await.until("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String row(ListView list, int position, int id) {
        // Passing null as the convertView makes the adapter inflate a fresh row, so the text read
        // belongs to that position alone and not to a recycled view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theExamsShowAndATapShowsItsSubjectMarksAndTheMarksheetSumsThem() throws Exception {
        StudentPerformanceActivity exams = Robolectric.buildActivity(StudentPerformanceActivity.class,
                Home.tile("9988776655", 2, 4)).setup().get();
        ListView examList = list((ListView) exams.findViewById(R.id.examlist), 2);
        // With a null view, performItemClick still fires the list's item click listener for
        // position 0 and id 0.
        examList.performItemClick(null, 0, 0);
        StudentPerformanceDetailActivity detail = Robolectric.buildActivity(StudentPerformanceDetailActivity.class,
                shadowOf(exams).getNextStartedActivity()).setup().get();
        ListView marks = list((ListView) detail.findViewById(R.id.subjectlist), 2);
        assertEquals("English", row(marks, 0, R.id.subjectName));
        assertEquals("85", row(marks, 0, R.id.subjectMarks));

        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill; it is never
        // shown.
        Menu menu = new PopupMenu(exams, null).getMenu();
        exams.onCreateOptionsMenu(menu);
        assertEquals("Marksheet", menu.findItem(R.id.add).getTitle().toString());
        exams.onOptionsItemSelected(menu.findItem(R.id.add));
        // getNextStartedActivity removes the intent from the shadow's queue, so this reads the
        // marksheet start and not the earlier detail start.
        MArksheetView_Activity sheet = Robolectric.buildActivity(MArksheetView_Activity.class,
                shadowOf(exams).getNextStartedActivity()).setup().get();
        ListView rows = list(Views.find(sheet.findViewById(android.R.id.content), ListView.class), 2);
        assertEquals("Half yearly", row(rows, 0, android.R.id.text1));
        assertEquals("Marks : 163/200", row(rows, 0, android.R.id.text2));
    }
}
