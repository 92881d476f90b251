/*
 * Shows the signed-in teacher's profile. onCreate finds the text views, gives the icon views the
 * typeface from fontawesome-webfont.ttf and icon string resources, then starts
 * AsynDataClassTeacherDetail. That task posts to the TeacherProfileJson endpoint with the user id
 * and school id and reads the reply on a worker thread. It then parses the SchoolJson array on the
 * main thread, writes each field into the profile views and dismisses its progress dialog.
 */
package com.prinovik.ahpsc;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserDetail_Getset;
import com.example.hp.gartavan.UserSessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class TeacherProfile_Activity extends AppCompatActivity {


    GlobalVariables gv;
    UserSessionManager session;
    String sGen, sExp;
    TextView maritalstatus;


    /**
     * Holds the last SchoolJson array read by returnParsedJsonObject.
     */
    JSONArray jsonArray;
    String sName, sSpcl, sDegree, sLoc;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so each task run gets a new dialog.
     */
    SweetAlertDialog progressDialog;

    TextView  dName, dGen, dDegree, dLoc, dob,phone,icondegree,iconexperience,iconspec,iconloc,icongen,iconphone,iconname,iconedit;
    CircleImageView teaimg;
    TextView textView3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile_);
        gv = (GlobalVariables) getApplicationContext();
        session=new UserSessionManager(this);

        // The icon texts below only render as glyphs in this typeface. createFromAsset throws if
        // the asset is missing.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        dName = (TextView) findViewById(R.id.dName);
        dGen = (TextView) findViewById(R.id.dGender);
        dLoc = (TextView) findViewById(R.id.dLoc);
        dob = (TextView) findViewById(R.id.dob);
        maritalstatus=(TextView)findViewById(R.id.maritalstatus);
        dDegree = (TextView) findViewById(R.id.dDegree);
        phone = (TextView) findViewById(R.id.phone);
        textView3=(TextView)findViewById(R.id.textView3);
        teaimg=(CircleImageView)findViewById(R.id.teaimg);

        iconname=(TextView)findViewById(R.id.iconname);
        iconname.setTypeface(font);
        iconname.setText(R.string.fa_user);

        iconphone=(TextView)findViewById(R.id.iconphone);
        iconphone.setTypeface(font);
        iconphone.setText(R.string.fa_mobile);

        icongen=(TextView)findViewById(R.id.icongen);
        icongen.setTypeface(font);
        icongen.setText(R.string.fa_male);

        iconloc=(TextView)findViewById(R.id.iconloc);
        iconloc.setTypeface(font);
        iconloc.setText(R.string.fa_map_marker);

        iconspec=(TextView)findViewById(R.id.iconspec);
        iconspec.setTypeface(font);
        iconspec.setText(R.string.fa_calendar);

        iconexperience=(TextView)findViewById(R.id.iconexperience);
        iconexperience.setTypeface(font);
        iconexperience.setText(R.string.fa_users);

        icondegree=(TextView)findViewById(R.id.icondegree);
        icondegree.setTypeface(font);
        icondegree.setText(R.string.fa_graduation_cap);

        // Started only after every view is found, because onPostExecute writes into them.
        new AsynDataClassTeacherDetail().execute();
    }
    private class AsynDataClassTeacherDetail extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {


            // Base address from the url string resource; the endpoint name is appended to it.
            String urlname = getApplicationContext().getResources().getString(R.string.url);
            // For user 12 this gives "...TeacherProfileJson.xhtml?Id=12&<schoolid key>=<school id>".
            String newurl = addLocationToUrl(urlname+"TeacherProfileJson.xhtml?Id="+gv.getUserid());

            // The request is a POST with no body; every parameter travels in the query string.
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(newurl);
            System.out.print("new url " + newurl);
            // Stays "" if the request throws. Parsing "" then raises a JSONException that is
            // caught, and the views keep their layout text.
            String obtainedResponse = "";
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();
                // readLine drops line breaks, so the lines are joined with no separator; this does
                // not affect JSON parsing.
                obtainedResponse = inputStreamToString(inputStream).toString();
                System.out.println("Returned Json object hello " + obtainedResponse);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return obtainedResponse;
        }


        @Override
        protected void onPreExecute() {
            progressDialog = new SweetAlertDialog(TeacherProfile_Activity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Parsing runs here on the main thread, so returnParsedJsonObject can set TextViews
            // directly.
            ArrayList<UserDetail_Getset> adaptoritems = returnParsedJsonObject(result);

            // Reached even when parsing fails, because returnParsedJsonObject catches
            // JSONException itself.
            progressDialog.dismiss();
        }

        protected String addLocationToUrl(String url) {

            // A url that already holds a query (such as "...?Id=12") gets '&' before the next
            // parameter.
            if (!url.endsWith("?"))
                url += url.contains("?") ? "&" : "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();
            // The parameter key comes from the schoolid string resource and the value from the
            // session; URLEncodedUtils form-encodes both.
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid),session.getSchoolId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            // InputStreamReader here uses the platform default charset.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                // A read error ends the loop; the text read so far is still returned.
                e.printStackTrace();
            }
            return answer;
        }

        private ArrayList<UserDetail_Getset> returnParsedJsonObject(String result) {

            ArrayList<UserDetail_Getset> items = new ArrayList<>();
            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(result);
                // optJSONArray gives null instead of throwing when the key is missing or is not an
                // array.
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // A reply without the array leaves the views as they are.
                if (jsonArray == null) {
                    return items;
                }
                System.out.print("slength2     =" + jsonArray.length());
                // Every element writes into the same views, so with several elements the last one
                // is shown.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    JSONObject jsonObject = null;
                    // getString throws JSONException if a key is missing; the catch then ends the
                    // loop, and fields already set stay set.
                    jsonObject = jsonArray.getJSONObject(i);
                    dName.setText(jsonObject.getString("name"));
                    textView3.setText(jsonObject.getString("name"));
                    dDegree.setText(jsonObject.getString("degree"));
                    dob.setText(jsonObject.getString("dob"));
                    // The "experience" value goes into the view held by the maritalstatus field.
                    maritalstatus.setText(jsonObject.getString("experience"));
                    dGen.setText(jsonObject.getString("gender"));
                    dLoc.setText(jsonObject.getString("location"));
                    phone.setText(jsonObject.getString("mobile"));



                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return items;
        }
    }
}
