package school;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.melberen.psckha.EnterOtpUserActivity;
import com.melberen.psckha.LoginUser_Activity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Logs a user in through the app's login screen, as a person would, and returns what it starts next. */
public final class Login {

    private static Object lastTest;

    private Login() {
    }

    public static Intent as(String mobile, int child) throws Exception {
        return as(mobile, child, 1);
    }

    /**
     * child: which of a parent's children to pick when the login offers several; branch: the
     * position of the user's branch in the branch list (1: North, 2: South, 3: East).
     */
    public static Intent as(String mobile, int child, int branch) throws Exception {
        // Each test starts from the seeded school; a second login in the same test keeps what the
        // first user changed.
        if (RuntimeEnvironment.getApplication() != lastTest) {
            SchoolServer.start().load();
            lastTest = RuntimeEnvironment.getApplication();
        }
        // What the platform does at start for the provider that Picasso's manifest declares; a new
        // app start also gets a new Picasso, not one whose cache lay in an earlier test's files.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        final LoginUser_Activity login = Robolectric.buildActivity(LoginUser_Activity.class).setup().get();
        final Spinner branches = (Spinner) login.findViewById(R.id.sBranch);
        Await.until("the branch list", () -> branches.getAdapter().getCount() > 1);
        branches.setSelection(branch);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.email)).setText(mobile);
        // A dialog that an earlier screen of the same test left is not the login's child chooser.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((Button) login.findViewById(R.id.btnlogin)).performClick();
        Await.until("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        if (shadowOf(login).peekNextStartedActivity() == null && chooser != before) {
            shadowOf(chooser).clickOnItem(child);
        }
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and enters the right OTP; returns the home that the OTP screen starts. */
    public static Intent home(String mobile, int child) throws Exception {
        return home(mobile, child, 1);
    }

    public static Intent home(String mobile, int child, int branch) throws Exception {
        EnterOtpUserActivity otp = Robolectric.buildActivity(EnterOtpUserActivity.class, as(mobile, child, branch)).setup().get();
        ((EditText) otp.findViewById(R.id.otp)).setText(((GlobalVariables) otp.getApplication()).getOtp());
        ((Button) otp.findViewById(R.id.verify)).performClick();
        return shadowOf(otp).getNextStartedActivity();
    }
}
