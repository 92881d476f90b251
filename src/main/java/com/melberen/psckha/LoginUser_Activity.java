/*
 * Runs a login screen that takes a mobile number and a branch. On start it checks connectivity
 * and, once online, loads the branch list from the server into both a spinner and an auto-complete
 * field; picking a branch sets the school id that login needs. Login validates the number and
 * school id, checks connectivity again, then sends both to the login service behind a progress
 * dialog the user cannot cancel. A reply with student ids stores the first row's settings in the
 * session and the application-wide globals and opens the OTP screen, first asking which student
 * when several ids come back; empty replies and network errors share one retry-or-quit dialog.
 */
package com.melberen.psckha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.AutoReadMeasure.SmsListener;
import com.AutoReadMeasure.SmsReceiver;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.melberen.psckha.GetSet_Pckg.Login_GetSet;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen keeps its state in fields, because the Retrofit callbacks, dialog handlers and
 * snackbar actions all run later and read or write the same values.
 */
public class LoginUser_Activity extends AppCompatActivity {
    private static final String TAG = "Error";
    GlobalVariables gv;
    ImageView main;
    AutoCompleteTextView branch;
    TextView name,tc,pp;
    LinearLayout secondimagell;
    /**
     * Holds the mobile number typed into the field, copied in by validate() and then sent by
     * loginUser() and saved to the session.
     */
    String email = "";
    /**
     * Stays empty until a branch is picked in the spinner or the auto-complete field; validate()
     * refuses to log in while it is empty.
     */
    String schlID = "";
    Context context = this;
    EditText _email;
    Button btnLogin;
    /**
     * Set by loginUser() and dismissed from both the success and the failure callbacks, so it
     * always refers to the most recently shown progress dialog.
     */
    AlertDialog progressDialog;
    /**
     * Set to true whenever a connectivity check finds no network and back to false when one
     * succeeds.
     */
    boolean check = false;
    UserSessionManager session;
    /**
     * A single indefinite snackbar is reused; internet() and login() each replace its RETRY action
     * with one that reruns their own check.
     */
    Snackbar snackbar;
    RelativeLayout mainlayout;
    /**
     * The fixed id sent to the branch service by choose().
     */
    String branchid = "88";
    /**
     * The placeholder list shown in both branch widgets until choose() replaces it with the
     * server's list.
     */
    String[] arr  = new String[]{
            "Select Branch"
    };
    Spinner sBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_user_);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        snackbar = Snackbar
                .make(mainlayout, "Something Went Wrong. Please Retry Or Data Connection", Snackbar.LENGTH_INDEFINITE);
        // Every SMS passed on by the receiver is logged and shown as a long toast; the listener
        // holds a reference to this activity.
        SmsReceiver.bindListener(new SmsListener(){
            @Override
            public void messageReceived(String messageText) {
                Log.d("Text",messageText);
                Toast.makeText(LoginUser_Activity.this,"My App Message: "+ messageText,Toast.LENGTH_LONG).show();
            }
        });
        Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        main = (ImageView) findViewById(R.id.mainimage);
        name = (TextView)findViewById(R.id.name);
        branch=(AutoCompleteTextView)findViewById(R.id.branch);
        sBranch = (Spinner)findViewById(R.id.sBranch);
        tc =(TextView) findViewById(R.id.tc);
        pp=(TextView) findViewById(R.id.pp);
        // A threshold of 1 makes the auto-complete field suggest branches after the first typed
        // character.
        branch.setThreshold(1);
        secondimagell = (LinearLayout) findViewById(R.id.secondimagell);

        _email = (EditText) findViewById(R.id.email);
        btnLogin = (Button) findViewById(R.id.btnlogin);
        // Both branch widgets start with the one-entry placeholder list, so nothing can be picked
        // and schlID stays empty before the branch list arrives.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner,arr);
        branch.setAdapter(adapter);
        sBranch.setAdapter(new ArrayAdapter(this,R.layout.spinner,arr));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });

        // OR-ing in the underline flag keeps whatever paint flags the two link labels already
        // have.
        tc.setPaintFlags(tc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pp.setPaintFlags(pp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolapp.example/Terms-condition.html"));
                startActivity(intent);

            }
        });
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolapp.example/privacy-policy.html"));
                startActivity(intent);
            }
        });
        // Loading the branch list is the last setup step, so every widget and listener that
        // choose() uses is already in place.
        internet();

    }
    /**
     * Loads the branch list only when the connection detector reports a network; otherwise it
     * shows the snackbar, whose RETRY action calls this method again until the check passes.
     */
    public void internet()
    {
        boolean connected = false;
        ConnectionDetector cd = new ConnectionDetector(LoginUser_Activity.this);
        connected = cd.isConnectingToInternet();
        if (connected) {
            check = false;
            snackbar.dismiss();
            choose();
        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }

    }
    /**
     * Does the same as the login button's listener, for callers that supply the clicked View.
     */
    public void get(View v) {
        login();
    }

    /**
     * Validation comes before the connectivity check, so a RETRY from the snackbar runs validation
     * again and picks up any edits made while offline.
     */
    public void login() {

        if (!validate()) {
            return;
        }
        boolean connected = false;
        ConnectionDetector cd = new ConnectionDetector(LoginUser_Activity.this);
        connected = cd.isConnectingToInternet();
        if (connected) {
            check = false;
            snackbar.dismiss();
            loginUser();
        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    login();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }
    }

    /**
     * Rejects a number shorter than nine characters: "12345678" fails and "123456789" passes, and
     * any characters count towards the length. It then requires a school id from the branch
     * pickers; the field error is cleared before that check, so a missing branch shows only the
     * toast.
     */
    public boolean validate() {
        email = _email.getText().toString();
        if (email.length() < 9) {
            _email.setError(Html.fromHtml("Enter a valid Mobile Number"));
            return false;
        }
        _email.setError(null);
        if(schlID.isEmpty()) {
            Toast.makeText(context, "Please select branch", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new progress dialog and a new request, which is why the Retry button in
     * onFailure can call this method again directly.
     */
    public void loginUser(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View  dialogView = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump mLVCircularJump = (LVCircularJump)dialogView.findViewById(R.id.lv_circularJump);
        mLVCircularJump.setViewColor(Color.parseColor("#ffffff"));
        mLVCircularJump.startAnim();
        builder.setView(dialogView);
        progressDialog = builder.create();

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling and touch-outside both off, only the response or failure callback can
        // close the dialog.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Sends the number and school id captured by validate() and the branch listeners; the
        // reply is a list of rows, of which only the first is read.
        Call<ArrayList<Login_GetSet>> call = apiService.getLoginUser(email,schlID);


        call.enqueue(new Callback<ArrayList<Login_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Login_GetSet>> call, final Response<ArrayList<Login_GetSet>> response) {
                // An error status has no body, and an empty list no first row: both fail as a lost
                // connection does.
                if (response.body() == null || response.body().isEmpty()) {
                    // Passing the response text as the failure message routes this case into the
                    // same retry-or-quit dialog as a real network error.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                final String[] Sidarr;
                final String[] SNamearr;
                // The progress dialog closes before the first row is read, so it is gone whichever
                // branch below runs.
                progressDialog.dismiss();
                String otp=response.body().get(0).getOtp();
                String sid = response.body().get(0).getStudentid();
                String Names = response.body().get(0).getName();
                // These settings are stored before the student id is checked, so a failed
                // validation still leaves them saved in the session and the globals.
                session.setDashboard(response.body().get(0).getPermission());
                gv.setDashboard(response.body().get(0).getPermission());
                gv.setTimeTable(response.body().get(0).getTimeTable());
                session.setOnline_fee(response.body().get(0).getOnline_fee());
                Log.i("time",response.body().get(0).getTimeTable());
                session.setMobileNo(email);
                session.setPaytm_marchent_key(response.body().get(0).getPaytm_marchent_key());
                session.setPaytm_mid(response.body().get(0).getPaytm_mid());
                gv.setSchLogo(response.body().get(0).getSchLogo());
                gv.setSchName(response.body().get(0).getSchName());
                // A student id of "" or the text "null" means the number is not registered.
                if (sid.equals("null") || sid.equals("")) {
                    FancyAlertDialog.Builder alert = new FancyAlertDialog.Builder(LoginUser_Activity.this);
                    // Whether or not the OTP value is "0", the same non-cancelable
                    // validation-failed dialog is shown.
                    if(otp.equals("0")) {
                        alert
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_black_24dp))
                                .setTextTitle("Validation Failed")
                                .setBody("Incorrect mobile no. / mobile no. is not registered.")
                                .setPositiveButtonText("Ok")
                                .setPositiveColor(cn.pedant.SweetAlert.R.color.red_btn_bg_color)
                                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setCancelable(false).build().show();
                    }else{
                        alert
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_black_24dp))
                                .setTextTitle("Validation Failed")
                                .setBody("Incorrect mobile no. / mobile no. is not registered.")
                                .setPositiveButtonText("Ok")
                                .setPositiveColor(cn.pedant.SweetAlert.R.color.red_btn_bg_color)
                                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setCancelable(false).build().show();
                    }
                } else {
                    // The ids and names arrive as comma-separated lists at matching positions: ids
                    // "11,12" with names "A,B" give two entries, and a single id with no comma
                    // gives a one-element array.
                    Sidarr = sid.split(",");
                    SNamearr = Names.split(",");

                    session.setCountry(response.body().get(0).getCountry());
                    gv.setCountry(response.body().get(0).getCountry());
                    gv.setEmail(response.body().get(0).getEmail());
                    gv.setOtp(otp);
                    session.setSchoolId(schlID);
                    // The session is created here with false and the first row's user type, before
                    // any student is chosen.
                    session.createUserLoginSession(false, response.body().get(0).getUsertype());
                    // With one student the id is stored straight away and the OTP screen opens
                    // without a chooser.
                    if (Sidarr.length == 1) {
                        session.setUserId(sid);
                        gv.setUserid(sid);
                        session.setCurrent_User(sid);
                        session.setNameAndIds(Names, sid);
                        startActivity(new Intent(context, EnterOtpUserActivity.class));
                    } else {
                        // With several students a list dialog shows the names and waits for a
                        // choice.
                        android.app.AlertDialog.Builder alert2 = new android.app.AlertDialog.Builder(context);
                        alert2.setTitle("Please Select Student.");
                        alert2.setItems(SNamearr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The tapped position i picks the id at the same index, so name i
                                // and id i must describe the same student; the full comma lists
                                // are also kept in the globals and the session.
                                session.setCurrent_User(Sidarr[i]);
                                gv.setUserid(Sidarr[i]);
                                session.setUserId(Sidarr[i]);
                                gv.setNamearr(SNamearr);
                                gv.setIdarr(Sidarr);
                                session.setNameAndIds(Names, sid);
                                startActivity(new Intent(context, EnterOtpUserActivity.class));
                            }
                        });
                        alert2.show();
                    }
                    // Dismisses the progress dialog after the session writes and after the chooser
                    // is shown.
                    progressDialog.dismiss();

                }

            }


            @Override
            public void onFailure(Call<ArrayList<Login_GetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Retry starts a fresh login request with the number and school id
                                // already stored; Cancel closes this screen.
                                loginUser();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                LoginUser_Activity.this.finish();
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    /**
     * The settings item is consumed and does nothing; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array: "{}"
     * and "[1,2]" pass, "abc" fails both and returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // in case JSONArray is valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    /**
     * Fetches the branches for the fixed branchid and fills both branch widgets with their names,
     * keeping each list position the same as its row in the response.
     */
    public void choose(){

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<Branch_GetSet>> call = apiService.getBranch(branchid);


        call.enqueue(new Callback<ArrayList<Branch_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Branch_GetSet>> call, final Response<ArrayList<Branch_GetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                String st[] = null;
                // An empty list leaves the placeholder adapters and the earlier listeners in
                // place, so schlID stays empty.
                if (response.body().size() > 0) {
                    st = new String[response.body().size()];
                    for (int i = 0; i < response.body().size(); i++) {
                        // st[i] takes the name of response row i, so later lookups by position
                        // read the same row.
                        st[i] =  response.body().get(i).getName();
                    }
                    // Both widgets get new adapters over the same names array.
                    ArrayAdapter<String> compliantAdapter = new ArrayAdapter<String>(LoginUser_Activity.this,
                            R.layout.spinner, st);
                    branch.setAdapter(compliantAdapter);
                    sBranch.setAdapter(new ArrayAdapter(LoginUser_Activity.this,R.layout.spinner,st));
                    // Three or more branches start on the first entry; otherwise the last entry is
                    // selected, e.g. two entries select index 1 and one entry selects index 0.
                    if(st.length > 2){
                        Log.i("position","0");
                        sBranch.setSelection(0);
                    }else{
                        Log.i("position","1");
                        // The last entry: the one branch after the placeholder, or the only entry.
                        sBranch.setSelection(st.length - 1);}
                    sBranch.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener(){
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View v,int p,long id){
                                    // Position 0 is taken as the placeholder and never sets
                                    // schlID; any other position p reads the school id from
                                    // response row p.
                                    if (p != 0) {
                                        schlID = response.body().get(p).getSchid();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            }
                    );
                    branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // The auto-complete adapter filters its list, so the clicked position
                            // is not a row index; the clicked text is matched by name instead, and
                            // if several branches share a name the last match wins.
                            for(Branch_GetSet branch: response.body()){
                                if(parent.getItemAtPosition(position).equals(branch.getName())){
                                    schlID = branch.getSchid();
                                }
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Branch_GetSet>> call, Throwable t) {
                Log.i(TAG,t.toString());
            }
        });
    }
    /**
     * Builds a 150 ms entry effect that fades in from transparent and grows from 60% to full size
     * around the view's centre.
     */
    public static AnimationSet getInAnimationTest(Context mContext){
        AnimationSet set = new AnimationSet(mContext, null);
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(150);
        ScaleAnimation scale = new ScaleAnimation(0.60f, 1.0f, 0.60f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);

        set.addAnimation(alpha);
        set.addAnimation(scale);
        return set;
    }

    /**
     * Reverses getInAnimationTest: over 150 ms the view fades to transparent and shrinks from full
     * size to 60% around its centre.
     */
    public static AnimationSet getOutAnimationTest(Context mContext){
        AnimationSet set = new AnimationSet(mContext, null);
        Animation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(150);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);

        set.addAnimation(alpha);
        set.addAnimation(scale);
        return set;
    }
}
