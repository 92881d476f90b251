/*
 * Loads the exam list for the current school and class and shows it, or a "nothing found" layout
 * when empty. onCreate starts AsynDataClassExamList at once. The task shows a blocking animated
 * dialog and POSTs the school and class ids as query parameters. It then fills performanceList
 * from the reply's "SchoolJson" array. Tapping an exam stores its name and term id in the shared
 * GlobalVariables and opens StudentPerformanceDetailActivity. The "add" menu item opens
 * MArksheetView_Activity, and both the toolbar arrow and the home item close the screen.
 */
package com.example.hp.gartavan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class StudentPerformanceActivity extends AppCompatActivity {
    Toolbar toolbar;
    ListView examlist;
    GridView Examlist;
    CoordinatorLayout coordinatorLayout;
    BottomSheetGridView MarksList;
    LinearLayout bottom_sheet, nofound;
    String[] arr;
    ArrayList<String> ExamAl, examname;
    /**
     * Filled by returnParsedJsonObject. The list adapter and the click handler both index into it,
     * so positions line up.
     */
    ArrayList<PerformanceGetSet> performanceList;

    GlobalVariables gv;
    UserSessionManager session;
    JSONArray jsonArray = null;
    String termid, examnamevalue;
    AlertDialog progressDialog;
    ArrayList<Marks_Getset> MarksAl;
    View bottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_performance);
        gv = (GlobalVariables) getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        session = new UserSessionManager(StudentPerformanceActivity.this);
        // The task starts before examlist and nofound are looked up. This works because
        // onPostExecute runs on the UI thread only after onCreate has returned and those fields
        // are set.
        new AsynDataClassExamList().execute();
        examlist = (ListView) findViewById(R.id.examlist);
        nofound = (LinearLayout) findViewById(R.id.nofound);
        examlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // position indexes the same list the adapter was built from.
                String ExamName = performanceList.get(position).getExamname();
                String TermId = performanceList.get(position).getTermid();
                // The selection is handed over through the application-wide GlobalVariables rather
                // than Intent extras.
                gv.setExamname(ExamName);
                gv.setTermid(TermId);

                startActivity(new Intent(StudentPerformanceActivity.this, StudentPerformanceDetailActivity.class));
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_student_performance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The home item closes the screen, the same as the toolbar navigation listener.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.add) {
            startActivity(new Intent(StudentPerformanceActivity.this, MArksheetView_Activity.class));

            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private class AsynDataClassExamList extends AsyncTask<String, Void, String> {
        protected String addLocationToUrl(String url) {
            // Append the query separator if needed
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            // The school key name comes from resources and the class id from GlobalVariables,
            // giving "?<school key>=…&classid=…".
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            params.add(new BasicNameValuePair("classid", gv.getClassid()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;

            return url;
        }

        @Override
        protected String doInBackground(String... params) {
            // The endpoint is appended to the base address from resources, then the query string
            // is added by addLocationToUrl.
            String url = addLocationToUrl(getResources().getString(R.string.url) + "exam_Name_Student_Json_Bean.xhtml");
            System.out.print("new url " + url);
            HttpParams httpParams = new BasicHttpParams();
            HttpClient client = new DefaultHttpClient(httpParams);

            HttpPost request = new HttpPost(url);
            // Stays empty if the request throws, which later parses to an empty list and shows the
            // "nothing found" layout.
            String response = "";
            try {
                HttpResponse httpResponse = client.execute(request);
                HttpEntity entity = httpResponse.getEntity();
                InputStream stream = entity.getContent();
                response = inputStreamToString(stream).toString();
                System.out.println("Returned Json object hello " + response);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            // Builds a dialog from progress_layout holding a white jumping-circle animation. The
            // dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(StudentPerformanceActivity.this);
            View mView = getLayoutInflater().inflate(R.layout.progress_layout, null);
            LVCircularJump lv = (LVCircularJump) mView.findViewById(R.id.lv_circularJump);
            lv.setViewColor(Color.parseColor("#ffffff"));
            lv.startAnim();
            mBuilder.setView(mView);
            progressDialog = mBuilder.create();
            // The transparent window background leaves only the animation visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            // Parsing always leaves performanceList set, so the size check below is safe even when
            // the reply was empty or malformed.
            returnParsedJsonObject(result);
            if (performanceList.size() > 0) {

                examlist.setAdapter(new performancelistAdapter(StudentPerformanceActivity.this, performanceList));
                examlist.setVisibility(View.VISIBLE);
                nofound.setVisibility(View.GONE);

            } else {
                examlist.setVisibility(View.GONE);
                nofound.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();
        }

        /**
         * Joins the lines of the body without line breaks; a JSON reply is unaffected by this.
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

        private void returnParsedJsonObject(String result) {


            // A fresh list on each call means a rerun replaces the entries instead of adding to
            // them. It also exists before any parsing can fail, so an empty reply such as ""
            // yields an empty list.
            performanceList = new ArrayList<PerformanceGetSet>();
            JSONObject resultObject = null;


            try {
                resultObject = new JSONObject(result);

                jsonArray = resultObject.optJSONArray("SchoolJson");
                // No exam array in the response: the list stays empty.
                if (jsonArray == null) {
                    return;
                }
                System.out.print("slength2     =" + jsonArray.length());

                // Each element supplies "ExamName" and "termId". If element 2 of 3 lacks "termId",
                // getString throws, only element 1 is kept, and the catch ends the loop.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    PerformanceGetSet std_Getset = new PerformanceGetSet();
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    std_Getset.setExamname(json_data.getString("ExamName"));
                    std_Getset.setTermid(json_data.getString("termId"));
                    performanceList.add(std_Getset);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

}
