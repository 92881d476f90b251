/*
 * Shows a finished exam's questions with the correct and the user's answers, and on request a
 * score summary. onCreate shows a non-cancelable progress dialog, then either calls loadAnswers
 * or, when offline, dismisses the dialog with a toast. loadAnswers fetches the question list for
 * the exam id passed as the "id" extra. Its callback dismisses the dialog, keeps the list in the
 * activity field and hands the response to QuestionAdapter, which builds one row per question.
 * report later tallies that same field into counts shown in a dialog, and computes them only once
 * per activity instance.
 */
package com.Zendemex.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zendemex.LoadMoreGridView;
import com.Zendemex.Ques_GetSet;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamReport_Activity extends AppCompatActivity {
    LoadMoreGridView grid_service;
    AlertDialog progressDialog;
    AlertDialog.Builder mBuilder;

    private static final String TAG = "Report";

    /**
     * Base URL for image content: for image questions and options, the stored question or option
     * text is a file name that is appended to this.
     */
    String link="http://www.school-files.example/web_root/file/question/";
    /**
     * Replaced only by a non-empty loadAnswers response. report tallies this list, so until a
     * response arrives it is empty.
     */
    ArrayList<Ques_GetSet> list=new ArrayList<>();
    /**
     * Tallies written by report: correct, wrong and unanswered answers, plus mark, which equals
     * count.
     */
    int count=0,wrngCount=0,uansCount=0,mark=0;
    /**
     * Empty until report has tallied once. report then sets it to "1" so that repeat calls reuse
     * the field counters instead of adding to them again.
     */
    String calculate="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Exam Summary");
        toolbar.setNavigationIcon(R.drawable.pageview);

        setSupportActionBar(toolbar);



        // The builder and dialog are fields so the network callbacks can dismiss the dialog.
        // report reuses mBuilder for its own summary dialog.
        mBuilder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.progress_layout, null);

        LVCircularJump lvCircularJump =   mView.findViewById(R.id.lv_circularJump);
        lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
        lvCircularJump.startAnim();


        mBuilder.setView(mView);
        progressDialog = mBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can't be cancelled or closed by an outside touch, so it stays up until a
        // callback or the offline branch dismisses it.
        progressDialog.setCancelable(false);


        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        grid_service = (LoadMoreGridView) findViewById(R.id.grid_service);

        ConnectionDetector detector = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = detector.isConnectingToInternet();
        if (isInternetPresent) {

            loadAnswers();


        }
        else{
            Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            // No request is made here, so no callback will dismiss the dialog; it has to be closed
            // in this branch.
            progressDialog.dismiss();

        }

    }
    /**
     * Requests the graded answers for this exam. The exam id comes from the launching intent's
     * "id" extra, and the user and school ids come from the session. The call runs asynchronously,
     * and Retrofit delivers the callback on the main thread, where the views are updated.
     */
    public  void loadAnswers(){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        UserSessionManager sessionManager = new UserSessionManager(ExamReport_Activity.this);
        String userId = sessionManager.getUserId();

        String schoolId = sessionManager.getSchoolId();


        Call<ArrayList<Ques_GetSet>> call = apiService.getexamMarksReport(getIntent().getExtras().getString("id"), userId,schoolId);

        call.enqueue(new Callback<ArrayList<Ques_GetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<Ques_GetSet>> call, Response<ArrayList<Ques_GetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    // Routing through onFailure means the dialog is dismissed and the same error
                    // toast is shown as for a network failure.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }


                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                progressDialog.dismiss();



                // Only a non-empty body replaces the field that report tallies. An empty body
                // closes the screen with a toast instead.
                if (response.body().size() > 0) {
                    list =  response.body();
                }
                else{
                    finish();
                    Toast.makeText(ExamReport_Activity.this, "No data Found !!", Toast.LENGTH_SHORT).show();

                }


                // The adapter receives the body directly, so the grid shows exactly this response,
                // even when it is empty.
                grid_service.setAdapter(new QuestionAdapter(response.body()));



            }


            @Override
            public void onFailure(Call<ArrayList<Ques_GetSet>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(ExamReport_Activity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();

            }
        });


    }
    /**
     * Html.fromHtml turns markup into plain text; newlines are then removed and the ends trimmed.
     * For example, "<p>Two + 2</p>" yields "Two + 2".
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString().replaceAll( "\n", "" ).trim();
    }

    /**
     * Builds one row per question from the list given to its constructor. That list is a separate
     * field from the activity's own list.
     */
    public class QuestionAdapter extends BaseAdapter {
        ArrayList<Ques_GetSet> list = new ArrayList<>();
        LayoutInflater inflater;


        public QuestionAdapter(ArrayList<Ques_GetSet> list) {
            this.list = list;

        }

        @Override
        public int getCount() {

            return list.size();
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is not reused, so each row is
            // built from scratch.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.showans_bytext, null);
            final TextView qNo=(TextView)rowView.findViewById(R.id.qno);
            final TextView quesText=(TextView)rowView.findViewById(R.id.ques);
            final TextView rightAns=(TextView)rowView.findViewById(R.id.rno);
            final TextView yourAns=(TextView)rowView.findViewById(R.id.yno);
            final ImageView noty=(ImageView) rowView.findViewById(R.id.noty);
            final TextView a=(TextView)rowView.findViewById(R.id.a);
            final TextView b=(TextView)rowView.findViewById(R.id.b);
            final TextView c=(TextView)rowView.findViewById(R.id.c);
            final TextView d=(TextView)rowView.findViewById(R.id.d);
            ImageView qimg=rowView.findViewById(R.id.qimg);
            ImageView aimg=rowView.findViewById(R.id.aimg);
            ImageView bimg=rowView.findViewById(R.id.bimg);
            ImageView cimg=rowView.findViewById(R.id.cimg);
            ImageView dimg=rowView.findViewById(R.id.dimg);

            noty.setVisibility(View.GONE);
            final LinearLayout a1=(LinearLayout)rowView.findViewById(R.id.layout_a);
            final LinearLayout b1=(LinearLayout)rowView.findViewById(R.id.layout_b);

            final LinearLayout c1=(LinearLayout)rowView.findViewById(R.id.layout_c);
            final LinearLayout d1=(LinearLayout)rowView.findViewById(R.id.layout_d);





            qNo.setText("Ques No. "+(position+1));
            quesText.setText(stripHtml(list.get(position).getQuestion()));
            rightAns.setText(stripHtml(list.get(position).getAnswer()));
            // A user answer of "0" marks a skipped question and is shown as "No ans."; any other
            // value is shown with its HTML removed.
            if(list.get(position).getUser_answer().equals("0")){
                yourAns.setText("No ans.");}
                else
            yourAns.setText(stripHtml(list.get(position).getUser_answer()));
            // For image questions, the question string is a file name: the text view is hidden and
            // Picasso loads link plus that name, showing the edu drawable until the image arrives.
            // Otherwise the image view is hidden and the text is shown.
            if(list.get(position).getQues_type().equals("image")){
                quesText.setVisibility(View.GONE);
                Picasso.get().load(link+list.get(position).getQuestion()).placeholder(R.drawable.edu).into(qimg);}
            else    {
                qimg.setVisibility(View.GONE);
                quesText.setText(stripHtml(list.get(position).getQuestion()));

            }
            // A single option_type covers all four options, so the same test repeats for a, b, c
            // and d. Image options hide their text views, and text options hide their image views.
            if(list.get(position).getOption_type().equals("image")){

                Picasso.get().load(link+list.get(position).getOption1()).placeholder(R.drawable.edu).into(aimg);
                a.setVisibility(View.GONE);}else{
                aimg.setVisibility(View.GONE);
                a.setText(stripHtml(list.get(position).getOption1()));
            }
            if(list.get(position).getOption_type().equals("image")){

                Picasso.get().load(link+list.get(position).getOption2()).placeholder(R.drawable.edu).into(bimg);
                b.setVisibility(View.GONE);}else{
                bimg.setVisibility(View.GONE);
                b.setText(stripHtml(list.get(position).getOption2()));
            }
            if(list.get(position).getOption_type().equals("image")){

                Picasso.get().load(link+list.get(position).getOption3()).placeholder(R.drawable.edu).into(cimg);
                c.setVisibility(View.GONE);  }
            else{
                cimg.setVisibility(View.GONE);
                c.setText(stripHtml(list.get(position).getOption3()));
            }



            if(list.get(position).getOption_type().equals("image")){

                Picasso.get().load(link+list.get(position).getOption4()).placeholder(R.drawable.edu).into(dimg);
                d.setVisibility(View.GONE); }
            else{
                dimg.setVisibility(View.GONE);
                d.setText(stripHtml(list.get(position).getOption4()));
            }






            return rowView;
        }

        /**
         * Rows read list directly in getView, so this method and getItemId return fixed values.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }
    /**
     * Tallies the loaded answers on the first call and shows them in a dialog. An answer equal to
     * the user's answer counts as correct; otherwise a user answer of "0" counts as unanswered and
     * any other value as wrong. Example: correct answers A, B, C against user answers A, 0, D give
     * count 1, uansCount 1, wrngCount 1 and mark 1. The View argument is not read.
     */
    public void report(View view) {
        // The counters are fields, so without this guard opening the report a second time would
        // double every count.
        if(calculate.equals("")) {
            for (Ques_GetSet item:list
                    ) {

                Log.i("Ans"," A :"+ item.getAnswer() + "- U :" + item.getUser_answer());
                if (item.getAnswer().equals(item.getUser_answer())) {
                    count++;
                }
                else if (!item.getAnswer().equals(item.getUser_answer())) {
                    if(!item.getUser_answer().equals("0"))
                        wrngCount++;
                    else
                        uansCount++;
                }

            }

            // Each correct answer is worth one mark.
            mark = (count * 1);
            calculate="1";
        }
        mBuilder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.report_layout, null);
        TextView rslt = (TextView) mView.findViewById(R.id.result);
        TextView unans=(TextView) mView.findViewById(R.id.unans);
        TextView ngtvm=(TextView) mView.findViewById(R.id.ngtv);
        TextView wrng=(TextView) mView.findViewById(R.id.wrng);
        TextView marks=(TextView) mView.findViewById(R.id.marks);
        TextView total=(TextView) mView.findViewById(R.id.total);


        rslt.setText(String.valueOf(count));

        // Negative marking is not applied on this screen; the field always shows 0.
        ngtvm.setText("0");
        wrng.setText(String.valueOf(wrngCount));
        marks.setText(String.valueOf(mark));
        // The total is the number of questions in list, unanswered ones included.
        total.setText(String.valueOf(list.size()));
        unans.setText(String.valueOf(uansCount));
        mBuilder.setView(mView);
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Asks a second endpoint, with the exam and user ids but no school id, for a status check. If
     * the first element's status is "0", the screen closes with a toast; any other status leaves
     * it open. Either way the progress dialog is dismissed.
     */
    public void loadReport() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        UserSessionManager sessionManager = new UserSessionManager(ExamReport_Activity.this);
        String userId = sessionManager.getUserId();
        Call<ArrayList<Ques_GetSet>> call = apiService.getexamMarksReportCal(getIntent().getExtras().getString("id"), userId);

        call.enqueue(new Callback<ArrayList<Ques_GetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<Ques_GetSet>> call, Response<ArrayList<Ques_GetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }


                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                progressDialog.dismiss();



                if (response.body().get(0).getStatus().equals("0")) {

                    finish();
                    Toast.makeText(ExamReport_Activity.this, "No data Found !!", Toast.LENGTH_SHORT).show();

                }



            }


            @Override
            public void onFailure(Call<ArrayList<Ques_GetSet>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(ExamReport_Activity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
