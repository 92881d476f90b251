/*
 * Drives the online exam flow in Robolectric: from the mock test screen's subject grid to an exam
 * category, then a three-question test, its result screen and the answer report. It checks the
 * score with negative marking and that only one result screen starts. A second test sets the
 * Test_Manager answers itself to check scoring with no negative mark, and a third checks that the
 * exam screens take down their progress dialog when offline. The helpers wait for adapters to
 * fill, then build grid cells and pager pages straight from the adapters so their click listeners
 * can be fired.
 */
package com.Zendemex.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Zendemex.MokeTest_Activity;
import com.Zendemex.Online_Exam_Frag;
import com.Zendemex.Ques_GetSet;
import com.ellano.maplebear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import school.Await;
import school.Home;
import school.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestCategory_ActivityTest {

    /**
     * Phone number of the user whose tiles open the mock test screen.
     */
    private static final String KABIR = "9988776655";

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter has more than position items, then builds a new cell view from the
     * adapter so its own click listener can be fired.
     */
    private static View cell(final GridView grid, int position) throws Exception {
        Await.until("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static void answer(ViewPager pages, int question, int option) {
        // instantiateItem builds the page for that question. Options count from 1: 1 is layout_a
        // and 4 is layout_d; 0 or 5 throws ArrayIndexOutOfBoundsException.
        View page = (View) pages.getAdapter().instantiateItem(pages, question);
        page.findViewById(new int[]{R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d}[option - 1]).performClick();
    }

    @Test
    public void aTimedTestIsScoredWithNegativeMarksUploadedOnceAndReported() throws Exception {
        MokeTest_Activity mock = Robolectric.buildActivity(MokeTest_Activity.class, Home.tile(KABIR, 2, 3)).setup().get();
        View subjects = null;
        // If no Online_Exam_Frag is attached, subjects stays null and the next line throws.
        for (Fragment f : mock.getSupportFragmentManager().getFragments()) {
            if (f instanceof Online_Exam_Frag) {
                subjects = f.getView();
            }
        }
        // The second subject cell is expected to open the exam list with id MS1.
        cell((GridView) subjects.findViewById(R.id.grid_service), 1).performClick();
        Intent exams = shadowOf(mock).getNextStartedActivity();
        assertEquals("MS1", exams.getStringExtra("id"));
        Exam_Category_Activity category = Robolectric.buildActivity(Exam_Category_Activity.class, exams).setup().get();
        cell((GridView) category.findViewById(R.id.grid_service), 0).performClick();

        final TestCategory_Activity test = Robolectric.buildActivity(TestCategory_Activity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        // The test screen asks before starting with a SweetAlertDialog; confirming it loads the
        // questions.
        Await.until("the start question", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        final ViewPager pages = (ViewPager) test.findViewById(R.id.pager);
        Await.until("the questions", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // Chooses option 1, 2 and 1 for the three questions; the result below counts 2 right and 1
        // wrong.
        answer(pages, 0, 1);
        answer(pages, 1, 2);
        answer(pages, 2, 1);
        // Clicking the time view ends the test, and four seconds of main-looper time let it start
        // the result screen.
        test.findViewById(com.paytm.pgsdk.R.id.time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent result = shadowOf(test).getNextStartedActivity();
        // Eleven more minutes let any timer fire; the null check shows that no second result
        // screen was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertNull("one result screen", shadowOf(test).getNextStartedActivity());

        final ExamSuccess_Activity success = Robolectric.buildActivity(ExamSuccess_Activity.class, result).setup().get();
        assertEquals("2", text(success, R.id.result));
        assertEquals("1", text(success, R.id.wrng));
        assertEquals("0.25", text(success, R.id.ngtv));
        // The marks are 2 right minus 1 wrong times 0.25, which is 1.75.
        assertEquals("1.75", text(success, R.id.marks));
        // The given answers are stored in Test_Manager later, so the test waits for the first one
        // before opening the report.
        Await.until("the stored answers", () -> Test_Manager.getInstance().getQues().get(0).getUser_answer() != null);

        View seeAnswers = success.findViewById(R.id.seeans);
        assertEquals("See answers", Views.find(seeAnswers, TextView.class).getText().toString());
        seeAnswers.performClick();
        ExamReport_Activity report = Robolectric.buildActivity(ExamReport_Activity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        GridView rows = (GridView) report.findViewById(R.id.grid_service);
        View third = cell(rows, 2);
        // The third report row shows question 3 with given answer 1, and the second row shows
        // answer 2.
        assertEquals("3", ((TextView) third.findViewById(R.id.rno)).getText().toString());
        assertEquals("1", ((TextView) third.findViewById(R.id.yno)).getText().toString());
        assertEquals("2", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.yno)).getText().toString());
    }

    @Test
    public void anExamWithoutNegativeMarkingScoresOnlyTheRightAnswers() throws Exception {
        // Called for the setup it does; the intent it returns is not used.
        Home.tile(KABIR, 2, 3);
        ArrayList<Ques_GetSet> answered = new ArrayList<>();
        // The right answer is "1" each time: "1" is right, "2" is wrong and null is left
        // unanswered.
        for (String given : new String[]{"1", "2", null}) {
            Ques_GetSet q = new Ques_GetSet();
            q.setAnswer("1");
            q.setUserans(given);
            answered.add(q);
        }
        // Test_Manager is a shared singleton, so this test sets its questions and negative mark
        // itself.
        Test_Manager.getInstance().setQues(answered);
        Test_Manager.getInstance().setNgtvmark("");
        ExamSuccess_Activity success = Robolectric.buildActivity(ExamSuccess_Activity.class, new Intent()
                .putExtra("result", "1").putExtra("total", "3").putExtra("wrngCount", "1").putExtra("examid", "ME2")).setup().get();
        // With a blank negative mark the result shows 0.0 taken off, 1.0 marks from the one right
        // answer, and 1 unanswered from the null.
        assertEquals("0.0", text(success, R.id.ngtv));
        assertEquals("1.0", text(success, R.id.marks));
        assertEquals("1", text(success, R.id.unans));
    }

    @Test
    public void offlineTheExamScreensTakeDownTheirProgressDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent exam = new Intent().putExtra("id", "ME2");
        // Each exam screen opened offline must have dismissed its progress dialog by the end of
        // setup.
        assertFalse(Robolectric.buildActivity(Exam_Category_Activity.class, exam).setup().get().progressDialog.isShowing());
        assertFalse(Robolectric.buildActivity(ExamReport_Activity.class, exam).setup().get().progressDialog.isShowing());
    }
}
