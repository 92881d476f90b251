/*
 * Lets the user ask for leave over a range of days and sends the request to the server. Date
 * pickers fill the two date fields, and a shared text watcher keeps the total field at the
 * inclusive day count. submit() checks in turn that both dates and a reason are present, that a
 * request starting today comes before 8 AM, and that no day overlaps a leave already held in
 * GlobalVariables. Only then does internet() check connectivity and applyLeave() post the request
 * behind a progress dialog. On success it restarts the leave screen on its first tab.
 */
package com.ellano.demoschool;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A pager page inside View_Leave_Activity; the bound view fields are set by ButterKnife in
 * onCreateView and are null before it runs.
 */
public class ApplyLeave_Activity extends Fragment {
    @BindView(R.id.dates)
    TextView dates;
    @BindView(R.id.edates)
    TextView edates;
    @BindView(R.id.reason)
    EditText Reason;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.submit)
    Button submit;
    View_Leave_Activity myContext;
    UserSessionManager session;
    GlobalVariables gv;
    DatePickerDialog mDatePicker;
    DatePickerDialog mEndDatePicker;
    String startDate, endDate, startDate1;
    /**
     * mYear, mMonth and mDay hold the chosen start date, with mMonth 1-based once the start picker
     * has fired, while the mEnd fields only seed the end picker with today.
     */
    int mYear, mMonth, mDay, mEndYear, mEndMonth, mEndDay;
    String reason = "";
    String[] datess;
    AlertDialog progressDialog;
    Calendar endDateCalendar;
    SweetAlertDialog errorDialog;
    Snackbar snackbar;
    LinearLayout mainLayout;
    /**
     * True while the no-internet snackbar is on screen, so the next online call dismisses it; it
     * is set only right after snackbar has been assigned.
     */
    boolean check=false;


    /**
     * Opens a picker seeded with today for the start date; days before now can't be chosen, and
     * the chosen day is written as unpadded d/M/yyyy text.
     */
    public void pickDate(TextView tv) {
        final TextView dateView = tv;
        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // The picker's month is 0-based; adding one gives the shown month, and mMonth
                // keeps this 1-based value, which pickEndDate relies on.
                selectedMonth = selectedMonth + 1;
                dateView.setText(selectedDay + "/" + selectedMonth + "/" + selectedYear);
                // The end field is overwritten with the same day, so a one-day leave needs a
                // single pick and a new start never leaves the end before it.
                edates.setText(selectedDay + "/" + selectedMonth + "/" + selectedYear);
                mDay = selectedDay;
                mMonth = selectedMonth;
                mYear = selectedYear;
            }
        }, mYear, mMonth, mDay);
        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis());
        mDatePicker.setTitle("Select Start Date");
        mDatePicker.show();
    }
    /**
     * Opens a picker for the end date, seeded with today but limited to days from the chosen start
     * on; the listener only writes the field's text, which is where submit reads it.
     */
    public void pickEndDate(TextView tv) {
        final TextView dateView = tv;
        final Calendar cal = Calendar.getInstance();
        mEndYear = cal.get(Calendar.YEAR);
        mEndMonth = cal.get(Calendar.MONTH);
        mEndDay = cal.get(Calendar.DAY_OF_MONTH);

        mEndDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                dateView.setText(selectedDay + "/" + (selectedMonth+1) + "/" + selectedYear);
            }
        }, mEndYear, mEndMonth, mEndDay);
        endDateCalendar=Calendar.getInstance();
        // Turns the 1-based mMonth back into Calendar's 0-based month: for a start of 12/3/yyyy,
        // mMonth is 3 and the calendar gets 2, which is March. The time is midnight, so the start
        // day itself stays selectable.
        endDateCalendar.set(mYear, mMonth-1, mDay, 0, 0, 0);
        mEndDatePicker.getDatePicker().setMinDate(endDateCalendar.getTimeInMillis());
        mEndDatePicker.setTitle("Select End Date");
        mEndDatePicker.show();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout params apply; ButterKnife then binds the
        // annotated fields and click methods to this view.
        View view=inflater.inflate(R.layout.activity_apply_leave_,null);
        mainLayout = view.findViewById(R.id.mainLayout);
        ButterKnife.bind(this,view);
        session=new UserSessionManager(getContext());
        // The application object is GlobalVariables, which supplies the user id and the leave list
        // loaded by View_Leave_Activity.
        gv=(GlobalVariables)getContext().getApplicationContext();


        return  view;
    }

    /**
     * The watcher is added after the picker opens but before a day is chosen, so the chosen text
     * triggers a recount of total.
     */
    @OnClick(R.id.dates)
    void clickdate(){
        pickDate(dates);
        dates.addTextChangedListener(watch);
    }

    @OnClick(R.id.edates)
    void clickEndDate(){
        pickEndDate(edates);
        edates.addTextChangedListener(watch);
    }

    /**
     * Each failed check shows its own error dialog and stops: both dates first, then the reason,
     * then the same-day cutoff, then overlap, and only then the network step.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick(R.id.submit)
    void submit() {
        String str="";
        // Both fields must hold text; the pickers write it in d/M/yyyy form.
        if(!dates.getText().toString().equals("") && !edates.getText().toString().equals("")) {
            // The trimmed reason must be non-empty and at most 250 characters long; a
            // 251-character reason fails here.
            if(!Reason.getText().toString().trim().equals("") && Reason.getText().toString().trim().length()<=250){
                datess = dates.getText().toString().split("/");
                // same unpadded day/month form the date picker writes
                String today = new SimpleDateFormat("d/M/yyyy").format(new Date());
                Log.i("datess1", today);
                Log.i("datess", dates.getText().toString());
                // Set to 1 only when the leave starts today and the local hour has reached the
                // cutoff.
                int typeCheck=0;
                if (dates.getText().toString().equals(today)) {
                    Date date = new Date();
                    int hours = date.getHours();
                    Log.i("HOURS", String.valueOf(hours));
                    // getHours() returns 0 to 23, so 8:00 onward is blocked.
                    if (hours >= 8) {
                        typeCheck=1;
                    }
                }
                if (typeCheck == 1) {
                    errorDialog=new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setTitleText("Error");
                    errorDialog.setContentText("Time to apply today's leave is before 8:00 AM.");
                    errorDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
                    errorDialog.show();

                } else {
                    // Every requested day from start to end inclusive, each at local midnight.
                    List<Date> datesList = getDates(dates.getText().toString(), edates.getText().toString());
                    // Compares against the leaves View_Leave_Activity stores before it gives its
                    // pager an adapter. str becomes "yes" on the first overlap and stays that way,
                    // though the loops keep running to log each day.
                    for (LeaveGetset data : gv.getLeaveUserAl())
                    {
                        // Every day of this existing leave, from its start to its end.
                        List<Date> taken = getDates(data.getSdate(), data.getEdate());
                        // Both lists are built by getDates, so the same calendar day is the same
                        // midnight Date value, and contains() matches it through equals.
                        for (Date d : datesList)
                        {
                            // The zero-padded text is only logged.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String dateStr = sdf.format(d);
                            // A day counts as already taken when it falls on any day of an
                            // existing leave.
                            if (taken.contains(d)) {
                                Log.i("Check Yes",dateStr+"<---"+data.getSdate()+"--"+data.getEdate());
                                str="yes";
                            }else {
                                Log.i("Check No",dateStr+"<---"+data.getSdate()+"--"+data.getEdate());
                            }
                        }
                    }


                    // Captured here so applyLeave, and any Retry of it, sends this text.
                    reason = Reason.getText().toString();
                    if (str.equals("yes")) {
                        errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitleText("Error");
                        errorDialog.setContentText("You have already applied leave between selected dates.");
                        errorDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        errorDialog.show();
                    } else {
                        Log.d("leave", "submit: Here");
                        // Goes through internet() so an offline device gets a snackbar instead of
                        // a request.
                        internet();
                    }

                }
            }else{
                errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText("Error");
                errorDialog.setContentText("Please Enter Reason Under 250 Words Limit.");
                errorDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                errorDialog.show();
            }
        }else{
            errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
            errorDialog.setTitleText("Error");
            errorDialog.setContentText("Please Select Dates.");
            errorDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });
            errorDialog.show();
        }
    }


    /**
     * Builds the inclusive list of days from d1 to d2 by stepping a Calendar one day at a time;
     * 1/3/yyyy to 3/3/yyyy gives three dates. The dd/MM pattern still parses unpadded text such as
     * 5/3, since the slashes bound each field. If d2 is before d1 the list is empty. A string that
     * fails to parse leaves its Date null, and setTime then throws NullPointerException.
     */
    private static List<Date> getDates(String d1, String d2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = formatter.parse(d1);
            date2 = formatter.parse(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }


    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Keeps total at the inclusive number of days between the two fields, recomputed on any change
     * to either one.
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (edates.length() > 0 || dates.length() > 0) {
                String sdate = dates.getText().toString();
                String edate = edates.getText().toString();
                long days = 0;
                try {

                    Calendar startCalendar = Calendar.getInstance();

                    startCalendar.setTime(df.parse(sdate));

                    Calendar endCalendar = Calendar.getInstance();

                    endCalendar.setTime(df.parse(edate));

                    long startTime = startCalendar.getTimeInMillis();
                    long endTime = endCalendar.getTimeInMillis();

                    // Integer division below drops any part of a day.
                    long diffMillis = (endTime - startTime) ;

                    // calculates the number of days between two dates.
                    days = diffMillis / (24*60*60*1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Adds one so the count is inclusive: equal start and end give 0 whole days and
                // show 1, while 1/3 to 4/3 gives 3 and shows 4. A ParseException, as with an empty
                // field, leaves days at 0, so 1 is shown.
                days+=1;
                total.setText(String.valueOf((int) days));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Sends the request only when ConnectionDetector reports a connection. Otherwise it shows an
     * indefinite snackbar and sets check, so the next online call dismisses the snackbar first.
     */
    public void internet() {
        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        if (connectionDetector.isConnectingToInternet()) {
            if(check){
                check = false;
                snackbar.dismiss();
            }
            applyLeave();
        } else {
            snackbar = Snackbar.make(mainLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check=true;
        }
    }

    /**
     * Posts the session's school id, the user id, the stored reason and both date strings as
     * displayed. Retrofit delivers the reply on the main thread, so dialogs are built directly.
     * The progress dialog started here is closed on every path: a null body is routed to
     * onFailure, which closes it.
     */
    public void applyLeave() {
        startprogress();

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The reason sent here is the reason field, which submit() fills in before it calls this.
        Call<ResponseBody> call = apiService.applyLeave(session.getSchoolId(),gv.getUserid(),reason,dates.getText().toString(),edates.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                dismissdialog();
                Log.i("app leave", response.toString());


                try {
                    // The body is read once as text; "updated" in any letter case means success,
                    // and any other text is shown as the error message.
                    String info = response.body().string();
                    Log.i("app leave",info);
                    if (info.equalsIgnoreCase("updated")) {
                        FancyAlertDialog alertDialog = new FancyAlertDialog.Builder(getActivity())
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_checkgrn))
                                .setTextTitle(" Done !! ")
                                .setBody("Leave applied successfully.")
                                .setPositiveButtonText("Ok")
                                .setPositiveColor(R.color.primary)
                                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        // Opens a fresh View_Leave_Activity with sort "0", which
                                        // selects the Apply Leave tab, and finishes the host
                                        // activity; the new one loads the leave list again in
                                        // onCreate.
                                        Intent intent =new Intent(ApplyLeave_Activity.this.getContext(),View_Leave_Activity.class);
                                        intent.putExtra("sort","0");
                                        startActivity(intent);
                                        getActivity().finish();

                                    }
                                })
                                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setCancelable(false)
                                .build();

                        alertDialog.show();


                    } else {
                        FancyAlertDialog alertDialog = new FancyAlertDialog.Builder(getActivity())
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel))
                                .setTextTitle(" Error !! ")
                                .setBody(info)
                                .setPositiveButtonText("Ok")
                                .setPositiveColor(R.color.primary)
                                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        dialog.dismiss();

                                    }
                                })
                                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                                .setCancelable(false)
                                .build();

                        alertDialog.show();


                    }

                } catch (IOException e) {
                    // A failure reading the body is only logged; the progress dialog is already
                    // closed by then.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                dismissdialog();
                Log.i("",t.toString());
                // Offers Retry rather than sending again at once; a fragment that has left its
                // screen offers nothing.
                if (isAdded()) {
                    // Retry calls applyLeave directly rather than internet(), so it skips the
                    // connectivity check and resends the current date fields with the stored
                    // reason.
                    Snackbar.make(mainLayout, "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyLeave();
                        }
                    }).show();
                }
            }

        });
    }

    /**
     * Shows a non-cancellable dialog with a white jumping-circle animation on a transparent
     * window; each call replaces progressDialog, so dismissdialog closes only the latest one.
     */
    public void startprogress(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view=getActivity().getLayoutInflater().inflate(R.layout.progress_layout,null);
        final  LVCircularJump jump = view.findViewById(R.id.lv_circularJump);
        jump.setViewColor(Color.parseColor("#ffffff"));
        jump.startAnim();
        builder.setView(view);
        progressDialog=builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Must follow startprogress, since progressDialog is null until that first call.
     */
    public void dismissdialog(){
        progressDialog.dismiss();
    }

}
