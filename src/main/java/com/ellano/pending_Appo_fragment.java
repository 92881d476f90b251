/*
 * Shows a list of appointments filtered by status, and lets the user delete pending ones on the
 * server. onCreateView reads the type from the fragment arguments and copies the matching rows of
 * the shared appointment list (GlobalVariables.getAppoList) into TempList. setList then hands
 * TempList to a grid adapter, or shows the not-found layout when it is empty. A row's decline area
 * opens a confirm dialog that calls deleteAppo with the row's position; deleteAppo reads that
 * position from TempList, sends the delete through Retrofit, and on success removes the row from
 * both lists and rebuilds the grid. The adapter and deleteAppo index the same list only as long as
 * setList is given TempList.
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
import com.melberen.psckha.GetSet_Pckg.Login_GetSet;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class pending_Appo_fragment extends Fragment


{
    PastAppointment_listAdapter adapter;
    LinearLayout ntfnd;

    ArrayList<Feedback_Getset> list;
    GridView pastAppointmentGrid;
    UserSessionManager session;
    Context context;
    GlobalVariables gv;
    LinearLayout mainLayout;
    String remark="";
    TextView text;
    AlertDialog progressDialog;
    int count = 0;
    Boolean isvisibletoUser = false, isloaded = false;
    String FilterDate = "", cancelids = "";
    private String TAG = "Check";
    /**
     * The filtered rows shown in the grid. deleteAppo reads rows from it by position.
     */
    ArrayList<OtherReview_Getset> TempList = new ArrayList<>();
    /**
     * The status this instance shows, compared ignoring case with "Pending", "rejected" or
     * "approved". It picks both the rows copied into TempList and which controls each row shows.
     */
    String type;
    /**
     * Static, so it is shared by every instance of this fragment. A row's approve area overwrites
     * it with that row's id when clicked.
     */
    static String appoId;

    /** For the system, which re-creates the fragment with the arguments that it was given. */
    public pending_Appo_fragment() {
    }

    /**
     * Stores the type in the arguments as well as in the field, so onCreateView can read it again
     * when the system re-creates the fragment through the no-argument constructor.
     */
    public pending_Appo_fragment(String type) {
        this.type=type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding a "type" entry; getArguments() returns null for a fragment
        // that was never given a Bundle, and this line then throws.
        type = getArguments().getString("type");
        View rootView = null;

        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against a container.
        rootView = inflater.inflate(R.layout.apposhow, null);

        Log.i("tagp1", "pending");
        context = getActivity();
        mainLayout = (LinearLayout) rootView
                .findViewById(R.id.swipe);
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();
        list = new ArrayList<>();
        ntfnd = (LinearLayout) rootView.findViewById(R.id.ntfnd);
       TextView no_appo_txt=(TextView)rootView.findViewById(R.id.text);
          no_appo_txt.setText("No Appointment Found");

        pastAppointmentGrid = (GridView) rootView.findViewById(R.id.pastAppointmentGrid);

          // With an empty shared list, setList is never called, so the grid and the not-found
          // layout keep the visibility set in the layout file.
          if(gv.getAppoList().size()!=0)
          {
              // The three branches differ only in the status they match, and a row's status must
              // equal the type ignoring case, so "PENDING" matches "Pending". For any other type
              // TempList is not rebuilt and setList shows whatever it holds, which on first
              // creation is the empty initial list.
              if(type.equalsIgnoreCase("Pending")){
                  TempList=new ArrayList<>();
                  for (OtherReview_Getset otherReview_getset:gv.getAppoList())
                  {
                      if(otherReview_getset.getStatus().equalsIgnoreCase(type))
                      {
                          TempList.add(otherReview_getset);
                      }
                  }
              }
              else if(type.equalsIgnoreCase("rejected")){
                  TempList=new ArrayList<>();
                  for (OtherReview_Getset otherReview_getset:gv.getAppoList())
                  {
                      if(otherReview_getset.getStatus().equalsIgnoreCase(type))
                      {
                          TempList.add(otherReview_getset);
                      }
                  }
              }
              else if(type.equalsIgnoreCase("approved")){
                  TempList=new ArrayList<>();
                  for (OtherReview_Getset otherReview_getset:gv.getAppoList())
                  {
                      if(otherReview_getset.getStatus().equalsIgnoreCase(type))
                      {
                          TempList.add(otherReview_getset);
                      }
                  }
              }

                    setList(TempList);
          }


        return rootView;
    }


    /**
     * An empty list hides the grid and shows the not-found layout. Otherwise a new adapter is
     * built on each call; it keeps a reference to the list passed in, not a copy.
     */
    public void setList(ArrayList<OtherReview_Getset> list) {
        if (list.size() == 0) {
            ntfnd.setVisibility(View.VISIBLE);
            pastAppointmentGrid.setVisibility(View.GONE);
        } else {
            ntfnd.setVisibility(View.GONE);
            pastAppointmentGrid.setVisibility(View.VISIBLE);
            adapter=new PastAppointment_listAdapter(getActivity(), list);
            pastAppointmentGrid.setAdapter(adapter);
        }
    }
    /**
     * Builds one row per appointment in its list. Rows read their data directly from list by
     * position.
     */
    public class PastAppointment_listAdapter extends BaseAdapter {

        Context context;
        ArrayList<OtherReview_Getset> list;
        LayoutInflater inflater;
        /**
         * Holds only the row built by the most recent getView call, which is what that call
         * returns.
         */
        View rv;

        public PastAppointment_listAdapter(Context context, ArrayList<OtherReview_Getset> list) {

            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The grid asks for exactly this many rows, so every position passed to getView and
            // captured by the row's click listeners is a valid index at bind time.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row and ignores the view argument. The icon font is also
            // loaded from assets on every call.
            inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            rv = inflater.inflate(R.layout.pending_appo_design, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            final TextView setDateTime, appRemark,txtRespond;
            final TextView toMeet,remarkcontent , descption;
            setDateTime = (TextView) rv.findViewById(R.id.datetime);
            toMeet = (TextView) rv.findViewById(R.id.tomeet);
            descption =  rv.findViewById(R.id.desc);
            remarkcontent =  rv.findViewById(R.id.remark);
            appRemark = (TextView) rv.findViewById(R.id.date);
            appRemark.setText(list.get(position).getAdd_date());
            final LinearLayout layout_book= (LinearLayout) rv.findViewById(R.id.appRequest);
            final LinearLayout decRequest= (LinearLayout) rv.findViewById(R.id.DecRequest);
            // Pending rows hide the remark and show the decline control. Approved and rejected
            // rows do the reverse.
            if(type.equalsIgnoreCase("pending"))
            {
                remarkcontent.setVisibility(View.GONE);
                decRequest.setVisibility(View.VISIBLE);
            }
            else if(type.equalsIgnoreCase("approved"))
            {
                remarkcontent.setVisibility(View.VISIBLE);
                decRequest.setVisibility(View.GONE);
            }
            else  if(type.equalsIgnoreCase("rejected"))
            {
                remarkcontent.setVisibility(View.VISIBLE);
                decRequest.setVisibility(View.GONE);
            }
            toMeet.setText("  To Meet : "+list.get(position).getToMeet());
            descption.setText("  Message : "+list.get(position).getDescription());
            remarkcontent.setText("  To Meet : "+list.get(position).getToMeet());
            // Builds one line where labels are dark grey and values blue. Each label span covers
            // the whole label: "  Appointment Date : " is 2 spaces plus 19 characters, giving the
            // 21 used here.
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString dateLabel= new SpannableString("  Appointment Date : ");
            dateLabel.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 21, 0);
            builder.append(dateLabel);

            String appDate=list.get(position).getApp_date();

            SpannableString dateValue= new SpannableString(appDate);
            dateValue.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, appDate.length(), 0);
            builder.append(dateValue);

            // "  Time : " is 2 spaces, "Time", a space, a colon and a space: 9 characters,
            // matching the span end.
            SpannableString timeLabel= new SpannableString("  Time : ");
            timeLabel.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 9, 0);
            builder.append(timeLabel);



            String appTime=list.get(position).getApp_time();

            SpannableString timeValue= new SpannableString(appTime);
            timeValue.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, appTime.length(), 0);
            builder.append(timeValue);

            setDateTime.setText(builder, TextView.BufferType.SPANNABLE);

            // Same two-colour scheme for the remark. "  Remark : " is 2 + 6 + 3 = 11 characters,
            // which is the span end below. This spanned text is what remarkcontent finally
            // displays.
            SpannableStringBuilder remarkBuilder = new SpannableStringBuilder();

            SpannableString remarkLabel= new SpannableString("  Remark : ");
            remarkLabel.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 11, 0);
            remarkBuilder.append(remarkLabel);

            String remarkText=list.get(position).getRemark();

            SpannableString remarkValue= new SpannableString(remarkText);
            remarkValue.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 0, remarkText.length(), 0);
            remarkBuilder.append(remarkValue);

            remarkcontent.setText(remarkBuilder, TextView.BufferType.SPANNABLE);


            // The position captured here is the row's index when it was bound. After a successful
            // delete, setList builds a new adapter, so new rows capture fresh positions.
            decRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("Are you sure ?")
                            .setConfirmText("Delete")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                      // The delete request starts before the confirm dialog
                                      // closes. The progress dialog from deleteAppo then takes
                                      // over the screen.
                                      deleteAppo(position);

                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setCancelText("Cancel")


                            .show();
                }
            });

            layout_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored before the dialog opens, so it is set even if the user
                    // cancels.
                    appoId=list.get(position).getId();

                    final EditText edittext = new EditText(getActivity());

                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("Remark")

                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Trimming makes a whitespace-only remark count as blank. The
                                    // field then shows an error and the dialog stays open, because
                                    // only the else branch dismisses it.
                                    if(edittext.getText().toString().trim().equalsIgnoreCase(""))
                                    {
                                        edittext.setError("Enter Remark");
                                    }
                                    else {


                                        sDialog.dismissWithAnimation();
                                    }
                                }
                            })
                            .setCancelText("Cancel")

                            .setCustomView(edittext)
                            .show();

                }
            });
            // Each of these TextViews draws a Font Awesome glyph: the string resource supplies the
            // glyph character and the typeface renders it as an icon.
            TextView start_date_icon_plus = (TextView) rv.findViewById(R.id.approveicon);
            start_date_icon_plus.setTypeface(font);
            start_date_icon_plus.setText(R.string.fa_smile_o);

            TextView start_date_icon_Remove = (TextView) rv.findViewById(R.id.declineicon);
            start_date_icon_Remove.setTypeface(font);
            start_date_icon_Remove.setText(R.string.fa_frown_o);


            TextView  subjecticon = (TextView) rv.findViewById(R.id.gendericon);
            subjecticon.setTypeface(font);
            subjecticon.setText(R.string.fa_file_o);


            return rv;
        }
    }

    /**
     * Shows a blocking progress dialog, then asks the server to delete the appointment at position
     * in TempList. The request carries its id, student id, school id, date and time. The result is
     * reported in a dialog.
     */
    public void deleteAppo(final int position)

    {
        // A local session shadows the field of the same name.
        UserSessionManager session = new UserSessionManager(getActivity());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.progress_layout, null);

        LVCircularJump jumpingBalls = (LVCircularJump) dialogView.findViewById(R.id.lv_circularJump);
        // Builds the progress dialog from a custom layout with a white jumping-ball animation,
        // started before the dialog is shown.
        jumpingBalls.setViewColor(Color.parseColor("#ffffff"));
        jumpingBalls.startAnim();

        alertDialogBuilder.setView(dialogView);
        progressDialog = alertDialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither Back nor a touch outside closes it. Only the dismiss calls in the callbacks
        // below do.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Retrofit builds an implementation of ApiInterface from the client that
        // ApiClient.getClient() returns.
        ApiInterface MovieList = ApiClient.getClient().create(ApiInterface.class);

        // All five values are read from TempList at call time, so position must still be a valid
        // index in TempList when the delete is confirmed.
        Call<ArrayList<Login_GetSet>> call = MovieList.getAppoDlt(TempList.get(position).getId(),TempList.get(position).getStudentId(),TempList.get(position).getSchid(),TempList.get(position).getApp_date(),TempList.get(position).getApp_time());

        // enqueue sends the request asynchronously. On Android, Retrofit delivers these callbacks
        // on the main thread, so they can touch views and dialogs.
        call.enqueue(new Callback<ArrayList<Login_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Login_GetSet>> call, final Response<ArrayList<Login_GetSet>> response1) {
                // A fragment that has left its screen shows nothing.
                if (!isAdded()) {
                    return;
                }
                // An error status has no body, and an empty list no first entry: both fail as a
                // lost connection does.
                if (response1.body() == null || response1.body().isEmpty()) {
                    // The IOException wraps the response's text, so onFailure logs which status
                    // came back before showing the timeout dialog.
                    onFailure(call, new IOException(response1.toString()));
                    return;
                }

                Log.i(TAG, "Number of movies received: complete"+response1);
                Log.i(TAG, "Number of movies received: "+response1.toString());

                Log.i(TAG, "Number of movies received: "+String.valueOf(response1.body().size()));

                // The progress dialog closes before either result dialog opens, so the two are
                // never shown together.
                progressDialog.dismiss();
                // Success is recognised only when the first entry's status equals this exact
                // message, ignoring case. Any other text, even a different success wording, shows
                // the failure dialog.
                if(response1.body().get(0).getStatus().equalsIgnoreCase("Deleted successfully!"))
                {
                    // The deleted appointment leaves this tab and the shared list.
                    gv.getAppoList().remove(TempList.remove(position));
                    // Rebuilds the grid from the shortened TempList. For example, with three rows
                    // and position 1 deleted, two rows remain and the former row 2 is now bound at
                    // position 1. If the list is now empty, the not-found layout shows instead.
                    setList(TempList);
                    // The success dialog shows the server's own status text as its body.
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_selected))
                            .setTextTitle("Deleted !!")
                            .setBody(response1.body().get(0).getStatus())
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(R.color.red_btn_bg_color)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, final Dialog dialog) {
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
                else
                {
                    // Any other status gets a fixed message; the server's text is not shown.
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel))
                            .setTextTitle("Failed !!")
                            .setBody("Something went wrong.")
                            .setPositiveButtonText("Ok")
                            .setPositiveColor(R.color.red_btn_bg_color)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, final Dialog dialog) {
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
            public void onFailure(Call<ArrayList<Login_GetSet>> call, Throwable t) {
                // A fragment that has left its screen shows nothing. Otherwise a failed call also
                // closes the progress dialog first, then reports a timeout.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // Uses the framework AlertDialog builder, not the support-library one used for the
                // progress dialog.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                });

                android.app.AlertDialog alert = builder.create();

                // The title says timeout for every failure, including an error status or empty
                // body passed in from onResponse.
                alert.setTitle("Connection timeout");

                alert.setCanceledOnTouchOutside(false);

                alert.show();

            }
        });


    }

}
