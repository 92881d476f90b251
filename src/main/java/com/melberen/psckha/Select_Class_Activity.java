/*
 * Fetches the school's classes from the server and lists one row per class, then opens the
 * attendance screen for the tapped class. onCreate starts AsynDataClassSections. That task shows a
 * blocking progress dialog and posts to the server with the session's school id in the query
 * string on a background thread. Back on the UI thread it checks that the reply is JSON, parses
 * the "SchoolJson" array into SelectSectionGetset items appended to the shared list, and binds the
 * adapter. A reply that is not JSON, including the empty string left by a network failure, brings
 * up a dialog that can rerun the task. The click handler publishes the same list and the tapped
 * position through GlobalVariables.
 */
package com.melberen.psckha;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GetterSetter.SelectSectionGetset;
import com.example.hp.gartavan.GlobalVariables;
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
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Select_Class_Activity extends AppCompatActivity {


    /**
     * Application-wide object, used here only to hand the class list and the tapped index to the
     * next screen.
     */
    GlobalVariables gv;
    ProgressDialog progressDialog;
    ListView listsection;
    /**
     * Rows gathered from every successful fetch; the adapter is built around this same instance,
     * not a copy.
     */
    ArrayList<SelectSectionGetset> list;
    SectionListAdapter adapter;
    UserSessionManager session;
    /**
     * Read by onPreExecute, to hide the list while loading, and by onPostExecute, to decide
     * whether to create the adapter; both act only while it is 0.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__class_);
        gv = (GlobalVariables) getApplicationContext();
        listsection = (ListView) findViewById(R.id.listsection);
        list = new ArrayList<>();
        session = new UserSessionManager(Select_Class_Activity.this);

        // Starting the task before the listener is attached is harmless, because onPostExecute
        // runs on the main thread only after onCreate returns.
        new AsynDataClassSections().execute();

        listsection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored as a string; TeacherTakingAttendance_Activity turns it back
                // into an int with Integer.parseInt to pick the class from this list.
                gv.setSectionList(list);
                gv.setIndexSec(String.valueOf(position));
                Intent intent = new Intent(Select_Class_Activity.this, TeacherTakingAttendance_Activity.class);
                startActivity(intent);
            }
        });
    }

    private class AsynDataClassSections extends AsyncTask<String, Void, String> {

        /*Json receive from server*/

        /*We need to add parameters in &p1=..& format thatswhy we add ? at the urlFisrt if its not already there*/
        protected String addLocationToUrl(String url) {
            // Adds "?" once, so the encoded pair goes straight after it, giving
            // "...classsectionlistjson.xhtml?<key>=<school id>". The key name comes from a string
            // resource.
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            // Form encoding in UTF-8, so for example a space in the school id becomes "+".
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }

        protected String doInBackground(String... urls) {
            // The POST has no body; the school id travels only in the query string built above.
            String urlFirst = addLocationToUrl(getResources().getString(R.string.url) + "classsectionlistjson.xhtml");
            System.out.print("new url " + urlFirst);
            // Stays "" if the request throws; isJSONValid rejects "", so the user sees the retry
            // dialog instead of an empty list.
            String result = "";
            /*Send request*/

            HttpParams httpParams = new BasicHttpParams();
            HttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httppost = new HttpPost(urlFirst);
            HttpResponse response;
            InputStream inputStream = null;

            try {
                response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
                // The body is read whatever the HTTP status, so an error page that is not JSON
                // also ends in the retry dialog.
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
        protected void onPreExecute() {
            // Cancellation and outside touches are turned off, so the user cannot touch the screen
            // until onPostExecute dismisses the dialog.
            progressDialog = new ProgressDialog(Select_Class_Activity.this, R.style.MyTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            if (count == 0)
                listsection.setVisibility(View.GONE);

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            listsection.setVisibility(View.VISIBLE);

            // A bare JSON array passes this check too. returnParsedJsonObject only reads an
            // object, so such a reply yields no rows.
            if (isJSONValid(result)) {
                ArrayList<SelectSectionGetset> secarray = returnParsedJsonObject(result);
                // Appends rather than replaces. A retry only follows a reply that added nothing,
                // so rows are not doubled by retrying.
                list.addAll(secarray);

                // A valid reply with no rows hides the list and shows no message or retry dialog.
                if (list.size() <= 0) {
                    listsection.setVisibility(View.GONE);
                } else {
                    if (count == 0) {
                        ArrayList<SelectSectionGetset> al = list;
                        adapter = new SectionListAdapter(Select_Class_Activity.this, al);
                        listsection.setAdapter(adapter);
                    }
                }
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(Select_Class_Activity.this);
                builder.setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                // An AsyncTask instance can run only once, so each retry needs a
                                // new task.
                                new AsynDataClassSections().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Cancel leaves the screen showing the list view made visible at
                                // the start of onPostExecute, with no adapter and no rows.
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.setTitle("Something went wrong");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

        }
    }

    /**
     * Returns true as soon as the text parses as either a JSON object or a JSON array, and false
     * only when both parsers throw.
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
     * Returns an empty list when the text is not an object or has no "SchoolJson" array. A
     * JSONException inside the loop stops parsing but keeps the rows already built: with three
     * entries where the second lacks "classname", only the first is returned.
     */
    private ArrayList<SelectSectionGetset> returnParsedJsonObject(String result) {
        ArrayList<SelectSectionGetset> secarray = new ArrayList<SelectSectionGetset>();

        JSONArray sections = null;
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            sections = object.optJSONArray("SchoolJson");


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // no "SchoolJson" array in the response
        if (sections == null) {
            return secarray;
        }
        System.out.print("slength2     =" + sections.length());


        try {
            for (int i = 0; i <= sections.length() - 1; i++) {

                SelectSectionGetset ts = new SelectSectionGetset();

                // Pulling items from the array
                JSONObject section = sections.getJSONObject(i);

                ts.setClassid(section.getString("classid"));
                ts.setClassname(section.getString("classname"));

                // Ids and names are split separately on commas. The next screen pairs them by
                // position. For example, "4,5" gives two ids, and an empty string gives one empty
                // element.
                ts.setSectionids(section.getString("sctionid").split(","));
                ts.setSectionnames(section.getString("sctionname").split(","));


                secarray.add(ts);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return secarray;
    }

    /**
     * Shows only the class name. getItem returns null and getItemId returns 0, which is why the
     * click handler works from the position rather than the adapter's item.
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
            final SelectSectionGetset scheduleGet = list.get(position);
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //Activity class is context
            // A new row view is inflated on every call; convertView is not reused.
            View itemView = mInflater.inflate(R.layout.class_layout, null);

            TextView classX = (TextView) itemView.findViewById(R.id.classX);

            classX.setText("Class : " + list.get(position).getClassname());


            return itemView;
        }
    }

    /**
     * readLine drops line terminators, so a JSON reply spread over several lines is joined into
     * one line. It still parses, because JSON allows no raw newlines inside strings.
     */
    private StringBuilder inputStreamToString(InputStream is) {
        String line = "";
        StringBuilder total = new StringBuilder();
        /*Stream read*/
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
}
