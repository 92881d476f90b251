/*
 * Shows the score of an exam just taken and sends the user's answers to the server. onCreate reads
 * the correct count, wrong count and total from intent extras and the questions from the
 * Test_Manager singleton. It subtracts the negative mark for wrong answers, counts unanswered
 * questions, then serialises every answer into one string for loadDataSave. A successful save
 * replaces the question list in Test_Manager with the server's reply; a failure offers a retry
 * that resends the same string. The see-answers row opens ExamReport_Activity for the same exam.
 */
package com.Zendemex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.VelriRo.Novice.AhpsBki.WelcomeTab_Activity;
import com.Zendemex.Ques_GetSet;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.UserSessionManager;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamSuccess_Activity extends AppCompatActivity {
    ArrayList<Ques_GetSet> list;
    String result, total,wrngCount,subId="";
    TextView marks, ngtvm, wrng, unans, rslt, totalText;
    LinearLayout seeans;
    Toolbar toolBar;
    ArrayList<String> unanswer=new ArrayList<>();
    private static final String TAG = "UserData";
    String link="http://www.school-files.example/web_root/file/question/";
    Double ngtv=0.0,quesmark=0.0;
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_success_);
        result = getIntent().getExtras().getString("result");
        total = getIntent().getExtras().getString("total");
        wrngCount=getIntent().getExtras().getString("wrngCount");

        list=Test_Manager.getInstance().getQues();

        toolBar = (Toolbar) findViewById(R.id.toolbar);
        rslt = (TextView) findViewById(R.id.result);
        unans = (TextView) findViewById(R.id.unans);
        ngtvm = (TextView) findViewById(R.id.ngtv);
        wrng = (TextView) findViewById(R.id.wrng);
        marks = (TextView) findViewById(R.id.marks);
        totalText = (TextView) findViewById(R.id.total);
        seeans = (LinearLayout) findViewById(R.id.seeans);
        toolBar.setTitle("Highlights");
        rslt.setText(result);
        wrng.setText(wrngCount);
        totalText.setText(total);

        // An exam without negative marking sends no negative mark: it counts as 0.
        String neg = Test_Manager.getInstance().getNgtvmark();
        ngtv = neg == null || neg.isEmpty() ? 0.0 : Double.valueOf(neg);
        // Net marks: each correct answer earns 1 and each wrong answer loses ngtv. Example: result
        // "8", wrngCount "2" and a negative mark of "0.25" give nmark 0.5 and marks 7.5.
        Double nmark=Double.valueOf(wrngCount)*ngtv;
        ngtvm.setText(String.valueOf(nmark));
        Double rsltt=Double.valueOf(result)*1.0;
        rsltt=rsltt-nmark;
        marks.setText(String.valueOf(rsltt));
        seeans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ExamSuccess_Activity.this,ExamReport_Activity.class);
                // ExamReport_Activity reads the exam id from the "id" extra, so "examid" is passed
                // on under that key.
                intent.putExtra("id",getIntent().getExtras().getString("examid"));
                startActivity(intent);


            }
        });
        // A question counts as unanswered when its user answer is null or "0". subId is taken from
        // the first question and stays empty when there are no questions.
        for (int i=0;i<list.size();i++){
            subId=list.get(0).getSubjectId();
            if(list.get(i).getUserans()==null){
                unanswer.add(list.get(i).getUserans());
            }
            else if(list.get(i).getUserans().equals("0")){
                unanswer.add(list.get(i).getUserans());
            }
        }
        unans.setText(String.valueOf(unanswer.size()));

        // Nulls become "0" before serialising, so the server string carries "0" rather than "null"
        // for skipped questions.
        for(int i=0;i<=list.size()-1;i++ ){
            if(list.get(i).getUserans()==null){
                list.get(i).setUserans("0");
            }
        }
        // Builds comma-separated entries of questionId-userAnswer-correctAnswer-marks. For
        // example, questions 5 and 6 give "5-B-B-1,6-0-C-1". An empty list sends an empty string.
        String uans="";
        if(list.size()>0){
            for (Ques_GetSet item:list
            ) {

                if(uans.equals("")){
                    uans=item.getQuestionId()+"-"+item.getUserans()+"-"+item.getAnswer()+"-"+item.getMarks();
                }
                else{
                    uans=uans+","+item.getQuestionId()+"-"+item.getUserans()+"-"+item.getAnswer()+"-"+item.getMarks();
                }
            }
        }
        ConnectionDetector detector = new ConnectionDetector(ExamSuccess_Activity.this);
        Boolean isInternetPresent = detector.isConnectingToInternet();
        if (isInternetPresent) {

            loadDataSave(uans);


        }
        else{
            Toast.makeText(ExamSuccess_Activity.this,"No internet",Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Posts the answer string with the exam, user, subject and school ids. uans is final so the
     * Retry action can resend the identical string.
     */
    public void loadDataSave(final String uans) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        UserSessionManager sessionManager = new UserSessionManager(ExamSuccess_Activity.this);
        String userId = sessionManager.getUserId();

        String schoolId = sessionManager.getSchoolId();

        Call<ArrayList<Ques_GetSet>> call = apiService.getuserExamData(getIntent().getExtras().getString("examid"), userId,uans,subId,schoolId);

        call.enqueue(new Callback<ArrayList<Ques_GetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<Ques_GetSet>> call, Response<ArrayList<Ques_GetSet>> response) {


                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // An error status has no body: the answers were not saved.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                list = response.body();
                // Stores the server's reply in the shared singleton, replacing the questions this
                // screen read in onCreate.
                Test_Manager.getInstance().setQues(list);
            }


            @Override
            public void onFailure(Call<ArrayList<Ques_GetSet>> call, Throwable t) {

                Log.i(TAG, t.toString());
                // The snackbar stays until dismissed. Retry calls loadDataSave again, which can
                // repeat for as long as saving keeps failing.
                Snackbar.make(findViewById(android.R.id.content), "Answers not saved", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadDataSave(uans);
                            }
                        }).show();
            }
        });
    }
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString().replaceAll( "\n", "" ).trim();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes the activities below this one in the task, so back leads to a
        // fresh WelcomeTab_Activity instead of the exam screens.
        finishAffinity();
        Intent in = new Intent(ExamSuccess_Activity.this, WelcomeTab_Activity.class);
        startActivity(in);
    }
}
