package com.example.hp.gartavan.Calendar_Activity;

import android.support.v4.app.Fragment;

import com.example.hp.gartavan.TabsActivity;

/**
 * The "School Calendar" screen: the month grid (Calender_events) and the list of all events
 * (Events_Frag) as two tabs.
 */
public class Calender_events_frag extends TabsActivity {

    @Override
    protected String heading() {
        return "School Calendar";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"Calendar", "Events"};
    }

    @Override
    protected Fragment tab(int position) {
        return position == 0 ? new Calender_events() : new Events_Frag();
    }
}
