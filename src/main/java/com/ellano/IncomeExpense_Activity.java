package com.ellano;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The "Imprest A/C" screen; for now it shows its title only.
 */
public class IncomeExpense_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Imprest A/C");
    }
}
