/*
 * Hosts CustomGroupsChatListActivity, added as a fragment into the shared container layout.
 */
package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartavan.android.CustomGroupsChatListActivity;

/**
 * The "Broadcast" screen: the student's chat groups (CustomGroupsChatListActivity); a group opens
 * its chat.
 */
public class Broadcasting_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle("Broadcast");
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CustomGroupsChatListActivity()).commit();
        }
    }
}
