/*
 * Mock test screen: a toolbar whose back arrow and home item close the activity, above a ViewPager
 * holding the exam subject list fragment.
 */
package com.Zendemex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ellano.maplebear.R;

public class MokeTest_Activity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_welcome_);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Mock Test");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter keeps its page fragments under this activity's support FragmentManager.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all selections count as handled, not only home.
        return true;
    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position, matched by a case or not, yields a new Online_Exam_Frag.
            switch (position) {
                case 0:
                    return new Online_Exam_Frag();
                case 1:
                    return new Online_Exam_Frag();
            }
            return new Online_Exam_Frag();
        }

        @Override
        public int getCount() {
            // With a count of one, the pager shows only position 0, titled Mock Test.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Mock Test";
            }
            return "Purchase Package";
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true lets the options menu show, though no items are added to it.
        return true;
    }
}
