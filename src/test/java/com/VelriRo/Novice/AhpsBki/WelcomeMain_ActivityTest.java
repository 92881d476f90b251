/*
 * Runs the student home screen in Robolectric with the intents Login.home builds for two phone
 * numbers. The first test checks the profile texts, the unread badge, the nine tiles and that the
 * first tile opens attendance. The second test switches between a parent's two children, checking
 * messaging topics and the session id, then logs out through the confirm dialog.
 */
package com.VelriRo.Novice.AhpsBki;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.Student_Attendance_Activity;
import com.example.hp.gartavan.UserSessionManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melberen.psckha.LoginUser_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import school.Await;
import school.Home;
import school.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeMain_ActivityTest {

    private static String text(WelcomeMain_Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static WelcomeMain_Activity open(Intent intent) throws Exception {
        return Home.open(intent);
    }

    /**
     * Returns the class name of the next started activity, or null when there is none.
     */
    private static String started(WelcomeMain_Activity home) {
        Intent next = Home.started(home);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theHomeShowsTheStudentTheTilesAndTheUnreadCount() throws Exception {
        final WelcomeMain_Activity home = open(Login.home("9876543210", 0));
        assertEquals("Asha verma", text(home, R.id.textView3));
        assertEquals("Class : V", text(home, R.id.classname));
        assertEquals("Phone : 9876543210", text(home, R.id.phone));
        assertEquals("Maple Bear North", text(home, R.id.schoolname));
        // The badge is checked only after Await.until sees it visible, since the count is not
        // there when the screen opens.
        Await.until("the unread count", () -> home.findViewById(R.id.badge).getVisibility() == View.VISIBLE);
        assertEquals("2", text(home, R.id.badge));
        GridView tiles = (GridView) home.findViewById(R.id.DashboardGrid);
        assertEquals(9, tiles.getAdapter().getCount());
        // The result is discarded so that the check after the click sees only what the tile
        // started.
        started(home);
        tiles.performItemClick(null, 0, 0);
        // Tile 0 is expected to open the attendance screen.
        assertEquals(Student_Attendance_Activity.class.getName(), started(home));
        assertEquals("12 Park Road", ((GlobalVariables) home.getApplication()).getAddress());
    }

    @Test
    public void aParentOfTwoSwitchesChildThenLogsOut() throws Exception {
        WelcomeMain_Activity first = open(Login.home("9123456780", 0));
        assertEquals("Rohan mehta", text(first, R.id.textView3));
        // Topic of the first child, expected subscribed now and dropped after the switch.
        String rohansTopic = "9123456780-102-11";
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(rohansTopic));
        ListView children = (ListView) first.findViewById(R.id.navigationViewadani);
        assertEquals(2, children.getAdapter().getCount());
        // Clicking the second child's row switches the home to that child.
        children.performItemClick(null, 1, 1);
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains(rohansTopic));
        Intent again = shadowOf(first).getNextStartedActivity();
        // Skips started intents with no component, such as implicit ones, until it reaches the
        // home screen opened again.
        while (again.getComponent() == null) {
            again = shadowOf(first).getNextStartedActivity();
        }
        final WelcomeMain_Activity second = open(again);
        assertEquals("Diya mehta", text(second, R.id.textView3));
        // The second child has no unread messages, so the test waits for the badge to be hidden.
        Await.until("no unread badge", () -> second.findViewById(R.id.badge).getVisibility() == View.GONE);
        // The switch stores the second child's id, 103, in the session.
        assertEquals("103", new UserSessionManager(second).getUserId());

        ((View) second.findViewById(R.id.logouticon).getParent()).performClick();
        // The logout click opens a confirm dialog; "yes" must open login, clear the logged-in flag
        // and drop the second child's topic.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.yesBtn).performClick();
        assertEquals(LoginUser_Activity.class.getName(), started(second));
        assertFalse(new UserSessionManager(second).isUserLoggedIn());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("9123456780-103-11"));
    }
}
