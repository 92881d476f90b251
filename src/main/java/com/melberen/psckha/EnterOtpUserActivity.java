package com.melberen.psckha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

/**
 * Second step of the login: the code that the login reply carried (gv.getOtp()) is typed in here.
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
    }
}
