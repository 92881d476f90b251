package com.ellano.newera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Admin" screen; for now it shows its title only.
 */
public class AdminDashboard_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Admin");
    }
}
