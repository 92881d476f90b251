/*
 * Teacher home screen: a single-tab pager holding a WelcomeTeacheractivity fragment, a row of icon
 * TextViews drawn with an icon font, and handlers that open the profile and gallery screens or log
 * out. onRestart rebuilds the pager when GlobalVariables holds "pre" or "ab", so returning to this
 * screen produces a fresh fragment. Logout clears the session and closes the task's activities
 * before showing the login screen.
 */
package com.melberen.psckha;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Fragments.WelcomeTeacheractivity;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserDetail_Getset;
import com.example.hp.gartavan.UserSessionManager;
import com.prinovik.ahpsc.TeacherProfile_Activity;

import java.util.ArrayList;

import org.json.JSONArray;

public class WelcomeTabTeacher_Activity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    JSONArray jsonArray;
    ProgressDialog progressDialog;
    ArrayList<UserDetail_Getset> UserDetail_Al;
    UserSessionManager session;

    Context context;
    GlobalVariables gv;
    Toolbar toolbar;

    ConnectionDetector cd;

    TextView homeicon, myclassicon, galleryicon, logouticon, name;
    LinearLayout profileell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_tab_teacher_);
        context = WelcomeTabTeacher_Activity.this;

        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // The font is loaded from assets; each icon TextView below shows a string resource drawn
        // in this font.
        Typeface fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");


        name = (TextView) findViewById(R.id.textView3);

        homeicon = (TextView) findViewById(R.id.homeicon);
        homeicon.setTypeface(fontAwesomeFont);
        homeicon.setText(R.string.fa_home);

        myclassicon = (TextView) findViewById(R.id.myclassicon);
        myclassicon.setTypeface(fontAwesomeFont);
        myclassicon.setText(R.string.fa_graduation_cap);

        galleryicon = (TextView) findViewById(R.id.galleryicon);
        galleryicon.setTypeface(fontAwesomeFont);
        galleryicon.setText(R.string.fa_github_alt);

        logouticon = (TextView) findViewById(R.id.logouticon);
        logouticon.setTypeface(fontAwesomeFont);
        logouticon.setText(R.string.fa_lock);

        // Greets the user with the user id held in GlobalVariables.
        name.setText("Welcome " + gv.getUserid());


    }


    /**
     * Empty on purpose: this screen already is home, so the home icon does nothing.
     */
    public void home(View v) {
    }

    public void profile(View v) {
        Intent profile = new Intent(context, TeacherProfile_Activity.class);
        startActivity(profile);
    }

    public void gallery(View v) {
        Intent gallery = new Intent(context, Gallery_Activity.class);
        startActivity(gallery);
    }

    public void logout(View v) {
        // The session is cleared before the login screen opens.
        session.logoutUser();
        Intent intent = new Intent(context, LoginUser_Activity.class);
        startActivity(intent);
        // Removes this activity and the ones beneath it in the task, so Back from the login screen
        // cannot return to the logged-in screens.
        finishAffinity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The null check comes first because calling equals on a null value would throw.
        if (gv.getMarkPreAb() != null) {
            if (gv.getMarkPreAb().equals("pre") || gv.getMarkPreAb().equals("ab")) {
                // A new adapter instance keeps no saved fragments, so the pager asks it for a
                // fresh WelcomeTeacheractivity. The flag is not cleared here, so every later
                // restart rebuilds the pager again.
                viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Both branches return the same fragment type; with getCount at 1, only position 0 is
            // ever requested.
            switch (i) {

                case 0:
                    return new WelcomeTeacheractivity();
                default:
                    return new WelcomeTeacheractivity();
            }
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With a single page every position is titled "Home", and the fallback return gives
            // the same title for any other position.
            switch (position) {
                case 0:
                    return "Home";


            }
            return "Home";
        }
    }
}
