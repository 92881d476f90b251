/*
 * Shows one student's subject marks for one exam. onCreate reads the selected exam, class, term
 * and student from the application-wide GlobalVariables and the school id from UserSessionManager,
 * then starts an AsyncTask. The task shows a progress dialog and requests the server's
 * student_performance_json_bean.xhtml endpoint on a background thread. It parses the "SchoolJson"
 * array into subject rows and, back on the UI thread, either binds them to the list or shows the
 * nofound view. The dialog is dismissed in both cases.
 */
package com.example.hp.gartavan;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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

public class StudentPerformanceDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Obtained by casting the application context, so the app's Application class must be
     * GlobalVariables or onCreate throws ClassCastException.
     */
    GlobalVariables gv;
    ListView subjectList;
    /**
     * Replaced wholesale in onPostExecute by the freshly parsed rows.
     */
    ArrayList<subjectListGetSet> list;
    ProgressDialog progressDialog;
    /**
     * Written during parsing; it stays null when the response has no "SchoolJson" array.
     */
    JSONArray jsonArray = null;
    LinearLayout bottom_sheet;
    CoordinatorLayout coordinatorLayout;
    UserSessionManager session;
    TextView sname,sclass,nofound;
    ArrayList<String> examname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_performance_detail);
        gv = (GlobalVariables) getApplicationContext();

        toolbar =(Toolbar)findViewById(R.id.toolbar);
        // The exam chosen on the previous screen doubles as the toolbar title and as a request
        // parameter.
        toolbar.setTitle(gv.getExamname());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        session = new UserSessionManager(this);
        subjectList =(ListView)findViewById(R.id.subjectlist);
        list = new ArrayList<>();

        // Safe to start before sname, sclass and nofound are looked up. onPreExecute runs
        // immediately on this thread, but onPostExecute is posted to the main thread and cannot
        // run until onCreate has returned.
        new AsynDataClassMarkslist().execute();

        sname =(TextView)findViewById(R.id.sname);
        sclass = (TextView)findViewById(R.id.sclass);
        nofound =(TextView)findViewById(R.id.nofound);

        sname.setText(gv.getName());
        sclass.setText(gv.getClassname());



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_student_performance_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate; finishing the activity returns to whatever screen
            // launched it.
            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class AsynDataClassMarkslist extends AsyncTask<String, Void, String> {


        /**
         * Appends "?" only if it is missing, then the five UTF-8 URL-encoded pairs joined by "&".
         * For example, "…/student_performance_json_bean.xhtml" becomes
         * "…xhtml?classid=…&studentid=…&termid=…&examname=…&<schoolid key>=…". The school-id
         * parameter name comes from a string resource.
         */
        protected String addLocationToUrl(String urlString) {

            if (!urlString.endsWith("?"))
                urlString += "?";
            List<NameValuePair> params = new LinkedList<>();
            params.add(new BasicNameValuePair("classid", gv.getClassid()));
            params.add(new BasicNameValuePair("studentid", gv.getUserid()));
            params.add(new BasicNameValuePair("termid", gv.getTermid()));
            params.add(new BasicNameValuePair("examname", gv.getExamname()));
            params.add(new BasicNameValuePair(getResources().getString(
                    R.string.schoolid), session.getSchoolId()));


            String paramString = URLEncodedUtils.format(params, "utf-8");
            urlString += paramString;
            return urlString;
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The server base address comes from the R.string.url resource, so only the endpoint
            // name is fixed here.
            String url = addLocationToUrl(getResources().getString(R.string.url)+"student_performance_json_bean.xhtml");
            System.out.print("new url " + url);

            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());

            // All parameters travel in the query string; the POST carries no body.
            HttpPost httpPost = new HttpPost(url);
            String json = "";
            try {
                org.apache.http.HttpResponse response = httpClient.execute(
                        httpPost);
                // On a network error this assignment is skipped and "" is returned. Parsing ""
                // then throws a JSONException, which yields an empty list and the nofound view.
                json = inputStreamToString(
                        response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + json);


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(
                    StudentPerformanceDetailActivity.this,R.style.MyTheme);
            // Neither the back button nor an outside touch can dismiss the dialog, so it stays
            // until onPostExecute calls dismiss.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            list = returnParsedJsonObject(result);

            // An empty list covers both a genuinely empty array and any failed request or parse.
            if(list.size()>0)
           {
               subjectList.setAdapter(new subjectListAdapter(StudentPerformanceDetailActivity.this,list));
               subjectList.setVisibility(View.VISIBLE);
               nofound.setVisibility(View.GONE);
           }
           else
           {
               subjectList.setVisibility(View.GONE);
               nofound.setVisibility(View.VISIBLE);
           }
            progressDialog.dismiss();


        }

        /**
         * readLine strips line terminators, so lines are concatenated without separators; JSON
         * parses the same either way. On an IOException, whatever was read before the error is
         * returned.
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
         * Expects {"SchoolJson":[{"SubjectName":"…","Marks":"…"}, …]}. If an element lacks either
         * key, getString throws. The exception is caught and the subjects parsed before that
         * element are still returned.
         */
        private ArrayList<subjectListGetSet> returnParsedJsonObject(String result) {
            ArrayList<subjectListGetSet> arrayList = new ArrayList<>();

            JSONObject resultObject = null;

            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // No subject array in the response: show the empty state
                if (jsonArray == null) {
                    return arrayList;
                }
                System.out.print("slength2     =" + jsonArray.length());
                // Visits indices 0 through length-1; an empty array adds nothing and leads to the
                // nofound view.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    subjectListGetSet subject = new subjectListGetSet();
                    JSONObject objectInArray = jsonArray.getJSONObject(i);
                    subject.setName(objectInArray.getString("SubjectName"));
                    subject.setMarks(objectInArray.getString("Marks"));
                    subject.setMax(objectInArray.getString("Marks"));

                    arrayList.add(subject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arrayList;
        }
    }
}
