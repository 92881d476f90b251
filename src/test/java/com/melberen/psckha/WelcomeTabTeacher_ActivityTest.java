/*
 * Walks the teacher's side of the app from a teacher login. home builds WelcomeTabTeacher_Activity
 * from the intent Login.home returns for the teacher's number. tile clicks a home tile and builds
 * the activity it started, and next builds whatever a screen has already started; both check the
 * class first. Several tests then cross to a student's side to see the teacher's action arrive
 * there: attendance marked, group and individual messages, and a new challenge. Every asynchronous
 * load is awaited with Await.until.
 */
package com.melberen.psckha;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.MsgBox_Activity;
import com.ellano.maplebear.R;
import com.ellano.newera.Send_Messege_Activity;
import com.example.hp.gartavan.Chalange_teacher_activity;
import com.example.hp.gartavan.Challenge_Activity;
import com.example.hp.gartavan.Fragments.Message_fragment;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.Fragments.SectionStudents_Fragment;
import com.example.hp.gartavan.SendMsg_Activity;
import com.example.hp.gartavan.Student_Attendance_Activity;
import com.prinovik.ahpsc.SendMessageToStudents_Activity;
import com.prinovik.ahpsc.TeacherProfile_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import school.Await;
import school.Home;
import school.Login;
import school.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's side, from the teacher's login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTabTeacher_ActivityTest {

    /**
     * The teacher's mobile number, which the profile test also expects back on the profile screen.
     */
    private static final String MEERA_IYER = "9000000001";

    private static WelcomeTabTeacher_Activity home() throws Exception {
        Intent intent = Login.home(MEERA_IYER, 0);
        // Confirms that this number logs in as a teacher before the home is built from the intent.
        assertEquals(WelcomeTabTeacher_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeTabTeacher_Activity.class, intent).setup().get();
    }

    /** Taps a tile of the home's board and returns the screen that it opens. */
    private static <T extends Activity> T tile(WelcomeTabTeacher_Activity home, int id, Class<T> type) {
        home.findViewById(id).performClick();
        // Consumes the started intent, so the single tile click must have started exactly the
        // expected screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Unlike tile, this makes no click; it picks up what an earlier action on the given screen
     * started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theHomeShowsTheTilesAndTheProfileTheTeachersDetails() throws Exception {
        WelcomeTabTeacher_Activity home = home();
        // The tile with id attendence is labelled "Clipboard".
        assertEquals("Clipboard", ((TextView) home.findViewById(R.id.attendence)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gallery).getVisibility());
        home.findViewById(R.id.myclassicon).performClick();
        final TeacherProfile_Activity profile = next(home, TeacherProfile_Activity.class);
        // Only the name is awaited, because the profile fills in after its data loads; the phone
        // and degree are then read without waiting, so they must be set in the same step.
        Await.until("the teacher's details", () -> ((TextView) profile.findViewById(R.id.dName)).getText().toString().equals("Meera Iyer"));
        assertEquals("9000000001", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
        assertEquals("M.Sc., B.Ed.", ((TextView) profile.findViewById(R.id.dDegree)).getText().toString());
    }

    @Test
    public void attendanceTakenForASectionShowsOnTheStudentsAttendance() throws Exception {
        Select_Class_Activity classes = tile(home(), R.id.attendence, Select_Class_Activity.class);
        final ListView list = (ListView) classes.findViewById(R.id.listsection);
        Await.until("the classes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        final TeacherTakingAttendance_Activity take = next(classes, TeacherTakingAttendance_Activity.class);
        // The fragments are searched again on every poll because the students fragment may not
        // have a view yet when polling starts.
        Await.until("the section's students", () -> {
            for (Fragment f : take.getSupportFragmentManager().getFragments()) {
                if (f instanceof SectionStudents_Fragment && f.getView() != null) {
                    ListView students = (ListView) f.getView().findViewById(R.id.MyclassList);
                    return students.getAdapter() != null && students.getAdapter().getCount() == 2;
                }
            }
            return false;
        });
        // Index 0 is taken to be the same section fragment the wait just found.
        Fragment section = take.getSupportFragmentManager().getFragments().get(0);
        // Detaching and then attaching destroys and recreates the fragment's view, so the next
        // wait checks that the students load again into a fresh list. commitNow applies each
        // change at once.
        take.getSupportFragmentManager().beginTransaction().detach(section).commitNow();
        take.getSupportFragmentManager().beginTransaction().attach(section).commitNow();
        // The list is looked up again because the earlier view was destroyed by the detach.
        final ListView again = (ListView) section.getView().findViewById(R.id.MyclassList);
        Await.until("the students loaded once more", () -> again.getAdapter() != null);
        assertEquals(2, again.getAdapter().getCount());
        View page = section.getView();
        ListView students = (ListView) page.findViewById(R.id.MyclassList);
        // Row 0 is marked absent and row 1 present, through the click listeners the adapter sets
        // on freshly inflated rows.
        students.getAdapter().getView(0, null, students).findViewById(R.id.absent).performClick();
        students.getAdapter().getView(1, null, students).findViewById(R.id.present).performClick();
        page.findViewById(R.id.submit).performClick();
        // The "Attendance Marked" toast is the sign that the submit has completed.
        Await.until("the marks to be sent", () -> "Attendance Marked".equals(ShadowToast.getTextOfLatestToast()));

        // Opens a student's attendance screen through the same home tile, index 0, that
        // Student_Attendance_ActivityTest uses.
        Student_Attendance_Activity asha = Robolectric.buildActivity(Student_Attendance_Activity.class, Home.tile("9876543210", 0)).setup().get();
        // The current month and year are set by spinner position here, not by value as the choose
        // helper does.
        Calendar today = Calendar.getInstance();
        ((android.widget.Spinner) asha.findViewById(R.id.month)).setSelection(today.get(Calendar.MONTH) + 1);
        ((android.widget.Spinner) asha.findViewById(R.id.year)).setSelection(1);
        asha.findViewById(R.id.showAttn).performClick();
        final ListView days = (ListView) asha.findViewById(R.id.attanList);
        Await.until("today's mark", () -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        // Reads the last row, the latest day listed for the month.
        View mark = days.getAdapter().getView(days.getAdapter().getCount() - 1, null, days);
        assertEquals("", ((TextView) mark.findViewById(R.id.attP)).getText().toString());
    }

    @Test
    public void aGroupMessageReachesTheChosenSectionsStudents() throws Exception {
        // The tile with id parent opens the messaging menu.
        Send_Messege_Activity menu = tile(home(), R.id.parent, Send_Messege_Activity.class);
        ((GridView) menu.findViewById(R.id.DashboardGrid)).performItemClick(null, 2, 2);
        // Grid position 2 of the menu opened the group message screen.
        final SendMessageToStudents_Activity group = next(menu, SendMessageToStudents_Activity.class);
        final ListView classes = (ListView) group.findViewById(R.id.listsection);
        Await.until("the classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        ((CheckBox) classes.getAdapter().getView(0, null, classes).findViewById(R.id.checkSunday)).performClick();
        // Ticking checkSunday on the first class row chooses that class; submit then opens the
        // compose screen.
        group.findViewById(R.id.btnSubmit).performClick();
        final SendMsg_Activity write = next(group, SendMsg_Activity.class);
        Views.find(write.findViewById(android.R.id.content), EditText.class).setText("Bring your atlas tomorrow");
        Views.find(write.findViewById(android.R.id.content), android.widget.Button.class).performClick();
        // The compose screen finishing after the send is the sign that the message has gone.
        Await.until("the message to be sent", write::isFinishing);

        // Home tile index 8 for the student's number must lead to the message box, as asserted
        // next.
        Intent myMessages = Home.tile("9876543210", 8);
        assertEquals(MsgBox_Activity.class.getName(), myMessages.getComponent().getClassName());
        final MsgBox_Activity box = Robolectric.buildActivity(MsgBox_Activity.class, myMessages).setup().get();
        ((android.support.v4.view.ViewPager) box.findViewById(R.id.viewPager)).setCurrentItem(1);
        // All Message_fragment views are scanned, and the wait succeeds only once one of them
        // lists exactly one message with the sent text.
        Await.until("the class message", () -> {
            for (Fragment f : box.getSupportFragmentManager().getFragments()) {
                // Fragments that have no view yet are skipped, since their list does not exist.
                ListView list = f instanceof Message_fragment && f.getView() != null ? Views.find(f.getView(), ListView.class) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1
                        && ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg)).getText().toString()
                        .equals("Bring your atlas tomorrow")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void anIndividualMessageReachesThatStudent() throws Exception {
        Send_Messege_Activity menu = tile(home(), R.id.parent, Send_Messege_Activity.class);
        ((GridView) menu.findViewById(R.id.DashboardGrid)).performItemClick(null, 1, 1);
        // Grid position 1 opens Practical_Activity; the test only waits for its two classes and
        // then returns to the same menu.
        final com.ellano.newera.Practical_Activity random = next(menu, com.ellano.newera.Practical_Activity.class);
        // getChildCount counts the child views laid out in listsection, not adapter items.
        Await.until("the classes to pick from", () -> ((android.view.ViewGroup) random.findViewById(R.id.listsection)).getChildCount() == 2);
        ((GridView) menu.findViewById(R.id.DashboardGrid)).performItemClick(null, 0, 0);
        // Grid position 0 of the menu opens the individual message screen.
        com.example.hp.gartavan.IndivisualMessageActivity one = next(menu, com.example.hp.gartavan.IndivisualMessageActivity.class);
        // The value typed here is what the individual message screen takes to choose the recipient
        // before its button opens the compose screen.
        Views.find(one.findViewById(android.R.id.content), EditText.class).setText("102");
        Views.find(one.findViewById(android.R.id.content), android.widget.Button.class).performClick();
        final SendMsg_Activity write = next(one, SendMsg_Activity.class);
        Views.find(write.findViewById(android.R.id.content), EditText.class).setText("Please meet me after class");
        Views.find(write.findViewById(android.R.id.content), android.widget.Button.class).performClick();
        Await.until("the message to be sent", write::isFinishing);

        // The message box is built without an intent, so whose messages it shows depends on what
        // Home.open left behind for the second student's login.
        Home.open(Login.home("9123456780", 0));
        final MsgBox_Activity box = Robolectric.buildActivity(MsgBox_Activity.class).setup().get();
        Await.until("the personal message", () -> {
            for (Fragment f : box.getSupportFragmentManager().getFragments()) {
                ListView list = f instanceof Message_fragment && f.getView() != null ? Views.find(f.getView(), ListView.class) : null;
                // Unlike the group test, this returns on the first Message_fragment holding one
                // message, true or false according to its text.
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1) {
                    return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg)).getText().toString()
                            .equals("Please meet me after class");
                }
            }
            return false;
        });
    }

    @Test
    public void theGalleryShowsTheSchoolsAlbumsAndOpensTheirPhotos() throws Exception {
        Gallery_Activity albums = tile(home(), R.id.gallery, Gallery_Activity.class);
        final GridView groups = (GridView) albums.findViewById(R.id.gallery);
        Await.until("the school's albums", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4);
        groups.performItemClick(null, 0, 0);
        // Tapping an album reopens Gallery_Activity for that album, with its name passed in the
        // "name" extra.
        Gallery_Activity photos = next(albums, Gallery_Activity.class);
        assertEquals("annual day", photos.getIntent().getStringExtra("name"));
        // The photo count is read without waiting, so the grid must already be filled once setup
        // returns.
        assertEquals(2, ((GridView) photos.findViewById(R.id.photos)).getAdapter().getCount());
    }

    @Test
    public void aChallengeIsAddedAndShowsToStudents() throws Exception {
        Chalange_teacher_activity add = tile(home(), R.id.chalange, Chalange_teacher_activity.class);
        // Values are paired by index with the ids below; the answer "Delhi" matches option1.
        String[] fields = {"Capital of India?", "Delhi", "Mumbai", "Pune", "Goa", "Delhi"};
        int[] ids = {R.id.question, R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.answer};
        // Each id is a TextInputLayout, and the text goes into its inner EditText.
        for (int i = 0; i < ids.length; i++) {
            ((TextInputLayout) add.findViewById(ids[i])).getEditText().setText(fields[i]);
        }
        add.findViewById(R.id.addChalange).performClick();
        Await.until("the challenge to be added", () -> "Challenge Added Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // As in the individual message test, the challenge screen is built without an intent after
        // Home.open for the student's number.
        Home.open(Login.home("9876543210", 0));
        final Challenge_Activity quiz = Robolectric.buildActivity(Challenge_Activity.class).setup().get();
        final ViewPager pages = (ViewPager) quiz.findViewById(R.id.viewPager);
        // The pager must reach three pages, a count that includes the challenge just added.
        Await.until("the new challenge", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
    }
}
