/*
 * Shows consent and meeting requests of one status in a grid and lets the user approve, reject or
 * re-word them through a web service. onCreateView reads the status from the fragment arguments.
 * It keeps the entries of the GlobalVariables consent list whose status matches it, ignoring case,
 * and hands them to setList, which shows either the grid with a PastAppointment_listAdapter or the
 * not-found view. Each row's buttons open a remark dialog whose non-blank text goes to
 * changeStatus or getEditAppo. Both methods show a blocking progress dialog, send one Retrofit
 * request and report the server's answer in a dialog, and they share the progressDialog field.
 */
package com.ellano;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.Feedback_Getset;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Displays the list of requests to the user.
 */

public class Consent_fragment extends Fragment {
    LinearLayout mainLayout;
    /**
     * Replaced by a new adapter each time setList receives a non-empty list; the grid then shows
     * that adapter.
     */
    PastAppointment_listAdapter adapter;
    /**
     * Application object holding the consent list fetched earlier; this fragment only reads that
     * list through getConsentList.
     */
    GlobalVariables gv;
    ArrayList<Feedback_Getset> list;
    Context context;
    UserSessionManager session;
    LinearLayout ntfnd;
    GridView pastAppointmentGrid;
    TextView text;
    String remark = "";
    int count = 0;
    /**
     * Status this instance shows. It is compared ignoring case with "pending", "approved" and
     * "rejected", set in onCreateView from the arguments, and read again by the adapter for every
     * row it builds.
     */
    String type;
    Boolean isvisibletoUser = false;
    Boolean isloaded = false;
    /**
     * Replaced by each call to changeStatus or getEditAppo. The callbacks dismiss whichever dialog
     * the field holds when they run, not necessarily the one their own call created.
     */
    AlertDialog progressDialog;
    String FilterDate = "";
    /**
     * Entries shown by this instance. When the type matches none of the three statuses, it stays
     * the empty list it starts as, so setList shows the not-found view.
     */
    ArrayList<OtherReview_Getset> TempList = new ArrayList<>();
    private static final String TAG = "Check";
    String cancelids = "";

    /**
     * Static, so one value is shared by every instance of this fragment. It holds the id of the
     * row whose approve or edit button was last pressed.
     */
    static String appoId;


    //For calling the class dynamically to show all pending/approved/ rejected consent data
    /** For the system, which re-creates the fragment with the arguments that it was given. */
    public Consent_fragment() {
    }

