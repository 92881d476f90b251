/*
 * Loads the user's leaves and shows them in two tabs, Apply Leave and Show Leave. onCreate sets up
 * the toolbar, whose up arrow finishes the activity, links the tabs to the pager and calls load().
 * load() checks connectivity and then either calls loadLeaves() or shows a Retry snackbar.
 * loadLeaves() fetches the list for the school and user, stores it in GlobalVariables, and only
 * then gives the pager its adapter, so both tabs see the list. One snackbar and the check flag
 * serve both the offline path and the failure path.
 */
package com.ellano.demoschool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Fragments.ShowLeaveFragment;
import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class View_Leave_Activity extends AppCompatActivity {

    String TAG = "ViewLeave";
    /**
     * The activity itself, used wherever a Context is needed.
     */
    Context context = this;
    ViewPager viewPager;
    TabLayout tabs;
    /**
     * True while the shared snackbar is showing, so the next successful connectivity check in
     * load() dismisses it.
     */
    boolean check = false;
    Snackbar snackbar;
    LinearLayout mainlayout, layout;
    GlobalVariables gv;
    UserSessionManager session;
    LinearLayout loaderlayout;
    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__leave_);

        tabs = findViewById(R.id.EasyTabs);

        gv = (GlobalVariables) context.getApplicationContext();
        session = new UserSessionManager(context);

        loaderlayout = findViewById(R.id.loaderLayout);
        viewPager = findViewById(R.id.viewPager);

        tabs.setupWithViewPager(viewPager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mainlayout = findViewById(R.id.mainlayout);
        layout = findViewById(R.id.layout);

        // Built once and reused; each path that shows it sets its action again first.
        snackbar = Snackbar.make(mainlayout, "Something Went Wrong. Please Retry Or Check Data Connection", Snackbar.LENGTH_INDEFINITE);

        load();

    }

    public void load() {

        ConnectionDetector connectionDetector = new ConnectionDetector(context);
        if (connectionDetector.isConnectingToInternet()) {
            if (check) {
                check = false;
                snackbar.dismiss();
            }
            loadLeaves();

        } else {
            // Retry runs load() again, so connectivity is checked once more before any request.
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    load();
                }
            });

            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
            check = true;
        }
    }


    public void loadLeaves() {

        startprogress();

        // Both a progress dialog and the in-layout loader are shown while the request runs; the
        // response and failure paths hide the loader and show the content layout.
        loaderlayout.setVisibility(View.VISIBLE);

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<LeaveGetset>> call = apiService.getLeavesStudent(session.getSchoolId(), gv.getUserid());
        call.enqueue(new Callback<ArrayList<LeaveGetset>>() {
            @Override
            public void onResponse(Call<ArrayList<LeaveGetset>> call, Response<ArrayList<LeaveGetset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }

                dismissdialog();
                layout.setVisibility(View.VISIBLE);
                loaderlayout.setVisibility(View.GONE);
                Log.i(TAG, response.toString());

                // Stored before the adapter is set, because the apply tab checks new requests
                // against this list on submit.
                gv.setLeaveUserAl(response.body());


                // A new adapter is created on each successful load, after the list is stored.
                viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

                // sort is parsed as a tab index: "0", which a successful apply sends, selects
                // Apply Leave, and "1" selects Show Leave. Text that isn't a number throws
                // NumberFormatException.
                if (getIntent().hasExtra("sort"))
                    viewPager.setCurrentItem(Integer.parseInt(getIntent().getExtras().getString("sort")));

            }

            @Override
            public void onFailure(Call<ArrayList<LeaveGetset>> call, Throwable t) {
                // Log error here since request failed
                dismissdialog();
                layout.setVisibility(View.VISIBLE);
                loaderlayout.setVisibility(View.GONE);
                // Offers Retry, as when offline, rather than sending again at once.
                snackbar.setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        load();
                    }
                }).show();
                // Marks the snackbar as showing, so a later online load() dismisses it.
                check = true;
                Log.i(TAG, t.toString());
            }

        });
    }

    /**
     * Works like the apply fragment's progress dialog, replacing progressDialog on each call.
     */
    public void startprogress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.progress_layout, null);
        final LVCircularJump jump = view.findViewById(R.id.lv_circularJump);
        jump.setViewColor(Color.parseColor("#ffffff"));
        jump.startAnim();
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissdialog() {
        progressDialog.dismiss();
    }

    /**
     * Gives the pager two pages; getItem builds a new fragment, and FragmentPagerAdapter calls it
     * only when the fragment manager holds none for that position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new ApplyLeave_Activity();

                case 1:
                    return new ShowLeaveFragment();

                default:
                    // Not reached, because getCount limits positions to 0 and 1.
                    return new ApplyLeave_Activity();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Apply Leave";
                case 1:
                    return "Show Leave";
            }
            // Any other position has no title.
            return null;
        }
    }
}
