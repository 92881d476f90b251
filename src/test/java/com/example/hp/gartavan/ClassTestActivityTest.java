/*
 * Opens the class test screen from a home tile and checks that it lists two tests, with the first
 * showing its subject, date and marks.
 */
package com.example.hp.gartavan;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.Await;
import school.Home;
import school.Views;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassTestActivityTest {

    @Test
    public void theClassTestsShowWithTheirMarks() throws Exception {
        ClassTestActivity screen = Robolectric.buildActivity(ClassTestActivity.class, Home.tile("9988776655", 2, 5)).setup().get();
        // Views.find locates the list under the activity's content view, so the test needs no id
        // for it.
        final ListView tests = Views.find(screen.findViewById(android.R.id.content), ListView.class);
        Await.until("the class tests", () -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2);
        TextView first = (TextView) tests.getAdapter().getView(0, null, tests).findViewById(android.R.id.text1);
        // The row uses the two-line text1/text2 ids: the subject with the date in brackets, then
        // the marks as score over total.
        assertEquals("Mathematics (12/11/2026)", first.getText().toString());
        assertEquals("Marks : 8/10", ((TextView) tests.getAdapter().getView(0, null, tests).findViewById(android.R.id.text2)).getText().toString());
    }
}
