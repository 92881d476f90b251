package com.ellano.modulusIIT;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Time Table" screen; for now it shows its title only.
 */
public class TimeTable_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Time Table");
    }
}
