/*
 * Fetches the exam list for the id passed in the launching intent and shows each exam as a cell in
 * a grid. onCreate builds the toolbar and a modal progress dialog, then calls loadExams only when
 * a connection is reported. loadExams enqueues a Retrofit request whose callbacks close the dialog
 * and then either finish the activity on an empty list or install an ExamAdapter over the returned
 * list. Tapping a cell stores that exam's negative mark in the shared Test_Manager and then opens
 * the test screen, while tapping its report label opens the report screen.
 */
package com.Zendemex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Zendemex.ExamList_GetSet;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.ExpandableHeightGridView;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Exam_Category_Activity extends AppCompatActivity {
    Toolbar toolBar;
    TextView vdo, pdf;
    AutoCompleteTextView srch;
    CollapsingToolbarLayout toolbar_layout;
    String type, id;
    UserSessionManager session;
    String text = "";
    AlertDialog.Builder mBuilder;
    ExpandableHeightGridView gridService;
    AlertDialog progressDialog;
    private static final String TAG = "LoadData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        session = new UserSessionManager(getApplicationContext());
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        vdo = (TextView) findViewById(R.id.vdo);
        pdf = (TextView) findViewById(R.id.pdf);
        srch = (AutoCompleteTextView) findViewById(R.id.srch);
        toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        toolbar_layout.setTitle("Exams");
        toolBar.setTitle("Exams");
        // Sent as the third argument of the exam list request in loadExams.
        id = getIntent().getExtras().getString("id");

        // The progress dialog is shown before the connectivity check. Only the callbacks in
        // loadExams dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflating with a null parent is normal for a view handed to a dialog builder; the
        // annotation only silences the lint warning about it.
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump mLVCircularJump = (LVCircularJump) dialogView.findViewById(R.id.lv_circularJump);
        mLVCircularJump.setViewColor(Color.parseColor("#ffffff"));
        mLVCircularJump.startAnim();
        builder.setView(dialogView);
        progressDialog = builder.create();
        // The transparent window background leaves just the animated jumping circles visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths turned off, neither Back nor an outside touch can close the
        // dialog, so it stays up until a dismiss call in onCreate or loadExams.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        gridService = (ExpandableHeightGridView) findViewById(R.id.grid_service);
        gridService.setExpanded(true);
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // The request is made only when a connection is reported. Otherwise a toast is shown and
        // the dialog closed.
        if (isInternetPresent) {
            loadExams();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    public void loadExams() {

        // Retrofit builds an implementation of ApiInterface from the client returned by
        // ApiClient.getClient().
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The request sends the stored user id, the stored school id and the intent id, in that
        // order.
        Call<ArrayList<ExamList_GetSet>> call = apiInterface.getExamList(new UserSessionManager(this).getUserId(), new UserSessionManager(this).getSchoolId(), id);
        // enqueue runs the request off the calling thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch views and the dialog directly.
        call.enqueue(new Callback<ArrayList<ExamList_GetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<ExamList_GetSet>> call, Response<ArrayList<ExamList_GetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    // Wrapping the response text in the exception lets the log line in onFailure
                    // record the HTTP status.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // An empty list finishes the activity and shows a toast, and the dialog is still
                // dismissed below so it does not outlive the screen.
                if (response.body().size() <= 0) {
                    Exam_Category_Activity.this.finish();
                    Toast.makeText(Exam_Category_Activity.this, "No data Found !!", Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter keeps a reference to the body list itself, so each cell reads
                    // its exam from that list.
                    gridService.setAdapter(new ExamAdapter(response.body()));
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<ExamList_GetSet>> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * As an inner class, the adapter uses the enclosing activity for inflating views, loading
     * assets and starting activities.
     */
    public class ExamAdapter extends BaseAdapter {
        String cDate;
        ArrayList<ExamList_GetSet> response;

        public ExamAdapter(ArrayList<ExamList_GetSet> response) {
            this.response = response;
        }

        @Override
        public int getCount() {
            return response.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) Exam_Category_Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View cell = inflater.inflate(R.layout.dashboarddesignn, null);
            Typeface font = Typeface.createFromAsset(Exam_Category_Activity.this.getAssets(), "fontawesome-webfont.ttf");
            ImageView img = (ImageView) cell.findViewById(R.id.img);
            // The image view is hidden in every cell, so a cell shows only its text views.
            img.setVisibility(View.GONE);
            TextView report = (TextView) cell.findViewById(R.id.report);
            TextView name = (TextView) cell.findViewById(R.id.name);
            TextView notify = (TextView) cell.findViewById(R.id.notify);
            TextView rank = (TextView) cell.findViewById(R.id.rank);
            // The exam name is the only field written into the cell's views.
            name.setText(response.get(position).getExamName());

            // position is final so each listener reads the exam belonging to its own cell.
            cell.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The negative mark must be stored before startActivity, because the test
                    // screen gets it from Test_Manager, not from the intent extras.
                    Test_Manager.getInstance().setNgtvmark(response.get(position).getNeg_marks());
                    Intent i = new Intent(Exam_Category_Activity.this, TestCategory_Activity.class);
                    i.putExtra("id", response.get(position).getExamId());
                    i.putExtra("time", response.get(position).getTime());
                    startActivity(i);
                }
            });
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report screen receives the exam id and name under the keys id and name.
                    Intent i = new Intent(Exam_Category_Activity.this, ExamReport_Activity.class);
                    i.putExtra("id", response.get(position).getExamId());
                    i.putExtra("name", response.get(position).getExamName());
                    startActivity(i);
                }

            });
            TextView upperLine = (TextView) cell.findViewById(R.id.upperLine);

            // Rows alternate the top line's colour: positions 0 and 2 get #8932fa, while positions
            // 1 and 3 get #32c2fa.
            if (position % 2 == 0) {
                upperLine.setBackgroundColor(Color.parseColor("#8932fa"));
            } else {
                upperLine.setBackgroundColor(Color.parseColor("#32c2fa"));
            }
            return cell;
        }

    }
}
