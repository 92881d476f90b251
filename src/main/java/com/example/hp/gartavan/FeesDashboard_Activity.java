package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "My Fees Record" screen; for now it shows its title only.
 */
public class FeesDashboard_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My Fees Record");
    }
}
