/*
 * Admin concern and feedback screen built on TabsActivity. heading(), tabs() and tab() give the
 * title, three labels and a new fragment for each position. load() shows the tabs and then moves
 * to the tab that the "Intent" extra asks for.
 */
package com.melberen.psckha;

import android.support.v4.app.Fragment;

import com.ellano.approved_Appo_fragment;
import com.ellano.cancel_Appo_fragment;
import com.example.hp.gartavan.Fragments.pending_feedback_fragment;
import com.example.hp.gartavan.TabsActivity;

/**
 * The admin's concerns: pending, approved and cancelled tabs; the "Intent" extra ("1" approved,
 * "2" cancelled) picks the tab that opens.
 */
public class AdminSchoolFeedback_Activity extends TabsActivity {

    @Override
    protected String heading() {
        return "Concern/Feedback";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"Pending", "Approved", "Cancelled"};
    }

    @Override
    protected Fragment tab(int position) {
        // Any position other than 0 or 1 gets the cancelled fragment.
        return position == 0 ? new pending_feedback_fragment() : position == 1 ? new approved_Appo_fragment() : new cancel_Appo_fragment();
    }

    @Override
    protected void load() {
        showTabs();
        if (getIntent().hasExtra("Intent")) {
            // Runs after showTabs(). The extra must be a decimal string matching a tabs() index,
            // or parseInt throws NumberFormatException.
            viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("Intent")));
        }
    }
}
