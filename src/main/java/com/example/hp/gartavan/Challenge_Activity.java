/*
 * Shows a student's challenge questions one per page in a ViewPager and sends a chosen answer to
 * the server. On start, AsynDataChallenges posts the student and school ids to the challenge list
 * endpoint. It parses the SchoolJson array into Challenge_Getset entries, hands them to
 * ChallengeAdapter and turns to the page whose id matches the question id held in GlobalVariables.
 * Each page either takes an answer or, when its status is "1", shows the correct option, up to
 * three winners and the student's rank. Submitting stores the question id, the chosen text and a
 * right/wrong flag in shared fields, which AsynDataClassGiveAns then sends; on a JSON reply the
 * activity finishes and starts itself again so the list reloads. Both tasks show a blocking
 * progress dialog and, on a non-JSON reply, a retry dialog.
 */
package com.example.hp.gartavan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.hp.gartavan.GetterSetter.Challenge_Getset;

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

public class Challenge_Activity extends AppCompatActivity {
    /**
     * Winner rows and the rank view are reassigned by ChallengeAdapter.instantiateItem for every
     * page it builds, so these fields point at the views of the page instantiated most recently.
     */
    LinearLayout winnersll,winnersll1,winnersll2,winnersll3,nofoundll;
    ViewPager questionpager;
    /**
     * Holds the SchoolJson array from the latest parse; each returnParsedJsonObject sets it and
     * reads it back straight away.
     */
    JSONArray jsonArray;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
     * onPostExecute dismisses it.
     */
    SweetAlertDialog progressDialog;
    Toolbar toolbar;
    TextView winner1,winner2,winner3,yourrank;
    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * Application-wide state; its question id picks the page to open after a reload and is sent
     * along with a submitted answer.
     */
    GlobalVariables gv;
    Context context;
    /**
     * Parsed challenges; the pager adapter reads its count and page content from this list
     * directly, so the list must be set before the adapter is attached.
     */
    ArrayList<Challenge_Getset>ChallengesAl;
    ListView ChallengeList;
    ChallengeAdapter adapter;
    /**
     * Set by a page's submit handler just before AsynDataClassGiveAns runs: answer holds the
     * chosen option's text, and studentans is "1" when that text equals the correct answer, else
     * "0".
     */
    String  answer,studentans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_);
        context=this;
        gv=(GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Challenges");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ChallengeList=(ListView)findViewById(R.id.ChallengeList);
        questionpager=(ViewPager)findViewById(R.id.viewPager);
        nofoundll=(LinearLayout)findViewById(R.id.nofound);
        // The empty-state view starts hidden and is shown only when the loaded list turns out
        // empty.
        nofoundll.setVisibility(View.GONE);
        // Loading starts at once; the pager has no adapter until this task returns a non-empty
        // list.
        new AsynDataChallenges().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_challenge_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }else if(id==android.R.id.home){
            // The toolbar's up arrow just closes this screen.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array. For
     * example "{}" and "[]" pass, while the empty string that doInBackground returns after a
     * network error fails.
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
    /**
     * Sends the student's answer for one question. The fields answer and studentans and the
     * GlobalVariables question id must be set before execute, because addLocationToUrl reads them
     * on the worker thread.
     */
    private class AsynDataClassGiveAns extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // All parameters travel in the query string; the POST itself carries no body.
            String URL = getResources().getString(R.string.url) + "submitQuestionjson.xhtml";
            HttpClient client;
            HttpPost httpPost;
            String result = "";
            URL = addLocationToUrl(URL);
            System.out.print("new url " + URL);
            client = new DefaultHttpClient(new BasicHttpParams());
            httpPost = new HttpPost(URL);
            try {
                // Any protocol or I/O failure leaves result as the empty string, which
                // onPostExecute handles as a timeout.
                HttpResponse response = client.execute(httpPost);
                result = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + result);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Any JSON reply counts as success whatever it contains. The activity closes and
            // relaunches itself, so the list reloads and the pager reopens on the answered
            // question through the stored question id.
            if (isJSONValid(result)) {
                finish();
                Intent intent=new Intent(context,Challenge_Activity.class);
                startActivity(intent);
            } else {
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ").setCancelable(
                        false).setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // An AsyncTask instance can run only once, so Retry starts a new
                                // task, which reads the same answer fields again.
                                new AsynDataClassGiveAns().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel leaves the screen without retrying.
                                finish();
                            }
                        });
                final android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // Dismisses the dialog created in onPreExecute on either outcome.
            progressDialog.dismiss();
        }

        /**
         * Reads the reply line by line. readLine drops line breaks, so the lines are joined with
         * nothing between them; an IOException partway through keeps the text read before it.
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
         * Appends a question mark unless one is already there, then the UTF-8 url-encoded pairs
         * joined by "&" in list order. For example, with student id 12 the URL becomes
         * "...submitQuestionjson.xhtml?studentid=12&qid=...&studentanswer=1&answer=...", with
         * spaces in the option text encoded as "+". The school id pair comes last, keyed by the
         * schoolid string resource.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("studentid", session.getUserId()));
            params.add(new BasicNameValuePair("qid", gv.getQid()));
            params.add(new BasicNameValuePair("studentanswer", studentans));
            params.add(new BasicNameValuePair("answer", answer));
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }

        private ArrayList<Challenge_Getset> returnParsedJsonObject(String result) {
            ArrayList<Challenge_Getset> challengeAl = new ArrayList<Challenge_Getset>();

            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return challengeAl;
        }

    }

    /**
     * Loads every challenge for the signed-in student and school and fills the pager.
     */
    private class AsynDataChallenges extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // Same request shape as the answer task, but only the student and school ids are sent.
            String URL = getResources().getString(R.string.url) + "allchallangeList.xhtml";
            HttpClient client;
            HttpPost httpPost;
            String result = "";
            URL = addLocationToUrl(URL);
            System.out.print("new url " + URL);
            client = new DefaultHttpClient(new BasicHttpParams());
            httpPost = new HttpPost(URL);
            try {
                HttpResponse response = client.execute(httpPost);
                // On any failure result stays empty, so onPostExecute shows the retry dialog.
                result = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + result);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Non-JSON text, including the empty result of a failed request, falls through to the
            // retry dialog below.
            if (isJSONValid(result)) {
                ChallengesAl = returnParsedJsonObject(result);
                // An empty list shows the empty-state view instead of building an adapter.
                if(ChallengesAl.size()>0){
                    adapter=new ChallengeAdapter(context);
                    questionpager.setAdapter(adapter);
                    int i=0;
                    // Scans every entry, so the last entry whose id equals the stored question id
                    // decides the page; with no match the pager stays on the first page. For
                    // example, ids [5, 8, 9] with stored id "8" open index 1.
                    for(Challenge_Getset c:ChallengesAl){
                        if(c.getId().equals(gv.getQid())) {
                            questionpager.setCurrentItem(i);
                        }
                        i++;
                    }
                    nofoundll.setVisibility(View.GONE);
                    ChallengeList.setVisibility(ListView.VISIBLE);
                }else{
                    nofoundll.setVisibility(View.VISIBLE);
                    ChallengeList.setVisibility(ListView.GONE);
                }
            } else {
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ").setCancelable(
                        false).setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Retry builds a new task because an executed AsyncTask cannot run
                                // again.
                                new AsynDataChallenges().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the screen, leaving no challenges shown.
                                finish();
                            }
                        });
                final android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // Dismisses the shared progress dialog whichever branch ran.
            progressDialog.dismiss();
        }

        /**
         * Joins the reply lines without separators; an IOException keeps whatever was read before
         * it.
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
         * Produces "...allchallangeList.xhtml?studentid=<id>&<schoolid key>=<school id>", with
         * both values url-encoded as UTF-8.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("studentid", session.getUserId()));
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }

        /**
         * Builds one Challenge_Getset per element of the SchoolJson array. Every key is read with
         * getString, so an element that lacks one throws, ends the loop and returns only the
         * entries parsed before it.
         */
        private ArrayList<Challenge_Getset> returnParsedJsonObject(String result) {
            ArrayList<Challenge_Getset> challengeAl = new ArrayList<Challenge_Getset>();

            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Challenge_Getset gs = new Challenge_Getset();
                    gs.setId(jsonObject.getString("qid"));
                    gs.setO1(jsonObject.getString("o1"));
                    gs.setO2(jsonObject.getString("o2"));
                    gs.setO3(jsonObject.getString("o3"));
                    gs.setO4(jsonObject.getString("o4"));
                    gs.setQue(jsonObject.getString("question"));
                    gs.setAns(jsonObject.getString("answer"));
                    gs.setR1(jsonObject.getString("r1"));
                    gs.setR2(jsonObject.getString("r2"));
                    gs.setR3(jsonObject.getString("r3"));
                    // ownrank and anstatus decide how ChallengeAdapter draws an answered page.
                    gs.setOwnrank(jsonObject.getString("ownrank"));
                    gs.setAnsstatus(jsonObject.getString("anstatus"));
                    gs.setUserans(jsonObject.getString("studentans"));
                    challengeAl.add(gs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return challengeAl;
        }

    }

    /**
     * Builds one page per challenge from ChallengesAl; the ViewPager asks for pages on demand as
     * the user swipes.
     */
    public class ChallengeAdapter extends PagerAdapter {
        Context context;

        public ChallengeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the list live, so the count always matches the current ChallengesAl.
            return ChallengesAl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so comparing
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the view is attached by addView at the end of this
            // method.
            View itemView = inflater.inflate(R.layout.challengedesign, null);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            winnersll=(LinearLayout)itemView.findViewById(R.id.winnersll);
            winnersll1=(LinearLayout)itemView.findViewById(R.id.winnersll1);
            winnersll2=(LinearLayout)itemView.findViewById(R.id.winnersll2);
            winnersll3=(LinearLayout)itemView.findViewById(R.id.winnersll3);
            winner1=(TextView)itemView.findViewById(R.id.winner1);
            winner2=(TextView)itemView.findViewById(R.id.winner2);
            winner3=(TextView)itemView.findViewById(R.id.winner3);
            yourrank=(TextView)itemView.findViewById(R.id.yourrank);
            final RadioButton o1=(RadioButton)itemView.findViewById(R.id.o1);
            final RadioButton o2=(RadioButton)itemView.findViewById(R.id.o2);
            final RadioButton o3=(RadioButton)itemView.findViewById(R.id.o3);
            final RadioButton o4=(RadioButton)itemView.findViewById(R.id.o4);
            final RadioGroup Alloption=(RadioGroup)itemView.findViewById(R.id.alloption);

            TextView number=(TextView)itemView.findViewById(R.id.number);
            TextView chalangename=(TextView)itemView.findViewById(R.id.chalangename);

            // Pages are numbered from one: position 2 shows "Que. 3" followed by padding spaces.
            number.setText("Que. " + (position + 1) + "    ");
            o1.setText(ChallengesAl.get(position).getO1());
            o2.setText(ChallengesAl.get(position).getO2());
            o3.setText(ChallengesAl.get(position).getO3());
            o4.setText(ChallengesAl.get(position).getO4());
            chalangename.setText(ChallengesAl.get(position).getQue());
            // Status "1" marks a question already answered: the options are locked, the correct
            // one turns green, and the winners and the student's rank are shown. Any other status
            // hides those views and leaves the options selectable.
            if(ChallengesAl.get(position).getAnsstatus().equals("1")){
                winnersll.setVisibility(LinearLayout.VISIBLE);
                winnersll1.setVisibility(LinearLayout.VISIBLE);
                winnersll2.setVisibility(LinearLayout.VISIBLE);
                winnersll3.setVisibility(LinearLayout.VISIBLE);
                winner1.setText(ChallengesAl.get(position).getR1());
                winner2.setText(ChallengesAl.get(position).getR2());
                winner3.setText(ChallengesAl.get(position).getR3());
                // Each child of the option group is cast to RadioButton and disabled, so no new
                // answer can be picked.
                for(int i = 0; i < Alloption.getChildCount(); i++) {
                    ((RadioButton)Alloption.getChildAt(i)).setEnabled(false);
                }

                // An empty first winner hides every winner row; an empty second or third hides
                // only its own row. The rank view hidden here is made visible again below.
                if(ChallengesAl.get(position).getR1().equalsIgnoreCase("")){
                    winnersll1.setVisibility(LinearLayout.GONE);
                    winnersll2.setVisibility(LinearLayout.GONE);
                    winnersll3.setVisibility(LinearLayout.GONE);
                    winnersll.setVisibility(LinearLayout.GONE);
                    yourrank.setVisibility(TextView.GONE);

                }
                if(ChallengesAl.get(position).getR2().equalsIgnoreCase("")){
                    winnersll2.setVisibility(LinearLayout.GONE);
                }
                if(ChallengesAl.get(position).getR3().equalsIgnoreCase("")){
                    winnersll3.setVisibility(LinearLayout.GONE);
                }
                // Each option whose text equals the correct answer turns green; matching is by
                // exact text, so identical option texts would all turn green.
                if(o1.getText().toString().equals(ChallengesAl.get(position).getAns())){
                    o1.setTextColor(Color.parseColor("#689F38"));
                }
                if(o2.getText().toString().equals(ChallengesAl.get(position).getAns())){
                    o2.setTextColor(Color.parseColor("#689F38"));
                }
                if(o3.getText().toString().equals(ChallengesAl.get(position).getAns())){
                    o3.setTextColor(Color.parseColor("#689F38"));
                }
                if(o4.getText().toString().equals(ChallengesAl.get(position).getAns())){
                    o4.setTextColor(Color.parseColor("#689F38"));
                }
                yourrank.setVisibility(TextView.VISIBLE);
                // Rank "0" means the student's answer was wrong, and the option matching their
                // stored answer text turns red, overriding green if it also matches. Any other
                // rank, "1" included, prints "your rank is = " followed by the value.
                if(ChallengesAl.get(position).getOwnrank().equals("0")){
                    yourrank.setText("your answer is wrong");
                    if(o1.getText().toString().equals(ChallengesAl.get(position).getUserans())){
                        o1.setTextColor(Color.parseColor("#CD3E2D"));
                    }
                    if(o2.getText().toString().equals(ChallengesAl.get(position).getUserans())){
                        o2.setTextColor(Color.parseColor("#CD3E2D"));
                    }
                    if(o3.getText().toString().equals(ChallengesAl.get(position).getUserans())){
                        o3.setTextColor(Color.parseColor("#CD3E2D"));
                    }
                    if(o4.getText().toString().equals(ChallengesAl.get(position).getUserans())){
                        o4.setTextColor(Color.parseColor("#CD3E2D"));
                    }
                }else if(ChallengesAl.get(position).getOwnrank().equals("1")){
                    yourrank.setText("your rank is = "+ChallengesAl.get(position).getOwnrank());
                }else{
                    yourrank.setText("your rank is = "+ChallengesAl.get(position).getOwnrank());
                }
            }else{
                // Unanswered pages hide all result views.
                winnersll.setVisibility(LinearLayout.GONE);
                winnersll1.setVisibility(LinearLayout.GONE);
                winnersll2.setVisibility(LinearLayout.GONE);
                winnersll3.setVisibility(LinearLayout.GONE);
                yourrank.setVisibility(TextView.GONE);
            }
            TextView submit=(TextView)itemView.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                    // option and leads to the toast.
                    int selectedId =Alloption.getCheckedRadioButtonId();
                    if (selectedId == o1.getId()) {
                        // Each branch stores the question id and chosen text and sets the
                        // right/wrong flag before starting the submit task, since the task reads
                        // these shared fields.
                        gv.setQid(ChallengesAl.get(position).getId());
                        answer=o1.getText().toString();
                        if(o1.getText().toString().equals(ChallengesAl.get(position).getAns())){
                            studentans="1";
                        }else{
                            studentans="0";
                        }
                        new AsynDataClassGiveAns().execute();

                    } else if (selectedId == o2.getId()) {
                        gv.setQid(ChallengesAl.get(position).getId());
                        answer=o2.getText().toString();
                        if(o2.getText().toString().equals(ChallengesAl.get(position).getAns())){
                            studentans="1";
                        }else{
                            studentans="0";
                        }
                        new AsynDataClassGiveAns().execute();

                    } else if (selectedId == o3.getId()) {
                        gv.setQid(ChallengesAl.get(position).getId());
                        answer=o3.getText().toString();
                        if(o3.getText().toString().equals(ChallengesAl.get(position).getAns())){
                            studentans="1";
                        }else{
                            studentans="0";
                        }
                        new AsynDataClassGiveAns().execute();

                    } else if (selectedId == o4.getId()) {
                        gv.setQid(ChallengesAl.get(position).getId());
                        answer=o4.getText().toString();
                        if(o4.getText().toString().equals(ChallengesAl.get(position).getAns())){
                            studentans="1";
                        }else{
                            studentans="0";
                        }
                        new AsynDataClassGiveAns().execute();

                    } else {
                        Toast.makeText(context, "Please select one option", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The page has to be added to the container before it is returned, or the pager would
            // show nothing at this position.
            container.addView(itemView);
            return itemView;
        }

        /**
         * Removes the page view that instantiateItem returned; the cast expects the root of
         * challengedesign to be a LinearLayout.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);

        }
    }
}
