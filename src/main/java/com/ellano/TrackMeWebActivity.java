package com.ellano;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Track Me" screen; for now it shows its title only.
 */
public class TrackMeWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Track Me");
    }
}
