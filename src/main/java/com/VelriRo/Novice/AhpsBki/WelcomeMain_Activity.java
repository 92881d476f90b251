/*
 * Main screen for a signed-in student account. It downloads the current student's record, shows it
 * in the header, copies it into the shared application object and joins push-message topics built
 * from those ids. Tab handlers swap fragments into one frame container or open other screens. A
 * drawer lets the user switch between linked students. State is shared through the application
 * object (gv) and the session: the drawer, the topic names and the loaded record all read the same
 * user, class, section and school ids there. On each launch, onCreate starts a version check
 * against the store listing and calls internet(), which starts the detail download and the
 * unread-count request; switching students or logging out first leaves the old topics.
 */
package com.VelriRo.Novice.AhpsBki;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.card.MaterialCardView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.ellano.modulusIIT.Update_Activity;
import com.ellano.newera.AllNotification_Fragment;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.ellano.newera.NotificationService;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Constants;
import com.example.hp.gartavan.Fragments.WelcomeActivity;
import com.example.hp.gartavan.Fragments.profileFragment;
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
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeMain_Activity extends AppCompatActivity {

    /**
     * Assigned to this activity partway through onCreate. The snackbar and listeners created
     * earlier only read it when they fire, and by then it is set.
     */
    Context context;
    TextView name, changestudent, homeicon, galleryicon, logouticon, myclassicon, notitext, protext, hometext, badge;

    /**
     * Set true whenever a connectivity check fails and the retry snackbar is shown, and false
     * again once a check succeeds.
     */
    boolean check = false;
    // Session Manager Class
    UserSessionManager session;

    TextView classname, phone;
    CircleImageView studentImage;
    Toolbar toolbar;
    JSONArray jsonArray;

    /**
     * Parsed student records, of which only index 0 is displayed. It starts empty so the photo
     * click handler can tell that no record has loaded yet.
     */
    ArrayList<UserDetail_Getset> UserDetail_Al = new ArrayList<>();

    /**
     * Application-wide shared state. The ids, names and school branding written here are read by
     * the drawer, by the topic names and by other screens.
     */
    GlobalVariables gv;

    /**
     * One field reused for the loading spinner, the logout dialog and the exit prompt. Each new
     * dialog replaces the reference, so a later dismiss acts on whichever dialog was created last.
     */
    AlertDialog progressDialog;



    LinearLayout mainlayout;
    LinearLayout nameLayout;

    FrameLayout viewPager;
    TextView noty, schoolname;
    ImageView schoollogo;


    DrawerLayout drawer_layout;

    ListView navigationViewadani;
    ConnectionDetector cd;

    /**
     * Indefinite snackbar created once and reused by every offline path. Each path sets its RETRY
     * action again, and a successful check dismisses it.
     */
    Snackbar snackbar;
    MaterialCardView cardView;
    String status = "0";
    /**
     * Installed version name, filled in onCreate and compared with the store version once
     * GetVersionCode finishes.
     */
    String currentVersion = "";

    /**
     * The setup order matters: views, the snackbar and the listeners are all prepared before
     * internet() runs at the end, because its callbacks write into them.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomemain_tab_);

        // On API 23 and above, the system screen asking to exempt the app from battery
        // optimization opens on every launch until the user grants the exemption. After that,
        // isIgnoringBatteryOptimizations returns true and nothing opens.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }

        classname = (TextView) findViewById(R.id.classname);
        phone = (TextView) findViewById(R.id.phone);
        studentImage = (CircleImageView) findViewById(R.id.imageGrid);
        mainlayout = findViewById(R.id.mainlayout);
        nameLayout = findViewById(R.id.nameLayout);
        // Built before context is assigned; only the parent view is needed to create it.
        snackbar = Snackbar.make(mainlayout, "Something Went Wrong. Please Retry Or Check Data Connection", Snackbar.LENGTH_INDEFINITE);
        studentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No student loaded means no photo to show.
                if (!UserDetail_Al.isEmpty() && !UserDetail_Al.get(0).getImg().equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final View layout = getLayoutInflater().inflate(R.layout.image_popup, null);
                    ImageView img = layout.findViewById(R.id.img);


                    // Picasso shows the placeholder until the photo finishes downloading into the
                    // popup's image view.
                    Picasso.get().load(UserDetail_Al.get(0).getImg()).placeholder(R.drawable.noimage).into(img);

                    builder.setView(layout);
                    AlertDialog progressDialog = builder.create();
                    // A transparent window background lets the popup layout's own shape show
                    // instead of the default dialog frame.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } else {
                    Toast.makeText(gv, "Image Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Initialization has to come before the instance-id and messaging calls below, which look
        // up the default app.
        FirebaseApp.initializeApp(this);

        String token = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never its value. getToken returns null until
        // registration has completed.
        Log.i("Token", "Refreshed token: " + (token != null ? "available" : "null"));

        // Joins a fixed, app-wide topic before any student data loads. Logout leaves this topic;
        // switching students does not.
        FirebaseMessaging.getInstance().subscribeToTopic("gartavan");


        try {
            // If the package lookup throws, currentVersion stays empty and the store check is
            // never started.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Started with execute, so it runs on the serial AsyncTask executor. Its result is
            // handled in onPostExecute.
            new GetVersionCode().execute();
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        protext = (TextView) findViewById(R.id.protext);
        hometext = (TextView) findViewById(R.id.hometext);
        notitext = (TextView) findViewById(R.id.notitext);
        navigationViewadani = (ListView) findViewById(R.id.navigationViewadani);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        context = this;


        // The cast succeeds only when GlobalVariables is the application class; otherwise it
        // throws ClassCastException here.
        gv = (GlobalVariables) getApplicationContext();

        session = new UserSessionManager(context);


        cd = new ConnectionDetector(context);

        // Icon font for the glyph strings below. Each icon view needs this typeface set, or its
        // string resource does not render as the intended glyph.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        noty = (TextView) findViewById(R.id.noty);
        badge = findViewById(R.id.badge);
        schoollogo = (ImageView) findViewById(R.id.schoollogo);
        schoolname = (TextView) findViewById(R.id.schoolname);

        Log.i("check", gv.getSchLogo());
        Log.i("check", gv.getSchName());

        // An empty logo URL skips the load and leaves the layout's default image. The school name
        // below follows the same rule.
        if (!gv.getSchLogo().equals("")) {

            Picasso.get().load(gv.getSchLogo()).resize(50, 50).into(schoollogo);

        }
        if (!gv.getSchName().equals("")) {

            schoolname.setText(gv.getSchName());

        }

        noty.setTypeface(font);
        noty.setText(context.getString(R.string.fa_bell));

        viewPager = (FrameLayout) findViewById(R.id.pager);

        // The first home fragment is committed without a back-stack entry, unlike the fragments
        // the tab handlers swap in later.
        WelcomeActivity homefragment = new WelcomeActivity();
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pager, homefragment);
        fragmentTransaction.commit();


        name = (TextView) findViewById(R.id.textView3);
        changestudent = (TextView) findViewById(R.id.changestudent);
        changestudent.setTypeface(font);
        changestudent.setText(context.getString(R.string.fa_bars));

        homeicon = (TextView) findViewById(R.id.homeicon);
        homeicon.setTypeface(font);
        homeicon.setText(context.getString(R.string.fa_home));

        myclassicon = (TextView) findViewById(R.id.myclassicon);
        myclassicon.setTypeface(font);
        myclassicon.setText(context.getString(R.string.fa_graduation_cap));

        galleryicon = (TextView) findViewById(R.id.galleryicon);
        galleryicon.setTypeface(font);
        galleryicon.setText(context.getString(R.string.fa_github_alt));

        logouticon = (TextView) findViewById(R.id.logouticon);
        logouticon.setTypeface(font);
        logouticon.setText(context.getString(R.string.fa_power_off));


        // Student switcher in the drawer, only when several students are linked

        if (gv.getNamearr() != null) {

            // When a names array exists, the menu button is shown and the drawer list gets one row
            // per linked student.
            changestudent.setVisibility(View.VISIBLE);

            CharSequence[] keyTimeZoneList2 = gv.getNamearr();

            // The names array sets the row count. The parallel id array in gv is read at the same
            // position when a row is tapped, so the two arrays must line up.
            navigationViewadani.setAdapter(new chooseStudent(keyTimeZoneList2));

        } else {
            Log.i("not", "not");

            // INVISIBLE keeps the button's space in the header. Locking the drawer closed also
            // stops it from being swiped open.
            changestudent.setVisibility(View.INVISIBLE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }


        navigationViewadani.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Leaves the four per-student topics while session and gv still hold the old
                // student's ids, so this has to run before the ids change below. The names follow
                // one pattern: section A, class 7 and school 12 give A-7-12, 7-12 and 12, plus the
                // mobile-user-school topic.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getMobileno()+"-"+session.getUserId()+"-"+session.getSchoolId());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid() + "-" + gv.getClassid() + "-" + session.getSchoolId());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getClassid() + "-" + session.getSchoolId());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getSchoolId());

                // The tapped row's id becomes current in both the session and gv, so the
                // relaunched screen downloads that student's record.
                session.setCurrent_User(gv.getIdarr()[position]);

                gv.setUserid(gv.getIdarr()[position]);

                session.setUserId(gv.getIdarr()[position]);


                Log.i("idarr", gv.getIdarr()[position]);

                Log.i("gv id", gv.getUserid());

                Log.i("Global id", gv.getUserid());

                // finishAffinity clears the task, so only the fresh instance remains. It reruns
                // onCreate and joins the new student's topics once the download completes.
                startActivity(new Intent(context, WelcomeMain_Activity.class));
                finishAffinity();

            }
        });


        changestudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu button toggles the left drawer, closing it if open and opening it
                // otherwise.
                if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {

                    drawer_layout.closeDrawer(Gravity.LEFT);

                } else {

                    drawer_layout.openDrawer(Gravity.LEFT);

                }

            }
        });


        // Loads the student details and the unread count, or shows the offline snackbar when there
        // is no connection.
        internet();

    }

    public void internet(){
        // Forms a retry loop: each RETRY tap reruns this same check, so the snackbar stays up
        // until a check succeeds.
        if (new ConnectionDetector(WelcomeMain_Activity.this).isConnectingToInternet()) {

            check = false;
            snackbar.dismiss();
            // The thread-pool executor lets this download run beside the version check, which was
            // queued on the serial executor, instead of waiting behind it.
            new AsynDataClassuserdetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Runs at the same time as the detail download; it only needs the user id and school
            // id already stored.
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

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }


        if (id == android.R.id.home) {
            // The Up/home button ends this activity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void notification(View v) {
        // Each connected tab handler checks connectivity first. When offline, it shows the shared
        // snackbar and leaves the current fragment in place.
        if (new ConnectionDetector(WelcomeMain_Activity.this).isConnectingToInternet()) {

            check = false;
            snackbar.dismiss();
            // The notifications tab hides the student name header and shows a fixed title in place
            // of the school name.
            nameLayout.setVisibility(View.GONE);
            schoolname.setText("Notification");

            // Exactly one tab label gets the filled background; the other two get the plain one.
            notitext.setBackgroundResource(R.drawable.circlebg);
            protext.setBackgroundResource(R.drawable.circlenbg);
            hometext.setBackgroundResource(R.drawable.circlenbg);

            AllNotification_Fragment fragment = new AllNotification_Fragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Adds the fragment to the back stack, although the back key on this screen opens the
            // exit prompt instead of popping it.
            fragmentTransaction.replace(R.id.pager, fragment).addToBackStack(null);
            fragmentTransaction.commit();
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
     * Returns true when the text parses as either a JSON object or an array. An empty string,
     * which the detail download returns after a network error, fails both parses and gives false.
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
     * Has the same effect as profile: it shows the profile fragment, keeps the name header visible
     * and highlights the profile tab.
     */
    public void goPro(View view) {

        if (new ConnectionDetector(WelcomeMain_Activity.this).isConnectingToInternet()) {

            check = false;
            snackbar.dismiss();
            nameLayout.setVisibility(View.VISIBLE);
            schoolname.setText("Student Profile");

            notitext.setBackgroundResource(R.drawable.circlenbg);
            protext.setBackgroundResource(R.drawable.circlebg);
            hometext.setBackgroundResource(R.drawable.circlenbg);

            profileFragment fragment = new profileFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.pager, fragment).addToBackStack(null);
            fragmentTransaction.commit();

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
     * When offline, the RETRY action reruns internet(), which reloads the data but does not reopen
     * this tab.
     */
    public void profile(View v) {
        if (new ConnectionDetector(WelcomeMain_Activity.this).isConnectingToInternet()) {

            check = false;
            snackbar.dismiss();
            nameLayout.setVisibility(View.VISIBLE);
            schoolname.setText("Student Profile");

            notitext.setBackgroundResource(R.drawable.circlenbg);
            protext.setBackgroundResource(R.drawable.circlebg);
            hometext.setBackgroundResource(R.drawable.circlenbg);
            profileFragment fragment = new profileFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.pager, fragment).addToBackStack(null);
            fragmentTransaction.commit();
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
     * Unlike the other tabs, home runs no connectivity check, and it puts the school name back as
     * the title.
     */
    public void home(View view) {

        nameLayout.setVisibility(View.VISIBLE);
        schoolname.setText(gv.getSchName());

        notitext.setBackgroundResource(R.drawable.circlenbg);
        protext.setBackgroundResource(R.drawable.circlenbg);
        hometext.setBackgroundResource(R.drawable.circlebg);

        // Each tap creates a new home fragment and stacks another back-stack entry.
        WelcomeActivity fragment = new WelcomeActivity();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pager, fragment).addToBackStack(null);
        fragmentTransaction.commit();


    }

    /**
     * Opens a separate gallery activity rather than swapping a fragment, so the tab highlighting
     * stays as it was.
     */
    public void gallery(View view) {

        if (new ConnectionDetector(WelcomeMain_Activity.this).isConnectingToInternet()) {

            check = false;
            snackbar.dismiss();
            Intent intent = new Intent(context, Gallery_Activity.class);
            startActivity(intent);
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

    public void logout(View view) {
        // A two-choice dialog built on the failure layout: Logout signs the user out, while Exit
        // only closes the task.
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeMain_Activity.this);
        final View layout = getLayoutInflater().inflate(R.layout.failed_layout, null);

        ImageView img = (ImageView) layout.findViewById(R.id.imglogo);
        // The title view is looked up through another library's resource class, so the inflated
        // layout has to contain a view with that id.
        TextView title = (TextView) layout.findViewById(com.paytm.pgsdk.R.id.title);
        TextView textMsg = (TextView) layout.findViewById(R.id.textMsg);
        TextView alertBtn = (TextView) layout.findViewById(R.id.yesBtn);
        TextView alertBtn1 = (TextView) layout.findViewById(R.id.noBtn);


        title.setText("Alert !!");
        textMsg.setText("Select your choice");
        alertBtn.setText("Logout");
        alertBtn1.setText("Exit");


        alertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves the app-wide topic, the bare section topic and the four per-student
                // topics, so this device stops receiving this account's messages.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("gartavan");

                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getMobileno()+"-"+session.getUserId()+"-"+session.getSchoolId());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid() + "-" + gv.getClassid() + "-" + session.getSchoolId());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getClassid() + "-" + session.getSchoolId());

                FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getSchoolId());



                // The session is cleared first. The arrays are then nulled, the login screen
                // starts and finishAffinity drops the other activities in the task.
                session.logoutUser();

                // With the names array null, the next main screen hides the student switcher and
                // locks the drawer.
                gv.setNamearr(null);
                gv.setIdarr(null);

                startActivity(new Intent(context, LoginUser_Activity.class));
                finishAffinity();


            }
        });

        alertBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes every activity in the task without clearing the session or leaving any
                // topics.
                finishAffinity();

            }
        });

        builder.setView(layout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();


    }


    /**
     * super is never called, so the back key always shows this prompt and never pops the fragments
     * stacked by the tabs.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeMain_Activity.this);
        final View layout = getLayoutInflater().inflate(R.layout.failed_layout, null);

        ImageView img = (ImageView) layout.findViewById(R.id.imglogo);
        TextView title = (TextView) layout.findViewById(com.paytm.pgsdk.R.id.title);
        TextView textMsg = (TextView) layout.findViewById(R.id.textMsg);
        TextView alertBtn = (TextView) layout.findViewById(R.id.yesBtn);
        TextView alertBtn1 = (TextView) layout.findViewById(R.id.noBtn);


        title.setText("Alert !!");
        textMsg.setText("Do you want to exit ?");
        alertBtn.setText("Yes");
        alertBtn1.setText("No");


        alertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishAffinity();


            }
        });

        alertBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // progressDialog is reassigned to this prompt further down before it is shown, so
                // No dismisses the prompt itself.
                progressDialog.dismiss();

            }
        });

        builder.setView(layout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Neither the back key nor an outside touch closes the prompt; only its two buttons do.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


    }


    /**
     * Drawer adapter over the student names. getItem and getItemId return placeholders because the
     * click listener works from the position alone.
     */
    private class chooseStudent extends BaseAdapter {

        CharSequence[] items;

        public chooseStudent(CharSequence[] items) {
            this.items = items;

        }

        @Override
        public int getCount() {
            // One row per name. The id array is indexed by the same positions in getView and the
            // click listener, so it must be at least this long.
            return items.length;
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Each row is inflated only when no recycled view is supplied; otherwise the
            // convertView is reused.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.choose, null);

            }


            TextView name = (TextView) convertView.findViewById(R.id.name);

            ImageView check = (ImageView) convertView.findViewById(R.id.check);

            // The check mark is made visible on the row whose id equals the current user id.
            if (gv.getIdarr()[position].equals(gv.getUserid())) {

                check.setVisibility(View.VISIBLE);

            }

            name.setText(items[position]);

            return convertView;
        }


    }


    /**
     * Downloads the current student's record, shows a spinner meanwhile, then fills the header, gv
     * and the topic subscriptions on success.
     */
    private class AsynDataClassuserdetail extends AsyncTask<String, Void, String> {
        /**
         * Adds a query string, appending a '?' only if one is missing. For example, base page P
         * with school 12 and user 34 becomes P?K=12&addmission=34, where K is the school-id string
         * resource and the values are URL-encoded as UTF-8.
         */
        protected String addLocationToUrl(String url ) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<>();

            params.add(new BasicNameValuePair( getResources().getString(R.string.schoolid), session.getSchoolId()));
            params.add(new BasicNameValuePair("addmission", gv.getUserid()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;

        }
        @Override
        protected String doInBackground(String... params) {

            String x = "";
            // The endpoint is the base URL resource plus a fixed page name. The parameters travel
            // in the query string, and the POST carries no body.
            String Url = getResources().getString(R.string.url) + "student_Details_Json.xhtml";

            Url = addLocationToUrl(Url);
            System.out.print("new url " + Url);

            // Creates a fresh client per call. After a protocol or I/O error, x stays empty, which
            // onPostExecute treats as invalid JSON and answers with the retry dialog.
            HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httppost = new HttpPost(Url);


            try {
                HttpResponse response = httpclient.execute(httppost);
                x = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + x);  // lists the string.
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return x;
        }

        @Override
        protected void onPreExecute() {
            // Shows a non-cancelable spinner dialog, stored in the shared progressDialog field so
            // onPostExecute can dismiss it at the end of either branch.
            AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeMain_Activity.this);
            final View layout = getLayoutInflater().inflate(R.layout.progress_layout, null);
            LVCircularJump mLVCircularJump = (LVCircularJump) layout.findViewById(R.id.lv_circularJump);
            mLVCircularJump.setViewColor(Color.parseColor("#ffffff"));
            mLVCircularJump.startAnim();

            builder.setView(layout);
            progressDialog = builder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            // Valid JSON that yields no rows leaves the header unchanged and joins no topics.
            if (isJSONValid(result)) {
                UserDetail_Al = returnParsedJsonObject(result);

                if (UserDetail_Al.size() > 0) {
                    String o = UserDetail_Al.get(0).getName();
                    // Upper-cases only the first character, so "student" becomes "Student" and the
                    // rest is left as it is.
                    String c = o.substring(0, 1).toUpperCase() + o.substring(1);
                    name.setText(c);
                    // Copied into gv so other screens, and the topic names below, read the loaded
                    // student's details.
                    gv.setName(UserDetail_Al.get(0).getName());
                    gv.setPhno(UserDetail_Al.get(0).getPhno());
                    gv.setFathername(UserDetail_Al.get(0).getFathername());
                    gv.setMothername(UserDetail_Al.get(0).getMothername());
                    gv.setClassname(UserDetail_Al.get(0).getClassname());
                    gv.setGender(UserDetail_Al.get(0).getGender());
                    gv.setDob(UserDetail_Al.get(0).getDob());
                    gv.setAddress(UserDetail_Al.get(0).getAddress());
                    gv.setClassid(UserDetail_Al.get(0).getClassid());
                    classname.setText("Class : " + UserDetail_Al.get(0).getClassname());
                    phone.setText("Phone : " + UserDetail_Al.get(0).getPhno());


                    // Subscribing has to come after setClassid above and after parsing has set the
                    // section id, because both go into these topic names. Switching students
                    // leaves these same four topics.
                    FirebaseMessaging.getInstance().subscribeToTopic(session.getMobileno()+"-"+session.getUserId()+"-"+session.getSchoolId());

                    FirebaseMessaging.getInstance().subscribeToTopic(gv.getSectionid() + "-" + gv.getClassid() + "-" + session.getSchoolId());

                    FirebaseMessaging.getInstance().subscribeToTopic(gv.getClassid() + "-" + session.getSchoolId());

                    FirebaseMessaging.getInstance().subscribeToTopic(session.getSchoolId());



                    // An empty image URL leaves the photo view unchanged.
                    if (!UserDetail_Al.get(0).getImg().equals("")) {

                        Picasso.get().load(UserDetail_Al.get(0).getImg()).placeholder(R.drawable.noimage).into(studentImage);

                    }

                }

            } else {
                // On invalid or empty results, Retry starts a new download task and Cancel
                // finishes this activity.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                // This retry uses execute, so it queues on the serial executor,
                                // unlike the first run.
                                new AsynDataClassuserdetail().execute();

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {


                                finish();
                            }
                        });


                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }


            // Reached after either branch, closing the spinner opened in onPreExecute.
            progressDialog.dismiss();

        }

        /**
         * Joins lines without separators, so line breaks in the reply are dropped. A read error
         * returns whatever was read up to that point.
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
         * A missing SchoolJson array yields an empty list. A row missing any of the keys makes
         * getString throw, and the list returns with only the rows parsed before that one.
         */
        private ArrayList<UserDetail_Getset> returnParsedJsonObject(String result) {

            ArrayList<UserDetail_Getset> newitem = new ArrayList<>();
            JSONObject resultObject = null;

            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // A reply without the student array gives no rows.
                if (jsonArray == null) {
                    return newitem;
                }
                System.out.print("slength2     =" + jsonArray.length());

                // Covers indexes 0 to length minus 1; an empty array adds nothing.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {

                    JSONObject resultObj = jsonArray.getJSONObject(i);
                    UserDetail_Getset newItemObject = new UserDetail_Getset();
                    newItemObject.setGender(resultObj.getString("gender"));
                    newItemObject.setName(resultObj.getString("studentname"));
                    newItemObject.setMothername(resultObj.getString("mothersname"));
                    newItemObject.setFathername(resultObj.getString("fathername"));
                    newItemObject.setClassname(resultObj.getString("classname"));
                    newItemObject.setAddress(resultObj.getString("address"));
                    newItemObject.setDob(resultObj.getString("DOB"));
                    newItemObject.setPhno(resultObj.getString("Phoneno"));
                    newItemObject.setClassid(resultObj.getString("classid"));
                    newItemObject.setImg(resultObj.getString("img"));
                    // The section id is stored in gv rather than in the record, so with several
                    // rows the last row's value is the one kept.
                    gv.setSectionid(resultObj.getString("sectionid"));

                    newitem.add(newItemObject);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return newitem;
        }

    }


    public void Normalupdate() {
        // Optional update prompt. Update opens the Play Store app's listing and falls back to the
        // web listing when no app handles the market scheme; Not Now or a touch outside dismisses
        // it.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage("There is a new Version Available for this app. Kindly update for latest features.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });

        final android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();

    }

    public void Forcedupdate() {

        // Mandatory update path: it hands over to the update screen, and this activity is not
        // finished.
        startActivity(new Intent(WelcomeMain_Activity.this, Update_Activity.class));

    }

    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            // Runs on a background thread; the result goes to onPostExecute on the main thread.
            Log.i("pack", getPackageName());

            String newVersion = null;

            try {
                Log.i("check", "getupdate");
                // Fetches the store listing page for this package, with a 30-second timeout.
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();
                // Takes the version text from the first element matching the selector. If nothing
                // matches, first() returns null, the ownText call throws, and the catch returns
                // null.
                newVersion = doc.select(".xyOfqd .hAyfc:nth-child(4) .htlgb span").first().ownText();
                return newVersion;
            } catch (Exception e) {
                // Any failure, whether network, parsing or a missing element, yields null, which
                // onPostExecute skips.
                Log.i("check", "after check exception update");
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            Log.i("check", onlineVersion + " -please update- " + currentVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Only the first two dot-separated parts count, each as a whole number: "2.10" is newer
                // than "2.9", and "2.4.1" reads as 2.4.
                String[] have = (currentVersion + ".0").split("\\."), online = (onlineVersion + ".0").split("\\.");
                int major = Integer.compare(Integer.parseInt(have[0]), Integer.parseInt(online[0]));
                // For example, installed 2.9 against store 2.10 gives equal majors and 9 < 10, so
                // an update is prompted. Installed 3.0 against store 2.12 has the greater major,
                // so nothing happens.
                if (major < 0 || major == 0 && Integer.parseInt(have[1]) < Integer.parseInt(online[1])) {

                    Log.i("check", "please update");
                    Toast.makeText(WelcomeMain_Activity.this, "Please Upgrade your app to latest version", Toast.LENGTH_SHORT).show();

                    final String appPackageName = getPackageName();
                    // The parity check reads the store version's raw second part, without the ".0"
                    // padding.
                    String[] g = onlineVersion.split("\\.");
                    Log.i("sdf", g[1]);
                    // For example, store 2.10 gives minor 10, which is even, so the update is
                    // forced; 2.11 gives 11, so the optional dialog is shown.
                    int c = Integer.parseInt(g[1]);

                    // an even minor version forces the update
                    if (c % 2 == 0) {

                        Forcedupdate();
                    } else {
                        Normalupdate();
                    }

                }
            }
            Log.i("update", "Current version " + currentVersion + "playstore version " + onlineVersion);

        }
    }


    /**
     * Asks the notification API for the current student's unread count. Retrofit delivers the
     * callback on the main thread, so the badge view is updated directly.
     */
    public void unreadCount() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonElement> call = apiService.getUnreadNotification(gv.getUserid(), session.getSchoolId(), "Student");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // An error status has no body, and no count to show.
                String estr = response.body() != null ? response.body().toString() : "";

                Log.i("count",estr);

                // The badge shows the body text as it is, so a body of 5 shows "5". A body of "0"
                // or an empty body hides the badge.
                if(!estr.equals("0") && !estr.equals("")){

                    badge.setVisibility(View.VISIBLE);
                    badge.setText(estr);

                }else{

                    badge.setVisibility(View.GONE);

                }



            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                // A network failure only shows a toast; the badge keeps whatever state it had.
                Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show();
                t.printStackTrace();

            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

       // Refreshes the badge whenever this screen returns to the foreground, for example after
       // coming back from the gallery screen.
       unreadCount();


    }

    /**
     * Offers a vendor power-manager settings screen. The first intent in
     * Constants.POWERMANAGER_INTENTS that resolves gets a dialog whose checkbox stores
     * skipProtectedAppCheck, which stops later prompts.
     */
    public void startPowerSaverIntent(Context context) {
        SharedPreferences settings = context.getSharedPreferences("ProtectedApps", MODE_PRIVATE);
        boolean skipMessage = settings.getBoolean("skipProtectedAppCheck", false);
        if (!skipMessage) {
            final SharedPreferences.Editor editor = settings.edit();
            boolean foundCorrectIntent = false;
            // break stops at the first resolvable intent, so at most one dialog appears per call.
            for (final Intent intent : Constants.POWERMANAGER_INTENTS) {
                if (isCallable(context, intent)) {
                    foundCorrectIntent = true;
                    final AppCompatCheckBox dontShowAgain = new AppCompatCheckBox(context);
                    dontShowAgain.setText("Do not show again");
                    dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Unchecking the box writes false again, so the stored flag follows
                            // the checkbox's final state.
                            editor.putBoolean("skipProtectedAppCheck", isChecked);
                            editor.apply();
                        }
                    });


                    new android.app.AlertDialog.Builder(context)
                            .setTitle(Build.MANUFACTURER + " Protected Apps")
                            .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", context.getString(com.paytm.pgsdk.R.string.app_name)))
                            .setView(dontShowAgain)
                            .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(intent);
                                }
                            })
                            .show();
                    break;
                }
            }
            // When no intent resolves on this device, the flag is set so later calls skip the loop
            // entirely.
            if (!foundCorrectIntent) {
                editor.putBoolean("skipProtectedAppCheck", true);
                editor.apply();
            }
        }
    }

    /**
     * Returns true when at least one activity can handle the intent under default-category
     * matching, so an unmatched intent is never offered.
     */
    private boolean isCallable(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Scans the running services for NotificationService by class name. Since Android 8,
     * getRunningServices lists only the app's own services, which still covers this check.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;

    }


}
