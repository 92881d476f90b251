package com.ellano;

import android.os.Bundle;

import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.SimpleListActivity;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The "Student Behaviour" screen: the remarks on the student's behaviour, with their date and who
 * added them.
 */
public class StudentBehaviour_Activity extends SimpleListActivity<OtherReview_Getset> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Student Behaviour");
    }

    @Override
    protected Call<ArrayList<OtherReview_Getset>> request(ApiInterface apiService) {
        return apiService.getsBehave(session.getSchoolId(), session.getUserId());
    }

    @Override
    protected String title(OtherReview_Getset item) {
        return item.getDescription();
    }

    @Override
    protected String detail(OtherReview_Getset item) {
        return item.getDate() + " - " + item.getAddedBy();
    }
}
