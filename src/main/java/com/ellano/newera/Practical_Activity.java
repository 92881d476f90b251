/*
 * Downloads the school's class list, shows one tappable row per class, and on a tap builds one tab
 * per section of that class. Each tab is a fragment that downloads and lists that section's
 * students. Tapping a student adds or removes its admission number in a selection list held in
 * GlobalVariables (gv), which every tab reads and writes. Submit joins that selection with commas,
 * stores it through gv.setSectionId and opens SendMsg_Activity. Each download runs in an AsyncTask
 * that POSTs to the base URL from R.string.url with query parameters, reads the body as one string
 * and parses its "SchoolJson" array; leaving the screen resets the selection with
 * gv.setCount(null).
 */
package com.ellano.newera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.SelectSectionGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.SendMsg_Activity;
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

public class Practical_Activity extends AppCompatActivity {
    ProgressDialog progressDialog;
    UserSessionManager session;
    Context context;

    RadioGroup gridinfo;
    /**
     * Parsed classes, filled by addAll in onPostExecute and never cleared here; row click handlers
     * look up a class by its loop index in this list.
     */
    ArrayList<SelectSectionGetset> list = new ArrayList<>();
    GlobalVariables gv;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    /**
     * Parallel arrays taken from the tapped class: the pager's tab count comes from secName.length
     * and tab i gets secId[i], so both must be set before a SectionPagerAdapter is attached, which
     * the row click does.
     */
    String[] secName, secId;
    /**
     * Set from gv.getIndexSec() on a row tap.
     */
    String indexSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practical_);
        context = this;
        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Random Messege");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gridinfo = (RadioGroup) findViewById(R.id.listsection);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Tabs and pager stay hidden until a class row is tapped, because the adapter needs
        // secName and secId, which are only filled in at that point.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // Started last, after every view field is bound, because onPostExecute and the row
        // handlers use gridinfo, toolbar, tabLayout and viewPager.
        new AsynDataClassSections().execute();
    }

    /**
     * Runs in the usual AsyncTask order: onPreExecute shows the progress dialog on the UI thread,
     * doInBackground fetches the class list off it, and onPostExecute parses the text and builds
     * one row per class.
     */
    private class AsynDataClassSections extends AsyncTask<String, Void, String> {
        /**
         * Adds "?" only when the URL does not already end with one, then appends the school id
         * form-encoded in UTF-8 under the parameter name from R.string.schoolid; for example
         * ".../classsectionlistjson.xhtml" becomes ".../classsectionlistjson.xhtml?name=value".
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair(getResources().getString(
                    R.string.schoolid), session.getSchoolId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... params) {
            String theUrlString = addLocationToUrl(getResources().getString(
                    R.string.url)
                    + "classsectionlistjson.xhtml");
            System.out.print("new url " + theUrlString);
            // Data stays "" when the request throws; "" is neither a JSON object nor a JSON array,
            // so onPostExecute treats it as a failure and offers Retry.
            String Data = "";
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(theUrlString);
            try {
                HttpResponse response = httpClient.execute(httpPost);

                Data = inputStreamToString(
                        response.getEntity()
                                .getContent()).toString();
                System.out.println("Returned Json object hello " + Data);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return Data;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Practical_Activity.this,
                    R.style.MyTheme);

            // The window background is made transparent, and the dialog cannot be cancelled by
            // back or by touch, so it stays until onPostExecute dismisses it.
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // The group is shown before parsing and hidden again below if no class came back.
            gridinfo.setVisibility(View.VISIBLE);
            // A reply that is a JSON array passes this check, but returnParsedJsonObject only
            // reads an object, so it returns an empty list and the group is hidden.
            if (isJSONValid(result)) {

                ArrayList<SelectSectionGetset> parsed = returnParsedJsonObject(
                        result);
                list.addAll(parsed);
                if (list.isEmpty()) {

                    gridinfo.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        final View row = inflater
                                .inflate(R.layout.random_msgs, null);

                        // The icon font is loaded from assets once per row, and each row's check
                        // TextView uses it.
                        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),
                                "fontawesome-webfont.ttf");
                        // Each row's own views, which its click handlers below tick.
                        final CheckBox checkB = (CheckBox) row.findViewById(R.id.checkB);
                        final TextView check = (TextView) row.findViewById(R.id.check);

                        SelectSectionGetset RS = list.get(i);
                        check.setTypeface(custom_font);
                        check.setText(R.string.fa_check_circle_o);
                        // Both calls run on every pass, so after the loop gv holds this list and
                        // the index of the last row; with three classes the index is "2".
                        gv.setSectionList(list);
                        gv.setIndexSec(String.valueOf(i));
                        TextView txt = (TextView) row.findViewById(R.id.day);
                        txt.setText(list.get(i).getClassname());
                        // Tapping the icon only hides it; nothing in this class shows it again.
                        check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                check.setVisibility(View.GONE);
                            }
                        });
                        // The listener needs an effectively final copy of the loop index, so it
                        // can later pick this row's class.
                        final int finalI = i;
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The toolbar shows the tapped class name; earlier rows keep their
                                // ticked boxes because nothing unticks them.
                                toolbar.setTitle(list.get(finalI).getClassname());
                                checkB.setChecked(true);
                                // Reloads list from gv, which onPostExecute stored above, before
                                // the arrays are read by finalI.
                                list = gv.getSectionList();
                                indexSec = gv.getIndexSec();
                                secName = list.get(finalI).getSectionnames();
                                secId = list.get(finalI).getSectionids();
                                tabLayout.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.VISIBLE);
                                // A new adapter is built on each tap, replacing the old one;
                                // setupWithViewPager then rebuilds the tabs from getPageTitle, one
                                // per entry in secName.
                                SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager());
                                viewPager.setAdapter(sectionPagerAdapter);
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        });
                        gridinfo.addView(row);
                    }
                }
            } else {
                // Shown only for text that is neither a JSON object nor a JSON array, including
                // the "" left by a failed request.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        Practical_Activity.this);

                alertDialogBuilder
                        .setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // An AsyncTask instance can run only once, so Retry starts
                                        // a new task; Cancel just closes the dialog and leaves the
                                        // empty group on screen.
                                        new AsynDataClassSections().execute();
                                    }

                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle("Something went wrong");
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }

        }

        /**
         * Appends lines without their separators, so a multi-line reply still parses as JSON
         * because line breaks are only whitespace there; a read error returns whatever was read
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
    }

    /**
     * Returns an empty list when result is not a JSON object, because the JSONException leaves
     * jArray null.
     */
    private ArrayList<SelectSectionGetset> returnParsedJsonObject(String result) {


        ArrayList<SelectSectionGetset> timList = new ArrayList<SelectSectionGetset>();
        JSONObject resultObject = null;
        JSONArray jArray = null;
        try {
            resultObject = new JSONObject(result);
            jArray = resultObject.optJSONArray("SchoolJson");

        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        // A reply without the "SchoolJson" array gives no rows.
        if (jArray == null) {
            return timList;
        }
        System.out.print("slength2     =" + jArray.length());
        try {
            // A missing key in any element throws and ends the loop, but the classes already added
            // are kept; if the third element has no "classname", two classes are returned.
            for (int i = 0; i <= jArray.length() - 1; i++) {
                SelectSectionGetset timdata = new SelectSectionGetset();
                JSONObject jsonChildNode = jArray.getJSONObject(i);
                timdata.setClassid(jsonChildNode.getString("classid"));
                timdata.setClassname(jsonChildNode.getString("classname"));
                // "sctionid" and "sctionname" are split on commas into parallel arrays, so "4,5"
                // and "A,B" give tabs A and B that request sections 4 and 5. Both strings must
                // split into the same count, because the tab count comes from the names and each
                // tab indexes the ids.
                timdata.setSectionids(jsonChildNode.getString("sctionid").split(","));
                timdata.setSectionnames(jsonChildNode.getString("sctionname").split(","));
                timList.add(timdata);
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return timList;
    }

    /**
     * Returns true when test parses as either a JSON object or a JSON array, and false for
     * anything else, including "".
     */
    public boolean isJSONValid(String test) {
        try {
            JSONObject jsonObject = new JSONObject(test);
        } catch (JSONException ex) {
            // in case the text is a valid JSON array instead
            try {
                JSONArray jsonArray = new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow clears the shared selection and closes the screen, so the next
        // visit starts with no students selected.
        if (menuItem.getItemId() == android.R.id.home) {
            gv.setCount(null);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the selection in the same way as the up arrow.
        gv.setCount(null);
        finish();
    }

    /**
     * FragmentStatePagerAdapter asks getItem for a page only when it needs one, so secId and
     * secName are read then, not when the adapter is built.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Log.i("len", String.valueOf(secId.length));
            // The section id for this tab is passed under the key "ra", which
            // SectionStudents_Fragment reads into sectionname.
            bundle.putString("ra", String.valueOf(secId[position]));
            Fragment fragment = new SectionStudents_Fragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return secName.length;
        }

        //title for the tab
        @Override
        public CharSequence getPageTitle(int position) {
            return secName[position];
        }
    }

    /**
     * Static, with a public no-argument constructor, so the FragmentManager can create it again;
     * its only input is the "ra" argument.
     */
    public static class SectionStudents_Fragment extends Fragment {
        GlobalVariables gv;
        Context context;
        UserSessionManager session;
        JSONArray jsonArray;
        String sectionname, secID, value, indexSec;
        ArrayList<SelectSectionGetset> sectionalllist;
        Toolbar toolbar;
        ProgressDialog progressDialog;
        StudentsAdapter adapter;
        ConnectionDetector cd;
        LinearLayout nofoundll;
        TextView ntfnd;
        /**
         * Students of this tab. StudentsAdapter reads this field directly, not the list passed to
         * its constructor.
         */
        ArrayList<Student_GetSet> list = new ArrayList<>();
        /**
         * Nothing in this fragment assigns count after its initializer; inside StudentsAdapter,
         * the adapter's own count list hides this field.
         */
        int count = 0;
        TextView ttlPre, ttlAbs;
        Button submit;
        ListView MyclassList;

        public SectionStudents_Fragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The section id from the "ra" argument; it is sent as the "sectionid" request
                // parameter and stays null if no arguments were set.
                sectionname = bundle.getString("ra");
            }
            View rootView = inflater.inflate(R.layout.student_attendance_fragment, container, false);
            submit = (Button) rootView.findViewById(R.id.submit);
            context = getActivity();
            gv = (GlobalVariables) context.getApplicationContext();
            session = new UserSessionManager(context);
            cd = new ConnectionDetector(context);
            nofoundll = (LinearLayout) rootView.findViewById(R.id.nofound);
            MyclassList = (ListView) rootView.findViewById(R.id.MyclassList);
            ttlPre = (TextView) rootView.findViewById(R.id.ttlPre);
            ttlAbs = (TextView) rootView.findViewById(R.id.ttlAbs);
            nofoundll.setVisibility(View.GONE);
            MyclassList.setVisibility(View.VISIBLE);
            // Starts at zero until the adapter or the download reads the current selection from
            // gv.
            ttlAbs.setText("Selected Students  \n 0");
            // Started after the views are bound, because onPreExecute and onPostExecute change
            // MyclassList, nofoundll and ttlAbs.
            new AsynDataSectionStudents().execute();
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = gv.getCount();
                    // A null selection means nothing is picked, since the row handlers set it to
                    // null when the last student is removed.
                    if(gv.getCount()==null){
                        Toast.makeText(context,"Please Select Student",Toast.LENGTH_SHORT).show();

                    }else{
                        // Joins the admission numbers with commas and no leading comma, so
                        // ["12","15","20"] becomes "12,15,20", which is stored through
                        // gv.setSectionId before SendMsg_Activity starts.
                        String listString = "";

                        for (String s : list)
                        {
                            if(listString.equals("")){
                                listString = s;
                            }else{
                                listString += "," + s;
                            }

                        }
                        gv.setSectionId(listString);
                        Intent next = new Intent(getActivity(), SendMsg_Activity.class);
                        startActivity(next);
                    }
                }
            });

            return rootView;
        }

        /**
         * Lists the fragment's students and shows which of them are in the shared selection;
         * getItem and getItemId return only placeholders.
         */
        public class StudentsAdapter extends BaseAdapter {
            Context context;
            /**
             * This adapter's copy of the selected admission numbers, refreshed from gv whenever gv
             * holds a list.
             */
            ArrayList<String> count = new ArrayList<>();
            ArrayList<String> mobile = new ArrayList<>();

            public StudentsAdapter(Context context, ArrayList<Student_GetSet> list) {
                this.context = context;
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
            public long getItemId(int id) {
                return 0;
            }

            /**
             * Inflates a new row on every call without using convertView, and also rewrites the
             * fragment's two totals each time.
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                gv = (GlobalVariables) getActivity().getApplicationContext();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.student_attendance_design, null);
                Typeface custom_font = Typeface.createFromAsset(context.getAssets(),
                        "fontawesome-webfont.ttf");
                TextView txtvw_student_name = (TextView) rowView.findViewById(R.id.present);
                TextView txtnPhn = (TextView) rowView.findViewById(R.id.absent);
                TextView lv = (TextView) rowView.findViewById(R.id.leave);
                TextView name = (TextView) rowView.findViewById(R.id.name);
                LinearLayout transparent = (LinearLayout) rowView.findViewById(R.id.trans);
                txtvw_student_name.setVisibility(View.GONE);
                txtnPhn.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                ttlPre.setVisibility(View.GONE);
                txtvw_student_name.setTypeface(custom_font);
                txtvw_student_name.setText(R.string.fa_check_square_o);
                name.setText(list.get(position).getStudentname());
                ttlPre.setText("Total Student : "+String.valueOf(list.size()));
                // When gv holds no list, count keeps its last contents, which after the last
                // removal is an empty list, so no row shows its icon.
                if (gv.getCount()==null) {
                    ttlAbs.setText("Selected Students  \n 0");
                } else {
                    count=gv.getCount();
                    ttlAbs.setText("Selected Students  " + "\n"+String.valueOf(gv.getCount().size()));

                }
                // Both branches use a white background; only the icon's visibility shows whether
                // this student's admission number is selected.
                if(!count.contains(list.get(position).getAddNumber())){
                    transparent.setBackgroundColor(Color.parseColor("#ffffff"));
                    txtvw_student_name.setVisibility(View.GONE);

                }else{
                    transparent.setBackgroundColor(Color.parseColor("#ffffff"));
                    txtvw_student_name.setVisibility(View.VISIBLE);

                }

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles membership by admission number: adds it if absent, otherwise
                        // removes it. gv is updated after each change, and read first, as another
                        // tab may have changed it since this row was made.
                        if (gv.getCount() != null) {
                            count = gv.getCount();
                        }
                        // Checks by admission number, so a student is recognised across tabs and
                        // across rows that have been inflated again.
                        if (!count.contains(list.get(position).getAddNumber())) {

                            count.add(list.get(position).getAddNumber());
                            gv.setCount(count);
                            txtvw_student_name.setVisibility(View.VISIBLE);
                            transparent.setBackgroundColor(Color.parseColor("#ffffff"));


                        }else {
                            count.remove(list.get(position).getAddNumber());
                            gv.setCount(count);
                            txtvw_student_name.setVisibility(View.GONE);
                            transparent.setBackgroundColor(Color.parseColor("#ffffff"));

                        }
                        // The total comes from the list just changed, not from gv.
                        ttlAbs.setText("Selected Students  " + "\n"+String.valueOf(count.size()));
                        // An empty selection is stored as null, so submit shows its toast and
                        // later rows report 0; for example, tapping "12" twice leaves count empty
                        // and gv null.
                        if (count.size() <= 0) {
                            gv.setCount(null);
                        }


                    }
                });
                return rowView;
            }
        }





        /**
         * Works the same way as the class-list task, but asks sectionwisestudent.xhtml for one
         * section's students using sectionid and Schoolid.
         */
        private class AsynDataSectionStudents extends AsyncTask<String, Void, String> {
            protected String addLocationToUrl(String url) {
                if (!url.endsWith("?"))
                    url += "?";

                List<NameValuePair> params = new LinkedList<NameValuePair>();
                params.add(new BasicNameValuePair("sectionid", sectionname));
                params.add(new BasicNameValuePair("Schoolid", session.getSchoolId()));
                String paramString = URLEncodedUtils.format(params, "utf-8");

                url += paramString;
                return url;
            }

            @Override
            protected String doInBackground(String... params) {
                String theUrlString = addLocationToUrl(getResources().getString(
                        R.string.url)
                        + "sectionwisestudent.xhtml");
                System.out.print("new url " + theUrlString);
                String Data = "";
                HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
                HttpPost httpPost = new HttpPost(theUrlString);
                try {
                    HttpResponse response = httpClient.execute(httpPost);

                    Data = inputStreamToString(
                            response.getEntity()
                                    .getContent()).toString();
                    System.out.println("Returned Json object hello " + Data);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Data;
            }

            @Override
            protected void onPreExecute() {
                // The dialog is built on the fragment's context, so each tab whose view the pager
                // creates shows its own dialog while its download runs.
                progressDialog = new ProgressDialog(context,
                        R.style.MyTheme);

                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // count is 0 here, so the list stays hidden until onPostExecute shows it again.
                if (count == 0) {
                    MyclassList.setVisibility(View.GONE);
                }



            }

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
                MyclassList.setVisibility(View.VISIBLE);
                // Text that is not valid JSON leaves the list visible with no adapter and shows no
                // message or retry.
                if (isJSONValid(result)) {

                    ArrayList<Student_GetSet> parsed = returnParsedJsonObject(
                            result);
                    list.addAll(parsed);
                    // With no students the not-found panel is shown, and the selection total is
                    // still taken from gv so that students picked in other tabs are counted.
                    if (list.isEmpty()) {


                        nofoundll.setVisibility(View.VISIBLE);
                        if ((gv.getCount() == null)) {
                            ttlAbs.setText("Selected Students  " + "\n0");
                        } else {
                            ttlAbs.setText("Selected Students  " + "\n" + gv.getCount().size());

                        }
                        MyclassList.setVisibility(View.GONE);

                    } else {
                        // The adapter is attached only when count is 0; it reads the fragment's
                        // list, which addAll has just filled.
                        if (count == 0) {
                            adapter = new StudentsAdapter(getActivity(), list);
                            MyclassList.setAdapter(adapter);

                        }
                    }
                }

            }

            /**
             * Joins the reply lines without separators and keeps whatever was read before an I/O
             * error, as in the class-list task.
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
        }

        /**
         * Returns an empty list when the reply is not a JSON object or has no "SchoolJson" array.
         */
        private ArrayList<Student_GetSet> returnParsedJsonObject(String result) {


            ArrayList<Student_GetSet> timList = new ArrayList<Student_GetSet>();
            JSONObject resultObject = null;
            JSONArray jArray = null;
            try {
                resultObject = new JSONObject(result);
                jArray = resultObject.optJSONArray("SchoolJson");

            } catch (JSONException e1) {

                e1.printStackTrace();
            }
            // A reply without the "SchoolJson" array gives no rows.
            if (jArray == null) {
                return timList;
            }
            System.out.print("slength2     =" + jArray.length());
            try {
                // Each element must have "addNumber", "phoneNo", "status" and "Studentname"; the
                // first element missing one ends the loop and keeps the students read before it.
                for (int i = 0; i <= jArray.length() - 1; i++) {
                    Student_GetSet timdata = new Student_GetSet();
                    JSONObject jsonChildNode = jArray.getJSONObject(i);
                    timdata.setAddNumber(jsonChildNode.getString("addNumber"));
                    timdata.setMobileNumber(jsonChildNode.getString("phoneNo"));
                    timdata.setStatus(jsonChildNode.getString("status"));
                    timdata.setStudentname(jsonChildNode.getString("Studentname"));
                    timList.add(timdata);
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return timList;
        }

        /**
         * Accepts text that parses as a JSON object or a JSON array; an array still gives no
         * students, because only an object is parsed.
         */
        public boolean isJSONValid(String test) {
            try {
                JSONObject jsonObject = new JSONObject(test);
            } catch (JSONException ex) {
                // in case the text is a valid JSON array instead
                try {
                    JSONArray jsonArray = new JSONArray(test);
                } catch (JSONException ex1) {
                    return false;
                }
            }
            return true;
        }
    }
}
