package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Marksheet" screen: each exam of the student with the marks scored out of the maximum.
 */
public class MArksheetView_Activity extends AppCompatActivity {

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Marksheet");
        list = new ListView(this);
        setContentView(list);
        UserSessionManager session = new UserSessionManager(this);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getMarksheet(session.getSchoolId(), session.getUserId()).enqueue(new Callback<ArrayList<PerformanceGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PerformanceGetSet>> call, Response<ArrayList<PerformanceGetSet>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                    Toast.makeText(MArksheetView_Activity.this, "No data Found !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                list.setAdapter(new ArrayAdapter<PerformanceGetSet>(MArksheetView_Activity.this, android.R.layout.simple_list_item_2, android.R.id.text1, response.body()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row = super.getView(position, convertView, parent);
                        PerformanceGetSet item = getItem(position);
                        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getExamname());
                        ((TextView) row.findViewById(android.R.id.text2)).setText("Marks : " + item.getMarks());
                        return row;
                    }
                });
            }

            @Override
            public void onFailure(Call<ArrayList<PerformanceGetSet>> call, Throwable t) {
                Toast.makeText(MArksheetView_Activity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
