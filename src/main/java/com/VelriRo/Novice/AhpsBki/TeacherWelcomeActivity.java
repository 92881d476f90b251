package com.VelriRo.Novice.AhpsBki;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.Fragments.WelcomeTeacheractivity;

/**
 * Teacher home screen: the teacher's tile board (WelcomeTeacheractivity) as a screen of its own.
 */
public class TeacherWelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new WelcomeTeacheractivity()).commit();
        }
    }
}
