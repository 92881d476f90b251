/*
 * Lists the pending feedback entries for the session's school in a grid and lets an admin approve
 * or decline each one. A load task posts to the feedback endpoint with status pending, the school
 * id and the filter date. It parses the reply's "SchoolJson" array into Feedback_Getset rows and
 * binds them through the inner adapter; a reply that is not JSON offers a retry or closes the
 * activity. Row buttons store the row id in the static appoId and start the approve or decline
 * task, and that task's reply starts a fresh load. Loads also start once from onCreateView, again
 * each time the fragment becomes visible after that, and after a date is picked.
 */
package com.example.hp.gartavan.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hp.gartavan.GetterSetter.Feedback_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the feedback grid together with the network tasks that fill it and act on its
 * rows; all tasks are inner classes, so they read and write this fragment's fields directly.
 */
public class pending_feedback_fragment extends Fragment {
    GridView pastAppointmentGrid;
    /**
     * Rows of the latest parse. The load, approve and decline tasks all reassign it, while an
     * adapter keeps the list it was built with, so a reassignment alone does not change what the
     * grid shows.
     */
    ArrayList<Feedback_Getset> list;
    FloatingActionButton floatingActionButton;
    /**
     * Empty public constructor, which the framework needs in order to recreate the fragment.
     */
    public pending_feedback_fragment() {
    }

    /**
     * Built by the load task over the list parsed in the same pass; the grid shows the rows of
     * whichever adapter was set last.
     */
    PastAppointment_listAdapter adapter;
    TextView ntfnd;
    /**
     * Shared by the decline, approve and cancel-all tasks, each of which creates and shows a new
     * one in onPreExecute and dismisses it in onPostExecute; the load task uses its own field
     * instead.
     */
    ProgressDialog progressDialog;
    Context context;
    /**
     * Chooses whether a load builds a new adapter; this class only ever sets it to 0, so every
     * non-empty load here builds one.
     */
    int count=0;
    /**
     * isloaded turns true once onCreateView has started the first load, and from then on each
     * visibility change to visible starts another load.
     */
    Boolean isvisibletoUser = false, isloaded = false;
    /**
     * FilterDate is sent as the date parameter of every load and starts empty; cancelids gathers
     * comma-joined ids for the notify task, which empties it again when it finishes.
     */
    String DeclineReasson="",FilterDate="",cancelids="";
    GlobalVariables gv;
    UserSessionManager session;

