/*
 * Sends a student's message about a teacher to the school feedback service and reacts to the
 * server's answer. The submit handler checks the three text fields in order and, once all are
 * filled, copies them into fields and starts AsynDataClasssendrequest. That task shows a progress
 * dialog and builds a query string from the copied fields and the session's user and school ids.
 * It POSTs the request on a background thread and hands the body back to onPostExecute. A body
 * that is not JSON brings up a retry dialog. Otherwise each "status" in the "SchoolJson" array is
 * reported by a toast, and an "updated" status closes this screen and opens
 * School_Feedback_Activity.
 */
package com.example.hp.gartavan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.hp.gartavan.GetterSetter.Parent_Getset;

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

public class SendRequestToTeacher_Activity extends AppCompatActivity {
    Button Submit;
    Toolbar toolbar;
    Context context;

    GlobalVariables gv;
    UserSessionManager session;

    EditText teachername, department, mywords;

    /**
     * Copies of the three inputs, written by the submit handler just before the task starts and
     * read later by addLocationToUrl on the background thread.
     */
    String Steachername, Sdepartment, Smywords;
    /**
     * Holds the "SchoolJson" array from the latest parse in returnParsedJsonObject.
     */
    JSONArray jsonArray = null;

    SweetAlertDialog progressDialog;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_request_to_teacher_);
        context = this;
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Talk to teacher");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        teachername = (EditText) findViewById(R.id.nameteacher);
        department = (EditText) findViewById(R.id.department);
        mywords = (EditText) findViewById(R.id.mywords);
        Submit = (Button) findViewById(R.id.submit);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Steachername = teachername.getText().toString();
                Sdepartment = department.getText().toString();
                Smywords = mywords.getText().toString();
                // The checks run top to bottom and stop at the first empty field, which gets focus
                // and an error. Text is not trimmed, so a field holding only spaces counts as
                // filled.
                if (Steachername.equals("")) {
                    teachername.requestFocus();
                    teachername.setError("Please Fill this field");
                } else if (Sdepartment.equals("")) {

                    department.requestFocus();
                    department.setError("Please Fill this field");
                } else if (Smywords.equals("")) {
                    mywords.requestFocus();
                    mywords.setError("Please Fill this field");
                } else {
                    // A new task object is needed for every send because an AsyncTask instance can
                    // execute only once.
                    new AsynDataClasssendrequest().execute();
                }
            }
        });
    }

    /**
     * Runs one send: onPreExecute shows the progress dialog, doInBackground does the HTTP call,
     * and onPostExecute parses the reply or offers a retry, on the UI thread.
     */
    private class AsynDataClasssendrequest extends AsyncTask<String, Void, String> {
        /**
         * Adds a "?" unless the URL already ends with one, then appends the form-encoded
         * parameters joined by "&".
         */
        protected String addLocationToUrl(String url) {
            // Append the query separator if needed
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("studentid", session.getUserId()));
            // The concern endpoint keeps only the review, so it carries each field.
            params.add(new BasicNameValuePair("review", Steachername + " (" + Sdepartment + ") : " + Smywords));
            // The parameter key for the school id comes from a string resource rather than a
            // literal.
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;

            return url;
        }

        @Override
        protected String doInBackground(String... params) {
            // The base address comes from resources, so the final URL is that base plus
            // "schoolFeedBackJson.xhtml?studentid=…&review=…&<school key>=…".
            String url = addLocationToUrl(getString(R.string.url) + "schoolFeedBackJson.xhtml");
            System.out.print("new url " + url);
            HttpParams httpParams = new BasicHttpParams();
            HttpClient client = new DefaultHttpClient(httpParams);

            // The POST has no body; all the data travels in the query string built above.
            HttpPost request = new HttpPost(url);
            // Stays empty if the request or the read throws, and onPostExecute then treats "" as
            // invalid JSON and offers a retry.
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
            // Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
            // screen stays blocked until onPostExecute dismisses it.
            progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            // Both branches fall through to the dismiss at the end, so the progress dialog closes
            // whether the reply parsed or not.
            if (isJSONValid(result)) {
                returnParsedJsonObject(result);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // Retries with a fresh task that reads the same stored
                                        // field values, and that task shows its own progress
                                        // dialog.
                                        new AsynDataClasssendrequest().execute();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SendRequestToTeacher_Activity.this.finish();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

            // Runs after either branch, including after finish() in the success path, so the
            // progress window is always closed.
            progressDialog.dismiss();
        }

        /**
         * Reads the whole body line by line. readLine drops line breaks, so a reply of "{\"a\":"
         * followed by "1}" on the next line becomes "{\"a\":1}".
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
         * Parses the reply as a JSON object and shows a toast for each entry of its "SchoolJson"
         * array. A missing array gives a single "Review Not Updated" toast.
         */
        private ArrayList<Parent_Getset> returnParsedJsonObject(String result) {


            ArrayList<Parent_Getset> result1 = new ArrayList<Parent_Getset>();
            JSONObject resultObject = null;


            try {
                resultObject = new JSONObject(result);

                // optJSONArray yields null when the key is absent or not an array, which the check
                // below turns into the failure toast.
                jsonArray = resultObject.optJSONArray("SchoolJson");


            } catch (JSONException er2) {
                er2.printStackTrace();
            }


            // No status array: nothing was updated.
            if (jsonArray == null) {
                Toast.makeText(context, "Review Not Updated", Toast.LENGTH_SHORT).show();
                return result1;
            }
            try {
                // Each element is handled on its own, so an array with several entries produces
                // one toast per entry.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    // getString throws if an element lacks "status"; the catch below then ends the
                    // loop, and later elements are skipped.
                    String status = jsonArray.getJSONObject(i).getString("status");
                    if (status.equals("updated")) {
                        Toast.makeText(context, "Concern Updated Successfully", Toast.LENGTH_SHORT).show();
                        // finish() only marks this activity for closing, so the feedback screen
                        // still starts, with the extra "Intent" set to "2".
                        SendRequestToTeacher_Activity.this.finish();
                        Intent intent = new Intent(context, School_Feedback_Activity.class);
                        intent.putExtra("Intent", "2");
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "Review Not Updated", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return result1;
        }


    }

    /**
     * Accepts text that parses either as a JSON object or as a JSON array. For example, "{}" and
     * "[1]" give true, while "" and "error" give false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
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
        getMenuInflater().inflate(R.menu.menu_send_request_to_teacher_, menu);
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
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
