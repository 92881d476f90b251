/*
 * Shows the student's notices. onCreate starts one AsynDataClassMarkslist task, which sends the
 * student id from GlobalVariables and the school id from the session to allNotification.xhtml and
 * reads the reply off the UI thread. On the UI thread the reply's "SchoolJson" array is parsed
 * into subjectListGetSet entries holding each notice's date and message. Those entries go to a
 * subjectListAdapter on the subjectlist view, but only when at least one exists. A blocking
 * progress dialog covers the whole request.
 */
package com.example.hp.gartavan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCircularMessageActivity extends AppCompatActivity {
    Toolbar toolbar;
    BottomSheetGridView MarksList;
    ArrayList<String> termlist,performance,examname;
    ArrayList<Marks_Getset> MarksAl;
    ArrayList<String> ExamAl;

    View bottomSheet;
    String termid;
    LinearLayout bottom_sheet;
    GridView Examlist;
    private BottomSheetBehavior<View> behavior;
    CoordinatorLayout coordinatorLayout;
    ArrayList<subjectListGetSet> list;
    JSONArray jsonArray=null;
    ListView subjectList;
    UserSessionManager session;
    SweetAlertDialog progressDialog;
    GlobalVariables gv;
    String[] arr;
    String examnamevalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_circular_message);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Notice");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        session=new UserSessionManager(AllCircularMessageActivity.this);
        gv=(GlobalVariables)getApplicationContext();
        subjectList=(ListView)findViewById(R.id.subjectlist);

        // The notices are fetched once per screen creation, with no paging.
        new AsynDataClassMarkslist().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all_circular_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches all notices in one request. onPostExecute binds the result and dismisses the dialog
     * shown in onPreExecute.
     */
    private class AsynDataClassMarkslist extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            String Url = getResources().getString(R.string.url)+"allNotification.xhtml";
            Url = addLocationToUrl(Url);
            System.out.print("new url "+Url);
            HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httppost = new HttpPost(Url);
            StringBuilder builder = new StringBuilder();
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                builder = inputStreamToString(content);
                System.out.println("Returned Json object hello " + builder);
                return builder.toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after a network exception, with an empty builder. The resulting ""
            // fails to parse and gives an empty list.
            return builder.toString();
        }

        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params =    new LinkedList<NameValuePair>();
            // Here the student id comes from GlobalVariables, while the school id comes from the
            // session.
            params.add(new BasicNameValuePair("studentid", gv.getUserid()));
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");

            // The parameters go in the URL query, and the POST carries no body.
            url += paramString;
            return url;
        }

        protected void onPreExecute() {
            progressDialog=new SweetAlertDialog(AllCircularMessageActivity.this,SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute runs.
            progressDialog.show();
        }

        protected void onPostExecute(String result) {

            // Every failure, whether network, parse or missing array, arrives here as an empty
            // list rather than an error.
            list = returnParsedJsonObject(result);
            // With no entries, no adapter is set and the list stays empty. No message is shown.
            if (list.size() > 0) {
            subjectList.setAdapter(new subjectListAdapter(AllCircularMessageActivity.this,list));
            }

            // Dismissed in both branches, so the screen is released whether or not rows were
            // found.
            progressDialog.dismiss();

        }

        /**
         * Joins the reply's lines without separators. On an IOException it keeps the part read so
         * far.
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
         * Turns the reply into notice entries. Input that is not an object, or that has no
         * "SchoolJson" array, gives an empty list.
         */
        private ArrayList<subjectListGetSet> returnParsedJsonObject(String result) {
            ArrayList<subjectListGetSet> arrayListOfGetSet=new ArrayList<subjectListGetSet>();

            subjectListGetSet getsetObject;

            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // A reply without the notice array gives no rows.
                if (jsonArray == null) {
                    return arrayListOfGetSet;
                }
                System.out.print("slength2     ="+jsonArray.length());
                // getString throws if an entry lacks "Date" or "message". Entries before it are
                // kept and the rest are dropped, because the catch is outside the loop.
                for(int i=0;i<=jsonArray.length()-1;i++){
                    getsetObject=new subjectListGetSet();
                    JSONObject subAlObj=jsonArray.getJSONObject(i);
                    // The notice date is stored through setName and the message through setMarks.
                    getsetObject.setName(subAlObj.getString("Date"));
                    getsetObject.setMarks(subAlObj.getString("message"));
                    arrayListOfGetSet.add(getsetObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return arrayListOfGetSet;
        }

    }

}
