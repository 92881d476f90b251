/*
 * Loads the students of one section from a server, shows each as a row where the user marks
 * present, absent or leave, and posts all the marks back. onCreateView takes the section id from
 * the "ra" argument, clears the shared list and starts AsynDataSectionStudents. That task parses
 * the reply's "SchoolJson" rows into list and hands the list to StudentsAdapter. The row buttons
 * change the status of entries in that same list. The submit button then joins the list into the
 * value field, which AsynDataSubmitAttendance sends as its "data" parameter. Both tasks share the
 * progressDialog field and show a retry dialog when the reply is not JSON.
 */
package com.example.hp.gartavan.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.SelectSectionGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.Student_GetSet;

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

public class SectionStudents_Fragment extends Fragment {


    JSONArray jsonArray;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
     * onPostExecute dismisses whichever dialog is current.
     */
    ProgressDialog progressDialog;
    Context context;
    Button submit;
    /**
     * sectionname is sent as "sectionid" when loading students; value holds the joined attendance
     * string that the submit button builds and the submit task reads.
     */
    String secID,indexSec,sectionname,value;
    Toolbar toolbar;
    UserSessionManager session;
    GlobalVariables gv;

    /**
     * The single list behind the adapter: loading appends to it, the row buttons change its
     * statuses in place, and submit reads it, so all three stay in step without copies.
     */
    ArrayList<Student_GetSet> list=new ArrayList<Student_GetSet>();
    ArrayList<SelectSectionGetset> sectionalllist;
    /**
     * While this is 0, the list view is hidden during loading and a new adapter is set after
     * loading; the shown code never changes it.
     */
    int count=0;
    LinearLayout nofoundll;
    ConnectionDetector cd;
    ListView MyclassList;
    StudentsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {




        // Without arguments, sectionname stays null and that null is what goes out as the
        // "sectionid" parameter.
        Bundle bundle=this.getArguments();
        if(bundle!=null) {
            sectionname = bundle.getString("ra");
        }

        View v=inflater.inflate(R.layout.student_attendance_fragment,container,false);
        submit=(Button)v.findViewById(R.id.submit);
        context=getActivity();
        // This cast needs the application object to be a GlobalVariables, otherwise it throws
        // ClassCastException.
        gv=(GlobalVariables)context.getApplicationContext();
       session=new UserSessionManager(context);
        cd=new ConnectionDetector(context);
        nofoundll=(LinearLayout)v.findViewById(R.id.nofound);
        MyclassList=(ListView)v.findViewById(R.id.MyclassList);
        nofoundll.setVisibility(View.GONE);
        MyclassList.setVisibility(View.VISIBLE);


        // A view made again, back from the back stack, loads its students afresh.
        list.clear();
        new AsynDataSectionStudents().execute();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset on each tap so that a second submit does not append to the first. For
                // example, students 101 marked P and 102 marked A give "101~_~P,102~_~A".
                value="";
                for(Student_GetSet s: list)
                {
                    if(value.equals(""))
                    {
                        value=s.getAddNumber()+"~_~"+s.getStatus();
                    }
                    else
                    {
                        value=value+","+s.getAddNumber()+"~_~"+s.getStatus();
                    }
                }
                // The task reads value later, when it builds its URL, so this string must be
                // complete before execute is called.
                new AsynDataSubmitAttendance().execute();
            }
        });
        return v;
    }
    private class AsynDataSectionStudents extends AsyncTask<String, Void, String> {
        /**
         * Adds "?" unless the URL already ends with one, then appends the form-encoded sectionid
         * and school id pairs. The school id's key name comes from the R.string.schoolid resource.
         */
        protected String addLocationToUrl(final String url) {
            String urlbuffering = url;
            if (!urlbuffering.endsWith("?"))
                urlbuffering += "?";
            List<NameValuePair> parameter = new LinkedList<NameValuePair>();
            parameter.add(new BasicNameValuePair("sectionid",sectionname));
            parameter.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            final String paramString = URLEncodedUtils.format(parameter, "utf-8");
            urlbuffering += paramString;
            return urlbuffering;
        }
        @Override
        protected String doInBackground(String... params) {
            String returnedJsonObj = "";
            // All parameters travel in the query string, and the POST carries no body.
            final String url=addLocationToUrl(getResources().getString(R.string.url)+"sectionwisestudent.xhtml");
            System.out.print("new url "+url);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            final HttpPost httpPost = new HttpPost(url);
            try {
                final HttpResponse response = httpClient.execute(httpPost);
                // On any I/O failure the empty string is returned, which isJSONValid rejects, so
                // the retry dialog appears.
                returnedJsonObj = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnedJsonObj);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnedJsonObj;
        }
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // Hides the list while it is being filled, but only when a new adapter will be set
            // afterwards.
            if(count==0) {
                MyclassList.setVisibility(View.GONE);
            }
        }
        @Override
        protected void onPostExecute(String results) {
            progressDialog.dismiss();
            // The list is shown again first and hidden again below if nothing was loaded.
            MyclassList.setVisibility(View.VISIBLE);
            if (isJSONValid(results)) {
                ArrayList<Student_GetSet> templist=returnParsedStudents(results);
                // Appends rather than replaces, which relies on onCreateView having cleared the
                // list before the first load.
                list.addAll(templist);
                // Zero rows can come from an empty array, a missing "SchoolJson" key, or a bare
                // JSON array that passed isJSONValid but is not an object.
                if (list.size() <= 0) {

                        MyclassList.setVisibility(View.GONE);
                }
                else
                {
                    if(count==0) {
                        adapter=new StudentsAdapter(context,list);
                        MyclassList.setAdapter(adapter);
                    }

                }
             } else {                         final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // A new task instance is needed because an AsyncTask can be
                                // executed only once.
                                new AsynDataSectionStudents().execute();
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
        /**
         * readLine drops the line breaks, so the joined text has none, which does not change how
         * it parses as JSON.
         */
        private StringBuilder inputStreamToString(final InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = reader.readLine()) != null) {
                    answer.append(rLine);
                }

            } catch (final IOException e) {

                e.printStackTrace();
            }

            return answer;
        }
    }
    /**
     * A JSONException inside the loop, such as a row missing "status", ends parsing there. The
     * rows parsed before it are still returned.
     */
    private ArrayList<Student_GetSet> returnParsedStudents(String result){
        JSONObject jsonObject = null;
        JSONArray jArray = null;
        ArrayList<Student_GetSet> parsed=new ArrayList<Student_GetSet>();
        try {
            jsonObject = new JSONObject(result);
            jArray = jsonObject.optJSONArray("SchoolJson");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply without the "SchoolJson" array gives no rows.
        if (jArray == null) {
            return parsed;
        }
        System.out.print("slength2     ="+jArray.length());
        try {
            // Same as i < length(); on an empty array the loop body never runs.
            for(int i=0;i<=jArray.length()-1;i++)
            {
                Student_GetSet sgs=new Student_GetSet();
                JSONObject jsonobject=jArray.getJSONObject(i);

                sgs.setAddNumber(jsonobject.getString("addNumber"));
                sgs.setStatus(jsonobject.getString("status"));
                sgs.setStudentname(jsonobject.getString("Studentname"));


                parsed.add(sgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Accepts either a JSON object or a JSON array. An empty string, such as a failed request,
     * fails both and gives false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // a JSON array counts as valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    /**
     * Each row's "sctionid" and "sctionname" are comma lists split into parallel arrays, so "3,4"
     * becomes {"3","4"}. A missing key stops the loop, and the rows read before it are kept.
     */
    private ArrayList<SelectSectionGetset> returnParsedSections(String result){
        JSONObject jsonObject = null;
        JSONArray jArray = null;
        ArrayList<SelectSectionGetset> parsed=new ArrayList<SelectSectionGetset>();
        try {
            jsonObject = new JSONObject(result);
            jArray = jsonObject.optJSONArray("SchoolJson");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply without the "SchoolJson" array gives no rows.
        if (jArray == null) {
            return parsed;
        }
        System.out.print("slength2     ="+jArray.length());
        try {
            for(int i=0;i<=jArray.length()-1;i++)
            {
                SelectSectionGetset sgs=new SelectSectionGetset();
                JSONObject jsonobject=jArray.getJSONObject(i);

                sgs.setClassid(jsonobject.getString("classid"));
                sgs.setClassname(jsonobject.getString("classname"));
                sgs.setSectionids(jsonobject.getString("sctionid").split(","));
                sgs.setSectionnames(jsonobject.getString("sctionname").split(","));

                parsed.add(sgs);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsed;
    }
    /**
     * Reads the fragment's list field directly rather than the constructor argument, so a status
     * set in a row is the one that submit later joins.
     */
    public class StudentsAdapter extends BaseAdapter {

        Context context;
        public StudentsAdapter(Context c,ArrayList<Student_GetSet> list ){
            context = c;
        }

        @Override
        public int getCount() {
            // The row count follows list, so rows appended after the adapter was set appear once
            // the view redraws.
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
            // Every call inflates a fresh row and ignores convertView, so no listener or tag from
            // another position can carry over into it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = inflater.inflate(R.layout.student_attendance_design, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            final TextView present=(TextView)rowView.findViewById(R.id.present);
            final TextView absent=(TextView)rowView.findViewById(R.id.absent);
            final TextView leave=(TextView)rowView.findViewById(R.id.leave);
            final TextView name=(TextView)rowView.findViewById(R.id.name);
            TextView index=(TextView)rowView.findViewById(R.id.index);
            // Positions start at 0, so the first row shows "1. ".
            index.setText(String.valueOf(position+1)+". ");
            final LinearLayout ll=(LinearLayout)rowView.findViewById(R.id.trans);
            name.setText(list.get(position).getStudentname());
            // The match ignores case. Any status other than P or A, including "L" and unknown
            // values, shows the leave button highlighted with the pink row background.
            if(list.get(position).getStatus().equalsIgnoreCase("P")){
                ll.setBackgroundColor(Color.parseColor("#ffffff"));
                present.setBackgroundColor(Color.parseColor("#218e12"));
                absent.setBackgroundColor(Color.parseColor("#c4c4c4"));
                leave.setBackgroundColor(Color.parseColor("#c4c4c4"));
            }else if(list.get(position).getStatus().equalsIgnoreCase("A")){
                ll.setBackgroundColor(Color.parseColor("#F49D95"));
                present.setBackgroundColor(Color.parseColor("#c4c4c4"));
                absent.setBackgroundColor(Color.parseColor("#218e12"));
                leave.setBackgroundColor(Color.parseColor("#c4c4c4"));
            } else{
                ll.setBackgroundColor(Color.parseColor("#F49D95"));
                present.setBackgroundColor(Color.parseColor("#c4c4c4"));
                absent.setBackgroundColor(Color.parseColor("#c4c4c4"));
                leave.setBackgroundColor(Color.parseColor("#218e12"));
            }
            // the row position is kept on the "present" view and read by all three buttons
            present.setTag(position);
            present.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the model first and then recolours only this row in place, so no
                    // notifyDataSetChanged is needed.
                    list.get(Integer.parseInt(String.valueOf(present.getTag()))).setStatus("P");
                    ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    present.setBackgroundColor(Color.parseColor("#218e12"));
                    absent.setBackgroundColor(Color.parseColor("#c4c4c4"));
                    leave.setBackgroundColor(Color.parseColor("#c4c4c4"));
                }
            });


            absent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the position from the present view's tag, since only that view carries
                    // it.
                    list.get(Integer.parseInt(String.valueOf(present.getTag()))).setStatus("A");
                    ll.setBackgroundColor(Color.parseColor("#F49D95"));
                    present.setBackgroundColor(Color.parseColor("#c4c4c4"));
                    absent.setBackgroundColor(Color.parseColor("#218e12"));
                    leave.setBackgroundColor(Color.parseColor("#c4c4c4"));
                }
            });


            leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "L" is the status submit sends for leave, and the else branch above shows it
                    // again the same way.
                    list.get(Integer.parseInt(String.valueOf(present.getTag()))).setStatus("L");
                    ll.setBackgroundColor(Color.parseColor("#F49D95"));
                    present.setBackgroundColor(Color.parseColor("#c4c4c4"));
                    absent.setBackgroundColor(Color.parseColor("#c4c4c4"));
                    leave.setBackgroundColor(Color.parseColor("#218e12"));
                }
            });


            return rowView;
        }
    }

    /**
     * Sends the joined value string as the "data" parameter along with the school id, using the
     * same URL building and transport as the student loader.
     */
    private class AsynDataSubmitAttendance extends AsyncTask<String, Void, String> {
        protected String addLocationToUrl(final String url) {
            String urlbuffering = url;
            if (!urlbuffering.endsWith("?"))
                urlbuffering += "?";
            List<NameValuePair> parameter = new LinkedList<NameValuePair>();
            parameter.add(new BasicNameValuePair("data",value));
            // value is read here, in the background thread, at the time the task runs, not when it
            // was created.
            parameter.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            final String paramString = URLEncodedUtils.format(parameter, "utf-8");
            urlbuffering += paramString;
            return urlbuffering;
        }
        @Override
        protected String doInBackground(String... params) {
            String returnedJsonObj = "";
            // As in the loader, the attendance data rides in the query string of a POST with no
            // body.
            final String url=addLocationToUrl(getResources().getString(R.string.url)+"atttendanceSectionWise.xhtml");
            System.out.print("new url "+url);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            final HttpPost httpPost = new HttpPost(url);
            try {
                final HttpResponse response = httpClient.execute(httpPost);
                returnedJsonObj = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + returnedJsonObj);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return returnedJsonObj;
        }
        @Override
        protected void onPreExecute() {
            // Uses getActivity() rather than the stored context, so it needs the fragment to still
            // be attached when the task starts.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();


        }
        @Override
        protected void onPostExecute(String results) {
            progressDialog.dismiss();

            // Any well-formed JSON reply counts as success, and its contents are not checked.
            if (isJSONValid(results)) {

                Toast.makeText(context,"Attendance Marked",Toast.LENGTH_SHORT).show();

            } else {                         final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // The retry reads value afresh, so marks changed while the dialog
                                // was open are sent too.
                                new AsynDataSubmitAttendance().execute();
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
        /**
         * Joins the lines without separators. A read error partway through returns the text read
         * so far, which usually fails the JSON check.
         */
        private StringBuilder inputStreamToString(final InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = reader.readLine()) != null) {
                    answer.append(rLine);
                }

            } catch (final IOException e) {

                e.printStackTrace();
            }

            return answer;
        }
    }
}
