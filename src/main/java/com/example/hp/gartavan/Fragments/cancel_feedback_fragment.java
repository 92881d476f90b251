/*
 * Shows the cancelled feedback entries of the session's school in a grid, fetched from the server
 * in the background. The first onCreateView starts a fetch, and setUserVisibleHint fetches again
 * each time the tab becomes visible after that. AsynDataCanAppo posts the request, turns the
 * "SchoolJson" array of the reply into Feedback_Getset rows, then either fills the grid through
 * PastAppointment_listAdapter or shows the ntfnd text when there are no rows. A reply that is not
 * JSON opens a dialog offering retry or leaving the screen. AsynDatadeleteall posts a request
 * keyed by the user id and, on a JSON reply, runs the list fetch again; both tasks share one
 * progressDialog field.
 */
package com.example.hp.gartavan.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.GridView;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class cancel_feedback_fragment extends Fragment {
    Context context;
    GlobalVariables gv;
    UserSessionManager session;
    ArrayList<Feedback_Getset> list;
    GridView pastAppointmentGrid;
    PastAppointment_listAdapter adapter;
    FloatingActionButton floatingActionButton;
    TextView ntfnd;
    /**
     * Decides whether onPostExecute builds a new adapter; nothing shown changes it from 0, so each
     * load that has rows builds a new adapter over the new list.
     */
    int count = 0;
    /**
     * Holds the last visibility hint the fragment received.
     */
    boolean isvisibletoUser=false;
    /**
     * Set once the first fetch has started from onCreateView, so setUserVisibleHint does not fetch
     * before context, session and the views have been assigned.
     */
    boolean isloaded=false;

    @Override
    @Nullable
    public View onCreateView(android.view.LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedbackshow, null);
        Log.i("tagc1", getResources().getString(R.string.Cancel));
        context = getActivity();
        session = new UserSessionManager(context);

        // Needs the app's Application class to be GlobalVariables, or this cast throws
        // ClassCastException.
        gv = ((GlobalVariables) context.getApplicationContext());
        ntfnd = (TextView) view.findViewById(R.id.ntfnd);
        list = new ArrayList<Feedback_Getset>();
        pastAppointmentGrid = (GridView) view.findViewById(R.id.pastAppointmentGrid);
        // Tapping a grid cell does nothing.
        pastAppointmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view1, final int position, long id) {

            }
        });
        // Only the first view creation of this fragment instance fetches; later refreshes come
        // from setUserVisibleHint.
        if (!isloaded)
        {
            loaddata();
            isloaded=true;
        }

        return view;
    }

    /**
     * Gives an empty list when the text is not a JSON object or has no "SchoolJson" array. Each
     * row must have "id", "studentname", "status", "Date" and "review"; the first bad row stops
     * the loop but keeps the rows already added, e.g. 3 rows with the second missing "review"
     * gives a list of 1.
     */
    private ArrayList<Feedback_Getset> returnParsedJsonObject(String result) {

        ArrayList<Feedback_Getset> pastAppointmentCList = new ArrayList<>();
        JSONObject resultObject = null;

        JSONArray jArray = null;
        try {
            resultObject = new JSONObject(result);
            jArray = resultObject.optJSONArray("SchoolJson");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply without the "SchoolJson" array gives no rows.
        if (jArray == null) {
            return pastAppointmentCList;
        }
        System.out.print("slength2     =" + jArray.length());
        try {
            for (int i = 0; i <= jArray.length() - 1; i++) {
                Feedback_Getset pastAppointmentCity_Getset = new Feedback_Getset();
                JSONObject jobj = jArray.getJSONObject(i);
                pastAppointmentCity_Getset.setId(jobj.getString("id"));
                pastAppointmentCity_Getset.setName(jobj.getString("studentname"));
                pastAppointmentCity_Getset.setStatus(jobj.getString("status"));
                pastAppointmentCity_Getset.setDate(jobj.getString("Date"));
                pastAppointmentCity_Getset.setReview(jobj.getString("review"));
                pastAppointmentCList.add(pastAppointmentCity_Getset);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pastAppointmentCList;

    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array. An empty string fails
     * both, which is how a failed request (result left as "") reaches the retry dialog. A
     * top-level array passes here, but returnParsedJsonObject then finds no object and gives no
     * rows, so the "not found" text shows.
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
        Log.i("tagc2", "cancelvis");
        if (isVisibleToUser) {


            isvisibletoUser = true;
            //called when fragment is visible
        } else {
            // called when fragment is no longer visible
            isvisibletoUser = false;
        }
        // Reloads on every change to visible once the first load has happened, so the grid shows
        // fresh server data whenever the tab is shown again.
        if (isvisibletoUser && isloaded)
        {
            loaddata();
        }

    }
    public void loaddata() {
        new AsynDataCanAppo().execute();
    }

    /**
     * Reads rows from the list it was built with, not from the fragment's list field, so it only
     * sees new data when a new adapter is made. getItem gives null and getItemId gives 0, so the
     * grid cannot hand back row objects.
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row and loads the font from assets on each call, ignoring the recycled
         * view passed in.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myView = inflater.inflate(R.layout.cancelled_feedbacks, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView pName = (TextView) myView.findViewById(R.id.pNAme);
            TextView pMon = (TextView) myView.findViewById(R.id.pMon);

            TextView pDate = (TextView) myView.findViewById(R.id.pDate);
            TextView pTime = (TextView) myView.findViewById(R.id.pTime);
            TextView pGender = (TextView) myView.findViewById(R.id.pGender);
            pGender.setText(list.get(position).getReview());
            pName.setText(list.get(position).getName());
            // The date needs at least two parts split by "-": for "12-Mar" pDate gets "12" and
            // pMon gets "Mar"; a date with no "-" throws ArrayIndexOutOfBoundsException at
            // dateSplit[1].
            String[] dateSplit = list.get(position).getDate().split("-");
            pMon.setText(dateSplit[1]);


            pDate.setText(dateSplit[0]);

            // These icon strings are drawn with the font loaded above, so setTypeface must stay on
            // each icon view for the glyphs to render.
            TextView approveIcon = (TextView) myView.findViewById(R.id.approveicon);
            approveIcon.setTypeface(typeface);
            approveIcon.setText(R.string.fa_smile_o);

            TextView declineIcon = (TextView) myView.findViewById(R.id.declineicon);
            declineIcon.setTypeface(typeface);
            declineIcon.setText(R.string.fa_frown_o);

            TextView ageIcon = (TextView) myView.findViewById(R.id.ageicon);
            ageIcon.setTypeface(typeface);
            ageIcon.setText(R.string.fa_calendar);

            return myView;
        }
    }

    /**
     * Shared by both tasks: each onPreExecute replaces it, and onPostExecute dismisses whichever
     * dialog was stored last.
     */
    ProgressDialog progressDialog;

    private class AsynDataCanAppo extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String uRl = context.getApplicationContext().getString(R.string.url);
            // The query parameter name comes from the schoolid string resource and its value from
            // the session's school id, with status fixed to cancel.
            String url = uRl + "showSchoolfeedBackForAdmin.xhtml?status=cancel&" + getResources().getString(
                    R.string.schoolid) + "=" + session.getSchoolId();
            System.out.print("new url " + url);
            InputStream inputStream = null;
            // Stays empty if the request throws, so onPostExecute sees invalid JSON and offers a
            // retry.
            String result = "";
            HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(url);
            try {
                // The HTTP status code is not checked; the body of any response is read and judged
                // only by whether it parses as JSON.
                HttpResponse httpResponse = httpclient.execute(httpPost);

                // receive response as inputStream
                inputStream = httpResponse.getEntity().getContent();
                // Reading line by line drops the line breaks, which JSON parsing does not need.
                result = inputStreamToString(inputStream).toString();
                System.out.println("Returned Json object hello " + result);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so the
         * screen is blocked until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context ,R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setMessage(" Please wait.");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        protected void onPostExecute(final String result) {
            progressDialog.dismiss();
            // Shown first, then hidden again below when the reply has no rows.
            pastAppointmentGrid.setVisibility(GridView.VISIBLE);
            if (isJSONValid(result)) {


                ArrayList<Feedback_Getset> pastAppointmentList = returnParsedJsonObject(result);
                // The fragment's list now points to the new rows; a new adapter gets this list
                // only through the count check below.
                list = pastAppointmentList;
                if (list.size() <= 0) {
                    ntfnd.setVisibility(TextView.VISIBLE);
                    pastAppointmentGrid.setVisibility(GridView.GONE);
                } else {
                    ntfnd.setVisibility(TextView.GONE);
                    pastAppointmentGrid.setVisibility(GridView.VISIBLE);
                    if (count == 0) {
                        adapter = new PastAppointment_listAdapter(context, list);
                        pastAppointmentGrid.setAdapter(adapter);
                    }

                    adapter.notifyDataSetChanged();
                }

            }
            else

            {


                // Invalid reply: RETRY starts a fresh fetch task, since an AsyncTask instance can
                // run only once, and the negative button finishes the host activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setMessage(getResources().getString(R.string.PleaseRetrytocontinue))
                        .setCancelable(false).setPositiveButton(getResources().getString(R.string.RETRY),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                new AsynDataCanAppo().execute();

                            }
                        }).setNegativeButton(getResources().getString(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                getActivity().finish();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle(getResources().getString(R.string.Somethingwentwrong));
                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.show();
            }

        }

        /**
         * Joins every line of the body; an IOException while reading returns the text read so far,
         * which then usually fails the JSON check.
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
     * Posts a request with the session user id; a reply that parses as JSON starts the list fetch
     * again, and anything else opens the same retry dialog with the retry repeating this request.
     */
    private class AsynDatadeleteall extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String uRl = context.getApplicationContext().getString(R.string.url);
            String url = uRl + "declineAllDeclineAppointment?id=" + session.getUserId();
            System.out.print("new url " + url);
            InputStream inputStream = null;
            String result = "";
            HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(url);

            try {
                HttpResponse httpResponse = httpclient.execute(httpPost);
                // receive response as inputStream
                inputStream = httpResponse.getEntity().getContent();
                result = inputStreamToString(inputStream).toString();
                System.out.println("Returned Json object hello " + result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context,R.style.MyTheme);
            progressDialog.setCancelable(false);
            // Each task sets its own text; the dialog style and transparent background match the
            // fetch task.
            progressDialog.setMessage("    Please Wait...");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        protected void onPostExecute(final String result) {


            progressDialog.dismiss();
            // Content of the reply is not inspected; any valid JSON counts as success and triggers
            // the reload.
            if (isJSONValid(result)) {
                new AsynDataCanAppo().execute();
            } else

            {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setMessage(getResources().getString(R.string.PleaseRetrytocontinue))
                        .setCancelable(false).setPositiveButton(getResources().getString(R.string.RETRY),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                // A new instance is needed because an AsyncTask cannot be executed
                                // twice.
                                new AsynDatadeleteall().execute();

                            }
                        }).setNegativeButton(getResources().getString(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                getActivity().finish();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle(getResources().getString(R.string.Somethingwentwrong));
                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.show();
            }


        }

        /**
         * Same reading as the fetch task's helper: lines are joined without breaks and a read
         * error returns what was read so far.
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
