package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.hp.gartavan.Fees_Fragments.Receipt_fragment;

/**
 * The "My Fees Record" screen: the student's fee receipts, with the pay button where the school
 * takes fees online (Receipt_fragment).
 */
public class FeesDashboard_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle("My Fees Record");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new Receipt_fragment()).commit();
        }
    }
}
