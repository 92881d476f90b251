/*
 * Exercises the OTP screen that follows login. otpScreen asks Login.as for the next intent for a
 * mobile number, checks that it targets EnterOtpUserActivity, and builds that activity from it.
 * enter types a code, presses verify, and returns the class name of the started activity, or null
 * when nothing was started. The right code is read from the GlobalVariables application object.
 * UserSessionManager is read before and after verify to see whether a session was stored and of
 * which type.
 */
package com.melberen.psckha;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;
import com.ellano.maplebear.R;
import com.ellano.newera.AdminDashboard_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterOtpUserActivityTest {

    private EnterOtpUserActivity otpScreen(String mobile) throws Exception {
        Intent next = Login.as(mobile, 0);
        // Fails early if login routed elsewhere, so any later failure concerns the OTP screen
        // itself.
        assertEquals(EnterOtpUserActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EnterOtpUserActivity.class, next).setup().get();
    }

    private static String enter(EnterOtpUserActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.otp)).setText(code);
        ((Button) screen.findViewById(R.id.verify)).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call to enter
        // sees only what its own click started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theRightCodeLogsTheParentInAndOpensTheParentHome() throws Exception {
        EnterOtpUserActivity screen = otpScreen("9876543210");
        // The manager is created before verify and queried again afterwards, so the second check
        // reflects whatever the activity stored in between.
        UserSessionManager session = new UserSessionManager(screen);
        assertFalse(session.isUserLoggedIn());
        String otp = ((GlobalVariables) RuntimeEnvironment.getApplication()).getOtp();
        assertEquals(WelcomeMain_Activity.class.getName(), enter(screen, otp));
        assertTrue(session.isUserLoggedIn());
        assertEquals("parent", session.getType());
    }

    @Test
    public void aWrongCodeShowsAnErrorAndStays() throws Exception {
        EnterOtpUserActivity screen = otpScreen("9876543210");
        String otp = ((GlobalVariables) RuntimeEnvironment.getApplication()).getOtp();
        // Picks a four-digit code that surely differs from the real one: "2222" when the real code
        // is "1111", otherwise "1111".
        assertNull(enter(screen, otp.equals("1111") ? "2222" : "1111"));
        // A wrong code must leave an error on the field, store no session, start nothing and keep
        // the screen open.
        assertNotNull(((EditText) screen.findViewById(R.id.otp)).getError());
        assertFalse(new UserSessionManager(screen).isUserLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void teachersAndAdminsGetTheirOwnHome() throws Exception {
        // Each role gets its own OTP screen, and the code is read again from the application
        // object after that screen is built.
        EnterOtpUserActivity teacher = otpScreen("9000000001");
        assertEquals(WelcomeTabTeacher_Activity.class.getName(),
                enter(teacher, ((GlobalVariables) RuntimeEnvironment.getApplication()).getOtp()));
        EnterOtpUserActivity admin = otpScreen("9000000002");
        assertEquals(AdminDashboard_Activity.class.getName(),
                enter(admin, ((GlobalVariables) RuntimeEnvironment.getApplication()).getOtp()));
    }
}
