/*
 * Checks a typed one-time code against the one GlobalVariables holds, then stores the login in the
 * session and opens the home screen for the user's type. An earlier step must already have stored
 * the type in the session, because verify() reads it before it writes the logged-in flag.
 */
package com.melberen.psckha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;

import com.ellano.maplebear.R;
import com.ellano.newera.AdminDashboard_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

/**
 * Second step of the login: the code that the login reply carried (gv.getOtp()) is typed in here.
 * The right code logs the user in and opens the home for the user's type.
 */
public class EnterOtpUserActivity extends AppCompatActivity {

    GlobalVariables gv;
    UserSessionManager session;
    EditText otp;
    Button verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_otp_user);
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        otp = (EditText) findViewById(R.id.otp);
        verify = (Button) findViewById(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    public void verify() {
        // The trimmed input must match exactly; if the stored code is null, equals is false and
        // every attempt fails.
        if (!otp.getText().toString().trim().equals(gv.getOtp())) {
            otp.setError("Incorrect OTP");
            return;
        }
        String type = session.getType();
        // Writes logged-in as true, keeping the type it has just read.
        session.createUserLoginSession(true, type);
        Class<?> home = WelcomeMain_Activity.class;
        // "teacher" and "admin" match in any case, for example "Teacher"; any other type keeps the
        // student home set above.
        if (type.equalsIgnoreCase("teacher")) {
            home = WelcomeTabTeacher_Activity.class;
        } else if (type.equalsIgnoreCase("admin")) {
            home = AdminDashboard_Activity.class;
        }
        startActivity(new Intent(this, home));
        // Closes this screen and the ones below it in the task, so pressing Back on the home
        // screen does not return to the login screens.
        finishAffinity();
    }
}
