/*
 * Fetches a class section's timetable from the server and shows it as six day tabs. onCreate sets
 * up the toolbar and, only when a connection is detected, shows a blocking progress dialog and
 * starts loadtime_table. The asynchronous Retrofit callback stores the returned list on the shared
 * GlobalVariables object. Only then does it attach SectionPagerAdapter, whose day fragments read
 * that stored list when they build their views. Without a connection a toast is shown and the
 * pager stays without an adapter.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.prinovik.Fragment.Friday;
import com.prinovik.Fragment.Monday;
import com.prinovik.Fragment.Saturday;
import com.prinovik.Fragment.Thursday;
import com.prinovik.Fragment.Tuesday;
import com.prinovik.Fragment.Wednesday;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    public class Time_table extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    /**
     * Created only in the connected branch of onCreate, which is also the only place
     * loadtime_table is called, so both callbacks find it set.
     */
    AlertDialog progressDialog;
        /**
         * The application object: it supplies the class and section ids sent with the request and
         * holds the fetched list the day fragments read.
         */
        GlobalVariables gv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        gv=(GlobalVariables) getApplicationContext();

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Time Table");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow simply finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When this is false no request is made and the dialog is never built.
        boolean connected = new ConnectionDetector(this).isConnectingToInternet();
        if (connected){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("RestrictedApi") View dialogView = inflater.inflate(R.layout.progress_layout, null);

            LVCircularJump lvCircularJump = (LVCircularJump) dialogView.findViewById(R.id.lv_circularJump);
            lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
            lvCircularJump.startAnim();


            dialogBuilder.setView(dialogView);
            progressDialog = dialogBuilder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside touch closes it, so it stays up until a callback in
            // loadtime_table dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            loadtime_table();
        }else {
            Toast.makeText(this, "No Internet...", Toast.LENGTH_SHORT).show();
        }
    }

        private void loadtime_table() {
            // The school id comes from the saved session, and the class and section ids from gv;
            // all three go into the gettimeTable request.
            String schoolId = new UserSessionManager(Time_table.this).getSchoolId();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<ArrayList<TimetableGetSet>> call = apiService.gettimeTable(gv.getClassid(), gv.getSectionid(), schoolId);
            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, which lets them touch the dialog and pager directly.
            call.enqueue(new Callback<ArrayList<TimetableGetSet>>() {
                @Override
                public void onResponse(Call<ArrayList<TimetableGetSet>> call, Response<ArrayList<TimetableGetSet>> response) {
                    // An error status has no body: it fails as a lost connection does.
                    if (response.body() == null) {
                        onFailure(call, new IOException(response.toString()));
                        return;
                    }
                    Log.i("ContentValues", "Number of movies received: " + "complete" + response);
                    Log.i("ContentValues", "Number of movies received: " + "" + response.toString());

                    Log.i("ContentValues", "Number of movies received: " + String.valueOf(response.body().size()));
                    // The dialog is dismissed before the pager is touched, whether or not any rows
                    // came back.
                    progressDialog.dismiss();
                    // The list must be stored before setAdapter, since each day fragment reads it
                    // from gv in onCreateView.
                    gv.setTimeTableList(response.body());
                    // An empty list is still stored, but no adapter or tabs are attached, so no
                    // day tabs appear.
                    if(response.body().size()>0){
                        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<TimetableGetSet>> call, Throwable t) {
                    // Log error here since request failed
                    Log.i("ContentValues", t.toString());
                    // Only logs and closes the dialog; the pager gets no adapter, so the screen
                    // stays empty.
                    progressDialog.dismiss();

                }


            });

        }

    /**
     * Maps pager positions 0 to 5 onto Monday through Saturday. getItem and getPageTitle keep the
     * same order so each tab's title matches its fragment.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each call builds a new fragment for the requested page. Position 5, the last of the
            // six, falls to the default branch.
            switch (position) {
                case 0:
                    return new Monday();
                case 1:
                    return new Tuesday();
                case 2:
                    return new Wednesday();
                case 3:
                    return new Thursday();
                case 4:
                    return new Friday();
                default:
                    return new Saturday();
            }
        }

        @Override
        public int getCount() {
            // Six pages, matching the six day branches below, so positions range from 0 to 5.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "MONDAY";
                case 1:
                    return "TUESDAY";
                case 2:
                    return "WEDNESDAY";
                case 3:
                    return "THURSDAY";
                case 4:
                    return "FRIDAY";
                default:
                    return "SATURDAY";
            }
        }

    }
}
