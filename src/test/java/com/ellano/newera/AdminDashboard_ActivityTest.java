/*
 * Exercises the admin dashboard and the screens it opens, starting from an admin login. home logs
 * in through Login.home, asserts the login routes to AdminDashboard_Activity, and waits for its
 * leave tabs. page picks the index-th ready fragment of a type. The tests cover the pending and
 * approved leave lists, collecting two fees so they vanish from the next load and appear on a
 * parent's receipts, filtering pending concerns by date, and approving a concern then editing its
 * remark.
 */
package com.ellano.newera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.AdminFeeCollection;
import com.ellano.approved_Appo_fragment;
import com.ellano.maplebear.R;
import com.example.hp.gartavan.Fragments.ShowLeaveFragmentAdmin;
import com.example.hp.gartavan.Fragments.pending_feedback_fragment;
import com.melberen.psckha.AdminSchoolFeedback_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import school.Await;
import school.Home;
import school.Login;
import school.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The admin's side, from the admin's login. */
@RunWith(RobolectricTestRunner.class)
public class AdminDashboard_ActivityTest {

    /**
     * The assertion on the intent's component makes the test fail early if this number logs in as
     * anyone other than the admin.
     */
    private static AdminDashboard_Activity home() throws Exception {
        Intent intent = Login.home("9000000002", 0);
        assertEquals(AdminDashboard_Activity.class.getName(), intent.getComponent().getClassName());
        final AdminDashboard_Activity home = Robolectric.buildActivity(AdminDashboard_Activity.class, intent).setup().get();
        // The dashboard's fragments attach after setup, so callers get it only once at least one
        // is present.
        Await.until("the leave tabs", () -> !home.getSupportFragmentManager().getFragments().isEmpty());
        return home;
    }

    /**
     * seen is increased only for fragments of the type that have a view, because && stops short
     * otherwise. For index 1, the first matching fragment is counted and skipped, and the second
     * is returned. A missing one fails with AssertionError instead of returning null.
     */
    private static View page(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> type, int index) {
        int seen = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && seen++ == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }

