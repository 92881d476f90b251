package com.prinovik.velriro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Gallery" screen; for now it shows its title only.
 */
public class Gallery_Main_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Gallery");
    }
}
