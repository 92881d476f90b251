package com.ellano.modulusIIT;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Time Table" screen of a school that keeps its time table as a picture: the picture of the
 * student's class and section.
 */
public class TimeTable_Activity extends AppCompatActivity {

    ImageView timetable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Time Table");
        timetable = new ImageView(this);
        timetable.setAdjustViewBounds(true);
        setContentView(timetable);
        GlobalVariables gv = (GlobalVariables) getApplicationContext();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getTime_Table(gv.getClassid(), gv.getSectionid(), new UserSessionManager(this).getSchoolId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Bitmap picture = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                if (response.body() != null) {
                    response.body().close();
                }
                if (picture == null) {
                    Toast.makeText(TimeTable_Activity.this, "No time table found", Toast.LENGTH_SHORT).show();
                } else {
                    timetable.setImageBitmap(picture);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(TimeTable_Activity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
