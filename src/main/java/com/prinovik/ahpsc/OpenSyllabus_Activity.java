/*
 * Downloads the syllabus file at the URL given in the "url" extra and shows its body as text in a
 * scrolling view. The title is the file name. The text reads "Please Wait" until the asynchronous
 * call ends in the file text, "File not found" or "Something Went wrong".
 */
package com.prinovik.ahpsc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the syllabus file named by the extra "url" and shows its text.
 */
public class OpenSyllabus_Activity extends AppCompatActivity {

    TextView file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // The title is the part after the last '/', so ".../docs/term1.txt" gives "term1.txt";
        // with no '/', lastIndexOf is -1 and the whole string is used.
        setTitle(url.substring(url.lastIndexOf('/') + 1));
        file = new TextView(this);
        file.setPadding(24, 24, 24, 24);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(file);
        setContentView(scroll);
        file.setText("Please Wait");
        ApiClient.getClient().create(ApiInterface.class).downloadFileByUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body into memory; a reply with an error status
                    // shows "File not found" instead.
                    file.setText(response.isSuccessful() ? response.body().string() : "File not found");
                } catch (IOException e) {
                    file.setText("File not found");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP reply arrives at all, for example when there is no
                // connection.
                file.setText("Something Went wrong");
            }
        });
    }
}
