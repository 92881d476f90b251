/*
 * Plugs into SimpleListActivity. request names the API call for the session's school and user, and
 * title and detail render each ClassTest_GetSet as a two-line row.
 */
package com.example.hp.gartavan;

import android.os.Bundle;

import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.ClassTest_GetSet;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The "Class Test Performance" screen: the student's class tests with their marks.
 */
public class ClassTestActivity extends SimpleListActivity<ClassTest_GetSet> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Class Test Performance");
    }

    @Override
    protected Call<ArrayList<ClassTest_GetSet>> request(ApiInterface apiService) {
        return apiService.getClassTest(session.getSchoolId(), session.getUserId());
    }

    @Override
    protected String title(ClassTest_GetSet item) {
        // The title is the subject with the test date in brackets.
        return item.getSubject() + " (" + item.getTestDate() + ")";
    }

    @Override
    protected String detail(ClassTest_GetSet item) {
        // Shows the marks got over the total; 18 and 25 give "Marks : 18/25".
        return "Marks : " + item.getMarks() + "/" + item.getTotalMarks();
    }
}
