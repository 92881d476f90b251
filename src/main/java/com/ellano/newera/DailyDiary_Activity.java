package com.ellano.newera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Homework" screen; for now it shows its title only.
 */
public class DailyDiary_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Homework");
    }
}
