/*
 * Shows the signed-in student's academic calendar as a list that grows seven entries at a time
 * from the server. onCreate wires the list's load-more callback and starts the first request. Each
 * AsynDataAcademicCalendar task builds a query from the session ids and the shared startpoint
 * offset, reads the reply off the UI thread, then parses the "SchoolJson" array on the UI thread
 * and appends it to AcademicAl, which AcademicAdapter reads directly. A reply that is not JSON
 * brings up a Retry/Cancel dialog, and the blocking progress dialog appears only while the first
 * page loads.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.hp.gartavan.GetterSetter.Academic_Getset;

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

public class AcademicCalendar_Activity extends AppCompatActivity {
    Toolbar toolbar;
    GlobalVariables gv;
    LoadMoreListView AcademicList;
    LinearLayout nofoundll;
    ConnectionDetector cd;
    AcademicAdapter adpter;
    Context context;
    SweetAlertDialog progressDialog;

    /**
     * Holds every entry received so far, in arrival order. The adapter reads it by position, so it
     * is only changed in onPostExecute on the UI thread, right before notifyDataSetChanged.
     */
    ArrayList<Academic_Getset> AcademicAl;
    /**
     * Offset of the page to request, sent as "startpoint". It goes up by 7 on each load-more,
     * matching the "limit" of 7, so the third page asks for startpoint=14.
     */
    int startpoint=0;
    /**
     * Last parsed reply array, cleared at the start of each parse.
     */
    JSONArray jsonArray=null;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_calendar_);
        context=AcademicCalendar_Activity.this;
        gv=(GlobalVariables)getApplicationContext();

        session=new UserSessionManager(context);

        cd=new ConnectionDetector(context);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Academic Calendar");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nofoundll=(LinearLayout)findViewById(R.id.nofound);
        nofoundll.setVisibility(View.GONE);
        // The list must exist before the adapter is attached, since getCount reads its size.
        AcademicAl=new ArrayList<Academic_Getset>();
        AcademicList=(LoadMoreListView)findViewById(R.id.AcademicList);
        AcademicList.setVisibility(View.VISIBLE);


        AcademicList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                startpoint=startpoint+7;
                // startpoint is raised before the task starts because addLocationToUrl reads it
                // when the task runs, so after the first page the requests carry 7, 14, 21 and so
                // on.
                new AsynDataAcademicCalendar().execute();
            }
        });



        // An adapter is attached now so the list can bind at once. onPostExecute replaces it when
        // the first page arrives.
        adpter=new AcademicAdapter(context);
        AcademicList.setAdapter(adpter);
        // The first page; the end of the list asks for the next ones.
        new AsynDataAcademicCalendar().execute();
    }

    /**
     * Fetches and shows one page. The query is built in doInBackground from the current
     * startpoint, and all view and list changes happen in onPostExecute.
     */
    private class AsynDataAcademicCalendar extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            String Url = getResources().getString(R.string.url)+"AcademicClaendar_Json.xhtml";
            Url = addLocationToUrl(Url);
            System.out.print("new url "+Url);
            // The parameters travel in the URL query, and the POST carries no body.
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
            // Reached only after a ClientProtocolException or IOException. The builder is still
            // empty here, so onPostExecute receives "" and shows the retry dialog.
            return builder.toString();
        }

        /**
         * Appends the query string. For example, a URL ending in ".xhtml" becomes
         * ".xhtml?studentid=…&limit=7&startpoint=14&…=…", where the last parameter's name comes
         * from the schoolid string resource.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params =    new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("studentid", session.getUserId()));
            params.add(new BasicNameValuePair("limit", "7")); // page size
            params.add(new BasicNameValuePair("startpoint", String.valueOf(startpoint))); // offset of the first item of the page
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            // Percent-encodes each value as UTF-8 and joins the pairs with '&'.
            String paramString = URLEncodedUtils.format(params, "utf-8");
                url += paramString;
            return url;
        }
        @Override
        protected void onPreExecute() {
            // Only the first page blocks the screen. Later pages load while the existing rows stay
            // usable.
            if (startpoint == 0) {
                progressDialog=new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.setTitleText("Please Wait");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        protected void onPostExecute(String result) {
            // isJSONValid also accepts a top-level array. Such a reply passes here, but
            // returnParsedJsonObject then fails on new JSONObject and yields no rows.
            if (isJSONValid(result)) {

                ArrayList<Academic_Getset> getsetObject = returnParsedJsonObject(result);
                // Appends rather than replaces, so each page adds to the ones already shown.
                AcademicAl.addAll(getsetObject);
                // Tests the total, not the page just read. An empty later page therefore keeps
                // earlier rows visible, and the "no found" view shows only when nothing was ever
                // received.
                if (AcademicAl.size() > 0) {

                    // The first page gets a fresh adapter bound to the list.
                    if(startpoint == 0) {
                        adpter = new AcademicAdapter(context);
                        AcademicList.setAdapter(adpter);
                    }
                    AcademicList.onLoadMoreComplete();
                    adpter.notifyDataSetChanged();
                    nofoundll.setVisibility(View.GONE);
                    AcademicList.setVisibility(View.VISIBLE);
                }else{
                    nofoundll.setVisibility(View.VISIBLE);
                    AcademicList.setVisibility(View.GONE);
                }
            } else {
                // Any reply that is not JSON ends up here, including the empty string from a
                // failed request.
                AlertDialog.Builder bld = new AlertDialog.Builder(context);
                bld.setMessage("Retry to continue... ")
                        .setCancelable(false).setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Retry reruns with the same startpoint, so the same page is
                                // requested again.
                                new AsynDataAcademicCalendar().execute();
                            }
                        }).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the whole screen.
                                AcademicCalendar_Activity.this.finish();
                            }
                        });
                final android.app.AlertDialog alert = bld.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // the dialog is only created for the first page
            if (progressDialog != null)
                progressDialog.dismiss();

        }
        /**
         * Joins the lines with no separators, which leaves JSON meaning unchanged. On an
         * IOException it returns whatever was read up to that point.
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
         * Turns a reply into rows. A reply that is not an object, or that lacks "SchoolJson",
         * gives an empty list.
         */
        private ArrayList<Academic_Getset> returnParsedJsonObject(String result) {
            ArrayList<Academic_Getset> arrayListOfGetSet=new ArrayList<Academic_Getset>();
            Academic_Getset getsetObject;
            JSONObject resultObject = null;
            jsonArray = null;
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reply without the "SchoolJson" array gives no rows.
            if (jsonArray == null) {
                return arrayListOfGetSet;
            }
            // retriveing response of parsejson ...
            try {
                // getString throws if an entry lacks a key. The catch sits outside the loop, so
                // rows parsed before that entry are kept and the rest are dropped.
                for(int i=0;i<=jsonArray.length()-1;i++){
                    JSONObject resultJSONObject=jsonArray.getJSONObject(i);
                    getsetObject=new Academic_Getset();
                    // The id and name both take "Examname", and the date-time and timing both take
                    // "Examdetail".
                    getsetObject.setId(resultJSONObject.getString("Examname"));
                    getsetObject.setDatetime(resultJSONObject.getString("Examdetail"));
                    getsetObject.setTimimg(resultJSONObject.getString("Examdetail"));
                    getsetObject.setName(resultJSONObject.getString("Examname"));


                    arrayListOfGetSet.add(getsetObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arrayListOfGetSet;
        }

    }

    /**
     * Returns true if the text parses as a JSON object or, failing that, as an array. For example,
     * "{}" and "[]" give true, and "" gives false.
     */
    public boolean isJSONValid(String result) {
        try {
            new JSONObject(result);
        } catch (JSONException ex) {
            try {
                new JSONArray(result);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_academic_calendar_, menu);
        return true;
    }


    /**
     * Serves AcademicAl straight from the activity, so getCount always matches the list as it
     * currently stands. Row ids are the positions.
     */
    public class AcademicAdapter extends BaseAdapter {
        Context context;
        public AcademicAdapter(Context c){

            context=c;

        }
        @Override
        public int getCount() {
            return AcademicAl.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated on every call, and convertView is not reused.
            View rowView = inflater.inflate(R.layout.academicdesign, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView examname=(TextView)rowView.findViewById(R.id.examname);
            TextView examdetail=(TextView)rowView.findViewById(R.id.examdetail);
            TextView date=(TextView)rowView.findViewById(R.id.date);
            // The name goes into examname, and the Datetime value, which holds "Examdetail", goes
            // into examdetail.
            examname.setText(AcademicAl.get(position).getName());
            examdetail.setText(AcademicAl.get(position).getDatetime());




            return rowView;
        }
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
}
