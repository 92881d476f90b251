package com.ellano;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.GetSet_Pckg.Login_GetSet;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Student Photo" screen: shows the student's photo, picks a new one and sends it to the
 * server, which keeps it as the student's photo.
 */
public class Uploading_Activity extends AppCompatActivity {

    ImageView photo;
    UserSessionManager session;
    /** Base64 of the chosen picture; "" until one is chosen. */
    String Simage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading_);
        setTitle("Student Photo");
        session = new UserSessionManager(this);
        photo = (ImageView) findViewById(R.id.img);
        findViewById(R.id.choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        loadPhoto();
    }

    /** Shows the newest photo that the server keeps for the student. */
    public void loadPhoto() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getPhotosUser(session.getSchoolId(), session.getUserId()).enqueue(new Callback<ArrayList<Login_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Login_GetSet>> call, Response<ArrayList<Login_GetSet>> response) {
                if (response.body() != null && !response.body().isEmpty() && Simage.equals("")) {
                    Picasso.get().load(response.body().get(0).getImg()).placeholder(R.drawable.noimage).into(photo);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Login_GetSet>> call, Throwable t) {
                Toast.makeText(Uploading_Activity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    baos.write(buf, 0, n);
                }
                Simage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                photo.setImageBitmap(BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size()));
            } catch (IOException e) {
                Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void upload() {
        if (Simage.equals("")) {
            Toast.makeText(this, "Choose a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.uploadPhoto(session.getSchoolId(), session.getUserId(), Simage).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Toast.makeText(Uploading_Activity.this, response.isSuccessful() ? "Photo uploaded" : "Upload failed", Toast.LENGTH_SHORT).show();
                if (response.isSuccessful()) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Uploading_Activity.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
