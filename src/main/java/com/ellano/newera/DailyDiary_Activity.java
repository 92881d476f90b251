/*
 * Fills a SimpleListActivity with one day's homework. A DatePickText in the top area holds the
 * day. request asks the API for that day's rows for the session's school and user, and title and
 * detail turn each row into its two lines of text.
 */
package com.ellano.newera;

import android.os.Bundle;

import com.example.hp.gartavan.DatePickText;
import com.example.hp.gartavan.GetterSetter.DailyDiary_Getset;
import com.example.hp.gartavan.SimpleListActivity;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The "Homework" screen: the homework of the chosen day (today at first), a subject a row.
 */
public class DailyDiary_Activity extends SimpleListActivity<DailyDiary_Getset> {

    DatePickText day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Homework");
        // Each date chosen in the picker calls load, so the list is fetched again with the new
        // date.
        day = new DatePickText(this, "Date", new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        top.addView(day);
    }

    @Override
    protected Call<ArrayList<DailyDiary_Getset>> request(ApiInterface apiService) {
        // The date goes to the API as dd/MM/yyyy text, taken from the picker at the moment of the
        // request.
        return apiService.getLoadHomework(day.format(), session.getSchoolId(), session.getUserId());
    }

    @Override
    protected String title(DailyDiary_Getset item) {
        // The row title joins subject and teacher name with " - ".
        return item.getSubject() + " - " + item.getTeachername();
    }

    @Override
    protected String detail(DailyDiary_Getset item) {
        return item.getHomework();
    }
}
