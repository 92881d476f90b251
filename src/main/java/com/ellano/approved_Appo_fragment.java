/*
 * Shows the approved concerns/feedback in a grid and lets an admin edit the remark on each one.
 * onCreateView inflates the shared layout and calls loaddata on the first creation. loaddata runs
 * FeedbackListTask with "approve", stores the result in list, shows or hides the empty-state view
 * and installs a new adapter. After that first load, setUserVisibleHint reloads each time the tab
 * becomes visible. Each row's edit icon opens a dialog with a filtered EditText, and confirming
 * calls loadEdit, which wraps the Retrofit UpdateFeedback call between startprogress and
 * dismissdialog; these two share progressDialog.
 */
package com.ellano;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.Feedback_Getset;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.FeedbackListTask;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.AdminSchoolFeedback_Activity;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs an Activity host: context comes from getActivity() and is later cast to Activity, and
 * loadEdit's callbacks call getActivity() and getContext() when the response arrives.
 */
public class approved_Appo_fragment extends Fragment {
    /**
     * Reset to 0 whenever a date is chosen in opendatepicker.
     */
    int count = 0;
    PastAppointment_listAdapter adapter;
    Context context;
    /**
     * Mirrors the latest value passed to setUserVisibleHint; with isloaded it decides whether that
     * call reloads the list.
     */
    boolean isvisibletoUser = false;
    /**
     * Set to true after onCreateView's first loaddata and never reset, so it outlives view
     * recreation; while it is false, visibility changes trigger no load.
     */
    boolean isloaded = false;
    /**
     * Last date picked in opendatepicker, as year-month-day without zero padding; empty until a
     * date is picked.
     */
    String FilterDate = "";
    LinearLayout mainLayout;
    /**
     * Empty-state view, shown by loaddata when the fetched list is empty and hidden otherwise.
     */
    View ntfnd;

    GlobalVariables gv;
    UserSessionManager session;

    GridView pastAppointmentGrid;
    FloatingActionButton floatingActionButton;
    /**
     * Starts empty and is replaced by each load result; each adapter keeps the list it was built
     * with.
     */
    ArrayList<Feedback_Getset> list;
    /**
     * Assigned only in startprogress and dismissed by dismissdialog, so it refers to the most
     * recent progress dialog.
     */
    AlertDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mainMenuFragmentRootView = inflater.inflate(R.layout.feedbackshow, null);
        Log.i("taga1","approve");
        context = getActivity();
        mainLayout = (LinearLayout) mainMenuFragmentRootView.findViewById(R.id.swipe);
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();
        list=new ArrayList<>();
        final TextView texxt= (TextView) mainMenuFragmentRootView.findViewById(R.id.text);
        // The layout is shared, so the empty-state text is set here for approved items.
        texxt.setText("No approved Concern/Feedback.");
        ntfnd=  mainMenuFragmentRootView.findViewById(R.id.ntfnd);

