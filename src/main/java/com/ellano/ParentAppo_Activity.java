/*
 * Lets a user request a meeting by picking a date, a time slot and a person, typing a description,
 * and sending them with the session's school and user ids through Retrofit. On creation it checks
 * the connection, then loads the time slots and, only once they arrive, the list of people, each
 * into a spinner headed by a prompt entry. Submitting checks that all four fields are filled,
 * checks the connection again and sends one request. The status of the first reply entry decides
 * between a success dialog and a failure dialog, and both close the screen. The three requests
 * share the progressDialog field and the same retry-or-close dialog on failure, while the snackbar
 * field carries the connection RETRY action.
 */
package com.ellano;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.UserSessionManager;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.melberen.psckha.GetSet_Pckg.Login_GetSet;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentAppo_Activity extends AppCompatActivity {
    /**
     * Tag for every Log.i call in this activity, including the success logs as well as the
     * failures.
     */
    private static final String TAG = "Error";
    /**
     * Reset from the current date at each pickDate call just before the dialog is built. After a
     * pick they hold the chosen date with a 1-based month, but no other code in this class reads
     * them.
     */
    int mYear, mMonth, mDay;
    DatePickerDialog mDatePicker;
    TextView date;
    /**
     * Both spinners are filled from the server, each with a prompt at position 0 that the submit
     * check rejects.
     */
    Spinner time,tomeet;
    EditText desc;
    Button submit;
    RelativeLayout mainlayout;
    Snackbar snackbar;
    /**
     * Shared by getTiming, getTomeet and bookAppointment. Each one replaces it with a new dialog,
     * so a dismiss always acts on the dialog created last.
     */
    android.support.v7.app.AlertDialog progressDialog;

    /**
     * Opens a date dialog that starts at today and writes the chosen date into the given view. The
     * date field is the only caller, so the text lands where the submit check and bookAppointment
     * read it.
     */
    public void pickDate(final TextView date1) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mDatePicker = new DatePickerDialog(ParentAppo_Activity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The text is day/month/year with no zero padding, and it is sent to the server
                // unchanged by bookAppointment.
                date1.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                mDay = selectedday;
                // Example: the 5th with month index 2 sets the text to "5/3/" plus the year, and
                // sets mMonth to 3.
                mMonth = selectedmonth + 1;
                mYear = selectedyear;
            }
        }, mYear, mMonth, mDay);

        // Only dates from tomorrow onwards can be picked
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        mDatePicker.getDatePicker().setMinDate(tomorrow.getTimeInMillis());
        mDatePicker.setTitle("Select Start Date");
        mDatePicker.show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_appo_);
        mainlayout=(RelativeLayout)findViewById(R.id.mainlayout);
        // Built once as an indefinite connection message. The two connection checks attach a RETRY
        // action and show it when offline, and dismiss it once online.
        snackbar = Snackbar.make(mainlayout,"Something Went Wrong. Please Retry Or Data Connection", Snackbar.LENGTH_INDEFINITE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow closes the screen without sending anything, and any filled fields are
        // lost.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

       date=(TextView)findViewById(R.id.date);
        time=(Spinner)findViewById(R.id.time);
        desc=(EditText) findViewById(R.id.desc);
        tomeet=(Spinner)findViewById(R.id.tomeet);
        submit=(Button)findViewById(R.id.submit);
        // Tapping the date text opens the picker; the picker is the only thing in this class that
        // fills the field.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pickDate(date);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 in both spinners is the prompt added when the lists are filled, and
                // the date text stays empty until a date is picked; a spinner never filled has no
                // position (-1). All four fields must be set before any request is sent.
                if ((!date.getText().toString().equals(""))&&((time.getSelectedItemPosition()>0))&&((tomeet.getSelectedItemPosition()>0))
                        &&(!desc.getText().toString().equals(""))) {
                    checkNetForSubmit();
                }
                else {
                    snackbar =Snackbar.make(mainlayout, "All Fields Are Mandatory*", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });
        // Runs on every creation, so a recreated activity fetches both lists again.
        checkNetForLists();

    }
    /**
     * Calls getTiming when the connection check reports true. Otherwise it shows the snackbar with
     * a RETRY action that calls this method again, so the user can retry as often as needed.
     */
    public void checkNetForLists ()
    {
        boolean isNetPresent = new ConnectionDetector(ParentAppo_Activity.this).isConnectingToInternet();
        if(isNetPresent)
        {
            snackbar.dismiss();
            getTiming();
        }
        else
        {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetForLists();
                }
            });
            snackbar.setActionTextColor(Color.RED );
            snackbar.show();
        }
    }

        /**
         * Follows the same steps as checkNetForLists, but on success it sends the booking. Its
         * RETRY re-runs the send, not the list loads.
         */
        public void checkNetForSubmit ()
        {
            boolean isNetPresent = new ConnectionDetector(ParentAppo_Activity.this).isConnectingToInternet();
            if(isNetPresent)
            {
                snackbar.dismiss();
                bookAppointment();
            }
            else
            {
                snackbar.setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkNetForSubmit();
                    }
                });
                snackbar.setActionTextColor(Color.RED );
                snackbar.show();
            }
        }
    /**
     * Shows a blocking progress dialog, then sends the form asynchronously. Retrofit on Android
     * runs the callbacks on the main thread, so they can touch the views and dialogs directly.
     */
    public void bookAppointment() {
        UserSessionManager session = new UserSessionManager(this);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.progress_layout, null);
        LVCircularJump lv = (LVCircularJump) dialogLayout.findViewById(R.id.lv_circularJump);
        lv.setViewColor(Color.parseColor("#ffffff"));
        lv.startAnim();
        builder.setView(dialogLayout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor an outside tap closes it; only the response callbacks dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The six values are passed in this order. Time and person are sent as the displayed text
        // of the selected entry, not its position, and the date as the picker's day/month/year
        // text.
        Call<ArrayList<Login_GetSet>> call = ApiClient.getClient().create(ApiInterface.class).getAppoUser(
                session.getSchoolId(),
                date.getText().toString(),
                time.getSelectedItem().toString(),
                tomeet.getSelectedItem().toString(),
                desc.getText().toString(),
                session.getUserId()
        );

        call.enqueue(new Callback<ArrayList<Login_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Login_GetSet>> call, final Response<ArrayList<Login_GetSet>> response) {
                // An error status has no body, and an empty list no first entry: both fail as a
                // lost connection does.
                if (response.body() == null || response.body().isEmpty()) {
                    // Routing through onFailure reuses its dismiss and retry dialog. The return
                    // stops the code below from dismissing again or reading an entry that does not
                    // exist.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                progressDialog.dismiss();

                 Log.i(TAG,  "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: "+response.body().size());

                // Only the first entry's status counts, compared to the fixed success text while
                // ignoring case. Any other text, even another wording of success, takes the
                // failure branch.
                if (response.body().get(0).getStatus().equalsIgnoreCase("submitted successfully!")) {

                    // The body shows the server's own status text. The dialog cannot be cancelled,
                    // so OK, which also closes this screen, is the only way out.
                    new FancyAlertDialog.Builder(ParentAppo_Activity.this)
                            .setImageDrawable(getResources().getDrawable(R.drawable.check11))
                            .setTextTitle("Added !!")
                            .setBody(response.body().get(0).getStatus())

                            .setPositiveButtonText("Ok")
                            .setPositiveColor(cn.pedant.SweetAlert.R.color.red_btn_bg_color)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setCancelable(false)
                            .build()
                            .show();

                } else {

                    // The body is a fixed message, so the server's status text is not shown. OK
                    // also closes the screen, and the user must reopen it to try again.
                    new FancyAlertDialog.Builder(ParentAppo_Activity.this)
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel))
                            .setTextTitle("Failed !!")
                            .setBody("Something went wrong.")
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(cn.pedant.SweetAlert.R.color.red_btn_bg_color)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setCancelable(false)
                            .build()
                            .show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Login_GetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ParentAppo_Activity.this);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A retry reads the form fields again and builds a new progress
                                // dialog, since bookAppointment does both on every call.
                                bookAppointment();
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                // Leaving here discards the form, including the picked date and
                                // description.
                                finish();
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

        });
    }

    /**
     * Fetches the time slots for the session's school. On success it fills the time spinner and
     * then starts getTomeet, so the two lists load one after the other rather than in parallel.
     */
    public void getTiming (){
        UserSessionManager session =new UserSessionManager(this);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.progress_layout, null);
        LVCircularJump lv = (LVCircularJump) dialogLayout.findViewById(R.id.lv_circularJump);
        lv.setViewColor(Color.parseColor("#ffffff"));
        lv.startAnim();
        builder.setView(dialogLayout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<ArrayList<Login_GetSet>> call = ApiClient.getClient().create(ApiInterface.class).getTiming(
                session.getSchoolId()
        );

        call.enqueue(new Callback<ArrayList<Login_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Login_GetSet>> call, final Response<ArrayList<Login_GetSet>> response) {

                // Dismissed before getTomeet runs, because getTomeet replaces progressDialog and
                // this dialog could no longer be reached afterwards.
                progressDialog.dismiss();
                Log.i(TAG,  "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: "+response.body().size());

                // First entry is the placeholder prompt
                String[] ll = new String[1 + response.body().size()];
                ll[0]="Select TIme";

                int i=0;
                for(Login_GetSet l: response.body()){
                    // i is raised before the write, so the first slot lands at 1 and the prompt
                    // stays at 0.
                    i++;
                    ll[i]=l.getApp_time();
                }
                ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(ParentAppo_Activity.this,android.R.layout.simple_list_item_1, ll);
                time.setAdapter(modeAdapter);
                // Started only after the time list succeeds. On failure, Retry calls getTiming,
                // and its success leads here again.
                getTomeet();
            }

            @Override
            public void onFailure(Call<ArrayList<Login_GetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ParentAppo_Activity.this);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds a fresh progress dialog and request, then closes this
                                // prompt.
                                getTiming();
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                finish();
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

        });
    }

    /**
     * Repeats the steps of getTiming for the people list, filling tomeet with names. It starts no
     * further request, so both lists are ready once it succeeds.
     */
    public void getTomeet (){
        UserSessionManager session =new UserSessionManager(this);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.progress_layout, null);
        LVCircularJump lv = (LVCircularJump) dialogLayout.findViewById(R.id.lv_circularJump);
        lv.setViewColor(Color.parseColor("#ffffff"));
        lv.startAnim();
        builder.setView(dialogLayout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<ArrayList<Login_GetSet>> call = ApiClient.getClient().create(ApiInterface.class).getTomeet(
                session.getSchoolId()
        );

        call.enqueue(new Callback<ArrayList<Login_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Login_GetSet>> call, final Response<ArrayList<Login_GetSet>> response) {


                Log.i(TAG,  "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: "+response.body().size());
                // Dismissed after the logs, before the spinner is filled; this is the last dialog
                // in the loading chain.
                progressDialog.dismiss();


                // First entry is the placeholder prompt
                String[] ll = new String[1 + response.body().size()];
                ll[0]="Select Person";

                int i=0;
                for(Login_GetSet l: response.body()){
                    i++;
                    // The name shown here is also the exact text that bookAppointment sends as the
                    // person to meet.
                    ll[i]=l.getName();
                }
                ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(ParentAppo_Activity.this,android.R.layout.simple_list_item_1, ll);
                tomeet.setAdapter(modeAdapter);

            }

            @Override
            public void onFailure(Call<ArrayList<Login_GetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());


                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ParentAppo_Activity.this);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refetches only the people; the time list already loaded stays as
                                // it is.
                                getTomeet();
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                finish();
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

        });
    }
    /**
     * Opens ViewAppo_Activity with no extras. This screen stays below it on the back stack with
     * its fields intact.
     */
    public void viewAppo(View view) {
        Intent i = new Intent(ParentAppo_Activity.this, ViewAppo_Activity.class);
        startActivity(i);
    }
}
