package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Broadcast" screen; for now it shows its title only.
 */
public class Broadcasting_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Broadcast");
    }
}
