/*
 * Loads the school's classes and their sections from the server, shows each class as a checkable
 * row of section chips, and lets the user pick sections before opening the message screen with the
 * picked ids. The fetch task runs off the UI thread, parses the JSON reply into the shared list
 * and then attaches the adapter. The select-all box, the class boxes and the section chips all
 * read and write one shared list of selected ids, sectionIdAl, and each change redraws the list so
 * the highlighting follows it. Submitting joins the selected ids and hands them on through the
 * application-wide global state.
 */
package com.prinovik.ahpsc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.SelectSectionGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.SendMsg_Activity;
import com.example.hp.gartavan.UserSessionManager;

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

public class SendMessageToStudents_Activity extends AppCompatActivity {

    Context context = this;
    ListView gridinfo;
    SectionListAdapter adapter;
    Toolbar toolbar;
    TextView nofound;
    ProgressDialog progressDialog;
    AlertDialog TabibiLoader;
    String ap = "";
    UserSessionManager session;
    CheckBox slctAll;

    ArrayList<SelectSectionGetset> list;
    GlobalVariables gv;
    TextView s1, s2;
    /**
     * Sent as the schedule_id query parameter by the update task.
     */
    String UpdatedTime = "";
    /**
     * Selected section ids in the order they were picked, which is also the order of the submitted
     * string; every add path first checks that the id is absent, so no id appears twice.
     */
    ArrayList<String> sectionIdAl = new ArrayList<>();
    TextView submit;
    /**
     * Set to "yes" just before a deselection unticks select-all, so that listener keeps the
     * remaining ids instead of clearing them; ticking select-all sets it back to "no".
     */
    String check = "no";
    /**
     * While 0, the list is hidden during loading and a new adapter is built after a load.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_to_students_);
        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Group Message");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridinfo = (ListView) findViewById(R.id.listsection);
        nofound = (TextView) findViewById(R.id.nofound);
        slctAll = (CheckBox) findViewById(R.id.slctAll);

        list = new ArrayList<SelectSectionGetset>();
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Without a connection the class list is never requested, so the screen stays empty until
        // it is reopened.
        if (cd.isConnectingToInternet()) {
            new AsynDataClassSections().execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
        }
        submit = (TextView) findViewById(R.id.btnSubmit);


        // Ticking select-all adds every section id of every loaded class. Unticking clears all
        // selections only when check is not "yes", which covers the case where the user unticked
        // the box directly.
        slctAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    // Before the classes load the list is empty, so ticking here selects nothing.
                    for (SelectSectionGetset ss : list) {
                        String[] id = ss.getSectionids();
                        for (int i = 0; i <= id.length - 1; i++) {
                            if (!sectionIdAl.contains(id[i])) {
                                sectionIdAl.add(id[i]);
                            }
                        }
                        check = "no";
                    }
                } else {
                    // a single deselection also unticks "select all" but keeps the rest selected
                    if (!check.equals("yes")) {
                        sectionIdAl.clear();
                    }
                }
                // adapter stays null until the first successful load, so toggling earlier changes
                // only the id list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }


    /**
     * Builds one entry per element of the SchoolJson array. The sctionid and sctionname fields are
     * comma-separated and split into parallel arrays, so "4,5" and "A,B" give section 4 named A
     * and section 5 named B. Text that is not a JSON object leaves jsonArray null and yields an
     * empty list. A missing field in element i ends the loop there, and the entries parsed before
     * it are kept.
     */
    private ArrayList<SelectSectionGetset> returnParsedJsonObject(String result) {
        ArrayList<SelectSectionGetset> list = new ArrayList<SelectSectionGetset>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(result);
            jsonArray = jsonObject.optJSONArray("SchoolJson");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply without the class array gives no rows.
        if (jsonArray == null) {
            return list;
        }
        System.out.print("slength2     =" + jsonArray.length());
        try {
            for (int i = 0; i <= jsonArray.length() - 1; i++) {
                SelectSectionGetset ss = new SelectSectionGetset();
                JSONObject subObj = jsonArray.getJSONObject(i);
                ss.setClassid(subObj.getString("classid"));
                ss.setClassname(subObj.getString("classname"));
                // getView reads the id at each name's index, so both strings must split into the
                // same number of parts.
                ss.setSectionids(subObj.getString("sctionid").split(","));
                ss.setSectionnames(subObj.getString("sctionname").split(","));
                list.add(ss);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * The toolbar's up arrow closes this screen; the settings item is consumed without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_settings:
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts text that parses as a JSON object or, failing that, as a JSON array. The empty
     * result left by a failed request passes neither, so it returns false.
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

    /**
     * onPreExecute shows a modal spinner, doInBackground posts to the class-section endpoint with
     * the school id in the query string, and onPostExecute parses the reply on the UI thread or
     * offers a retry.
     */
    private class AsynDataClassSections extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SendMessageToStudents_Activity.this, R.style.MyTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The spinner cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            if (count == 0) {
                gridinfo.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            gridinfo.setVisibility(View.VISIBLE);
            if (isJSONValid(result)) {

                ArrayList<SelectSectionGetset> parsed = returnParsedJsonObject(result);
                // Appends to the activity's list, which is the same list object the adapter holds.
                list.addAll(parsed);

                // An empty result shows the no-data text, including a valid reply that has no
                // SchoolJson array.
                if (list.size() <= 0) {
                    nofound.setVisibility(View.VISIBLE);
                    gridinfo.setVisibility(View.GONE);
                } else {
                    // Only a load with count at 0 creates and attaches the adapter.
                    if (count == 0) {
                        adapter = new SectionListAdapter(context, list);
                        gridinfo.setAdapter(adapter);
                    }
                }

            } else {
                // An invalid or empty reply lands here. Retry starts a new task because an
                // AsyncTask instance can run only once. Cancel just closes the dialog and leaves
                // the list empty.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                new AsynDataClassSections().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Something went wrong");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            // The endpoint name is appended to the base address from string resources. The school
            // id travels in the query string, and the POST has no body.
            String url = getResources().getString(R.string.url) + "classsectionlistjson.xhtml";

            url = addLocationToUrl(url);
            System.out.print("new url " + url);
            HttpClient client = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httppostreq = new HttpPost(url);
            HttpResponse httpresponse;
            try {
                httpresponse = client.execute(httppostreq);
                HttpEntity httpentity = httpresponse.getEntity();
                InputStream is = httpentity.getContent();
                result = inputStreamToString(is).toString();
                System.out.println("Returned Json object hello " + result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Reads the stream line by line and joins the lines with no separator. JSON stays
         * parseable because raw line breaks in JSON can only be whitespace between tokens. A read
         * error returns whatever was read up to that point.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String line = "";
            StringBuilder total = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((line = rd.readLine()) != null) {
                    total.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return total;
        }


        /**
         * Adds "?" unless the URL already ends with one, then appends the URL-encoded school id.
         * For example, a parameter name n and school id 12 turn ".../classsectionlistjson.xhtml"
         * into ".../classsectionlistjson.xhtml?n=12".
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }
    }


    /**
     * Each row's look is recomputed from sectionIdAl on every getView call. Listeners therefore
     * only edit that list and call notifyDataSetChanged.
     */
    public class SectionListAdapter extends BaseAdapter {
        Context context;
        ArrayList<SelectSectionGetset> list;

        public SectionListAdapter(Context context, ArrayList<SelectSectionGetset> list) {

            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getItem and getItemId return placeholders; rows are read straight from list by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call and convertView is ignored, so the section
            // chips added below start from an empty container instead of piling up on a reused
            // view.
            View gridView = inflater.inflate(R.layout.manage_working_hours, null);
            final SelectSectionGetset getset = list.get(position);


            TextView day = (TextView) gridView.findViewById(R.id.day);
            day.setVisibility(View.GONE);

            final CheckBox checkDay = (CheckBox) gridView.findViewById(R.id.checkSunday);
            final LinearLayout dayLayout = (LinearLayout) gridView.findViewById(R.id.sundayLL);
            LinearLayout sec = (LinearLayout) gridView.findViewById(R.id.secll);


            checkDay.setText("Class : " + list.get(position).getClassname());

            // By the time this runs the click has already toggled the box, so isChecked gives the
            // new state. Checked adds this class's missing ids. Unchecked removes them, sets check
            // to "yes" and unticks select-all, so ids picked in other classes survive.
            checkDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkDay.isChecked() == true) {
                        String[] id = getset.getSectionids();
                        for (int i = 0; i <= id.length - 1; i++) {
                            if (!sectionIdAl.contains(id[i])) {
                                sectionIdAl.add(id[i]);
                            }
                        }
                        checkDay.setChecked(true);
                        adapter.notifyDataSetChanged();
                    } else {

                        if (checkDay.isChecked() == false) {
                            String[] id = getset.getSectionids();
                            for (int i = 0; i <= id.length - 1; i++) {
                                // ArrayList.remove(Object) drops one occurrence, which removes
                                // each id fully because ids are never stored twice.
                                sectionIdAl.remove(id[i]);
                            }
                            check = "yes";
                            checkDay.setChecked(false);
                            slctAll.setChecked(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });


            String[] status;
            status = list.get(position).getSectionnames();
            final String[] sectionIds = list.get(position).getSectionids();
            // b counts this class's selected sections. For example, with sections A and B and only
            // B selected, b ends at 1, which is below 2, so the class row is drawn unselected.
            int b = 0;
            for (int k = 0; k <= status.length - 1; k++) {
                final TextView s1 = new TextView(context);
                s1.setText(status[k]);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 5, 5, 5);
                s1.setTextSize(18);
                s1.setPadding(25, 25, 25, 25);
                s1.setLayoutParams(lp);
                s1.setBackgroundResource(R.drawable.back_designn);

                sec.addView(s1);
                final int finalI = k;

                // Chip colors come from the shared selection and not from any state of the chip,
                // so a redraw always shows the current picks. The class-row test below runs after
                // each chip, so the pass for the last chip decides the row's final state.
                if (sectionIdAl.contains(sectionIds[finalI])) {
                    s1.setBackgroundResource(R.drawable.back_designcheck);
                    s1.setTextColor(Color.WHITE);
                    b = b + 1;
                } else {
                    s1.setTextColor(Color.BLACK);
                    s1.setBackgroundResource(R.drawable.back_designn);
                }
                // the class row is highlighted only when all of its sections are selected
                if (b == status.length) {
                    checkDay.setChecked(true);
                    dayLayout.setBackgroundResource(R.drawable.back_designcheck);
                    checkDay.setTextColor(Color.WHITE);
                } else {
                    dayLayout.setBackgroundResource(R.drawable.back_designn);
                    checkDay.setChecked(false);
                    checkDay.setTextColor(Color.BLACK);
                }


                // A tap toggles this chip's id. Removing it sets check to "yes" before unticking
                // select-all so other picks survive, and also unticks the class box. Adding it
                // just redraws, and the row turns selected if this was the last missing section.
                // The text colors set here last only until notifyDataSetChanged rebuilds the row
                // from sectionIdAl.
                s1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sectionIdAl.contains(sectionIds[finalI])) {
                            sectionIdAl.remove(sectionIds[finalI]);
                            s1.setTextColor(Color.parseColor("#000000"));
                            check = "yes";
                            slctAll.setChecked(false);
                            checkDay.setChecked(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            sectionIdAl.add(sectionIds[finalI]);
                            s1.setTextColor(Color.parseColor("#3BA62B"));

                            adapter.notifyDataSetChanged();
                        }

                    }
                });

            }

            return gridView;

        }
    }

    /**
     * Joins the selected ids with commas in insertion order, so ["3","7"] becomes "3,7", and none
     * gives "". The string is stored in the global state before SendMsg_Activity opens.
     */
    public void submit(View view) {

        String S = "";
        for (String s : sectionIdAl) {
            if (S.equals("")) {
                S = s;
            } else {
                S = S + "," + s;
            }
        }
        // The selection reaches the next screen only through this global setter; the intent
        // carries no extras.
        gv.setSectionId(S);
        Intent i = new Intent(context, SendMsg_Activity.class);
        startActivity(i);
    }

    /**
     * Posts the user id, schedule id and school id to the class-section endpoint. It reports each
     * element of the Tabibi_status array in a dialog: a success alert when the element's status
     * equals the fixed success text, and an error alert otherwise.
     */
    private class AsynDataupdatetime extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (isJSONValid(result)) {
                // Any exception while reading the reply ends the loop without a message. Dialogs
                // already shown for earlier elements stay open, and later elements are skipped.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("Tabibi_status");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subObj = jsonArray.getJSONObject(i);
                        // One dialog is opened per array element, so a reply with several statuses
                        // shows several stacked dialogs.
                        if (subObj.optString("status").equals("Schedule Update Sucessfully")) {
                            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Congratulations..")
                                    .setContentText("Schedule Update Successfully")
                                    .show();
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Something went wrong")
                                    .setContentText("Please try again later.")
                                    .show();
                        }
                    }
                } catch (Exception e) {
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                new AsynDataupdatetime().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // Unlike the class fetch, Cancel here closes the whole screen.
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Something went wrong");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String url = getResources().getString(R.string.url) + "classsectionlistjson.xhtml";

            url = addLocationToUrl(url);
            System.out.println("new url " + url);
            HttpClient client = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httppostreq = new HttpPost(url);
            HttpResponse httpresponse;
            try {
                httpresponse = client.execute(httppostreq);
                HttpEntity httpentity = httpresponse.getEntity();
                InputStream is = httpentity.getContent();
                result = inputStreamToString(is).toString();
                System.out.println("Returned Json object hello " + result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Same line-joining reader as in the class fetch task: the lines are concatenated without
         * separators, and a read error returns the partial text.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String line = "";
            StringBuilder total = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((line = rd.readLine()) != null) {
                    total.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return total;
        }

        /**
         * Parameters are added in this order. For example, user 9, schedule s1 and school 12 give
         * "?user_id=9&schedule_id=s1&" followed by the school parameter name and "=12". An empty
         * UpdatedTime is still sent as an empty schedule_id value.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("user_id", session.getUserId()));
            params.add(new BasicNameValuePair("schedule_id", UpdatedTime));
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }
    }


}
