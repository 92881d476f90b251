/*
 * Shows the cancelled concerns/feedback in a grid and lets an admin edit the remark on each one.
 * Each onCreateView inflates the shared layout and runs FeedbackListTask with "cancel". Its
 * onPostExecute stores the result in list, toggles the empty-state view and installs a new
 * adapter; visibility changes only log. Each row's edit icon opens a dialog with a filtered
 * EditText, and confirming calls loadEdit, which wraps the Retrofit UpdateFeedback call between
 * startprogress and dismissdialog; these two share progressDialog.
 */
package com.ellano;

import android.app.Activity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs an Activity host: context comes from getActivity(), and loadEdit's success handler casts
 * it to Activity.
 */
public class cancel_Appo_fragment extends Fragment {  int count = 0;
    PastAppointment_listAdapter adapter;
    Context context;
    boolean isvisibletoUser = false;
    boolean isloaded = false;
    LinearLayout mainLayout;
    /**
     * Empty-state view, made visible only when the fetched list is empty.
     */
    View ntfnd;

    GlobalVariables gv;
    UserSessionManager session;

    GridView pastAppointmentGrid;
    FloatingActionButton floatingActionButton;
    /**
     * Starts empty and is replaced by the load result; the adapter keeps the list it was built
     * with.
     */
    ArrayList<Feedback_Getset> list;
    /**
     * Assigned only in startprogress, so dismissdialog closes the latest dialog.
     */
    AlertDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mainMenuFragmentRootView = inflater.inflate(R.layout.feedbackshow, null);
        // getResources() needs the fragment to be attached, which holds while onCreateView runs.
        Log.i("tagc1",getResources().getString(R.string.Cancel));
        context = getActivity();
        mainLayout = (LinearLayout) mainMenuFragmentRootView.findViewById(R.id.swipe);
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();

        ntfnd=  mainMenuFragmentRootView.findViewById(R.id.ntfnd);
        list=new ArrayList<>();
        final TextView texxt= (TextView) mainMenuFragmentRootView.findViewById(R.id.text);
        // The layout is shared, so the empty-state text is set here for cancelled items.
        texxt.setText("No cancelled Concern/Feedback.");

        pastAppointmentGrid = (GridView) mainMenuFragmentRootView.findViewById(R.id.pastAppointmentGrid);
        // The listener body is empty; the edit icon set up in getView is the only row action.
        pastAppointmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        // Loads the cancelled concerns, as the pending tab does.
        new FeedbackListTask(context, "cancel") {
            @Override
            protected void onPostExecute(ArrayList<Feedback_Getset> result) {
                // Runs on every onCreateView, so each new view fetches again. Expects a non-null
                // result, since isEmpty is called on it next.
                list = result;
                ntfnd.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                pastAppointmentGrid.setAdapter(new PastAppointment_listAdapter(context, list));
            }
        }.execute();

        return mainMenuFragmentRootView;
    }

    /**
     * Returns true if the string parses as a JSON object or, failing that, as a JSON array; "[]"
     * fails the object parser but passes the array parser.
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
        // Visibility changes only log here; the list is fetched in onCreateView.
        Log.i("tagc2","cancelvis");
    }

    /**
     * Builds one row per element of the list it was given, bound by index in getView.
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
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // Inflates a new row on every call, without reusing the view passed in.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.cancelled_appo, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            ImageView image = (ImageView) row.findViewById(R.id.image);
            final TextView name=(TextView) row.findViewById(R.id.pNAme);
            final TextView month=(TextView) row.findViewById(R.id.pMon);
            final TextView date=(TextView) row.findViewById(R.id.pDate);
            final TextView time=(TextView) row.findViewById(R.id.pTime);
            final TextView remark=(TextView) row.findViewById(R.id.remark);
            final TextView type=(TextView) row.findViewById(R.id.pGender);
          final ImageView edit=(ImageView) row.findViewById(R.id.edit);
            type.setText(list.get(i).getReview());
            edit.setVisibility(View.VISIBLE);
            final TextView classs=(TextView) row.findViewById(R.id.classs);
            // Captures row index i, so the dialog edits the element at that position.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText remarkInput = new EditText(context);
                    // Accept letters, digits and '_'; whitespace only after one of those has been typed
                    remarkInput.setFilters(new InputFilter[]{new InputFilter() {
                        // Kept across filter calls: false until a letter, digit or '_' is
                        // accepted, so leading whitespace is dropped.
                        boolean canEnterSpace = false;

                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Checks the text before this change, so after the field is cleared,
                            // whitespace typed first is dropped again.
                            if (remarkInput.getText().toString().equals("")) {
                                canEnterSpace = false;
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            // Worked example: inserting "  x_1 ?" gives "x_1 ". Both leading
                            // spaces are dropped, 'x' enables whitespace, '_' and '1' pass, the
                            // space after them is kept and '?' is dropped.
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
                            return stringBuilder.toString();
                        }
                    }});
                    // setText on an EditText runs the filter as well, so the prefilled remark
                    // keeps only allowed characters.
                    remarkInput.setText(list.get(i).getRemark());
                    final SweetAlertDialog editDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    editDialog.setTitle("Edit Remark");
                    editDialog.setCustomView(remarkInput);
                    editDialog.setConfirmButton("Done", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Only a completely empty field is rejected; the text is neither
                            // trimmed here nor before sending.
                            if(remarkInput.getText().toString().equals("")){
                                Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                editDialog.dismissWithAnimation();
                                // Sends the text with the id of the element at this row.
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
            name.setText(list.get(i).getName());
            remark.setText("Remark : "+list.get(i).getRemark());
            String appoDate= list.get(i).getDate();
            // Expects day and month as the first two '-'-separated parts, as in "dd-MM-yyyy"; a
            // value without '-' makes dateParts[1] throw.
            String dateParts[]=appoDate.split("-");
            month.setText(dateParts[1]);
            date.setText(dateParts[0]);
            final TextView approveIcon=(TextView) row.findViewById(R.id.approveicon);
            // These icon views use the Font Awesome typeface, which their glyph strings need in
            // order to render.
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

    public void loadEdit(String id,String desc){
        startprogress();
        ApiClient.getClient().create(ApiInterface.class).UpdateFeedback(id,desc,"admin")
                .enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
                    @Override
                    public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                        // Both callbacks dismiss first, so the progress dialog closes whether the
                        // request succeeds or fails.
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
                                    // to "2" and finishes the host without a transition animation.
                                    Intent p=new Intent(getActivity(), AdminSchoolFeedback_Activity.class);
                                    p.putExtra("Intent","2");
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
                            // Any status other than "updated", or an empty or missing body, ends
                            // here.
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
     * Each call builds a new non-cancelable, transparent-window progress dialog and overwrites
     * progressDialog.
     */
    public void startprogress(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.progress_layout,null);
        LVCircularJump lvCircularJump= (LVCircularJump)mView.findViewById(R.id.lv_circularJump);
        // White animation over a transparent window, so only the spinner is visible.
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
     * Must follow startprogress, the only place progressDialog is assigned.
     */
    public void dismissdialog(){
        progressDialog.dismiss();
    }
}
