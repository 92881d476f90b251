/*
 * Shows one tab per section of the class chosen on the previous screen, each tab holding a
 * SectionStudents_Fragment for that section. onCreate reads the class list and the selected index
 * string from GlobalVariables, so Select_Class_Activity must have set both before this screen
 * starts. The pager adapter then builds fragments on demand from the section id and name arrays
 * taken from that class.
 */
package com.melberen.psckha;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Fragments.SectionStudents_Fragment;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.GetterSetter.SelectSectionGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class TeacherTakingAttendance_Activity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    JSONArray jsonArray;
    SweetAlertDialog progressDialog;
    ArrayList<OtherReview_Getset> OtherReviewAl;
    String indexSec;
    String review;
    String Concern;
    String Rating = "0";
    String Questionid;
    String secName[];
    String secId[];
    UserSessionManager session;

    Context context;

    ArrayList<SelectSectionGetset> sectionalllist;
    GlobalVariables gv;
    Toolbar toolbar;

    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_taking_attendance_);

        context = TeacherTakingAttendance_Activity.this;

        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Sections");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        sectionalllist = gv.getSectionList();
        indexSec = gv.getIndexSec();

        // Integer.parseInt throws NumberFormatException if the index string is null or not a
        // number. The index must also fall within the list's bounds.
        secName = sectionalllist.get(Integer.parseInt(indexSec)).getSectionnames();
        secId = sectionalllist.get(Integer.parseInt(indexSec)).getSectionids();

        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);


    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Bundle bundle = new Bundle();

            // Tab i receives secId[i] under the key "ra" while it is titled secName[i], so the two
            // arrays are matched by position.
            bundle.putString("ra", secId[i]);

            Fragment frag = new SectionStudents_Fragment();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public int getCount() {
            // The tab count comes from the names array; a class whose section name string was
            // empty still gets one tab.
            return secName.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return secName[position];
        }
    }
}