    @Test
    public void theHomeShowsTheLeaveByStatusAndOpensItsScreens() throws Exception {
        AdminDashboard_Activity home = home();
        // The first ShowLeaveFragmentAdmin in manager order holds pending leave; the second, at
        // index 1, holds approved leave.
        ListView pending = Views.find(page(home, ShowLeaveFragmentAdmin.class, 0), ListView.class);
        assertEquals(1, pending.getAdapter().getCount());
        assertEquals("Fever", ((TextView) pending.getAdapter().getView(0, null, pending).findViewById(R.id.reason)).getText().toString());
        ListView approved = Views.find(page(home, ShowLeaveFragmentAdmin.class, 1), ListView.class);
        assertEquals(1, approved.getAdapter().getCount());
        // onOptionsItemSelected is called directly with a RoboMenuItem carrying the CONCERNS id,
        // so no menu has to be inflated.
        home.onOptionsItemSelected(new RoboMenuItem(AdminDashboard_Activity.CONCERNS));
        assertEquals(AdminSchoolFeedback_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoCollectedFeesArePaidOnTheNextLoadAndOnTheParentsReceipts() throws Exception {
        AdminDashboard_Activity home = home();
        home.onOptionsItemSelected(new RoboMenuItem(AdminDashboard_Activity.FEES));
        // The FEES item opens an AlertDialog asking for a number, which is typed into the EditText
        // Views.find returns before pressing the positive button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.find(ask.getWindow().getDecorView(), EditText.class).setText("101");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts AdminFeeCollection, and the test builds it from the recorded
        // intent.
        final AdminFeeCollection fees = Robolectric.buildActivity(AdminFeeCollection.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) fees.findViewById(R.id.expenseList);
        Await.until("the month's fees", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The first row is kept in a variable so its discount field and checkbox are later changed
        // on the same view.
        View first = rows.getAdapter().getView(0, null, rows);
        ((CheckBox) first.findViewById(R.id.select)).setChecked(true);
        ((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.select)).setChecked(true);
        // Ticking both rows gives a total of 3300.0.
        assertEquals("3300.0", ((TextView) fees.findViewById(R.id.totalAmount)).getText().toString());
        ((EditText) first.findViewById(R.id.discount)).setText("");
        ((CheckBox) first.findViewById(R.id.select)).setChecked(false);
        ((CheckBox) first.findViewById(R.id.select)).setChecked(true);
        // Emptying the first row's discount and then unticking and reticking it makes the row
        // count again with a blank discount. The total discount still reads 0.0, so blank is taken
        // as zero.
        assertEquals("0.0", ((TextView) fees.findViewById(R.id.totaldiscount)).getText().toString());
        fees.findViewById(R.id.footer_submit).performClick();
        // Submitting finishes the activity once the fees are recorded, so the test waits on
        // isFinishing.
        Await.until("the fees to be recorded", fees::isFinishing);

        // A second AdminFeeCollection built with no intent loads an empty list, showing both
        // collected fees are now paid.
        AdminFeeCollection again = Robolectric.buildActivity(AdminFeeCollection.class).setup().get();
        final ListView left = (ListView) again.findViewById(R.id.expenseList);
        Await.until("the next load", () -> left.getAdapter() != null);
        assertEquals(0, left.getAdapter().getCount());

        // Switching to the parent's login before building FeeReceipt_Activity makes the receipts
        // screen load that parent's receipts. The wait for exactly two rows is itself the check.
        Home.open(Login.home("9876543210", 0));
        FeeReceipt_Activity receipts = Robolectric.buildActivity(FeeReceipt_Activity.class).setup().get();
        final ListView paid = Views.find(receipts.findViewById(R.id.TeacherList), ListView.class);
        Await.until("the parent's receipts", () -> paid.getAdapter() != null && paid.getAdapter().getCount() == 2);
    }

    @Test
    public void theDateFilterListsOnlyThatDaysPendingConcerns() throws Exception {
        // home() runs first so the admin is logged in before the concerns screen is built.
        home();
        final AdminSchoolFeedback_Activity concerns = Robolectric.buildActivity(AdminSchoolFeedback_Activity.class).setup().get();
        final GridView pending = (GridView) page(concerns, pending_feedback_fragment.class, 0).findViewById(R.id.pastAppointmentGrid);
        Await.until("the pending concern", () -> pending.getAdapter() != null && pending.getAdapter().getCount() == 1);
        for (Fragment f : concerns.getSupportFragmentManager().getFragments()) {
            if (f instanceof pending_feedback_fragment) {
                ((pending_feedback_fragment) f).opendatepicker();
            }
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pending grid is set to GONE when the chosen day has no pending concern, so the wait
        // ends only after the filter has been applied.
        Await.until("no concern of today", () -> pending.getVisibility() == View.GONE);
    }

    @Test
    public void anApprovedConcernMovesToTheApprovedTabWhereItsRemarkIsEdited() throws Exception {
        home();
        final AdminSchoolFeedback_Activity concerns = Robolectric.buildActivity(AdminSchoolFeedback_Activity.class).setup().get();
        final GridView pending = (GridView) page(concerns, pending_feedback_fragment.class, 0).findViewById(R.id.pastAppointmentGrid);
        Await.until("the pending concern", () -> pending.getAdapter() != null && pending.getAdapter().getCount() == 1);
        // Tapping appRequest on the single pending concern approves it, after which the pending
        // grid empties and is hidden.
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.appRequest).performClick();
        Await.until("the pending list to empty", () -> pending.getVisibility() == View.GONE);

        // A new concerns screen is opened with an "Intent" extra of "1", and the same page helper
        // finds its approved tab.
        final AdminSchoolFeedback_Activity after = Robolectric.buildActivity(AdminSchoolFeedback_Activity.class,
                new Intent().putExtra("Intent", "1")).setup().get();
        final GridView approved = (GridView) page(after, approved_Appo_fragment.class, 0).findViewById(R.id.pastAppointmentGrid);
        Await.until("the approved concern", () -> approved.getAdapter() != null && approved.getAdapter().getCount() == 1);
        approved.getAdapter().getView(0, null, approved).findViewById(R.id.edit).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        Views.find(remark.getWindow().getDecorView(), EditText.class).setText("Books ordered");
        remark.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The wait needs a dialog that is both new and a SweetAlertDialog, so the remark dialog
        // still on top cannot satisfy it.
        Await.until("the edited remark", () -> ShadowDialog.getLatestDialog() != remark
                && ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        // Confirming that dialog starts the concerns screen again, and the test builds it from the
        // recorded intent.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AdminSchoolFeedback_Activity edited = Robolectric.buildActivity(AdminSchoolFeedback_Activity.class,
                shadowOf(after).getNextStartedActivity()).setup().get();
        final GridView shown = (GridView) page(edited, approved_Appo_fragment.class, 0).findViewById(R.id.pastAppointmentGrid);
        Await.until("the remark", () -> shown.getAdapter() != null && shown.getAdapter().getCount() == 1
                && ((TextView) shown.getAdapter().getView(0, null, shown).findViewById(R.id.remark)).getText().toString().contains("Books ordered"));
        // The restarted screen opens on pager page 1, the page holding the approved concern with
        // its edited remark.
        assertEquals(1, ((ViewPager) edited.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
