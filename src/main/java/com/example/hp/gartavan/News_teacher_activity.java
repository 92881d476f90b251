package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The message menu's default entry, which no entry of the menu reaches yet: shows its title only.
 */
public class News_teacher_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("News");
    }
}
