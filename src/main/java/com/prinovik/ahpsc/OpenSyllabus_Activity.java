package com.prinovik.ahpsc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Syllabus" screen; for now it shows its title only.
 */
public class OpenSyllabus_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Syllabus");
    }
}
