/*
 * Runs the signed-in student's home screen. On creation it sets up a tab pager, a drawer listing
 * the names in gv's name array, icon-font labels and a push-topic subscription, then checks
 * connectivity and, when online, fetches the student's details over HTTP and the
 * unread-notification count through Retrofit. The detail task fills the name, photo and gv's
 * profile fields from the first returned row and subscribes to per-user, class and school topics,
 * and logout unsubscribes from topics built the same way. A second background task reads the store
 * listing's version, compares it with the installed versionName and chooses a forced or an
 * optional update prompt. The View-taking click handlers repeat one connectivity check and show a
 * shared retry snackbar when offline.
 */
package com.VelriRo.Novice.AhpsBki;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.ellano.modulusIIT.Update_Activity;
import com.ellano.newera.AllNotification_Activity;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.ellano.newera.NotificationService;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Fragments.DailyDiary_Activity;
import com.example.hp.gartavan.Fragments.MyClass_Activity;
import com.example.hp.gartavan.Fragments.WelcomeActivity;
import com.example.hp.gartavan.Fragments.profileActivity;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserDetail_Getset;
import com.example.hp.gartavan.UserSessionManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.melberen.psckha.LoginUser_Activity;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeTab_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    Context context;
    TextView name, noty,changestudent,homeicon,myclassicon,logouticon,galleryicon,badge,schoolname;
    CircleImageView studentImage;
    ViewPager viewPager;
    ArrayList<UserDetail_Getset> UserDetail_Al;
    JSONArray jsonArray;
    /**
     * Holds whichever dialog was created last (loading spinner, logout choice or exit
     * confirmation), because each of the three overwrites this reference; every dismiss call in
     * the class acts on that latest one.
     */
    AlertDialog progressDialog;
    /**
     * Set to true whenever the offline snackbar is shown and to false after a connectivity check
     * succeeds.
     */
    boolean check = false;

    UserSessionManager session;
    ConnectionDetector cd;
    LinearLayout mainlayout;
    Snackbar snackbar;
    GlobalVariables gv;
    DrawerLayout drawer_layout;
    ListView navigationViewadani;
    ImageView schoollogo;
    /**
     * Stays empty if the package lookup in onCreate fails, and in that case the version check is
     * never started.
     */
    String currentVersion="";
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default Firebase app is initialised before the token read and topic subscription
        // below, which both use it.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_welcome_tab_);
        studentImage = (CircleImageView) findViewById(R.id.imageGrid);

        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        // One indefinite snackbar is built here and reused by every offline branch, and each of
        // those branches sets its RETRY action again before showing it.
        snackbar = Snackbar.make(mainlayout, "Something Went Wrong. Please Retry Or Check Data Connection", Snackbar.LENGTH_INDEFINITE);
        // The token is only logged; nothing else in this class reads it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.i("Token","Refreshed token: " + refreshedToken);
        FirebaseMessaging.getInstance().subscribeToTopic("gartavan");
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Started only after versionName was read, so GetVersionCode.onPostExecute always
            // compares against a filled currentVersion. It runs through execute(), which on the
            // platform's serial executor does not hold up the detail task that internet() starts
            // on the thread pool.
            new GetVersionCode().execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ///********* listview ***********
        navigationViewadani = (ListView) findViewById(R.id.navigationViewadani);
        drawer_layout=(DrawerLayout)findViewById(R.id.drawer_layout);
        ///*******end listview ******///

        context = this;

        // gv must be assigned before the school logo, school name and name-array reads below, and
        // before any task or callback that uses it.
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
        // The icon TextViews below get this font and a glyph string resource, so their text draws
        // as an icon rather than letters.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                "fontawesome-webfont.ttf");
        noty = (TextView) findViewById(R.id.noty);
        badge = (TextView) findViewById(R.id.badge);
        schoollogo = (ImageView) findViewById(R.id.schoollogo);
        schoolname = (TextView) findViewById(R.id.schoolname);

        Log.i("check",gv.getSchLogo());
        Log.i("check",gv.getSchName());
        // An empty logo URL skips the Picasso load, and an empty school name leaves the layout's
        // own text in place.
        if(!gv.getSchLogo().equals("")){
            Picasso.get().load(gv.getSchLogo()).resize(50,50).into(schoollogo);
        }
        if(!gv.getSchName().equals("")){
            schoolname.setText(gv.getSchName());
        }
        noty.setTypeface(typeface);
        noty.setText(R.string.fa_bell);
        tabLayout= (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter is set before setupWithViewPager so that the tabs are built from its page
        // titles.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        name = (TextView) findViewById(R.id.textView3);

        changestudent = (TextView) findViewById(R.id.changestudent);
        changestudent.setTypeface(typeface);
        changestudent.setText(R.string.fa_bars);

        homeicon = (TextView) findViewById(R.id.homeicon);
        homeicon.setTypeface(typeface);
        homeicon.setText(R.string.fa_home);

        myclassicon = (TextView) findViewById(R.id.myclassicon);
        myclassicon.setTypeface(typeface);
        myclassicon.setText(R.string.fa_graduation_cap);

        galleryicon = (TextView) findViewById(R.id.galleryicon);
        galleryicon.setTypeface(typeface);
        galleryicon.setText(R.string.fa_github_alt);

        logouticon = (TextView) findViewById(R.id.logouticon);
        logouticon.setTypeface(typeface);
        logouticon.setText(R.string.fa_power_off);


        // The drawer is usable only when a name array exists; otherwise its toggle is hidden and
        // the drawer is locked closed. Drawer rows are matched to gv.getIdarr() by position, so
        // the name and id arrays must line up index for index.
        if(gv.getNamearr()!=null){
            changestudent.setVisibility(View.VISIBLE);
            String namearr[] = gv.getNamearr();
            navigationViewadani.setAdapter(new chooseStudent(namearr));
        }else {
            Log.i("not","not");
            changestudent.setVisibility(View.INVISIBLE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        navigationViewadani.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a student writes that id to the session and to gv, then starts a fresh
                // copy of this activity and finishes the whole task, so every view and request
                // reloads for the new student.
                session.setCurrent_User(gv.getIdarr()[position]);
                gv.setUserid(gv.getIdarr()[position]);
                session.setUserId(gv.getIdarr()[position]);
                Log.i("idarr", gv.getIdarr()[position]);
                Log.i("gv id", gv.getUserid());
                Log.i("Global id", gv.getUserid());
                WelcomeTab_Activity.this.startActivity(new Intent(context, WelcomeTab_Activity.class));
                finishAffinity();
            }
        });
        changestudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same icon toggles the drawer: it closes the drawer when open and opens it
                // otherwise.
                if(drawer_layout.isDrawerOpen(Gravity.LEFT)){
                    drawer_layout.closeDrawer(Gravity.LEFT);
                }else{
                    drawer_layout.openDrawer(Gravity.LEFT);
                }
            }
        });

        viewPager.setOffscreenPageLimit(2);

        // Called last, once every view and gv are bound, because the detail task and unreadCount
        // write into name, studentImage and badge.
        internet();

    }
    /**
     * When online, this hides the snackbar, runs the detail task on the thread pool and requests
     * the unread count. When offline, it shows the snackbar with a RETRY action that calls this
     * method again, so the user can repeat it until a connection is found.
     */
    public void internet() {

        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            check = false;
            snackbar.dismiss();
            new AsynDataClassuserdetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            unreadCount();
        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parent_consent_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action, and the home arrow closes this screen.
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id == android.R.id.home) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentStatePagerAdapter builds a new fragment from getItem whenever the pager needs a
     * page, so no fragment instance is kept here.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the home fragment, 1 the daily diary and any other position the
            // class fragment; getPageTitle below follows the same mapping.
            switch (position) {
                case 0:
                    return new WelcomeActivity();
                case 1:
                    return new DailyDiary_Activity();
                default:
                    return new MyClass_Activity();
            }
        }

        @Override
        public int getCount() {
            // With a count of 1, the pager and tab strip ask only for position 0, so only the Home
            // page and tab appear.
            return 1;
        }
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Home";
                case 1:
                    return "My Teachers";
                default:
                    return "My Class";
            }
        }

    }


    /**
     * Opens the notification list only when online. Its RETRY action runs internet(), not this
     * method, so retrying reloads the student details and the badge rather than reopening the
     * list.
     */
    public void notification(View view)
    {
        ConnectionDetector cd = new ConnectionDetector(WelcomeTab_Activity.this);
        boolean isConnected = cd.isConnectingToInternet();
        if (isConnected) {
            check = false;
            snackbar.dismiss();
            WelcomeTab_Activity.this.startActivity(new Intent(WelcomeTab_Activity.this,AllNotification_Activity.class));
        }else{
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }
    }
    /**
     * Accepts text that parses as either a JSON object or a JSON array. The empty string returned
     * by a failed request fails both parses, so it yields false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // in case a JSONArray is valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    /**
     * Opens the profile screen when online and otherwise shows the retry snackbar, following the
     * same pattern as notification().
     */
    public void goPro(View view) {

        boolean isConnected = new ConnectionDetector(this).isConnectingToInternet();
        if (isConnected) {
            check = false;
            snackbar.dismiss();
            startActivity(new Intent(context, profileActivity.class));
        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }
    }

    /**
     * Behaves exactly like goPro, opening the same profile screen under the same connectivity
     * check.
     */
    public void profile(View view) {
        boolean isConnected = new ConnectionDetector(this).isConnectingToInternet();
        if (isConnected) {
            check = false;
            snackbar.dismiss();
            startActivity(new Intent(context, profileActivity.class));
        } else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }
    }

    /**
     * Only switches the pager back to its first page, with no connectivity check.
     */
    public void home(View view) {
        viewPager.setCurrentItem(0,true);

    }

    public void gallery(View view) {
        ConnectionDetector cd= new ConnectionDetector(this);
        boolean isConnected=cd.isConnectingToInternet();
        if(isConnected){
            check=false;
            snackbar.dismiss();
            startActivity(new Intent(context, Gallery_Activity.class));}
        else {
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internet();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check=true;
        }
    }

    /**
     * Shows a two-choice dialog. "Logout" unsubscribes from the topics subscribed in onCreate and
     * in the detail task, clears the session and the drawer arrays, opens the login screen and
     * finishes the task. "Exit" finishes the task without logging out.
     */
    public void logout(View view) {

        android.support.v7.app.AlertDialog.Builder alertdialogbuilder = new android.support.v7.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View v = inflater.inflate(R.layout.failed_layout, null);
        ImageView image = (ImageView) v.findViewById(R.id.imglogo);
        TextView title = (TextView) v.findViewById(com.paytm.pgsdk.R.id.title);
        TextView text = (TextView) v.findViewById(R.id.textMsg);
        TextView yes = (TextView) v.findViewById(R.id.yesBtn);
        TextView no = (TextView) v.findViewById(R.id.noBtn);

        title.setText("Alert !!");
        text.setText("Select your choice");
        yes.setText("Logout");
        no.setText("Exit");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("gartavan");
                // Topic names are rebuilt here from the current session and gv values, so they
                // match the subscribed topics only if those values are unchanged since
                // subscribing.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid());
                FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getMobileno()+"-"+session.getUserId()+"-"+session.getSchoolId());
                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid()+"-"+gv.getClassid()+"-"+session.getSchoolId());
                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getClassid()+"-"+session.getSchoolId());
                FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getSchoolId());
                session.logoutUser();
                // Clearing the arrays makes the next welcome screen hide and lock the drawer.
                gv.setNamearr(null);
                gv.setIdarr(null);
                startActivity(new Intent(context, LoginUser_Activity.class));
                finishAffinity();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        alertdialogbuilder.setView(v);
        progressDialog = alertdialogbuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        progressDialog.show();

    }
    private class AsynDataClassuserdetail extends AsyncTask<String, Void, String> {
        /**
         * Appends "?" when the URL lacks one, then adds the URL-encoded school id (its key comes
         * from a string resource) and the "addmission" id. For example, a school id of 12 and a
         * user id of 345 add "<key>=12&addmission=345"; URLEncodedUtils writes a space in a value
         * as "+".
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            params.add(new BasicNameValuePair("addmission", gv.getUserid()));

            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... params) {
            // The request URL is the base URL resource plus the details page plus the query
            // string. The POST carries no body, because every parameter travels in the query.
            String url = addLocationToUrl(getResources().getString(R.string.url)+"student_Details_Json.xhtml");
            System.out.print("new url "+url);

            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());

            HttpPost httpPost = new HttpPost(url);


            String json = "";


            // On a protocol or IO failure the stack trace is printed and the empty json string is
            // returned, which onPostExecute treats as invalid and answers with the retry dialog.
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();

                json = inputStreamToString(is).toString();
                System.out.println("Returned Json object hello "+json);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }
        @Override
        protected void onPreExecute() {

            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(WelcomeTab_Activity.this);
            LayoutInflater inflater = getLayoutInflater();
            final View v = inflater.inflate(R.layout.progress_layout, null);
            LVCircularJump lv_circularJump = (LVCircularJump) v.findViewById(R.id.lv_circularJump);
            lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
            lv_circularJump.startAnim();

            alertdialogbuilder.setView(v);
            progressDialog = alertdialogbuilder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
        @Override
        protected void onPostExecute(String result) {
            // Only the first parsed row fills the screen and gv. For example, a name of "riya" is
            // shown as "Riya", with the first character upper-cased and the rest kept.
            if(isJSONValid(result)) {
                UserDetail_Al = returnParsedJsonObject(result);
                if(UserDetail_Al.size()>0) {
                    String firstname=UserDetail_Al.get(0).getName();
                    name.setText(firstname.substring(0,1).toUpperCase()+firstname.substring(1));
                    gv.setName(UserDetail_Al.get(0).getName() );
                    gv.setPhno(UserDetail_Al.get(0).getPhno() );
                    gv.setFathername(UserDetail_Al.get(0).getFathername() );
                    gv.setMothername(UserDetail_Al.get(0).getMothername() );
                    gv.setClassname(UserDetail_Al.get(0).getClassname() );
                    gv.setGender(UserDetail_Al.get(0).getGender() );
                    gv.setDob(UserDetail_Al.get(0).getDob() );
                    gv.setAddress(UserDetail_Al.get(0).getAddress());
                    gv.setClassid(UserDetail_Al.get(0).getClassid() );

                    // These subscriptions come after gv's class id is set above and after parsing
                    // has set gv's section id, so the topic names use this response's values.
                    FirebaseMessaging.getInstance().subscribeToTopic(session.getMobileno()+"-"+ session.getUserId()+"-"+session.getSchoolId());
                    FirebaseMessaging.getInstance().subscribeToTopic(gv.getSectionid()+"-"+gv.getClassid()+"-"+session.getSchoolId());
                    FirebaseMessaging.getInstance().subscribeToTopic(gv.getClassid()+"-"+session.getSchoolId());
                    FirebaseMessaging.getInstance().subscribeToTopic(session.getSchoolId());

                    // An empty image string leaves the layout's default image; otherwise Picasso
                    // shows the placeholder until the photo loads.
                    if (!UserDetail_Al.get(0).getImg().equals("")) {
                        Picasso.get().load(UserDetail_Al.get(0).getImg() ).placeholder(R.drawable.noimage).into(studentImage);
                    }
                }

            }else{

                // Invalid or empty JSON opens a dialog that cannot be dismissed by an outside
                // touch. "Retry" starts a new detail task through execute(), and "Cancel" closes
                // this screen.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                // Set the Alert Dialog Message
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        new AsynDataClassuserdetail().execute();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();

            }
            // Runs after either branch, so the spinner closes whether the load succeeded or
            // failed.
            progressDialog.dismiss();
        }

        /**
         * Concatenates the lines with their line breaks dropped, which leaves JSON parsing
         * unaffected. If an IOException occurs mid-read, the text read so far is returned.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }

            catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }

        /**
         * Each array element must have every key read below, because getString throws on a missing
         * key. That abandons the remaining elements, but the rows already added are kept and
         * returned.
         */
        private ArrayList<UserDetail_Getset> returnParsedJsonObject(String result) {

            ArrayList<UserDetail_Getset> newitem = new ArrayList<UserDetail_Getset>();
            JSONObject jArray = null;
            try {
                jArray = new JSONObject(result);
                jsonArray = jArray.optJSONArray("SchoolJson");
                // A reply without the array gives no rows.
                if (jsonArray == null) {
                    return newitem;
                }
                System.out.print("slength2     ="+jsonArray.length());
                for (int i = 0; i <= (jsonArray.length()-1); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    UserDetail_Getset data = new UserDetail_Getset();
                    data.setGender(json_data.getString("gender"));
                    data.setName(json_data.getString("studentname"));
                    data.setMothername(json_data.getString("mothersname"));
                    data.setFathername(json_data.getString("fathername"));
                    data.setClassname(json_data.getString("classname"));
                    data.setAddress(json_data.getString("address"));
                    data.setDob(json_data.getString("DOB"));
                    data.setPhno(json_data.getString("Phoneno"));
                    data.setClassid(json_data.getString("classid"));
                    data.setImg(json_data.getString("img"));
                    // The section id goes straight into gv for each row, so with several rows the
                    // last row's value remains.
                    gv.setSectionid(json_data.getString("sectionid"));
                    newitem.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return newitem;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns to the first page, and only on the first
        // page asks to exit. "Yes" finishes the whole task; "No" dismisses the confirmation
        // through progressDialog.
        if(drawer_layout.isDrawerOpen(Gravity.LEFT)){
            drawer_layout.closeDrawer(Gravity.LEFT);
        }
        else if( viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(0,true);
        }else {



            android.support.v7.app.AlertDialog.Builder alertdialogbuilder = new android.support.v7.app.AlertDialog.Builder(WelcomeTab_Activity.this);
            LayoutInflater inflater = getLayoutInflater();
            final View v = inflater.inflate(R.layout.failed_layout, null);
            ImageView image = (ImageView) v.findViewById(R.id.imglogo);
            TextView title = (TextView) v.findViewById(com.paytm.pgsdk.R.id.title);
            TextView text = (TextView) v.findViewById(R.id.textMsg);
            TextView yes = (TextView) v.findViewById(R.id.yesBtn);
            TextView no = (TextView) v.findViewById(R.id.noBtn);

            title.setText("Alert !!");
            text.setText("Do you want to exit ?");
            yes.setText("Yes");
            no.setText("No");
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAffinity();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dismiss();
                }
            });
            alertdialogbuilder.setView(v);
            progressDialog = alertdialogbuilder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
    }
    /**
     * Walks every running service and reports true when one has NotificationService's class name.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Optional prompt. "Update" first tries the store app's market URI and falls back to the web
     * listing when no activity handles it. "Not Now" or a touch outside simply dismisses it.
     */
    public void Normalupdate() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // Set the Alert Dialog Message
        builder.setMessage("There is a new Version Available for this app. Kindly update for latest features.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }

                            }
                        })
                .setNegativeButton("Not Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
    /**
     * Opens the update screen without finishing this one.
     */
    public void Forcedupdate() {
        startActivity( new Intent(context,Update_Activity.class));
    }
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            Log.i("pack",getPackageName());
            try {
                Log.i("check","getupdate");
                // The listing page is fetched with a 30-second timeout. Any failure, including the
                // selector matching nothing (first() then returns null and ownText throws), lands
                // in the catch and returns null, which onPostExecute ignores.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".xyOfqd .hAyfc:nth-child(4) .htlgb span")
                        .first()
                        .ownText();
                return newVersion;
            } catch (Exception e) {
                Log.i("check","after check exception update");
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.i("check",onlineVersion+" -please update- "+currentVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Only the first two dot-separated parts count, each as a whole number: "2.3"
                // against "2.4" or "2.10" prompts an update, "2.4.1" reads as 2.4, and an equal or
                // lower store version does nothing.
                String[] have = (currentVersion + ".0").split("\\."), online = (onlineVersion + ".0").split("\\.");
                int major = Integer.compare(Integer.parseInt(have[0]), Integer.parseInt(online[0]));
                if (major < 0 || major == 0 && Integer.parseInt(have[1]) < Integer.parseInt(online[1])) {
                    Log.i("check","please update");
                    Toast.makeText(WelcomeTab_Activity.this,"Please Upgrade your app to latest version",Toast.LENGTH_SHORT).show();

                    String appname = getPackageName();
                    {
                        // The forced or optional choice reads the unpadded store version's second
                        // part. For example, "2.4" gives "4", which is even and opens
                        // Forcedupdate, while "2.5" gives "5", which is odd and opens
                        // Normalupdate.
                        String[] vercode = onlineVersion.split("\\.");
                        Log.i("sdf",vercode[1]);
                        if(Integer.parseInt(vercode[1])%2==0)
                        {
                            Forcedupdate(); // even minor version: forced update

                        }else{
                            Normalupdate(); // odd minor version: optional update
                        }
                    }

                }
            }
            Log.i("update","Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
    /**
     * Drawer adapter over the names from gv's name array. getItem and getItemId carry no data,
     * because the click listener in onCreate works from the position alone.
     */
    private class chooseStudent extends BaseAdapter {
        CharSequence[] items;

        public chooseStudent(CharSequence[] items) {
            this.items=items;
        }
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row view is reused and inflation happens only when none is passed in. The
            // check mark is made visible on the row whose id at the same position in gv's id array
            // equals the current user id.
            View v=view;
            if (view == null) {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.choose, null);
            }
            TextView name=(TextView)v.findViewById(R.id.name);
            ImageView check=(ImageView) v.findViewById(R.id.check);
            if(gv.getIdarr()[position].equals(gv.getUserid()))
            {
                check.setVisibility(View.VISIBLE);
            }

            name.setText(items[position]);
            return v;
        }
    }
    /**
     * Retrofit's enqueue runs the request off the main thread and delivers the callbacks on it, so
     * the badge can be updated directly. The query uses the current user id, the session's school
     * id and the literal role "Student".
     */
    public void unreadCount() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonElement> result = apiService.getUnreadNotification(gv.getUserid(),session.getSchoolId(),"Student");
            result.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // The count is compared as raw JSON text, so a numeric 0 or an empty body
                    // hides the badge, as does an error status, which has no body. Any other value
                    // is shown as it is.
                    String count = response.body() != null ? response.body().toString() : "";
                    Log.i("count",count);
                    if(count.equals("0") || count.equals(""))
                    {
                        badge.setVisibility(View.GONE);
                    }else {
                        badge.setVisibility(View.VISIBLE);
                        // The text is the JSON element's own form, so a numeric 3 shows as 3,
                        // while a JSON string keeps its quotes.
                        badge.setText(count);
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // On a network failure the badge keeps its last state and only a short toast
                    // appears.
                    Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
            });


    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        unreadCount();
    }
}
