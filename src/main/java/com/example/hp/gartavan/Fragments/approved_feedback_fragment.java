/*
 * Loads a school's approved feedback from a server and shows it in a grid, reloading when the tab
 * becomes visible again or a filter date is picked. onCreateView binds the views and starts the
 * first load, setUserVisibleHint starts later loads, and opendatepicker sets FilterDate and starts
 * a load. Each load is an AsyncTask that posts to a URL built from the base URL resource, the
 * session's school id and FilterDate. Back on the main thread, it parses the "SchoolJson" array
 * into Feedback_Getset items that replace list. It then shows the grid, a not-found text, or a
 * retry dialog.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

public class approved_feedback_fragment extends Fragment {
    Context context;
    UserSessionManager session;
    GlobalVariables gv;
    ProgressDialog progressDialog;
    TextView ntfnd;
    GridView pastAppointmentGrid;
    ArrayList<Feedback_Getset> list;
    PastAppointment_listAdapter adapter;
    /**
     * Read by onPostExecute: while it is 0, each non-empty result gets a freshly built adapter;
     * the date picker sets it back to 0.
     */
    int count = 0;
    FloatingActionButton floatingActionButton;
    /**
     * isloaded becomes true only after onCreateView starts the first load, so a visibility change
     * before the views exist starts no load.
     */
    boolean isvisibletoUser = false, isloaded = false;
    /**
     * Sent as the date query parameter; it stays empty until a date is picked, and it is only ever
     * replaced, never cleared.
     */
    String FilterDate = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedbackshow, null);
        Log.i("taga1", "approve");
        context = getActivity();
        session = new UserSessionManager(context);
        gv = (GlobalVariables) context.getApplicationContext();
        list = new ArrayList<>();
        ntfnd = v.findViewById(R.id.ntfnd);

        pastAppointmentGrid = v.findViewById(R.id.pastAppointmentGrid);

        pastAppointmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Starts the first load and marks it done, so later loads come only from
        // setUserVisibleHint or the date picker.
        if (!isloaded) {
            loaddata();
            isloaded = true;
        }

        return v;
    }

    /**
     * Returns an empty list when the text is not a JSON object or has no "SchoolJson" array;
     * otherwise it adds one item per element until one fails. With three elements where the second
     * lacks "review", only the first item is returned.
     */
    private ArrayList<Feedback_Getset> returnParsedJsonObject(String result) {

        ArrayList<Feedback_Getset> new_page = new ArrayList<>();

        JSONObject resultObject = null;
        JSONArray array = null;
        try {
            resultObject = new JSONObject(result);
            // optJSONArray gives null both when the key is missing and when its value is not an
            // array.
            array = resultObject.optJSONArray("SchoolJson");
            if (array == null) {
                return new_page;
            }
            System.out.print("slength2     =" + array.length());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No "SchoolJson" array (or not a JSON object): nothing to show
        if (array == null) {
            return new_page;
        }

        try {

            // Each element must hold string-readable "id", "studentname", "status", "Date" and
            // "review" fields; the first missing field ends the loop via the catch below.
            for (int i = 0; i <= array.length() - 1; i++) {
                Feedback_Getset p = new Feedback_Getset();
                JSONObject data = array.getJSONObject(i);
                p.setId(data.getString("id"));
                p.setName(data.getString("studentname"));
                p.setStatus(data.getString("status"));
                p.setDate(data.getString("Date"));
                p.setReview(data.getString("review"));
                new_page.add(p);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return new_page;


    }

    /**
     * Accepts any text that parses as a JSON object or a JSON array. A top-level array passes
     * here, but returnParsedJsonObject then finds no object and yields an empty list, which shows
     * the not-found text. The empty result of a failed request parses as neither, so it leads to
     * the retry dialog.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // a JSON array is valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /*
        reload the data when the tab becomes visible after the first load
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("taga2", "approvevis");
        if (isVisibleToUser) {
            isvisibletoUser = isVisibleToUser;
        } else {
            isvisibletoUser = isVisibleToUser;
        }

        // Reloads on every switch to this tab, but only after onCreateView has done the first
        // load.
        if (isvisibletoUser && isloaded) {
            loaddata();
        }
    }

    public void loaddata() {
        AsynDataApproAppo a = new AsynDataApproAppo();
        a.execute();
    }

    /**
     * Opens a picker set to today; choosing a date stores it in FilterDate and starts a new load
     * with it.
     */
    public void opendatepicker() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog reg_dob_GET = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                // DatePicker months start at 0, so index 2 becomes month 3; month and day are
                // joined without zero padding.
                final int month1 = selectedmonth + 1;
                FilterDate = selectedyear + "-" + month1 + "-" + selectedday;
                // Resetting count makes onPostExecute build a new adapter over the filtered
                // result.
                count = 0;
                new AsynDataApproAppo().execute();
            }
        }, mYear, mMonth, mDay);
        reg_dob_GET.setTitle("Sort Feedback By Date");
        // Setting the minimum to the current time minus one second keeps today selectable while
        // excluding earlier days.
        reg_dob_GET.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        reg_dob_GET.show();
    }

    /**
     * Reads only the list handed to its constructor, so a list replaced later reaches the grid
     * only through a new adapter.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row and reloads the icon font from assets, without reusing
            // convertView.
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.approved_feedback_design, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

            TextView pName = (TextView) convertView.findViewById(R.id.pNAme);
            TextView pMon = (TextView) convertView.findViewById(R.id.pMon);
            TextView pDate = (TextView) convertView.findViewById(R.id.pDate);
            TextView pTime = (TextView) convertView.findViewById(R.id.pTime);
            TextView pGender = (TextView) convertView.findViewById(R.id.pGender);

            pGender.setText(list.get(position).getReview());

            pName.setText(list.get(position).getName());
            // The date is split on "-": for "a-b-c", "a" goes to pDate and "b" to pMon; a value
            // with no "-" has no second part and throws ArrayIndexOutOfBoundsException here.
            String[] dt = list.get(position).getDate().split("-");
            pMon.setText(dt[1]);
            pDate.setText(dt[0]);

            // The three icon texts are glyph strings from resources, drawn through the
            // font-awesome typeface loaded above.
            TextView approveicon = (TextView) convertView.findViewById(R.id.approveicon);
            approveicon.setTypeface(font);
            approveicon.setText(R.string.fa_smile_o);

            TextView declineicon = (TextView) convertView.findViewById(R.id.declineicon);
            declineicon.setTypeface(font);
            declineicon.setText(R.string.fa_frown_o);


            TextView ageicon = (TextView) convertView.findViewById(R.id.ageicon);
            ageicon.setTypeface(font);
            ageicon.setText(R.string.fa_calendar);


            return convertView;
        }

    }

    /*
    fetches the approved feedback of the school
     */
    private class AsynDataApproAppo extends AsyncTask<String, Void, String> {
        // Each load has its own dialog, so one load's end closes only its own.
        ProgressDialog progressDialog;
        /**
         * Shows a non-cancelable dialog with a transparent window background until onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setMessage(" Please wait.");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * Appends the school id as a UTF-8 form-encoded pair straight after url, adding no
         * separator, so url must already end with "?" or "&".
         */
        protected String addLocationToUrl(String url) {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            return url + URLEncodedUtils.format(params, "utf-8");
        }


        @Override
        protected String doInBackground(String... arg0) {
            // The query is built by plain concatenation: status=approve, the school id under the
            // key from the schoolid resource, then date=FilterDate, none of them URL-encoded.
            String url = context.getApplicationContext().getString(R.string.url)
                    + "showSchoolfeedBackForAdmin.xhtml?status=approve&" + getResources().getString(R.string.schoolid) + "=" + session.getSchoolId() + "&date=" + FilterDate;
            System.out.print("new url " + url);

            HttpParams httpParameters;
            HttpClient client;
            httpParameters = new BasicHttpParams();

            // A new client with default parameters is made for each request; no timeouts are set
            // here.
            client = new DefaultHttpClient(httpParameters);
            HttpPost request = new HttpPost(url);

            String result = "";
            try {
                // On a protocol or I/O error, result keeps its empty initial value, which
                // onPostExecute treats as invalid.
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();

                // Read content & Log
                InputStream inputStream = entity.getContent();

                result = inputStreamToString(inputStream).toString();
                System.out.println("Returned Json object hello " + result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            // A fragment that has left its screen has no views to fill.
            if (!isAdded()) {
                return;
            }
            /*
                show the feedback grid, or the not-found text when the list is empty;
                on an invalid response offer a retry
             */
            pastAppointmentGrid.setVisibility(View.VISIBLE);
            // The dialog is dismissed before the result is checked, so it closes on both the
            // success and the retry path.
            progressDialog.dismiss();
            if (isJSONValid(result)) {
                ArrayList<Feedback_Getset> new_page = returnParsedJsonObject(result);
                // The parsed list replaces the field, so the adapter built just below reads from
                // the new items.
                list = new_page;


                // An empty parse result, including a valid response with no "SchoolJson" array,
                // shows the not-found text instead of the grid.
                if (list.size() <= 0) {
                    ntfnd.setVisibility(View.VISIBLE);
                    pastAppointmentGrid.setVisibility(View.GONE);
                } else {
                    ntfnd.setVisibility(View.GONE);
                    pastAppointmentGrid.setVisibility(View.VISIBLE);
                    // Only builds a new adapter when count is 0; otherwise the existing adapter is
                    // just told to refresh.
                    if (count == 0) {
                        adapter = new PastAppointment_listAdapter(context, list);
                        pastAppointmentGrid.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                }
            } else {
                // Retry starts a fresh task with the same URL inputs, while Cancel finishes the
                // hosting activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.PleaseRetrytocontinue)).setCancelable(false).setPositiveButton(getResources().getString(R.string.RETRY), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AsynDataApproAppo a = new AsynDataApproAppo();
                        a.execute();
                    }
                }).setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
         * Joins the lines without their line breaks, and on a read error returns whatever was read
         * before it.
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
