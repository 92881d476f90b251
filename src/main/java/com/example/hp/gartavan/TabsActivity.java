package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A screen of tabs under a toolbar with a back arrow, one fragment a tab, as View_Leave_Activity
 * lays out its own.
 */
public abstract class TabsActivity extends AppCompatActivity {

    protected ViewPager viewPager;

    protected abstract String heading();

    protected abstract String[] tabs();

    protected abstract Fragment tab(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(heading());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        load();
    }

    /** Shows the tabs; a screen whose tabs read what it loads first loads it, then calls showTabs. */
    protected void load() {
        showTabs();
    }

    protected void showTabs() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tab(position);
            }

            @Override
            public int getCount() {
                return tabs().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs()[position];
            }
        });
        ((TabLayout) findViewById(R.id.EasyTabs)).setupWithViewPager(viewPager);
    }
}
