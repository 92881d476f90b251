/*
 * Shows a student's attendance for a chosen month and year, fetched from the server seven days at
 * a time and listed as days with present or absent icons. Clicking showAttn checks the connection
 * and both spinners, then resets AttendanceAl and startpoint and runs AsynDataShowAttan. Reaching
 * the end of the list moves startpoint on by 7 and runs the task again. The task sends the request
 * on a background thread, then on the UI thread appends the parsed rows to AttendanceAl.
 * AttendanceAdapter reads that same shared list, so the fetched rows and the list on screen stay
 * in step only through notifyDataSetChanged.
 */
package com.example.hp.gartavan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.hp.gartavan.GetterSetter.AttendenceGetSet;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_Attendance_Activity extends AppCompatActivity {

    Toolbar toolbar;
    //context for current activity
    Context context;

    //for storing gobal variable
    GlobalVariables gv;

    //Create an instance for session manager class
    UserSessionManager session;

    //SweetALertDialog for showing a dialog
    SweetAlertDialog progressDialog;

    //check that there is a valid internet connection
    ConnectionDetector cd;

    //Spinners for selecting month and year
    Spinner month, year;

    //for month data
    String[] monthname = {"select month", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};


    //for year data: this year and the one before
    String[] yearname = {"select year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
            String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)};


    //textview Showattendance
    TextView showAttn;

    //arraylist for holding data
    ArrayList<AttendenceGetSet> AttendanceAl;

    //LoadMoreListView attanList
    LoadMoreListView attanList;

    //SaveIncrement for pagination
    int startpoint = 0;

    //AttendanceAdapter adpter
    AttendanceAdapter adpter;

    //jsonArray for Parsing
    JSONArray jsonArray;
    //linear layout
    LinearLayout nofoundll;

    //string for storing data
    String Smonth, Syear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__attendance_);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Attendance");
        setSupportActionBar(toolbar);
        // Enables the Up arrow, which onOptionsItemSelected handles by finishing the screen.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        context = this;
        //initialize instance
        gv = (GlobalVariables) getApplicationContext();

        //initialize session instance
        session = new UserSessionManager(context);

        //create instance for ConnectionDetector
        cd = new ConnectionDetector(context);

        //initilize all variables
        month = (Spinner) findViewById(R.id.month);
        year = (Spinner) findViewById(R.id.year);
        showAttn = (TextView) findViewById(R.id.showAttn);
        attanList = (LoadMoreListView) findViewById(R.id.attanList);
        nofoundll = (LinearLayout) findViewById(R.id.nofound);
        // The "nothing found" layout stays hidden until a fetch ends with no rows in total.
        nofoundll.setVisibility(View.GONE);

        // The end of the list asks for the next page of 7 days.
        attanList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // The step of 7 matches the "limit" parameter sent in addLocationToUrl, so each
                // call asks for the next page; the third page is requested with startpoint 14.
                startpoint = startpoint + 7;
                new AsynDataShowAttan().execute();
            }
        });

        //Set Adaper on Month spinner
        month.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, monthname));

        //Set Adapter On Year Spinner
        year.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, yearname));


        showAttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked before the spinners are read, so nothing is fetched
                // while offline.
                if (cd.isConnectingToInternet()) {

                    //get Months from spinner
                    Smonth = month.getSelectedItem().toString();

                    //get Years from spinner
                    Syear = year.getSelectedItem().toString();

                    // Position 0 of each spinner is a placeholder, detected by its text; it must
                    // match the first entry of monthname or yearname exactly.
                    if (Smonth.equals("select month")) {
                        new SweetAlertDialog(Student_Attendance_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Please select a month.")
                                .setTitleText("Error")
                                .show();
                    } else if (Syear.equals("select year")) {
                        new SweetAlertDialog(Student_Attendance_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Please select a year.")
                                .setTitleText("Error")
                                .show();

                    } else {
                        // A fresh list and a startpoint of 0 make a new month or year replace the
                        // earlier rows. They also make onPreExecute show the progress dialog and
                        // onPostExecute build a new adapter.
                        AttendanceAl = new ArrayList<AttendenceGetSet>();
                        startpoint = 0;
                        //trigger  attendance asyn task
                        new AsynDataShowAttan().execute();
                    }

                } else {
                    new SweetAlertDialog(Student_Attendance_Activity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("You Don't have a active internet connection.")
                            .setTitleText("No internet")
                            .show();
                }
            }
        });
    }

    /**
     * Returns true when the text parses as either a JSON object or a JSON array. The empty string
     * returned by a failed request fails both parses, so it yields false and brings up the retry
     * dialog.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_student__attendance_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes this screen
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class AsynDataShowAttan extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only the first page blocks the screen with a dialog; later pages load while the list
            // stays usable.
            if (startpoint == 0) {
                progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.setTitleText("Please Wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // The base address comes from a string resource; addLocationToUrl then appends every
            // parameter to the query string, so the POST is sent with no body.
            String url = getResources().getString(R.string.url) + "AttadanceJson.xhtml";
            url = addLocationToUrl(url);
            System.out.print("new url " + url);
            final HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            final HttpPost httpPost = new HttpPost(url);
            String json = "";
            try {
                // If the request throws ClientProtocolException or IOException, json stays "",
                // which onPostExecute treats as invalid.
                HttpResponse httpResponse = httpClient.execute(httpPost);
                StringBuilder stringBuilder = inputStreamToString(httpResponse.getEntity().getContent());
                json = stringBuilder.toString();
                System.out.println("Returned Json object hello " + json);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Adds "?" only when it is missing, then appends the encoded pairs in this order:
         * studentid, limit, startpoint, month, year, and finally the school id under a key read
         * from a string resource.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("studentid", session.getUserId()));
            // Page size; it must agree with the +7 step in onLoadMore, or pages would overlap or
            // skip days.
            params.add(new BasicNameValuePair("limit", "7"));
            params.add(new BasicNameValuePair("startpoint", String.valueOf(startpoint)));
            params.add(new BasicNameValuePair("month", Smonth));
            params.add(new BasicNameValuePair("year", Syear));

            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            // URLEncodedUtils.format joins the pairs with "&" and percent-encodes names and values
            // as UTF-8.
            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        @Override
        protected void onPostExecute(String json) {

            if (isJSONValid(json)) {
                ArrayList<AttendenceGetSet> parsedJsonObject = returnParsedJsonObject(json);
                // New rows are appended, not swapped in, so pages build up in AttendanceAl until
                // the next click resets it.
                AttendanceAl.addAll(parsedJsonObject);
                if (AttendanceAl.size() > 0) {
                    // The adapter is created and attached only for the first page. Later pages
                    // just notify it, because it already reads the grown AttendanceAl.
                    if (startpoint == 0) {
                        adpter = new AttendanceAdapter(context);
                        attanList.setAdapter(adpter);
                    }
                    // Tells the list that the page request has ended, so the end of the list can
                    // trigger another load.
                    attanList.onLoadMoreComplete();
                    adpter.notifyDataSetChanged();
                    nofoundll.setVisibility(View.GONE);
                    attanList.setVisibility(View.VISIBLE);
                } else {
                    // The size check covers all pages together, so an empty later page leaves the
                    // earlier rows visible. Only a search with no rows at all shows this layout.
                    nofoundll.setVisibility(View.VISIBLE);
                    attanList.setVisibility(View.GONE);
                }

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ").setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // A retry reuses the current startpoint, Smonth and Syear, so it
                                // asks again for the same page.
                                new AsynDataShowAttan().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Student_Attendance_Activity.this.finish();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

            // This runs after both the success and the retry branch. On later pages it dismisses
            // the dialog that was created for the first page.
            progressDialog.dismiss();
        }


        /**
         * Reads the stream line by line and joins the lines without separators. If a read fails
         * partway, the text read so far is still returned.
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

        /**
         * Expects a JSON object holding a "SchoolJson" array whose elements each carry a
         * "DateStatus" string. A reply that is a bare array passes isJSONValid but fails new
         * JSONObject, which leaves jsonArray null and gives an empty list.
         */
        private ArrayList<AttendenceGetSet> returnParsedJsonObject(String result) {

            ArrayList<AttendenceGetSet> attendanceList = new ArrayList<>();
            JSONObject resultObject = null;
            jsonArray = null;
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
            } catch (JSONException e1) {
                e1.printStackTrace();

            }
            // A reply without the "SchoolJson" array gives no rows.
            if (jsonArray == null) {
                return attendanceList;
            }

            //parse jsonArray content
            try {
                // A JSONException inside the loop ends parsing but keeps the rows already added.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {


                    JSONObject subresultobject = jsonArray.getJSONObject(i);
                    AttendenceGetSet attendance = new AttendenceGetSet();

                    // DateStatus is kept whole; AttendanceAdapter later splits it at its first "/"
                    // into day and status.
                    attendance.setDatestatus(subresultobject.getString("DateStatus"));
                    attendanceList.add(attendance);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return attendanceList;
        }
    }


    //AttendanceAdapter
    public class AttendanceAdapter extends BaseAdapter {
        Context context;

        public AttendanceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the size of the shared AttendanceAl, so it grows with every page
            // that is appended.
            return AttendanceAl.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {

            // A recycled row view is reused; a new one is inflated only when the list has none to
            // offer.
            if (contentView == null) {
                final LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contentView = layoutInflater.inflate(R.layout.attendence_list,
                        null);

            }
            //load the font awesome typeface from assets
            Typeface tf = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");

            //textview s
            TextView date = (TextView) contentView.findViewById(R.id.date);
            TextView attA = (TextView) contentView.findViewById(R.id.attA);
            TextView attP = (TextView) contentView.findViewById(R.id.attP);

            //set font type
            attA.setTypeface(tf);
            attP.setTypeface(tf);

            attA.setText(R.string.fa_check_circle);
            attP.setText(R.string.fa_check_circle);

            //get date
            String day = AttendanceAl.get(position).getDatestatus().substring(0, AttendanceAl.get(position).getDatestatus().indexOf("/"));
            // The status is the text after the first "/". For "12/P", day is "12" and status is
            // "P".
            String status = AttendanceAl.get(position).getDatestatus().substring(AttendanceAl.get(position).getDatestatus().indexOf("/") + 1);

            //set data
            date.setText(day);

            //cecking the status of attendence
            if (status.equalsIgnoreCase("p")) {

                // A status of "p" in either case shows the icon only in attP. Any other status,
                // such as "A", shows it only in attA.
                attA.setText("");
                attP.setText(R.string.fa_check_circle);

            } else {

                attA.setText(R.string.fa_check_circle);
                attP.setText("");
            }

            return contentView;
        }


    }
}
