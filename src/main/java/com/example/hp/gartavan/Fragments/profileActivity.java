/*
 * Shows a student's profile screen, first with the name and class cached in the application-wide
 * GlobalVariables and then with fresh data from the server. onCreate fills those fields, sets
 * icon-font glyphs on the navigation text views and starts AsynDataClassuserdetail. That task
 * builds a query URL from the school id and admission id and POSTs it off the main thread, reading
 * the reply as one string. It parses the "SchoolJson" array into UserDetail_Getset records, then
 * on the UI thread shows the first record, stores the list in GlobalVariables and only then
 * attaches the tab pager. One Snackbar created in onCreate is reused for every connection error,
 * and logout runs the same steps from a button and from a menu dialog.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.VelriRo.Novice.AhpsBki.WelcomeTab_Activity;
import com.ellano.newera.AllNotification_Activity;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserDetail_Getset;
import com.example.hp.gartavan.UserSessionManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melberen.psckha.LoginUser_Activity;
import com.squareup.picasso.Picasso;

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
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class profileActivity extends AppCompatActivity {

    Bitmap bitmap1;
    SweetAlertDialog progressDialog;
    GlobalVariables gv;
    ImageView ppimage;
    TextView name, class_name, standard;
    /**
     * Assigned in onPostExecute; the photo click handler reads element 0, and it is only attached
     * after the list is checked to be non-empty.
     */
    ArrayList<UserDetail_Getset> UserDetail_Al;
    CircleImageView studentimg;
    Button performance, attendence, chart, changepass;
    Toolbar toolbar;
    AlertDialog logoutDialog;
    ConnectionDetector cd;
    Snackbar snackbar;
    Context context;
    LinearLayout mainLayout;
    /**
     * Set to true when the last connectivity check failed and back to false when one succeeds.
     */
    boolean check = false;
    UserSessionManager session;

    TextView iconaddress, iconname, icongender, iconblood, iconnumber, iconcategoery, iconfather, iconmother, icondob, icondoa, iconcaste, iconreligon;
    TextView address, blood, number, categoery, father, gender, mother, dob, doa, caste, religion, transpo;
    TextView myclassicon, galleryicon, logouticon, iconstandard, icontransport, noty, homeicon;

    /**
     * Holds the last parsed "SchoolJson" array; it stays null until parsing runs, and is null
     * again if the reply lacks that key.
     */
    JSONArray jsonArray = null;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // LENGTH_INDEFINITE keeps the message up until code dismisses it; notification, internet
        // and onPostExecute all show or dismiss this same instance.
        snackbar = Snackbar
                .make(mainLayout, "Something Went Wrong. Please Retry Or Check Data Connection", Snackbar.LENGTH_INDEFINITE);

        context = this;
        name = (TextView) findViewById(R.id.textView3);
        // The cast works only if this app's Application class is GlobalVariables; otherwise it
        // throws ClassCastException here.
        gv = (GlobalVariables) getApplicationContext();

        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
        class_name = (TextView) findViewById(R.id.class_name);
        // Cached values shown at once; onPostExecute replaces them with the server's values once
        // the load succeeds.
        name.setText(gv.getName());
        class_name.setText("Class : "+gv.getClassname());

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);

        studentimg=findViewById(R.id.studentimg);
        // The font asset is loaded once and shared by the five icon views, whose string resources
        // hold characters that this font draws as glyphs.
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        homeicon =findViewById(R.id.homeicon);
        homeicon.setTypeface(iconFont);
        homeicon.setText(R.string.fa_home);

        myclassicon = (TextView) findViewById(R.id.myclassicon);
        myclassicon.setTypeface(iconFont);
        myclassicon.setText(R.string.fa_graduation_cap);

        galleryicon = (TextView) findViewById(R.id.galleryicon);
        galleryicon.setTypeface(iconFont);
        galleryicon.setText(R.string.fa_github_alt);

        logouticon = (TextView) findViewById(R.id.logouticon);
        logouticon.setTypeface(iconFont);
        logouticon.setText(R.string.fa_lock);

        noty = (TextView) findViewById(R.id.noty);
        noty.setTypeface(iconFont);
        noty.setText(R.string.fa_bell);

        // The pager gets no adapter, and so no tabs, until this task finishes with at least one
        // record.
        new AsynDataClassuserdetail().execute();

    }

    public void home(View view){
        startActivity(new Intent(context,WelcomeTab_Activity.class));
    }
    public void gallery(View view){
        startActivity(new Intent(context, Gallery_Activity.class));
    }
    /**
     * Six topics are dropped: a fixed one, the section id, and compound keys joined with "-", so
     * mobile "9000", user "7" and school "3" give "9000-7-3". The keys are built before
     * session.logoutUser() runs.
     */
    public void logout(View view){
        FirebaseMessaging.getInstance().unsubscribeFromTopic("gartavan");
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getMobileno()+"-"+session.getUserId()+"-"+session.getSchoolId());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid()+"-"+gv.getClassid()+"-"+session.getSchoolId());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getClassid()+"-"+session.getSchoolId());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getSchoolId());
        session.logoutUser();
        gv.setNamearr(null);
        gv.setIdarr(null);
        startActivity(new Intent(context, LoginUser_Activity.class));
        // Closes this activity and those below it in the task, so Back cannot return to a
        // logged-in screen after the login screen opens.
        finishAffinity();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {


        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {

            // Builds a confirmation dialog from failed_layout; its Logout button repeats the steps
            // of logout(View).
            case R.id.menu_main_setting2:
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.failed_layout, null);
                ImageView img = view.findViewById(R.id.imglogo);
                TextView title = view.findViewById(R.id.title);
                TextView text = view.findViewById(R.id.textMsg);
                TextView yesbtn = view.findViewById(R.id.yesBtn);
                TextView nobtn = view.findViewById(R.id.noBtn);
                title.setText("Alert !!");
                text.setText("Select your choice");
                yesbtn.setText("Logout");
                nobtn.setText("Cancel");
                yesbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("gartavan");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid());
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getMobileno()+"-"+session.getUserId()+"-"+session.getSchoolId());
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid()+"-"+gv.getClassid()+"-"+session.getSchoolId());
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getClassid()+"-"+session.getSchoolId());
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getSchoolId());

                        session.logoutUser();
                        gv.setNamearr(null);
                        gv.setIdarr(null);
                        startActivity(new Intent(context, LoginUser_Activity.class));
                        finishAffinity();

                    }
                });
                nobtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // logoutDialog is read at click time, when it already holds the dialog
                        // created below.
                        logoutDialog.dismiss();
                    }
                });
                builder.setView(view);
                // Created after the listeners are set, and kept in the field so the Cancel
                // listener can dismiss it.
                logoutDialog = builder.create();
                // The transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                logoutDialog.show();
                return true;

        }
        // The Up arrow only finishes this activity, returning to whatever screen is below it.
        if (id == android.R.id.home) {
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connectivity is checked fresh on each tap. On success any error snackbar is removed and the
     * notification list opens; otherwise the snackbar appears with a RETRY action.
     */
    public void notification(View view) {
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            check = false;
            snackbar.dismiss();
            Intent i = new Intent(this, AllNotification_Activity.class);
        startActivity(i);
        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();

            check = true;
        }

    }

    /**
     * Runs the same check as notification without navigating. On failure it sets RETRY again to
     * call itself, so each tap rechecks until a connection returns.
     */
    public void internet() {
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            check = false;
            snackbar.dismiss();

        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }

    }

    public void back(View view){finish();}

    /**
     * Empty handler: tapping the profile entry while on this screen does nothing.
     */
    public void profile(View view){

    }

    /**
     * FragmentStatePagerAdapter asks getItem for a new fragment whenever a page is needed and
     * keeps only saved state for pages that are off screen.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    PersonalDetail pm = new PersonalDetail();
                    return pm;
                case 1:
                    OtherDetails od = new OtherDetails();
                    return od;
                default:
                    return new DailyDiary_Activity();
            }
        }

        @Override
        public int getCount() {
            // With a count of 1, only position 0 (PersonalDetail) is ever requested, and the tab
            // bar shows the single tab "Personal Details".
            return 1;
        }

        /**
         * setupWithViewPager reads these titles; any position other than 0 or 1 gets "My Profile".
         */
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Personal Details";
                case 1:
                    return "Other Details";

            }
            return "My Profile";
        }

    }


    private class AsynDataClassuserdetail extends AsyncTask<String, Void, String> {

        /**
         * Appends "?" if missing, then the form-encoded pairs. With school id "3" and admission "A
         * 12" the result is the URL followed by "?<key>=3&addmission=A+12", where the key comes
         * from the schoolid string resource.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair(profileActivity.this.getResources().getString(R.string.schoolid), session.getSchoolId()));
            params.add(new BasicNameValuePair("addmission", gv.getUserid()));
            String paramString;
            String finalUrl ;
            paramString = URLEncodedUtils.format(params, "utf-8");
            finalUrl = url + paramString;
            return finalUrl;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Both parameters travel in the query string; the POST itself carries no body.
            String url = profileActivity.this.getResources().getString(R.string.url) + "student_Details_Json.xhtml";
            String newURL = addLocationToUrl(url);

            System.out.print("new url " + newURL);
            final HttpParams httpParams = new BasicHttpParams();
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(newURL);
            InputStream inputStream;
            StringBuilder result = new StringBuilder();
            try {

                // If execute or reading throws ClientProtocolException or IOException, result
                // keeps its empty builder, so "" is returned. onPostExecute then gets an empty
                // list and shows the snackbar.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();

                result = inputStreamToString(inputStream);

                System.out.println("Returned Json object hello " + result);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
            // screen is blocked until onPostExecute dismisses it on either of its paths.
            progressDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {

            UserDetail_Al = returnParsedJsonObject(s);
            // Nothing was loaded (e.g. no connection): stop the progress and report it
            if (UserDetail_Al.isEmpty()) {
                progressDialog.dismiss();
                snackbar.show();
                return;
            }
            // The noimage placeholder shows while Picasso loads the photo asynchronously into the
            // circle view.
            if (!UserDetail_Al.get(0).getImg().equals("")) {
                Picasso.get().load(UserDetail_Al.get(0).getImg()).placeholder(R.drawable.noimage).into(studentimg);
            }
            // The listener reads the field UserDetail_Al at click time, so a later reload changes
            // which photo it shows.
            studentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty path has no image to show.
                    if (UserDetail_Al.get(0).getImg().equals("")) {
                        Toast.makeText(profileActivity.this, "Image Not Available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(profileActivity.this);
                    View v = getLayoutInflater().inflate(R.layout.image_popup,null);
                    final ImageView img = v.findViewById(R.id.img);
                    Picasso.get().load(UserDetail_Al.get(0).getImg()).into(img);
                    builder.setView(v);
                    AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.show();
                }
            });
            // Name and class from record 0 replace the cached values set in onCreate.
            name.setText(UserDetail_Al.get(0).getName());
            class_name.setText("Class : "+UserDetail_Al.get(0).getClassname());
            // The list is stored before the adapter is set below, so it is already in
            // GlobalVariables when the first page fragment is created.
            gv.setUserDetail_Al(UserDetail_Al);

            // A new adapter is built on each successful load using the activity's support
            // FragmentManager. setupWithViewPager then builds the tabs from getPageTitle.
            viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);

            // Dismissed last, after every view update, so the spinner covers the whole refresh.
            progressDialog.dismiss();
        }

        /**
         * readLine strips line terminators, so a multi-line reply is joined without newlines.
         * Bytes are decoded with the platform default charset. If an IOException occurs mid-read,
         * the text read so far is returned.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String line;
            StringBuilder total = new StringBuilder();

            // Wrap a BufferedReader around the InputStream
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            // Read response until the end
            try {
                while ((line = rd.readLine()) != null) {
                    total.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Return full string
            return total;
        }

        /**
         * An empty or non-JSON string makes the JSONObject constructor throw; the exception is
         * caught and an empty list is returned.
         */
        private ArrayList<UserDetail_Getset> returnParsedJsonObject(String result) {
            JSONObject resultObject = null;
            ArrayList<UserDetail_Getset> students = new ArrayList<>();
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // A reply without the array gives no record.
                if (jsonArray == null) {
                    return students;
                }
                System.out.print("slength2     =" + jsonArray.length());
                // Iterating through all student records
                for (int i = 0; i <= jsonArray.length() - 1; i++) {

                    // getString throws if a key is missing, which ends the whole loop. Records
                    // added before the bad one are kept, and the bad one is dropped.
                    JSONObject record = jsonArray.getJSONObject(i);
                    UserDetail_Getset student = new UserDetail_Getset();
                    student.setGender(record.getString("gender"));
                    student.setName(record.getString("studentname"));
                    student.setMothername(record.getString("mothersname"));
                    student.setFathername(record.getString("fathername"));
                    student.setClassname(record.getString("classname"));
                    student.setAddress(record.getString("address"));
                    student.setDob(record.getString("DOB"));
                    student.setPhno(record.getString("Phoneno"));
                    student.setClassid(record.getString("classid"));
                    student.setImg(record.getString("img"));

                   // Written once per record, so afterwards GlobalVariables holds the last
                   // record's section: records with "5" then "6" leave "6".
                   gv.setSectionid(record.getString("sectionid"));
                              students.add(student);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return students;
        }
    }

}
