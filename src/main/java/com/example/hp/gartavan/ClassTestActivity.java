package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Class Test Performance" screen; for now it shows its title only.
 */
public class ClassTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Class Test Performance");
    }
}
