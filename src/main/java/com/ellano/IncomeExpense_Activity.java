package com.ellano;

import android.os.Bundle;

import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.DatePickText;
import com.example.hp.gartavan.SimpleListActivity;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

/**
 * The "Imprest A/C" screen: the student's ledger, each deposit and expense between two dates
 * (from the first of this year to today at first).
 */
public class IncomeExpense_Activity extends SimpleListActivity<IncExp_GetSet> {

    DatePickText from, to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Imprest A/C");
        Runnable reload = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
        from = new DatePickText(this, "From", reload);
        from.getDate().set(Calendar.DAY_OF_YEAR, 1);
        from.setText("From : " + from.format());
        to = new DatePickText(this, "To", reload);
        top.addView(from);
        top.addView(to);
    }

    @Override
    protected Call<ArrayList<IncExp_GetSet>> request(ApiInterface apiService) {
        return apiService.getIncExp(session.getSchoolId(), from.format(), to.format(), session.getUserId());
    }

    @Override
    protected String title(IncExp_GetSet item) {
        return item.getParticular() + " (" + item.getDate() + ")";
    }

    @Override
    protected String detail(IncExp_GetSet item) {
        return item.getType() + " : ₹ " + item.getAmount();
    }
}
