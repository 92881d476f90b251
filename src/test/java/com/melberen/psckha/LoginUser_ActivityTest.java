/*
 * Tests the login screen. Before each test it starts and loads SchoolServer, builds the activity,
 * looks up the branch spinner, mobile field and login button, and waits until the spinner holds
 * five entries. logIn picks a branch, runs the main looper so the selection is delivered, then
 * types the number and presses login. The tests cover a parent login, which must start the OTP
 * screen and fill UserSessionManager and GlobalVariables, a short number refused at the field, no
 * branch chosen, and an unknown number answered with a FancyAlertDialog.
 */
package com.melberen.psckha;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.geniusforapp.fancydialog.FancyAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.Await;
import school.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUser_ActivityTest {

    /**
     * start reassigns these fields before every test, so no state carries over from one test's
     * activity to the next.
     */
    private LoginUser_Activity activity;
    private Spinner branches;
    private EditText mobile;
    private Button login;

    @Before
    public void start() throws Exception {
        SchoolServer.start().load();
        activity = Robolectric.buildActivity(LoginUser_Activity.class).setup().get();
        branches = (Spinner) activity.findViewById(R.id.sBranch);
        mobile = (EditText) activity.findViewById(R.id.email);
        login = (Button) activity.findViewById(R.id.btnlogin);
        // Position 0 counts as no branch chosen (see noBranchChosenAsksForOne); real branches
        // start at position 1.
        Await.until("the branch list", () -> branches.getAdapter().getCount() == 5);
    }

    private void logIn(int branch, String number) {
        branches.setSelection(branch);
        // A spinner's selection callback is posted to the main looper. Idling it here lets the
        // listener run before the click reads the chosen branch.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        mobile.setText(number);
        login.performClick();
    }

    @Test
    public void aParentLogsInAndIsAskedForTheOtp() throws Exception {
        assertEquals("Maple Bear North", branches.getAdapter().getItem(1));
        logIn(1, "9876543210");
        // peek leaves the intent queued, so the assertion below can still take it with
        // getNextStartedActivity.
        Await.until("the OTP screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EnterOtpUserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserSessionManager session = new UserSessionManager(activity);
        GlobalVariables gv = (GlobalVariables) RuntimeEnvironment.getApplication();
        // These session values are checked as plain strings, exactly as the login step stored
        // them.
        assertEquals("101", session.getUserId());
        assertEquals("11", session.getSchoolId());
        assertEquals("parent", session.getType());
        assertEquals("9876543210", session.getMobileno());
        // Only the form of the code is checked, exactly four digits, because its value is not
        // fixed from run to run.
        assertTrue(gv.getOtp().matches("\\d{4}"));
        assertEquals("Maple Bear North", gv.getSchName());
    }

    @Test
    public void aShortNumberIsRefusedAtTheField() {
        // Five digits are too few, so the field must show an error and nothing may be started.
        logIn(1, "98765");
        assertNotNull(mobile.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noBranchChosenAsksForOne() {
        logIn(0, "9876543210");
        // A toast is the only feedback when no branch is chosen; no field error is checked here.
        assertEquals("Please select branch", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownNumberFailsValidation() throws Exception {
        logIn(1, "9999999999");
        // The wait is for that dialog class specifically, so another dialog showing in the
        // meantime does not end it.
        Await.until("the alert", () -> ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The text is gathered from the dialog's whole view tree, so no ids inside
        // FancyAlertDialog's layout are needed.
        assertTrue(texts(alert.getWindow().getDecorView()).contains("Validation Failed"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first walk: each TextView (Buttons included) contributes its text and a newline,
     * ViewGroups contribute their children's text in order, and any other view contributes
     * nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
