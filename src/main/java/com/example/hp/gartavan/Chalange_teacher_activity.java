/*
 * Collects a multiple-choice challenge (a question, four options and an answer) from a form and
 * submits it to a server endpoint, then reports the outcome. A button click runs addChalange,
 * which calls validate to copy the form text into the string fields and check it. Only then does
 * it start AsynDataChalange, whose background step reads those same fields to build the request
 * URL. The task's result goes to onPostExecute, which either parses the JSON status reply or
 * offers a retry dialog. The progress dialog is created in onPreExecute and dismissed in
 * onPostExecute, so the two always pair up on the UI thread.
 */
package com.example.hp.gartavan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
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

public class Chalange_teacher_activity extends AppCompatActivity {

    /**
     * Replaced on every reply parse: it is reset to null first, so a reply without the array
     * leaves it null rather than holding the previous reply's array.
     */
    JSONArray jsonArray;
    Context context;
    UserSessionManager session;
    ConnectionDetector cd;
    Toolbar toolbar;
    /**
     * Shown before each request and dismissed after its result is handled; a retry creates a new
     * dialog and overwrites this reference.
     */
    SweetAlertDialog progressDialog;
    /**
     * Snapshot of the form taken by validate and read later by the background task, so a retry
     * resends these values rather than re-reading the form.
     */
    String ques,opt1,opt2,opt3,opt4,ans;
    TextInputLayout question,op1,op2,op3,op4,answer;
    Button add;
    GlobalVariables gv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chalange_teacher_activity);
        context=this;
        gv= ((GlobalVariables) getApplicationContext());
        session=new UserSessionManager(context);
        cd=new ConnectionDetector(context);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Add Challenge");

        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called below, otherwise that call has no bar to return.
        setSupportActionBar(toolbar);
        // Enabling the home-as-up arrow is what makes android.R.id.home reach
        // onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        question=(TextInputLayout)findViewById(R.id.question);
        op1=(TextInputLayout)findViewById(R.id.option1);
        op2=(TextInputLayout)findViewById(R.id.option2);
        op3=(TextInputLayout)findViewById(R.id.option3);
        op4=(TextInputLayout)findViewById(R.id.option4);
        answer=(TextInputLayout)findViewById(R.id.answer);

        add=(Button)findViewById(R.id.addChalange);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addChalange();
            }
        });


    }

    public void addChalange()
    {
        if (!validate()) {
          return;
        }

        // When this check returns false, nothing is sent and the form keeps its contents, so the
        // user can tap the button again once connected.
        if(cd.isConnectingToInternet())
        {
            new AsynDataChalange().execute();
        }
        else{
            Toast.makeText(this, "No Internet !!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks the fields in form order and stops at the first failure, so at most one new error is
     * shown per tap. Each field that passes has its error cleared. Comparisons are exact string
     * equality, so a field holding only spaces counts as filled.
     */
    public boolean validate()
    {
        ques=question.getEditText().getText().toString();
        opt1=op1.getEditText().getText().toString();
        opt2=op2.getEditText().getText().toString();
        opt3=op3.getEditText().getText().toString();
        opt4=op4.getEditText().getText().toString();
        ans=answer.getEditText().getText().toString();

        if(ques.equals(""))
        {
            question.setError(Html.fromHtml("Please enter a question"));
            return false;
        }
        else{
            question.setError(null);
        }

        if(opt1.equals(""))
        {
            op1.setError(Html.fromHtml("Please enter a option"));
            return false;
        }
        else{
            op1.setError(null);
        }

        if(opt2.equals(""))
        {
            op2.setError(Html.fromHtml("Please enter a option"));
            return false;
        }
        else{
            op2.setError(null);
        }

        if(opt3.equals(""))
        {
            op3.setError(Html.fromHtml("Please enter a option"));
            return false;
        }
        else{
            op3.setError(null);
        }

        if(opt4.equals(""))
        {
            op4.setError(Html.fromHtml("Please enter a option"));
            return false;
        }
        else{
            op4.setError(null);
        }

        if(ans.equals("")) {
            answer.setError(Html.fromHtml("Please enter answer"));
            return false;
        }
        else{
            // The answer must equal one option exactly, including case and spaces. For example,
            // options "Rome", "Paris", "Oslo", "Bern" with answer "Paris" pass on opt2, but
            // "paris" or "Paris " fail.
            if (ans.equals(opt1) || ans.equals(opt2) || ans.equals(opt3) || ans.equals(opt4)) {

                answer.setError(null);
            } else {
                answer.setError(Html.fromHtml("Answer entered by you doesn't matched to any of the option"));
                return false;
            }
        }
        return true;

    }


    /**
     * Returns true if the text parses as either a JSON object or a JSON array. An empty string
     * fails both parses and gives false, which is what the background task returns when the
     * request throws.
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
        getMenuInflater().inflate(R.menu.menu_alerts_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Tapping the up arrow simply closes this screen rather than navigating to a declared
        // parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class AsynDataChalange extends AsyncTask<String, Void, String> {
        /**
         * Appends a "?" if needed, then the form-encoded parameters. For example,
         * "…/addChallange.xhtml" with question "What is 2+2" becomes
         * "…/addChallange.xhtml?teacherid=…&question=What+is+2%2B2&o1=…", because UTF-8 form
         * encoding turns spaces into "+" and "+" into "%2B". The last parameter's key comes from a
         * string resource rather than a literal.
         */
        protected String addLocationToUrl(String url){
            if(!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("teacherid",session.getUserId()));
            params.add(new BasicNameValuePair("question",ques));
            params.add(new BasicNameValuePair("o1",opt1));
            params.add(new BasicNameValuePair("o2",opt2));
            params.add(new BasicNameValuePair("o3",opt3));
            params.add(new BasicNameValuePair("o4",opt4));
            params.add(new BasicNameValuePair("answer",ans));
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid),session.getSchoolId()));


            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }
        @Override
        protected String doInBackground(String... params) {
            // Stays empty if either catch block runs, which onPostExecute then treats as invalid
            // JSON and answers with the retry dialog.
            String s = "";

            String newURL=addLocationToUrl(getResources().getString(R.string.url)+"addChallange.xhtml");
            System.out.println("new url is "+newURL);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(newURL);


            try {
                // The parameters travel in the URL query string. The POST is sent with no body.
                HttpResponse httpResponse = httpClient.execute(httpPost);
                s = inputStreamToString(httpResponse.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + s);
            } catch (ClientProtocolException e) {

                e.printStackTrace();
            } catch (IOException e) {


                e.printStackTrace();
            }




            return s;
        }


        @Override
        protected void onPreExecute() {
            progressDialog = new SweetAlertDialog(Chalange_teacher_activity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Any reply that is not JSON, including an empty one after a network error, leads to
            // the timeout dialog instead of a status message.
            if(isJSONValid(result)){
                returnParsedJsonObject(result);
            }
            else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Retry launches a fresh task, because an AsyncTask instance can only be executed
                // once. It sends the same stored field values. Cancel closes the activity.
                builder.setMessage("Retry to continue... ").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new AsynDataChalange().execute();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Chalange_teacher_activity.this.finish();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // Runs after either branch, so the spinner is dismissed even when the retry dialog has
            // just been shown or the activity has called finish.
            progressDialog.dismiss();
        }

        /**
         * readLine drops line terminators, so a multi-line reply is joined into one line. That
         * does not change how it parses as JSON. A read error keeps whatever text was collected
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

        public void returnParsedJsonObject(String result) {

            List<PojoLeaveTypes> arrayLeaveType = new ArrayList<>();
            JSONObject resultObject = null;
            jsonArray = null;
            try {
                // A top-level array passes isJSONValid but fails here, because the reply must be
                // an object with a "SchoolJson" key.
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reply without the status array adds nothing to tell.
            if (jsonArray == null) {
                return;
            }

            try {
                // Each element of the array is handled on its own, so a reply with several entries
                // raises one toast per entry. An element without "status" throws and ends the loop
                // for the remaining ones.
                for (int i = 0; i <=  jsonArray.length()-1; i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String statusRes = jsonObject.getString("status");

                    if (statusRes.equals("updated")) {
                        Toast.makeText(context, "Challenge Added Successfully", Toast.LENGTH_LONG).show();

                        // Finishing and then starting a new instance of this same activity
                        // replaces the current screen with an empty form for the next challenge.
                        finish();

                       Intent intent = new Intent(context, Chalange_teacher_activity.class);

                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "Challenge Not Added", Toast.LENGTH_LONG).show();
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