        pastAppointmentGrid = (GridView) mainMenuFragmentRootView.findViewById(R.id.pastAppointmentGrid);
        // The listener body is empty, so tapping a row does nothing; the only row action is the
        // edit icon wired in getView.
        pastAppointmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });

        // Loads only on the first view creation for this instance; later recreations rely on
        // setUserVisibleHint to refresh.
        if (!isloaded) {

            loaddata();
            isloaded = true;
        }
        return mainMenuFragmentRootView;
    }

    /** Loads the concerns of this tab's status, as the pending tab does. */
    public void loaddata(){
        new FeedbackListTask(context, "approve") {
            @Override
            protected void onPostExecute(ArrayList<Feedback_Getset> result) {
                // Expects a non-null result, since isEmpty is called on it next. A fresh adapter
                // is set on every load, so the grid always reflects the latest list.
                list = result;
                ntfnd.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                pastAppointmentGrid.setAdapter(new PastAppointment_listAdapter(context, list));
            }
        }.execute();
    }

    /**
     * Tries a JSON object first and then a JSON array, returning true if either parses; "{}" and
     * "[]" both pass, while "abc" fails both parsers and returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("taga2","approvevis");
        if (isVisibleToUser)
            this.isvisibletoUser = isVisibleToUser;
        else
            this.isvisibletoUser = isVisibleToUser;
        // The isloaded check keeps a visibility callback that arrives before onCreateView from
        // calling loaddata while context and the views are still null.
        if (this.isvisibletoUser && isloaded) {
            loaddata();
        }
    }

    /**
     * Builds one row per element of the list passed to it; getCount follows that list's size, so
     * rows and data stay in step.
     */
    public class PastAppointment_listAdapter extends BaseAdapter {
        Context context;
        ArrayList<Feedback_Getset> list;

        public PastAppointment_listAdapter(Context context, ArrayList<Feedback_Getset> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; getView binds each row by index straight
            // from list.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // Each call inflates a new row and loads the font asset again instead of reusing the
            // view passed in.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.approved_appo_design, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            ImageView image = (ImageView) row.findViewById(R.id.image);
            final TextView name=(TextView) row.findViewById(R.id.pNAme);
            final TextView month=(TextView) row.findViewById(R.id.pMon);
            final TextView date=(TextView) row.findViewById(R.id.pDate);
            final TextView time=(TextView) row.findViewById(R.id.pTime);
            final TextView remark=(TextView) row.findViewById(R.id.remark);
            final TextView appoinType=(TextView) row.findViewById(R.id.pGender);
            final ImageView edit=(ImageView)row.findViewById(R.id.edit);
            appoinType.setText(list.get(i).getReview());
            edit.setVisibility(View.VISIBLE);
            remark.setText("Remark : "+list.get(i).getRemark());
            // The handler captures row index i, so the dialog reads and updates the element at
            // that position of the adapter's list.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText remarkInput=new EditText(context);
                    // Accept letters, digits and '_'; whitespace only after one of those has been typed
                    remarkInput.setFilters(new InputFilter[]{new InputFilter() {
                        // Kept across filter calls: false until a letter, digit or '_' has been
                        // accepted, so leading whitespace is dropped.
                        boolean canEnterSpace = false;

                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Reads the field's text as it stands before this change, so once the
                            // field is cleared, the first whitespace typed afterwards is dropped
                            // again.
                            if (remarkInput.getText().toString().equals("")) {
                                canEnterSpace = false;
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            // Worked example: inserting " a b!" at once yields "a b". The first
                            // space is dropped because the flag is false, 'a' sets the flag, the
                            // second space is kept, and '!' is in neither allowed class.
                            for (int i = start; i < end; i++) {
                                char currentChar = source.charAt(i);
                                if (Character.isLetterOrDigit(currentChar) || currentChar == '_') {
                                    stringBuilder.append(currentChar);
                                    canEnterSpace = true;
                                }
                                if (Character.isWhitespace(currentChar) && canEnterSpace) {
                                    stringBuilder.append(currentChar);
                                }
                            }
                            // The returned string replaces the whole inserted range, so characters
                            // skipped here never reach the field.
                            return stringBuilder.toString();
                        }
                    }});
                    // setText on an EditText also passes through the filter, so the prefilled
                    // remark loses any characters outside the allowed set.
                    remarkInput.setText(list.get(i).getRemark());
                    final SweetAlertDialog editDialog=new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    editDialog.setTitle("Edit Remark");
                    editDialog.setCustomView(remarkInput);
                    editDialog.setConfirmButton("Done", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // trim makes a whitespace-only remark count as empty, so the dialog
                            // stays open with a toast instead of sending it.
                            if(remarkInput.getText().toString().trim().equals("")){
                                Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                editDialog.dismissWithAnimation();
                                // Sends the filtered, untrimmed text with the id of the element at
                                // this row.
                                loadEdit(list.get(i).getId(), remarkInput.getText().toString());
                            }
                        }
                    });
                    editDialog.setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            editDialog.dismissWithAnimation();
                        }
                    });
                    editDialog.show();

                }
            });
           final TextView classs=(TextView) row.findViewById(R.id.classs);
            name.setText(list.get(i).getName());
            String appoDate= list.get(i).getDate();
            // Expects day and month as the first two '-'-separated parts, e.g. "dd-MM-yyyy" puts
            // "dd" in date and "MM" in month; a value without '-' has one part, and dateParts[1]
            // throws.
            String dateParts[]=appoDate.split("-");
            month.setText(dateParts[1]);
            date.setText(dateParts[0]);
            final TextView approveIcon=(TextView) row.findViewById(R.id.approveicon);
            // These icon views show glyphs from the Font Awesome font, which render only with this
            // typeface applied.
            approveIcon.setTypeface(font);
            approveIcon.setText(R.string.fa_smile_o);
            final TextView declineIcon=(TextView) row.findViewById(R.id.declineicon);
            declineIcon.setTypeface(font);
            declineIcon.setText(R.string.fa_frown_o);
            final TextView ageIcon=(TextView) row.findViewById(R.id.ageicon);
            ageIcon.setTypeface(font);
            ageIcon.setText(R.string.fa_calendar);

            return row;
        }
    }

    public void opendatepicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The dialog opens on the current date.
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog customDatePicker= new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // store the picked date as the filter
                FilterDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                count = 0;
            }
        }, mYear, mMonth, mDay);
        customDatePicker.setTitle("Sort Feedback By Date");
        // Days before today cannot be picked; the minimum is one second before now, so today stays
        // selectable.
        customDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        customDatePicker.show();
    }

    /**
     * Shows the blocking progress dialog, then sends the new remark. Both callbacks dismiss that
     * dialog first. Only the first element's status is read; "updated" in any letter case
     * counts as success, and no body or no element counts as failure.
     */
    public void loadEdit(String id,String desc){
        startprogress();
        ApiClient.getClient().create(ApiInterface.class).UpdateFeedback(id,desc,"admin")
                .enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
                    @Override
                    public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                        // Both callbacks dismiss first, so the blocking dialog closes whichever
                        // way the request ends.
                        dismissdialog();
                        Log.i("leavefag", response.toString());
                        // An error status has no body, and an empty list no status: both are failures.
                        String result = response.body() != null && !response.body().isEmpty() ? response.body().get(0).getStatus() : "";
                        Log.i("leavefag", result);
                        if (result.equalsIgnoreCase("updated")) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Concern/Feedback Updated Successfully.");
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Opens AdminSchoolFeedback_Activity with extra "Intent" set
                                    // to "1", then finishes the host; overridePendingTransition(0,
                                    // 0) right after finish removes the switch animation.
                                    Intent p=new Intent(getActivity(), AdminSchoolFeedback_Activity.class);
                                    p.putExtra("Intent","1");
                                    startActivity(p);
                                    ((Activity)context).finish();
                                    ((Activity)context).overridePendingTransition(0, 0);
                                    sDialog.dismiss();
                                }
                            });
                            // Cannot be cancelled, so the confirm button, which leaves this
                            // screen, is the only way out.
                            pDialog.setCancelable(false);
                            pDialog.show();
                        }
                        else {
                            // Reached for any status other than "updated", including an empty or
                            // missing body.
                            Toast.makeText(getContext(),"Something Went Wrong . Please Try Again Later.",Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                        // Retrofit calls onFailure when no usable response arrives, for example on
                        // a network error.
                        dismissdialog();
                        Toast.makeText(getContext(),"Something Went wrong. Retrying please wait.",Toast.LENGTH_SHORT).show();
                        Log.i("",t.toString());
                    }
                });
    }

    /**
     * Creates a new non-cancelable progress dialog with a transparent window and stores it in
     * progressDialog. A second call overwrites the field, and only the latest dialog can then be
     * dismissed.
     */
    public void startprogress(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.progress_layout,null);
        LVCircularJump lvCircularJump= (LVCircularJump)mView.findViewById(R.id.lv_circularJump);
        // A white animation on a transparent window, so only the spinner shows over the screen.
        lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
        lvCircularJump.startAnim();
        mBuilder.setView(mView);
        progressDialog = mBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    /**
     * Requires startprogress to have run first, because progressDialog is only assigned there.
     */
    public void dismissdialog(){
        progressDialog.dismiss();
    }

}
