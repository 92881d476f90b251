package com.example.hp.gartavan.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;
import com.ellano.ExampleActivity;
import com.ellano.IncomeExpense_Activity;
import com.ellano.StudentBehaviour_Activity;
import com.ellano.TrackMeWebActivity;
import com.ellano.modulusIIT.TimeTable_Activity;
import com.ellano.maplebear.R;
import com.ellano.newera.DailyDiary_Activity;
import com.ellano.newera.Transport_Details;
import com.ellano.touchwood.DietChart_Activity;
import com.example.hp.gartavan.AllCircularMessageActivity;
import com.prinovik.Fragment.Tuesday;
import com.prinovik.Time_table;
import com.prinovik.ahpsc.OpenSyllabus_Activity;
import com.prinovik.ahpsc.ShowSyllabus_Activity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import school.Await;
import school.Home;
import school.Login;
import school.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent tiles of the West branch, whose parent has every tile below. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTilesTest {

    private static final String MEERA = "9700000001";
    private static final int WEST = 4;

    private static <T extends Activity> T open(Class<T> type, int tile) throws Exception {
        Intent intent = Home.tile(MEERA, WEST, tile);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView rows(final ListView list, final int count) throws Exception {
        Await.until(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static ListView list(Activity screen) {
        return Views.find(screen.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void newsShowsTheSchoolsNotices() throws Exception {
        ListView notices = rows((ListView) open(AllCircularMessageActivity.class, 0).findViewById(R.id.subjectlist), 2);
        assertEquals("Winter uniform from Monday", text(notices, 0, R.id.subjectMarks));
    }

    @Test
    public void homeworkChangesWithTheDay() throws Exception {
        DailyDiary_Activity homework = open(DailyDiary_Activity.class, 1);
        ListView today = rows(list(homework), 2);
        assertEquals("Physics - Mr. Rao", text(today, 0, android.R.id.text1));
        Views.find(homework.getWindow().getDecorView(), TextView.class).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("yesterday's homework", () -> today.getAdapter().getCount() == 1);
        assertEquals("Balance the ten equations", text(today, 0, android.R.id.text2));
    }

    @Test
    public void theTimeTableHasSixDaysWithTheirPeriods() throws Exception {
        final Time_table week = open(Time_table.class, 2);
        final TabLayout days = (TabLayout) week.findViewById(R.id.sliding_tabs);
        Await.until("the day tabs", () -> days.getTabCount() == 6);
        Fragment tuesday = null;
        for (Fragment f : week.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tuesday) {
                tuesday = f;
            }
        }
        ListView periods = rows((ListView) tuesday.getView().findViewById(R.id.timetablelist), 2);
        assertEquals("Physics", text(periods, 0, R.id.subject1));
        assertEquals("Maths", text(periods, 1, R.id.subject1));
    }

    @Test
    public void aSchoolThatKeepsItsTimeTableAsAPictureShowsThePicture() throws Exception {
        Intent intent = Home.tile("9988776655", 2, 6);
        final TimeTable_Activity picture = Robolectric.buildActivity(TimeTable_Activity.class, intent).setup().get();
        Await.until("the picture", () -> Views.find(picture.getWindow().getDecorView(), ImageView.class).getDrawable() != null);
    }

    @Test
    public void aSyllabusRowOpensItsFile() throws Exception {
        ShowSyllabus_Activity syllabus = open(ShowSyllabus_Activity.class, 3);
        ListView subjects = rows(Views.find(syllabus.findViewById(R.id.list), ListView.class), 2);
        subjects.getAdapter().getView(0, null, subjects).performClick();
        Intent file = shadowOf(syllabus).getNextStartedActivity();
        final OpenSyllabus_Activity open = Robolectric.buildActivity(OpenSyllabus_Activity.class, file).setup().get();
        Await.until("the file's text", () -> Views.find(open.findViewById(android.R.id.content), TextView.class).getText()
                .toString().startsWith("Chapter 1: Motion."));
    }

    @Test
    public void transportShowsTheBusAndItsLiveLocation() throws Exception {
        final Transport_Details bus = open(Transport_Details.class, 4);
        Await.until("the bus", () -> ((TextView) bus.findViewById(R.id.vnumber)).getText().toString().contains("MH 12 AB 1234"));
        assertTrue(((TextView) bus.findViewById(R.id.name)).getText().toString().contains("Ramesh Kumar"));
        bus.findViewById(R.id.location).performClick();
        TrackMeWebActivity track = Robolectric.buildActivity(TrackMeWebActivity.class, shadowOf(bus).getNextStartedActivity()).setup().get();
        String page = shadowOf(Views.find(track.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("trackBus.xhtml?imei=356938035643809&gpsapi=bus7-key"));
    }

    @Test
    public void theFoodChartListsTheDaysOrShowsNotFound() throws Exception {
        ListView days = rows((ListView) open(DietChart_Activity.class, 5).findViewById(R.id.NewsList), 2);
        assertEquals("Poha and fruit", text(days, 0, R.id.diet));

        Home.open(Login.home("9876543210", 0));
        final DietChart_Activity none = Robolectric.buildActivity(DietChart_Activity.class).setup().get();
        Await.until("not found", () -> none.findViewById(R.id.nofound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wellnessShowsEveryLabelOfEachCheckup() throws Exception {
        ListView checkups = rows((ListView) open(ExampleActivity.class, 6).findViewById(R.id.CheckList), 2);
        assertEquals(2, ((GridLayout) checkups.getAdapter().getView(0, null, checkups).findViewById(R.id.layout)).getChildCount());
        assertEquals(4, ((GridLayout) checkups.getAdapter().getView(1, null, checkups).findViewById(R.id.layout)).getChildCount());
    }

    @Test
    public void theImprestLedgerShowsThisYearsEntries() throws Exception {
        ListView entries = rows(list(open(IncomeExpense_Activity.class, 7)), 2);
        assertEquals("Expense : ₹ 350", text(entries, 1, android.R.id.text2));
    }

    @Test
    public void behaviourShowsTheRemarks() throws Exception {
        ListView remarks = rows(list(open(StudentBehaviour_Activity.class, 8)), 2);
        assertEquals("Helps classmates with maths", text(remarks, 0, android.R.id.text1));
    }

    @Test
    public void libraryOpensItsAddressInTheBrowser() throws Exception {
        WelcomeMain_Activity home = Home.open(Login.home(MEERA, 0, WEST));
        Home.started(home);
        ((GridView) home.findViewById(R.id.DashboardGrid)).performItemClick(null, 9, 9);
        Intent library = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, library.getAction());
        assertTrue(library.getDataString().startsWith("https://"));
    }
}
