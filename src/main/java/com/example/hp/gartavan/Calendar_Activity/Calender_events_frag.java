package com.example.hp.gartavan.Calendar_Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "School Calendar" screen; for now it shows its title only.
 */
public class Calender_events_frag extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("School Calendar");
    }
}
