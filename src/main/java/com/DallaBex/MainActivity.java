package com.DallaBex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Fee Payment" screen; for now it shows its title only.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Fee Payment");
    }
}