    /**
     * Static, so it is shared by every instance; a row click sets it just before starting the
     * approve or decline task, which reads it later while building its URL on a background thread.
     */
    static String appoId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedbackshow, null);
        Log.i("tagp1", "pending");
        context = getActivity();
        session = new UserSessionManager(context);
        // The application object must be a GlobalVariables, otherwise this cast throws a
        // ClassCastException.
        gv = (GlobalVariables) context.getApplicationContext();
        list = new ArrayList<>();
        ntfnd=(TextView) view.findViewById(R.id.ntfnd);
        pastAppointmentGrid = (GridView) view.findViewById(R.id.pastAppointmentGrid);
        // Row taps do nothing; approve and decline actions come from the click areas inside each
        // row view.
        pastAppointmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // Starts the first load only once per fragment instance, so recreating the view does not
        // repeat it, while later reloads come from setUserVisibleHint.
        if (!isloaded) {
            AsynDataPendAppo asynData = new AsynDataPendAppo();
            asynData.execute();
            isloaded = true;
        }


        return view;
    }

    /**
     * Turns a reply text into rows by reading the "SchoolJson" array of a top-level JSON object,
     * and returns a new list rather than filling the field.
     */
    private ArrayList<Feedback_Getset> returnParsedJsonObject(String result) {
        ArrayList<Feedback_Getset> list = new ArrayList<>();
        JSONObject resultObject = null;
        JSONArray slotsArray = null;
        try {
            // A reply whose top level is an array makes this constructor throw, leaving slotsArray
            // null, so that reply also yields an empty list.
            resultObject = new JSONObject(result);
            slotsArray = resultObject.optJSONArray("SchoolJson");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply without the "SchoolJson" array gives no rows.
        if (slotsArray == null) {
            return list;
        }
        try {
            // Each row needs the keys id, studentname, status, Date and review; a missing key
            // throws, which ends the loop, and the rows already added are still returned.
            for (int i = 0; i <= slotsArray.length() - 1; i++) {
                Feedback_Getset feedback_getset = new Feedback_Getset();
                JSONObject appointmentObject = slotsArray.getJSONObject(i);
                feedback_getset.setId(appointmentObject.getString("id"));
                feedback_getset.setName(appointmentObject.getString("studentname"));
                feedback_getset.setStatus(appointmentObject.getString("status"));
                feedback_getset.setDate(appointmentObject.getString("Date"));
                feedback_getset.setReview(appointmentObject.getString("review"));
                list.add(feedback_getset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }
    /**
     * Accepts text that parses as either a JSON object or a JSON array. A failed request leaves
     * the task's result empty, which parses as neither and so leads to the retry dialog.
     */
    public boolean isJSONValid(String result1) {
        try {
            new JSONObject(result1);
        } catch (JSONException ex) {
            try {
                new JSONArray(result1);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records the visibility first, so a later load decision sees the current value.
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("tagp2", "pendingvis");
        if (isVisibleToUser) {
            isvisibletoUser = isVisibleToUser;
        } else {
            isvisibletoUser = isVisibleToUser;
        }
        // This hint can arrive before onCreateView has found the views; because isloaded is still
        // false then, no load starts until the first one from onCreateView has been started.
        if (isvisibletoUser && isloaded) {
            AsynDataPendAppo asynData = new AsynDataPendAppo();
            asynData.execute();
        }
    }

    /**
     * Relies on appoId having been set by the caller, since the decline task reads only that
     * static field.
     */
    public void declineAppointment( ) {
        AsynDataDecAppo asynData=new AsynDataDecAppo();
        asynData.execute();
    }

    /**
     * Opens a date dialog that starts at today; picking a date sets the filter and reloads the
     * grid.
     */
    public void opendatepicker(){
        //get the current date from the calendar
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        //Open the DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The dialog's month is zero-based, hence the +1, and no zero padding is added;
                // for example the fifth day of the first month gives the year, then "-1-5".
                FilterDate=year + "-"
                        + (month + 1) + "-" + day;
                // Resetting count to 0 makes the coming load build a fresh adapter for the
                // filtered rows.
                count=0;
                AsynDataPendAppo asynData=new AsynDataPendAppo();
                asynData.execute();
            }
        }, year, month, day);
        datePickerDialog.setTitle("Filter Feedbacks");
        //Don't show dates before today
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();

    }

    /**
     * Grid adapter over a fixed list reference; rows are read straight from that list by position,
     * so getItem and getItemId are not used for lookups.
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.pending_feedback_design, null);
            Typeface FontAwesome = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView pDoc = (TextView) view.findViewById(R.id.pNAme);
            TextView pMon = (TextView) view.findViewById(R.id.pMon);
            TextView pDate = (TextView) view.findViewById(R.id.pDate);
            TextView pTime = (TextView) view.findViewById(R.id.pTime);
            LinearLayout approveRequest = (LinearLayout) view.findViewById(R.id.appRequest);
            LinearLayout declineRequest = (LinearLayout) view.findViewById(R.id.DecRequest);

            pDoc.setText(list.get(position).getName());
            // Date must contain at least one hyphen, or indexing date[1] throws; for "12-05-xxxx"
            // the month view gets "05" and the date view gets "12".
            String date[] = list.get(position).getDate().split("-");
            pMon.setText(date[1]);
            pDate.setText(date[0]);
            declineRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read when the row is tapped, from this adapter's own list, and is
                    // then left in the static field for the decline task.
                    appoId=list.get(position).getId();
                   declineAppointment();
                }
            });
            approveRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appoId=list.get(position).getId();
                    // A new task per tap, because one AsyncTask instance can be executed only
                    // once.
                    AsynDataAppAppo asynDataAppAppo =new AsynDataAppAppo();
                    asynDataAppAppo.execute();
                }
            });
            TextView approveicon = (TextView) view.findViewById(R.id.approveicon);
            approveicon.setTypeface(FontAwesome);
            approveicon.setText(R.string.fa_smile_o);

            TextView declineicon = (TextView) view.findViewById(R.id.declineicon);
            declineicon.setTypeface(FontAwesome);
            declineicon.setText(R.string.fa_frown_o);


            TextView gendericon = (TextView) view.findViewById(R.id.gendericon);
            gendericon.setTypeface(FontAwesome);
            gendericon.setText(R.string.fa_file_o);

            TextView pGender = (TextView) view.findViewById(R.id.pGender);
            pGender.setText(list.get(position).getReview());

            return view;
        }

    }

    /**
     * Loads the pending feedback for the session's school and the current FilterDate, then shows
     * the rows, a not-found message or a retry dialog.
     */
    private class AsynDataPendAppo extends AsyncTask<String, Void, String> {
        // Each load has its own dialog, so one load's end closes only its own.
        ProgressDialog progressDialog;
        protected String addLocationToUrl(String url) {

            List<NameValuePair> parameters = new LinkedList<NameValuePair>();
            parameters.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            String paramString = URLEncodedUtils.format(parameters, "utf-8");
            url += paramString;
            return url;
        }

        protected String doInBackground(String... params) {
            // The query is built by plain concatenation, so the school id and FilterDate go into
            // the URL as they are, and an empty FilterDate sends "date=" with no value.
            String url = context.getApplicationContext().getString(R.string.url) + "showSchoolfeedBackForAdmin.xhtml?status=pending&" + getResources().getString(R.string.schoolid) + "=" + session.getSchoolId() + "&date=" + FilterDate;
            System.out.print("new url " + url);


            HttpParams httpParameters = new BasicHttpParams();

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost request = new HttpPost(url);

            // 	Send the HTTP request and get the HTTP response
            HttpResponse response;
            String returnValue = "";
            try {
                // Any protocol or IO failure is only printed, so the task returns its empty
                // initial value and onPostExecute treats that as an invalid reply.
                response = client.execute(request);
                returnValue = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnValue);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return returnValue;
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable and closed only by onPostExecute, so the user cannot act on rows
            // while a load runs. Each load keeps its own dialog.
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setMessage(" Please wait.");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // A fragment that has left its screen has no views to fill.
            if (!isAdded()) {
                return;
            }
            pastAppointmentGrid.setVisibility(View.VISIBLE);
            // The dialog is dismissed only after the isAdded check, so a load that ends after the
            // fragment is detached leaves its own dialog open.
            progressDialog.dismiss();

            // A valid object reply without "SchoolJson", or any array reply, parses to zero rows
            // and so shows the not-found text instead of the grid.
            if(isJSONValid(result)){
                list=returnParsedJsonObject(result);
                if (list.size()<=0){
                    ntfnd.setVisibility(View.VISIBLE);
                    pastAppointmentGrid.setVisibility(View.GONE);
                }else{
                    ntfnd.setVisibility(View.GONE);
                    pastAppointmentGrid.setVisibility(View.VISIBLE);




                    Log.i("pending list size",String.valueOf(list.size()));
                    // With count at 0 the new adapter takes the list just parsed; otherwise the
                    // existing adapter keeps its old list and notifyDataSetChanged redraws that
                    // list.
                    if (count==0) {
                        adapter = new PastAppointment_listAdapter(context, list);
                        pastAppointmentGrid.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();


                }

            }else{
                // Non-cancelable dialog, so the user must choose between retrying the load and
                // closing the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.PleaseRetrytocontinue))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.RETRY), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                // Retrying needs a new task instance, because an AsyncTask cannot
                                // run twice.
                                AsynDataPendAppo asynLogin = new AsynDataPendAppo();
                                asynLogin.execute();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Cancel finishes the whole hosting activity, not just this
                                // fragment.
                                getActivity().finish();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.Somethingwentwrong));
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

        }


        /**
         * Reads the body line by line and appends the lines with no separator, so line breaks are
         * lost; an IOException part way through returns what was read before it.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }

    }

    /**
     * Posts cancelids to the notification endpoint and, once done, empties cancelids so the next
     * cancel-all pass starts a new id list.
     */
    private class AsynDataSendnotify extends AsyncTask<String, Void, String> {
        protected String addLocationToUrl(String url) {
            // Adds "?" only when the URL does not already end with one, so the encoded parameters
            // always follow a single separator.
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> parameters = new LinkedList<NameValuePair>();

            parameters.add(new BasicNameValuePair("patient_url", "appointment_detail"));
            // cancelids is read when the URL is built on the background thread, so it carries
            // whatever ids have been gathered by then.
            parameters.add(new BasicNameValuePair("id",cancelids));

            String paramString = URLEncodedUtils.format(parameters, "utf-8");

            url += paramString;
            return url;
        }

        protected String doInBackground(String... params) {
            String returnValue = "";
            String url = context.getApplicationContext().getString(R.string.url) + "getNotificationId";
            url = addLocationToUrl(url);
            System.out.print("Url is "+url);

            // 	Prepare a request object
            HttpParams httpParameters = new BasicHttpParams();

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost request = new HttpPost(url);

            // 	Execute the request
            HttpResponse response;

            try {
                response = client.execute(request);
                returnValue = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnValue);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnValue;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            // Clearing happens whatever the reply holds, including an empty reply after a failed
            // request.
            cancelids = "";

        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }
    }

    /**
     * Sends a cancel status for the row in appoId, then reloads the pending list from the reply.
     */
    private class AsynDataDecAppo extends AsyncTask<String, Void, String> {
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> parameters = new LinkedList<NameValuePair>();

            // The query comes out as status=cancel&id=<appoId>&<school id key>=<school id>,
            // URL-encoded as UTF-8 and appended after "?".
            parameters.add(new BasicNameValuePair("status","cancel"));
            parameters.add(new BasicNameValuePair("id", appoId));
            parameters.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));


            String paramString = URLEncodedUtils.format(parameters, "utf-8");

            url += paramString;
            return url;
        }

        protected String doInBackground(String... params) {
            String returnValue = "";
            String url = context.getApplicationContext().getString(R.string.url) + "updateSchoolFeedback.xhtml";
            url = addLocationToUrl(url);
            System.out.print("Url is "+url);

            // 	Prepare a request object
            HttpParams httpParameters = new BasicHttpParams();

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost request = new HttpPost(url);

            // 	Execute the request
            HttpResponse response;

            try {
                response = client.execute(request);
                returnValue = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnValue);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnValue;
        }

        @Override
        protected void onPreExecute() {
            // Writes the shared fragment field, so whichever task set it last is the one its own
            // onPostExecute dismisses.
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setMessage(" Please wait.");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONObject Bookobj=null;
            JSONArray Bookarray=null;
            try {
                // An empty reply after a failed request makes this throw; the catch only prints
                // it, so no reload starts.
                Bookobj=new JSONObject(result);
                Bookarray=Bookobj.optJSONArray("SchoolJson");

                    // Every element of the reply resets list and starts its own load, so a reply
                    // with two elements starts two loads and a reply with none starts no load.
                    for (int j=0;j<Bookarray.length();j++){
                        JSONObject ScheduleResult=Bookarray.getJSONObject(j);
                        String status=ScheduleResult.optString("status");
                        list =new ArrayList<Feedback_Getset>();

                            AsynDataPendAppo asynDataPendAppo =new AsynDataPendAppo();
                            asynDataPendAppo.execute();

                        if (status.equals("Appointment is Decline sucesssfully")){
                        }

                    }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }
    }

    /**
     * Cancels by filter date and user id, then for each cancelled id extends cancelids, clears the
     * filter, reloads and starts a notify task.
     */
    private class AsynDataDecAllAppo extends AsyncTask<String, Void, String> {
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> parameters = new LinkedList<NameValuePair>();

            // Sends the current FilterDate and the session user id, not the school id used by the
            // other tasks.
            parameters.add(new BasicNameValuePair("patient_url", "appointment_detail"));
            parameters.add(new BasicNameValuePair("date_time", FilterDate));
            parameters.add(new BasicNameValuePair("doc_id",session.getUserId()));


            String paramString = URLEncodedUtils.format(parameters, "utf-8");

            url += paramString;
            return url;
        }

        protected String doInBackground(String... params) {
            String returnValue = "";
            String url = context.getApplicationContext().getString(R.string.url) + "cancelAllAppointment";
            url = addLocationToUrl(url);
            System.out.print("Url is "+url);

            // 	Prepare a request object
            HttpParams httpParameters = new BasicHttpParams();

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost request = new HttpPost(url);

            // 	Execute the request
            HttpResponse response;

            try {
                response = client.execute(request);
                returnValue = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnValue);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnValue;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Same shared dialog as the other action tasks, with a message naming the cancel-all
            // action.
            progressDialog.setMessage(" Please wait.  Cancelling All Appointment");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONObject Bookobj=null;
            JSONArray Bookarray=null;
            try {
                Bookobj=new JSONObject(result);
                Bookarray=Bookobj.optJSONArray("SchoolJson");
                // Ids are joined with commas in reply order; ids a then b give "a" after the first
                // element and "a,b" after the second.
                for (int j=0;j<Bookarray.length();j++){
                    JSONObject ScheduleResult=Bookarray.getJSONObject(j);
                    String cancelid=ScheduleResult.optString("id");
                    if (cancelids.equals("")){
                        cancelids=cancelid;
                    }else{
                        cancelids=cancelids+","+cancelid;
                    }
                    // Clearing the filter before each reload makes those loads ask for all pending
                    // entries rather than the picked date.
                    FilterDate="";
                    AsynDataPendAppo asynDataPastAppointments=new AsynDataPendAppo();
                    asynDataPastAppointments.execute();

                    // One notify task starts per element; each sends the cancelids value present
                    // when its URL is built, and each clears cancelids when it finishes.
                    AsynDataSendnotify asynDataSendnotify=new AsynDataSendnotify();
                    asynDataSendnotify.execute();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }
    }

    /**
     * Sends an approve status for the row in appoId, then reloads the pending list from the reply.
     */
    private class AsynDataAppAppo extends AsyncTask<String, Void, String> {
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> parameters = new LinkedList<NameValuePair>();

            // Same endpoint and parameter order as the decline task, with status=approve instead
            // of cancel.
            parameters.add(new BasicNameValuePair("status","approve"));
            parameters.add(new BasicNameValuePair("id", appoId));
            parameters.add(new BasicNameValuePair(getResources().getString(R.string.schoolid),session.getSchoolId()));

            String paramString = URLEncodedUtils.format(parameters, "utf-8");

            url += paramString;
            return url;
        }

        protected String doInBackground(String... params) {
            String returnValue = "";
            String url = context.getApplicationContext().getString(R.string.url) + "updateSchoolFeedback.xhtml";
            url = addLocationToUrl(url);
            System.out.print("Url is "+url);

            // 	Prepare a request object
            HttpParams httpParameters = new BasicHttpParams();

            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost request = new HttpPost(url);

            // 	Execute the request
            HttpResponse response;

            try {
                response = client.execute(request);
                returnValue = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnValue);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnValue;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(" Please wait.");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONObject Bookobj=null;
            JSONArray Bookarray=null;
            try {
                Bookobj=new JSONObject(result);
                Bookarray=Bookobj.optJSONArray("SchoolJson");
                // As with decline, each reply element resets list and starts a separate load, so
                // the number of loads equals the array length.
                for (int j=0;j<Bookarray.length();j++){
                    JSONObject ScheduleResult=Bookarray.getJSONObject(j);
                    String status=ScheduleResult.optString("status");
                    list =new ArrayList<Feedback_Getset>();


                        AsynDataPendAppo asynDataPastAppointments=new AsynDataPendAppo();
                        asynDataPastAppointments.execute();

                    if (status.equals("Appointment is Approved sucesssfully")){
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Same joining as the other readers: lines are concatenated with no break, and a read
         * error keeps the part already read.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }
    }




}
