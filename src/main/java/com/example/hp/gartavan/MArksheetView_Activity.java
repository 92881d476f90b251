/*
 * Fills SimpleListActivity's list with one row per PerformanceGetSet returned by getMarksheet,
 * showing examname as each row's title.
 */
package com.example.hp.gartavan;

import android.os.Bundle;

import com.ellano.newera.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The "Marksheet" screen: each exam of the student with the marks scored out of the maximum.
 */
public class MArksheetView_Activity extends SimpleListActivity<PerformanceGetSet> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Marksheet");
    }

    @Override
    protected Call<ArrayList<PerformanceGetSet>> request(ApiInterface apiService) {
        // session is set in the base onCreate, and this runs later from onStart, so both ids are
        // ready.
        return apiService.getMarksheet(session.getSchoolId(), session.getUserId());
    }

    @Override
    protected String title(PerformanceGetSet item) {
        return item.getExamname();
    }

    @Override
    protected String detail(PerformanceGetSet item) {
        // A null marks value prints as "Marks : null".
        return "Marks : " + item.getMarks();
    }
}
