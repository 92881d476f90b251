/*
 * Shows a sign-up form with name, email, mobile number, password, confirm password and a
 * male/female choice. Each password field has an icon toggle that switches between masked and
 * visible text, and a flag per field records the current state. The sign-up button calls signup,
 * which runs validate and then warns if there is no connection. validate reads every field into
 * member strings and stops at the first rule that fails, showing its error on that field's layout.
 * The login link just closes this screen.
 */
package com.example.hp.gartavan;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;

public class SignupActivity extends AppCompatActivity {
    TextInputLayout _email, _number, _password, _cpassword, _name;
    Button btnSign;
    GlobalVariables gv;
    ConnectionDetector cd;
    SweetAlertDialog progressDialog;
    String email, password, cpassword, name, number;
    TextView seePassword, seeCPassword, login;
    /**
     * Visibility flags for the two password fields: 1 means masked and 0 means shown. They start
     * at 1 to match the eye-slash icon set in onCreate.
     */
    int passwordNotVisible = 1, cpasswordNotVisible = 1;
    RadioButton male, female;
    RadioGroup _gender;
    String gender = "";
    JSONArray jsonArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // The icon font from assets lets the toggles show their glyphs from string resources (eye
        // and eye-slash).
        Typeface myfont = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
        cd = new ConnectionDetector(getApplicationContext());
        _gender = (RadioGroup) findViewById(R.id.gender);
        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);


        seePassword = (TextView) findViewById(R.id.showPassword);
        seePassword.setTypeface(myfont);
        seePassword.setText(R.string.fa_eye_slash);
        seePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText shwpass = ((EditText) findViewById(R.id.input_password));

                if (passwordNotVisible == 1) {

                    // Shows the password. The next click sets the class and password variation
                    // together again to mask it.
                    shwpass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordNotVisible = 0;
                    seePassword.setText(R.string.fa_eye);
                } else {
                    shwpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordNotVisible = 1;
                    seePassword.setText(R.string.fa_eye_slash);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                shwpass.setSelection(shwpass.length());
            }
        });
        seeCPassword = (TextView) findViewById(R.id.showCPassword);
        seeCPassword.setTypeface(myfont);
        seeCPassword.setText(R.string.fa_eye_slash);
        // Same toggle as above, driven by its own flag, for the confirm-password field.
        seeCPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText shwpass = ((EditText) findViewById(R.id.input_cpassword));
                if (cpasswordNotVisible == 1) {
                    shwpass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    cpasswordNotVisible = 0;
                    seeCPassword.setText(R.string.fa_eye);
                } else {
                    shwpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    cpasswordNotVisible = 1;
                    seeCPassword.setText(R.string.fa_eye_slash);
                }
                shwpass.setSelection(shwpass.length());
            }
        });


        _email = (TextInputLayout) findViewById(R.id.email);
        _password = (TextInputLayout) findViewById(R.id.password);
        _number = (TextInputLayout) findViewById(R.id.number);
        _cpassword = (TextInputLayout) findViewById(R.id.Cpassword);
        _name = (TextInputLayout) findViewById(R.id.name);

        btnSign = (Button) findViewById(R.id.btnSignup);
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signup();
            }
        });
        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to whatever screen opened it.
                finish();
            }
        });
    }


    /**
     * Sign-up goes no further unless validate passes. After that, the only visible effect is a
     * toast when the connection check fails.
     */
    public void signup() {
        if (!validate()) {
            return;
        }

        if (!cd.isConnectingToInternet()) {
            Toast.makeText(this, "No Internet !!!", Toast.LENGTH_SHORT).show();
        }


    }


    public boolean validate() {
        // The field values are stored in members so later steps in signup can use them.
        email = _email.getEditText().getText().toString();
        number = _number.getEditText().getText().toString();
        password = _password.getEditText().getText().toString();
        cpassword = _cpassword.getEditText().getText().toString();
        name = _name.getEditText().getText().toString();
        // Gender is "male" when that button is checked and "female" otherwise, including when
        // neither button is checked.
        if (male.isChecked()) {
            gender = "male";
        } else {
            gender = "female";
        }

        // The name needs at least 4 characters, so "Sam" (3) is rejected and "Sami" (4) passes.
        // Passing a check clears any earlier error on that field.
        if (name.equals("") || name.length() < 4) {
            _name.setError(Html.fromHtml("Please enter your child's name"));
            return false;
        } else {
            _name.setError(null);
        }

        // The email must match Android's built-in email address pattern.
        if (email.equals("") || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _email.setError(Html.fromHtml("Enter a valid Email id"));
            return false;
        } else {
            _email.setError(null);
        }
        // Only the length is checked: a 9-character entry fails and a 10-character one passes.
        if (number.equals("") || number.length() < 10) {
            _number.setError(Html.fromHtml("Enter a valid Mobile number"));
            return false;
        } else {
            _number.setError(null);
        }
        if (password.equals("")) {
            _password.setError(Html.fromHtml("Enter a password"));
            return false;
        } else {
            _password.setError(null);
        }
        // An empty confirmation shows its own error. The error is cleared only after the match
        // check below succeeds.
        if (cpassword.equals("")) {
            _cpassword.setError(Html.fromHtml("Enter a password"));
            return false;
        }
        // The two passwords are compared exactly, so any difference in case or spacing fails.
        if (!password.equals(cpassword)) {
            _cpassword.setError(Html.fromHtml("Password and conform password not matched!!"));
            return false;
        } else {
            _cpassword.setError(null);
        }
        if (gender.equals("")) {
            Toast.makeText(SignupActivity.this, "Please select your child's gender", Toast.LENGTH_SHORT).show();
        }
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_signup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