    /**
     * Puts the type into the argument bundle as well as the field. A fragment the system
     * re-creates through the empty constructor gets the same bundle back, and onCreateView reads
     * the type from there.
     */
    public Consent_fragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }


    /**
     * Builds the view and fills it from data already held in memory; no request is sent here. The
     * type is read from the arguments, not the field, so a re-created instance filters the same
     * way as the one first made.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getString("type");
        View view = inflater.inflate(R.layout.apposhow, null);
        Log.i("tagp1","pending");
        context = getActivity();
        //Calling the variables
        mainLayout = view.findViewById(R.id.swipe);
        session = new UserSessionManager(context);
        // The cast needs the app's Application class to be GlobalVariables, or it throws
        // ClassCastException.
        gv = (GlobalVariables) context.getApplicationContext();
        list = new ArrayList<>();
        ntfnd = view.findViewById(R.id.ntfnd);
        ((TextView) view.findViewById(R.id.text)).setText("No Consent/Meeting Found.");
        pastAppointmentGrid = view.findViewById(R.id.pastAppointmentGrid);

        //Checking if previous list that has been fetched from the server is not empty
        if (gv.getConsentList().size() != 0) {
            //For pending request. we will show the pending request only
            if (type.equalsIgnoreCase("Pending")) {
                // A fresh list per branch, so entries from an earlier filter never carry over.
                // Example: with type "Pending" and statuses "pending", "Approved", "PENDING", the
                // first and third entries are kept.
                TempList = new ArrayList<>();
                for (OtherReview_Getset set : gv.getConsentList()) {
                    if (set.getStatus().equalsIgnoreCase(type))
                        TempList.add(set);
                }
            }
            //For Rejected request. we will show the Rejected request only
            else if (type.equalsIgnoreCase("rejected")) {
                TempList = new ArrayList<>();
                for (OtherReview_Getset set : gv.getConsentList()) {
                    if (set.getStatus().equalsIgnoreCase(type))
                        TempList.add(set);
                }
            }
            //For Approved request. we will show the Approved request only
            else if (type.equalsIgnoreCase("approved")) {
                TempList = new ArrayList<>();
                for (OtherReview_Getset set : gv.getConsentList()) {
                    if (set.getStatus().equalsIgnoreCase(type))
                        TempList.add(set);
                }
            }
            // Passes the filtered list, which may be empty; setList decides between grid and
            // not-found view.
            setList(TempList);
        }
        return view;
    }

    //Showing the list, or the "not found" view if the list is empty
    public void setList(final ArrayList<OtherReview_Getset> list) {
        // Exactly one of the two views is visible afterwards. The adapter holds this same list
        // object, so rows are read from it by position.
        if (list.size() == 0) {
            ntfnd.setVisibility(View.VISIBLE);
            pastAppointmentGrid.setVisibility(View.GONE);
        } else {
            ntfnd.setVisibility(View.GONE);
            pastAppointmentGrid.setVisibility(View.VISIBLE);
            // getActivity is the context the adapter later uses for inflating rows and loading the
            // font asset.
            adapter = new PastAppointment_listAdapter(getActivity(), list);
            pastAppointmentGrid.setAdapter(adapter);
        }
    }

    //Method for approving and rejecting of status
    public void changeStatus(final int pos, final ArrayList<OtherReview_Getset> list, final String status, final String remark) {
        // A local session that hides the field of the same name; it supplies the school id sent
        // with the request.
        UserSessionManager session = new UserSessionManager(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lv_circularJump = (LVCircularJump) view.findViewById(R.id.lv_circularJump);
        lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
        lv_circularJump.startAnim();
        builder.setView(view);
        // The dialog is built fresh on each call and stored in the field, so the callbacks below
        // can dismiss it.
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Neither back press nor an outside touch closes it, so the user waits until one of the
        // callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Sends the entry's id, student id, date, time and type, with the school id, the remark
        // and the new status ("Approved" or "Rejected" from the adapter). enqueue returns at once,
        // and Retrofit delivers the callbacks later on Android's main thread.
        apiService.getAppoCon(list.get(pos).getId(), list.get(pos).getStudentId(), session.getSchoolId(), list.get(pos).getAppdate(), list.get(pos).getApptime(), remark, status, list.get(pos).getType()).enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                // A fragment that has left its screen shows nothing.
                if (!isAdded()) {
                    return;
                }
                // An error status has no body, and an empty list no first entry: both fail as a
                // lost connection does.
                if (response.body() == null || response.body().isEmpty()) {
                    // The response's text becomes the exception message, which onFailure writes to
                    // the log before showing its alert.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // Dismissed before either result dialog opens, so the two dialogs never show
                // together.
                progressDialog.dismiss();
                // Success is recognised only when the first returned status equals this exact
                // message, ignoring case. Any other text, even a reworded success message, shows
                // the failure dialog.
                if (response.body().get(0).getStatus().equalsIgnoreCase("Status change successfully!")) {
                    // The title repeats the status this call sent, for example "Approved !!", and
                    // the body shows the server's own text.
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(getResources().getDrawable(R.drawable.check))
                            .setTextTitle(status + " !!")
                            .setBody(response.body().get(0).getStatus())
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(R.color.red_btn_bg_color)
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
                            .build()
                            .show();

                } else {
                    // Shown for any non-empty reply whose first status is not the expected
                    // message; the server's text is not displayed here.
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel))
                            .setTextTitle("Failed !!")
                            .setBody("Something went wrong.")
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(R.color.red_btn_bg_color)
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
                            .build()
                            .show();

                }

            }

            @Override
            public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                // A fragment that has left its screen shows nothing.
                if (!isAdded()) {
                    return;
                }

                // Reached for network errors and, through onResponse, for empty or missing bodies;
                // both paths remove the spinner first.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                // The only button dismisses the alert; the user has to press approve or decline
                // again to resend.
                builder.setMessage("Retry to continue... ").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        });
    }

    //Method for editing the remark
    public void getEditAppo(final int pos, final ArrayList<OtherReview_Getset> list, final String status, final String remark) {
        // Same flow as changeStatus, but it sends only the entry id, the new remark and the
        // logged-in user's id. status is used only as the title of the success dialog.
        UserSessionManager session = new UserSessionManager(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lv_circularJump = (LVCircularJump) view.findViewById(R.id.lv_circularJump);
        lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
        lv_circularJump.startAnim();
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Success here is recognised by a different message than in changeStatus.
        apiService.getConEdit(list.get(pos).getId(), remark, session.getUserId()).enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                // A fragment that has left its screen shows nothing.
                if (!isAdded()) {
                    return;
                }
                // An error status has no body, and an empty list no first entry: both fail as a
                // lost connection does.
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                progressDialog.dismiss();
                // Any other first status, even another success wording, leads to the "Failed !!"
                // dialog below.
                if (response.body().get(0).getStatus().equalsIgnoreCase("Remark Update successfully!")) {
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(getResources().getDrawable(R.drawable.check))
                            .setTextTitle(status + " !!")
                            .setBody(response.body().get(0).getStatus())
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(R.color.red_btn_bg_color)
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
                            .build()
                            .show();

                } else {
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel))
                            .setTextTitle("Failed !!")
                            .setBody("Something went wrong.")
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(R.color.red_btn_bg_color)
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
                            .build()
                            .show();

                }

            }

            @Override
            public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                // A fragment that has left its screen shows nothing.
                if (!isAdded()) {
                    return;
                }

                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                // As in changeStatus, "Retry" only dismisses the alert and nothing is re-sent.
                builder.setMessage("Retry to continue... ").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        });
    }

    //Adapter class for grid view

    public class PastAppointment_listAdapter extends BaseAdapter {
        /**
         * Context given by the fragment, used to inflate each row and to open the font asset.
         */
        Context context;
        ArrayList<OtherReview_Getset> list;
        View rv;
        LayoutInflater inflater;

        public PastAppointment_listAdapter(Context applicationContext, ArrayList<OtherReview_Getset> list) {
            this.context = applicationContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            // One row per entry in the list given to the constructor.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows read their entry straight from list by position, so getItem and getItemId give
            // no per-row data.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Each call inflates a new row and loads the font asset again; convertView is not reused.
         * The position is captured in the button listeners so that they act on this row's entry.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            rv = inflater.inflate(R.layout.pending_consent_design, null);
            TextView editIcon = rv.findViewById(R.id.editicon);
            LinearLayout editRequest = rv.findViewById(R.id.editRequest);
            TextView dateTime = rv.findViewById(R.id.datetime);
            TextView toMeet = rv.findViewById(R.id.tomeet);
            TextView desc = rv.findViewById(R.id.desc);
            final TextView remark = rv.findViewById(R.id.remark);
            TextView date = rv.findViewById(R.id.date);
            date.setText(list.get(position).getAdd_date());
            LinearLayout app_request = rv.findViewById(R.id.appRequest);
            LinearLayout dec_request = rv.findViewById(R.id.DecRequest);
            //Checking which list is showing now based on that can show the approve/disapprove button
            if (type.equalsIgnoreCase("pending")) {

                remark.setVisibility(View.GONE);
                dec_request.setVisibility(View.VISIBLE);
                app_request.setVisibility(View.VISIBLE);
                editRequest.setVisibility(View.GONE);
            } else if (type.equalsIgnoreCase("approved")) {
                remark.setVisibility(View.VISIBLE);
                dec_request.setVisibility(View.GONE);
                app_request.setVisibility(View.GONE);
                editRequest.setVisibility(View.GONE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The span end of 11 is the length of "  Remark : " (two spaces, six letters, then
                // " : "). A longer end than the text throws IndexOutOfBoundsException, so change
                // the number together with the label.
                SpannableString label = new SpannableString("  Remark : ");
                label.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 11, 0);
                builder.append(label);
                String work = list.get(position).getRemark();
                SpannableString value = new SpannableString(work);
                // The remark value gets its own colour over its full length, whatever that length
                // is.
                value.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, work.length(), 0);
                builder.append(value);
                remark.setText(builder, TextView.BufferType.SPANNABLE);
            } else if (type.equalsIgnoreCase("rejected")) {
                remark.setVisibility(View.VISIBLE);
                dec_request.setVisibility(View.GONE);
                app_request.setVisibility(View.GONE);
                editRequest.setVisibility(View.GONE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString label = new SpannableString("  Remark : ");
                label.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 11, 0);
                builder.append(label);
                String work = list.get(position).getRemark();
                SpannableString value = new SpannableString(work);
                value.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, work.length(), 0);
                builder.append(value);
                remark.setText(builder, TextView.BufferType.SPANNABLE);
            }
            // The text is still filled in, so making the view visible is enough to show who added
            // the entry.
            toMeet.setVisibility(View.GONE);
            toMeet.setText("  Added By : " + list.get(position).getAddedBy());
            desc.setText("  Message : " + list.get(position).getDescription());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString dateLabel = new SpannableString("  Appointment Date : ");
            // 21 is the length of "  Appointment Date : ": 2 spaces, 11 letters, a space, 4
            // letters and " : ".
            dateLabel.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 21, 0);
            builder.append(dateLabel);
            String work = list.get(position).getAppdate();
            SpannableString dateValue = new SpannableString(work);
            dateValue.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, work.length(), 0);
            builder.append(dateValue);
            SpannableString timeLabel = new SpannableString("  Time : ");
            // 9 is the length of "  Time : ": 2 spaces, 4 letters and " : ".
            timeLabel.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 9, 0);
            builder.append(timeLabel);
            String work1 = list.get(position).getApptime();
            SpannableString timeValue = new SpannableString(work1);
            timeValue.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, work1.length(), 0);
            builder.append(timeValue);
            dateTime.setText(builder, TextView.BufferType.SPANNABLE);
            // Opens a remark dialog with an empty EditText as its custom view; the decline is sent
            // only from the dialog's confirm button.
            dec_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final EditText edittext = new EditText(getActivity());
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText("Remark")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Blank or whitespace-only text, for example "   ", shows an
                                    // error and leaves the dialog open. Other text is sent
                                    // untrimmed, so "  late " goes out with its spaces.
                                    if (edittext.getText().toString().trim().equalsIgnoreCase(""))
                                        edittext.setError("Enter Remark");
                                    else {
                                        // The request starts before the remark dialog closes; its
                                        // progress dialog then covers the screen until the reply
                                        // arrives.
                                        changeStatus(position, list, "Rejected", edittext.getText().toString());
                                        sDialog.dismissWithAnimation();
                                    }
                                }
                            })
                            .setCancelText("Cancel")
                            .setCustomView(edittext)
                            .show();
                }
            });
            app_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same remark dialog as decline, but it also records the row's id in the
                    // static appoId before sending "Approved".
                    appoId = list.get(position).getId();
                    final EditText edittext = new EditText(getActivity());
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText("Remark")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    if (edittext.getText().toString().trim().equalsIgnoreCase(""))
                                        edittext.setError("Enter Remark");
                                    else {
                                        changeStatus(position, list, "Approved", edittext.getText().toString());
                                        sDialog.dismissWithAnimation();
                                    }
                                }
                            })
                            .setCancelText("Cancel")
                            .setCustomView(edittext)
                            .show();
                }

            });

            editRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appoId = list.get(position).getId();
                    final EditText edittext = new EditText(getActivity());
                    // Starts from the entry's current remark, so the user edits it instead of
                    // typing it again.
                    edittext.setText(list.get(position).getRemark());
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText("Remark")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    if (edittext.getText().toString().trim().equalsIgnoreCase(""))
                                        edittext.setError("Enter Remark");
                                    else {
                                        // Goes to getEditAppo, not changeStatus, so only the
                                        // remark is changed and the status stays as it is.
                                        getEditAppo(position, list, "Edited Successfully", edittext.getText().toString());
                                        sDialog.dismissWithAnimation();
                                    }
                                }
                            })
                            .setCancelText("Cancel")
                            .setCustomView(edittext)
                            .show();
                }

            });
            TextView approveIcon = rv.findViewById(R.id.approveicon);
            // The Font Awesome typeface turns the glyph strings from the string resources into
            // icons; without it the raw characters would show.
            approveIcon.setTypeface(font);
            approveIcon.setText(R.string.fa_smile_o);
            TextView declineIcon = rv.findViewById(R.id.declineicon);
            declineIcon.setTypeface(font);
            declineIcon.setText(R.string.fa_frown_o);
            TextView genderIcon = rv.findViewById(R.id.gendericon);
            genderIcon.setTypeface(font);

            genderIcon.setText(R.string.fa_file_o);
            editIcon.setTypeface(font);
            editIcon.setText(R.string.fa_edit);

            return rv;
        }
    }
}
