package com.example.hp.gartavan.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.maplebear.R;

/**
 * The teacher's tile board, the one that TeacherWelcomeActivity lays out.
 */
public class WelcomeTeacheractivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_teacher_welcome, container, false);
    }
}
