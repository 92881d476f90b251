/*
 * Drives each parent dashboard tile and the screens it leads to under Robolectric, and checks what
 * each screen shows against seeded data. Most tests call open, which gets a tile intent for the
 * seeded parent and branch, checks which activity it targets and starts that activity. The rows,
 * page and succeeded checks are handed to Await.until because lists, pages and dialogs can fill in
 * after the screen starts. Follow-on screens are built by hand from the intents the previous
 * screen recorded, read through next, which skips intents with no component. Dialog steps go
 * through ShadowDialog.getLatestDialog, so each wait names the dialog expected after the one just
 * confirmed.
 */
package com.example.hp.gartavan.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;
import com.ellano.Consent_fragment;
import com.ellano.ExampleActivity;
import com.ellano.MsgBox_Activity;
import com.ellano.ParentAppo_Activity;
import com.ellano.ViewAppo_Activity;
import com.ellano.ViewConsent_Activity;
import com.ellano.pending_Appo_fragment;
import com.example.hp.gartavan.Broadcasting_Activity;
import com.example.hp.gartavan.School_Feedback_Activity;
import com.example.hp.gartavan.SendRequestToTeacher_Activity;
import com.example.hp.gartavan.TalkToTeacher_Activity;
import com.geniusforapp.fancydialog.FancyAlertDialog;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import cn.pedant.SweetAlert.SweetAlertDialog;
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

    /**
     * Identifier of the parent that open and several Login.home calls pass as their first
     * argument.
     */
    private static final String MEERA = "9700000001";
    /**
     * Branch index passed with that parent. Tile numbers resolve per branch: tile 6 opens
     * ExampleActivity for this branch, while the theInstituteTimeTable test reaches
     * TimeTable_Activity through tile 6 of branch 2.
     */
    private static final int WEST = 4;

    /**
     * Gets from Home.tile the intent for tile number tile and fails at once if it targets another
     * class than type. It then runs the activity through Robolectric's setup (create, start,
     * resume, visible), so the views exist before the caller reads them.
     */
    private static <T extends Activity> T open(Class<T> type, int tile) throws Exception {
        Intent intent = Home.tile(MEERA, WEST, tile);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the list has an adapter with exactly count rows, then returns the same list so
     * calls can be chained. The null check covers screens that attach their adapter only after
     * loading. Exact equality lets a drop in rows, as after a delete, be checked too.
     */
    private static ListView rows(final ListView list, final int count) throws Exception {
        Await.until(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Passes a null convert view so the adapter inflates and binds a fresh row for that position,
     * rather than reading a row that happens to be on screen. It then reads the TextView with the
     * given id.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Finds a ListView anywhere under the window's decor view, for screens whose list is read
     * without a known id.
     */
    private static ListView list(Activity screen) {
        return Views.find(screen.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void newsShowsTheSchoolsNotices() throws Exception {
        // Two notices are expected, and the first row's subjectMarks view carries the first
        // notice's title.
        ListView notices = rows((ListView) open(AllCircularMessageActivity.class, 0).findViewById(R.id.subjectlist), 2);
        assertEquals("Winter uniform from Monday", text(notices, 0, R.id.subjectMarks));
    }

    @Test
    public void homeworkChangesWithTheDay() throws Exception {
        DailyDiary_Activity homework = open(DailyDiary_Activity.class, 1);
        ListView today = rows(list(homework), 2);
        assertEquals("Physics - Mr. Rao", text(today, 0, android.R.id.text1));
        // The date field is located as a TextView in the decor. Clicking it must raise a
        // DatePickerDialog, which is then read as the latest dialog.
        Views.find(homework.getWindow().getDecorView(), TextView.class).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on the first of a month the picker
        // gets the last day of the previous month.
        yesterday.add(Calendar.DATE, -1);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog.updateDate uses, so
        // it is passed through unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same ListView object is polled again, so the screen must swap its contents in place,
        // going from two rows to one.
        Await.until("yesterday's homework", () -> today.getAdapter().getCount() == 1);
        assertEquals("Balance the ten equations", text(today, 0, android.R.id.text2));
    }

    @Test
    public void theTimeTableHasSixDaysWithTheirPeriods() throws Exception {
        final Time_table week = open(Time_table.class, 2);
        final TabLayout days = (TabLayout) week.findViewById(R.id.sliding_tabs);
        // The day fragments are scanned only after six tabs exist, so they have had the chance to
        // be added to the manager.
        Await.until("the day tabs", () -> days.getTabCount() == 6);
        Fragment tuesday = null;
        // The loop keeps the last Tuesday fragment in the manager's list. If there is none,
        // tuesday stays null and the line reading its view throws.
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
    public void theInstituteTimeTableTileOfASchoolThatKeepsAPictureShowsThePicture() throws Exception {
        // Uses a different parent and branch 2, where tile 6 targets TimeTable_Activity instead of
        // the activity it opens for the branch in open.
        Intent intent = Home.tile("9988776655", 2, 6);
        assertEquals(TimeTable_Activity.class.getName(), intent.getComponent().getClassName());
        final TimeTable_Activity picture = Robolectric.buildActivity(TimeTable_Activity.class, intent).setup().get();
        // Passes once the ImageView found in the decor has been given a drawable.
        Await.until("the picture", () -> Views.find(picture.getWindow().getDecorView(), ImageView.class).getDrawable() != null);
    }

    @Test
    public void aSyllabusRowOpensItsFile() throws Exception {
        ShowSyllabus_Activity syllabus = open(ShowSyllabus_Activity.class, 3);
        ListView subjects = rows(Views.find(syllabus.findViewById(R.id.list), ListView.class), 2);
        // The inflated row is clicked directly rather than through the ListView, so this starts
        // the file screen only if a click listener sits on the row view itself.
        subjects.getAdapter().getView(0, null, subjects).performClick();
        // Robolectric records started activities without launching them, so OpenSyllabus_Activity
        // is built by hand from the recorded intent.
        Intent file = shadowOf(syllabus).getNextStartedActivity();
        final OpenSyllabus_Activity open = Robolectric.buildActivity(OpenSyllabus_Activity.class, file).setup().get();
        // Polls until the text view in the content area starts with the first chapter line, since
        // the file text may arrive after setup.
        Await.until("the file's text", () -> Views.find(open.findViewById(android.R.id.content), TextView.class).getText()
                .toString().startsWith("Chapter 1: Motion."));
    }

    @Test
    public void transportShowsTheBusAndItsLiveLocationOrNoRecord() throws Exception {
        final Transport_Details bus = open(Transport_Details.class, 4);
        // The vehicle number may be filled in after setup, so it is waited on. The driver name is
        // then checked once without waiting.
        Await.until("the bus", () -> ((TextView) bus.findViewById(R.id.vnumber)).getText().toString().contains("MH 12 AB 1234"));
        assertTrue(((TextView) bus.findViewById(R.id.name)).getText().toString().contains("Ramesh Kumar"));
        bus.findViewById(R.id.location).performClick();
        // The location click records an intent, and the tracking web screen is built from it.
        TrackMeWebActivity track = Robolectric.buildActivity(TrackMeWebActivity.class, shadowOf(bus).getNextStartedActivity()).setup().get();
        // getLastLoadedUrl reports what the WebView was asked to load. Only the tail is compared:
        // the tracking page with its device and key parameters.
        String page = shadowOf(Views.find(track.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("trackBus.xhtml?imei=356938035643809&gpsapi=bus7-key"));

        // Home.open with a second Login.home intent runs before a Transport_Details is built with
        // no intent at all. The no-record view therefore depends on that step, not on anything
        // passed to the screen.
        Home.open(Login.home("9876543210", 0));
        final Transport_Details none = Robolectric.buildActivity(Transport_Details.class).setup().get();
        Await.until("no record", () -> none.findViewById(R.id.norecfound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFoodChartListsTheDaysOrShowsNotFound() throws Exception {
        ListView days = rows((ListView) open(DietChart_Activity.class, 5).findViewById(R.id.NewsList), 2);
        assertEquals("Poha and fruit", text(days, 0, R.id.diet));

        // Same pattern as transport: a second Login.home intent is opened, then the diet screen is
        // built with no intent and must show its not-found view.
        Home.open(Login.home("9876543210", 0));
        final DietChart_Activity none = Robolectric.buildActivity(DietChart_Activity.class).setup().get();
        Await.until("not found", () -> none.findViewById(R.id.nofound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wellnessShowsEveryLabelOfEachCheckup() throws Exception {
        ListView checkups = rows((ListView) open(ExampleActivity.class, 6).findViewById(R.id.CheckList), 2);
        // Row 0 must hold two label views and row 1 four, so the GridLayout grows with each
        // checkup's labels.
        assertEquals(2, ((GridLayout) checkups.getAdapter().getView(0, null, checkups).findViewById(R.id.layout)).getChildCount());
        assertEquals(4, ((GridLayout) checkups.getAdapter().getView(1, null, checkups).findViewById(R.id.layout)).getChildCount());
    }

    @Test
    public void theImprestLedgerShowsThisYearsEntries() throws Exception {
        ListView entries = rows(list(open(IncomeExpense_Activity.class, 7)), 2);
        // Row 1's second line joins the entry type with the amount in rupees.
        assertEquals("Expense : ₹ 350", text(entries, 1, android.R.id.text2));
    }

    @Test
    public void behaviourShowsTheRemarks() throws Exception {
        ListView remarks = rows(list(open(StudentBehaviour_Activity.class, 8)), 2);
        assertEquals("Helps classmates with maths", text(remarks, 0, android.R.id.text1));
    }

    @Test
    public void libraryOpensItsAddressInTheBrowser() throws Exception {
        // Opens the dashboard itself through Home.open, because this tile starts a browser view
        // rather than one of the app's activities.
        WelcomeMain_Activity home = Home.open(Login.home(MEERA, 0, WEST));
        // The intent Home.started returns is not kept here. The intent checked below is read from
        // the shadow afterwards.
        Home.started(home);
        ((GridView) home.findViewById(R.id.DashboardGrid)).performItemClick(null, 9, 9);
        Intent library = shadowOf(home).getNextStartedActivity();
        // The library entry is an implicit ACTION_VIEW intent carrying an https address, not an
        // explicit component.
        assertEquals(Intent.ACTION_VIEW, library.getAction());
        assertTrue(library.getDataString().startsWith("https://"));
    }

    /**
     * Clicks the SweetAlert confirm button of whatever dialog is latest and returns that dialog. A
     * caller can then wait for a different dialog to appear, as the remark test does. It throws if
     * the latest dialog has no such button.
     */
    private static Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return dialog;
    }

    /**
     * True only when the latest dialog is a SweetAlertDialog of success type whose title contains
     * what. The instanceof check must come first so the casts after it cannot fail.
     */
    private static boolean succeeded(String what) {
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().contains(what);
    }

    /** The view of the index-th page of that type, once the screen has made it (some make their pages after a reply). */
    private static View page(FragmentActivity screen, Class<? extends Fragment> type, int index) throws Exception {
        // A one-slot array lets the lambda store the match, since a lambda can only read
        // effectively final locals.
        View[] found = new View[1];
        Await.until(type.getSimpleName() + " " + index, () -> {
            int seen = 0;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // seen counts only fragments of the type that already have a view, and the
                // post-increment compares before counting, so index 0 picks the first such
                // fragment. Worked example: for fragments [no view, view, view] and index 1, the
                // first is skipped without counting, the second compares 0 and the third compares
                // 1 and is taken.
                if (type.isInstance(f) && f.getView() != null && seen++ == index) {
                    found[0] = f.getView();
                }
            }
            // Once found, found[0] stays set across later polls, so the wait ends on the first
            // poll that sees the page.
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent next(Activity screen) {
        // Skips recorded intents with no component, such as implicit ones, and returns the first
        // explicit one. It returns null once the queue is empty. Each call consumes what it reads.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aConcernIsSubmittedThenEditedAndDeleted() throws Exception {
        School_Feedback_Activity form = open(School_Feedback_Activity.class, 10);
        // The Feedback page is looked up through page because the form may add its pages only
        // after a reply.
        final View page = page(form, School_Feedback_Activity.Feedback.class, 0);
        ((TextView) page.findViewById(R.id.review)).setText("The canteen food is cold");
        page.findViewById(R.id.submit).performClick();
        Await.until("the concern to be sent", () -> succeeded("Added"));
        // The success dialog is confirmed before next is read. The screen started afterwards must
        // carry "1" as its Intent extra.
        confirm();
        assertEquals("1", next(form).getStringExtra("Intent"));

        // Built with "2" as its Intent extra, the form's OtherReview page lists past concerns. Two
        // rows are expected, and row 0 is the concern just sent, still pending.
        School_Feedback_Activity past = Robolectric.buildActivity(School_Feedback_Activity.class,
                new Intent().putExtra("Intent", "2")).setup().get();
        ListView concerns = rows((ListView) page(past, School_Feedback_Activity.OtherReview.class, 0).findViewById(R.id.reviewList), 2);
        View mine = concerns.getAdapter().getView(0, null, concerns);
        assertEquals("pending", ((TextView) mine.findViewById(R.id.status)).getText().toString().trim().toLowerCase());
        // The edit button opens a dialog holding an EditText. Its text is replaced, the first
        // confirm sends the edit and the second dismisses the Updated message.
        mine.findViewById(R.id.edit).performClick();
        Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("The canteen food is cold at noon");
        confirm();
        Await.until("the edit", () -> succeeded("Updated"));
        confirm();
        // The refreshed list comes from the intent the screen started after the update, not from a
        // fresh intent.
        School_Feedback_Activity edited = Robolectric.buildActivity(School_Feedback_Activity.class, next(past)).setup().get();
        concerns = rows((ListView) page(edited, School_Feedback_Activity.OtherReview.class, 0).findViewById(R.id.reviewList), 2);
        mine = concerns.getAdapter().getView(0, null, concerns);
        assertTrue(((TextView) mine.findViewById(R.id.detail)).getText().toString().contains("at noon"));
        // Delete asks first, so there are two confirms again: one to agree and one to dismiss the
        // Deleted message.
        mine.findViewById(R.id.dlt).performClick();
        confirm();
        Await.until("the delete", () -> succeeded("Deleted"));
        confirm();
        assertEquals("2", next(edited).getStringExtra("Intent"));
        School_Feedback_Activity left = Robolectric.buildActivity(School_Feedback_Activity.class, new Intent().putExtra("Intent", "2")).setup().get();
        // Exactly one row must remain, which is the other concern.
        rows((ListView) page(left, School_Feedback_Activity.OtherReview.class, 0).findViewById(R.id.reviewList), 1);
    }

    @Test
    public void twoConcernsSortByDateNewestThenOldestFirst() throws Exception {
        School_Feedback_Activity form = open(School_Feedback_Activity.class, 10);
        View page = page(form, School_Feedback_Activity.Feedback.class, 0);
        ((TextView) page.findViewById(R.id.review)).setText("The canteen food is cold");
        page.findViewById(R.id.submit).performClick();
        // Unlike the concern test above, the success dialog is left open. Sorting only needs the
        // concern to be stored.
        Await.until("the concern to be sent", () -> succeeded("Added"));
        School_Feedback_Activity past = Robolectric.buildActivity(School_Feedback_Activity.class,
                new Intent().putExtra("Intent", "2")).setup().get();
        View list = page(past, School_Feedback_Activity.OtherReview.class, 0);
        ListView concerns = rows((ListView) list.findViewById(R.id.reviewList), 2);
        // Each pass picks the same date item. The first must put the just-sent concern first
        // (newest first) and the second the older one, so choosing date again reverses the order.
        for (String first : new String[]{"The canteen food is cold", "The school bus comes late"}) {
            list.findViewById(R.id.sort).performClick();
            PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
            // The popup's listener is called directly with the date item, since no real menu is
            // shown to click.
            shadowOf(sort).getOnMenuItemClickListener().onMenuItemClick(sort.getMenu().findItem(R.id.date));
            // The adapter of the same ListView is read after each sort, so sorting must reorder
            // the rows in place.
            assertTrue(text(concerns, 0, R.id.detail).contains(first));
        }
    }

    @Test
    public void aMessageToATeacherIsSentAsAConcern() throws Exception {
        Home.open(Login.home(MEERA, 0, WEST));
        // Built with no intent after Home.open, so the sender comes from that sign-in step.
        final SendRequestToTeacher_Activity talk = Robolectric.buildActivity(SendRequestToTeacher_Activity.class).setup().get();
        ((TextView) talk.findViewById(R.id.nameteacher)).setText("Ms. Roy");
        ((TextView) talk.findViewById(R.id.department)).setText("English");
        ((TextView) talk.findViewById(R.id.mywords)).setText("Please share the project topics");
        talk.findViewById(R.id.submit).performClick();
        // Ends when an explicit started intent appears or the screen is finishing. next consumes
        // recorded intents, so an intent seen on one poll is not seen again.
        Await.until("the concern list", () -> next(talk) != null || talk.isFinishing());
        School_Feedback_Activity past = Robolectric.buildActivity(School_Feedback_Activity.class,
                new Intent().putExtra("Intent", "2")).setup().get();
        ListView concerns = rows((ListView) page(past, School_Feedback_Activity.OtherReview.class, 0).findViewById(R.id.reviewList), 2);
        // The teacher message must appear as the newest concern, written as teacher, department in
        // brackets, then the text after a colon.
        assertTrue(((TextView) concerns.getAdapter().getView(0, null, concerns).findViewById(R.id.detail)).getText().toString()
                .contains("Ms. Roy (English) : Please share the project topics"));
    }

    @Test
    public void aBookedAppointmentIsPendingAndCanBeDeleted() throws Exception {
        final ParentAppo_Activity book = open(ParentAppo_Activity.class, 11);
        // Waits until the persons spinner holds more than one entry before choosing from it.
        Await.until("the persons", () -> ((Spinner) book.findViewById(R.id.tomeet)).getCount() > 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((TextView) book.findViewById(R.id.date)).setText(new SimpleDateFormat("d/M/yyyy").format(tomorrow.getTime()));
        ((Spinner) book.findViewById(R.id.time)).setSelection(1);
        ((Spinner) book.findViewById(R.id.tomeet)).setSelection(2);
        ((TextView) book.findViewById(R.id.desc)).setText("Progress in maths");
        book.findViewById(R.id.submit).performClick();
        // A FancyAlertDialog marks the booking reply.
        Await.until("the booking", () -> ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);

        book.findViewById(R.id.viewAppo).performClick();
        // next skips any implicit intents still queued, so the view screen is built from the
        // explicit intent the viewAppo button started.
        ViewAppo_Activity mine = Robolectric.buildActivity(ViewAppo_Activity.class, next(book)).setup().get();
        Await.until("the tabs", () -> mine.getSupportFragmentManager().getFragments().size() > 0);
        GridView pending = (GridView) page(mine, pending_Appo_fragment.class, 0).findViewById(R.id.pastAppointmentGrid);
        // The grid is read without a further wait; page has already waited for the fragment's
        // view.
        assertEquals(1, pending.getAdapter().getCount());
        View row = pending.getAdapter().getView(0, null, pending);
        assertEquals("  To Meet : Class teacher", ((TextView) row.findViewById(R.id.tomeet)).getText().toString());
        row.findViewById(R.id.DecRequest).performClick();
        confirm();
        // The confirm prompt is the latest dialog when its button is clicked, so the wait ends
        // once a FancyAlertDialog has taken its place.
        Await.until("the delete", () -> ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);
        // The grid is hidden once its only appointment is deleted. A screen built afterwards must
        // show its not-found view instead.
        assertEquals(View.GONE, pending.getVisibility());
        ViewAppo_Activity after = Robolectric.buildActivity(ViewAppo_Activity.class).setup().get();
        Await.until("the tabs", () -> after.getSupportFragmentManager().getFragments().size() > 0);
        assertEquals(View.VISIBLE, page(after, pending_Appo_fragment.class, 0).findViewById(R.id.ntfnd).getVisibility());
    }

    @Test
    public void aMeetingRequestApprovedWithARemarkMovesToApproved() throws Exception {
        final ViewConsent_Activity requests = open(ViewConsent_Activity.class, 12);
        Await.until("the tabs", () -> requests.getSupportFragmentManager().getFragments().size() > 0);
        // Row 0 of the first Consent_fragment's grid holds the request to approve.
        GridView pending = (GridView) page(requests, Consent_fragment.class, 0).findViewById(R.id.pastAppointmentGrid);
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.appRequest).performClick();
        // The approve button opens a remark dialog with an EditText.
        Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("I will come");
        Dialog remark = confirm();
        // Comparing against the remark dialog stops the wait from ending on the dialog just
        // confirmed. It ends on the next FancyAlertDialog.
        Await.until("the answer", () -> ShadowDialog.getLatestDialog() != remark && ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);

        final ViewConsent_Activity after = Robolectric.buildActivity(ViewConsent_Activity.class).setup().get();
        ((android.support.v4.view.ViewPager) after.findViewById(R.id.viewPager)).setCurrentItem(1);
        Await.until("the approved tab", () -> after.getSupportFragmentManager().getFragments().size() > 1);
        GridView approved = (GridView) page(after, Consent_fragment.class, 1).findViewById(R.id.pastAppointmentGrid);
        assertEquals(1, approved.getAdapter().getCount());
        assertTrue(((TextView) approved.getAdapter().getView(0, null, approved).findViewById(R.id.remark)).getText().toString()
                .contains("I will come"));
    }

    @Test
    public void theMessagesOfEachKindShow() throws Exception {
        MsgBox_Activity box = open(MsgBox_Activity.class, 13);
        // The first Message_fragment with a view holds the personal messages.
        ListView personal = rows(Views.find(page(box, Message_fragment.class, 0), ListView.class), 1);
        assertEquals("Please sign the diary", text(personal, 0, R.id.msg));
        ((android.support.v4.view.ViewPager) box.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Idles the main looper so the fragment work posted by setCurrentItem runs before
        // fragments are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Index 2 is the third Message_fragment that has a view, in the fragment manager's order.
        ListView school = rows(Views.find(page(box, Message_fragment.class, 2), ListView.class), 1);
        assertEquals("Annual day on 20 December", text(school, 0, R.id.msg));
    }

    @Test
    public void aMessageSentInAGroupChatShowsInThatChat() throws Exception {
        Broadcasting_Activity groups = open(Broadcasting_Activity.class, 14);
        ListView list = rows((ListView) groups.findViewById(R.id.listViewCustomGroups), 2);
        // The first group's count column reads "2", matching the two messages its chat shows
        // below.
        assertEquals("2", text(list, 0, R.id.count));
        // performItemClick takes a view, so one row is inflated from the adapter and passed with
        // position and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final TalkToTeacher_Activity chat = Robolectric.buildActivity(TalkToTeacher_Activity.class, next(groups)).setup().get();
        final ListView messages = rows(list(chat), 2);
        Views.find(chat.getWindow().getDecorView(), EditText.class).setText("Thank you");
        // The Button found in the decor sends the typed text. The list must then grow to three
        // rows, with the new text last.
        Views.find(chat.getWindow().getDecorView(), android.widget.Button.class).performClick();
        rows(messages, 3);
        assertEquals("Thank you", text(messages, 2, android.R.id.text1));
    }
}
