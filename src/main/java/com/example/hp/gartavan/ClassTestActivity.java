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
import com.example.hp.gartavan.GetterSetter.ClassTest_GetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Class Test Performance" screen: the student's class tests with their marks.
 */
public class ClassTestActivity extends AppCompatActivity {

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Class Test Performance");
        list = new ListView(this);
        setContentView(list);
        UserSessionManager session = new UserSessionManager(this);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getClassTest(session.getSchoolId(), session.getUserId()).enqueue(new Callback<ArrayList<ClassTest_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<ClassTest_GetSet>> call, Response<ArrayList<ClassTest_GetSet>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                    Toast.makeText(ClassTestActivity.this, "No data Found !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                list.setAdapter(new ArrayAdapter<ClassTest_GetSet>(ClassTestActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, response.body()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row = super.getView(position, convertView, parent);
                        ClassTest_GetSet item = getItem(position);
                        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getSubject() + " (" + item.getTestDate() + ")");
                        ((TextView) row.findViewById(android.R.id.text2)).setText("Marks : " + item.getMarks() + "/" + item.getTotalMarks());
                        return row;
                    }
                });
            }

            @Override
            public void onFailure(Call<ArrayList<ClassTest_GetSet>> call, Throwable t) {
                Toast.makeText(ClassTestActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
