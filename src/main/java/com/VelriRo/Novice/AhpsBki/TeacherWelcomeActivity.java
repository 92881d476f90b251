package com.VelriRo.Novice.AhpsBki;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

import org.json.JSONArray;

/**
 * Teacher home screen whose tiles show icon glyphs from an icon font rather than plain words.
 */
public class TeacherWelcomeActivity extends AppCompatActivity {
    TextView attendence;
    TextView diary;
    TextView parent;
    TextView news;
    TextView events;
    TextView myclass;
    TextView notification;
    JSONArray jsonArray;
    SweetAlertDialog progressDialog;
    UserSessionManager session;
    TextView accedmic;
    TextView feedback;
    TextView suggestion;
    ConnectionDetector connectionDetector;
    Context context;
    TextView talkteacher;
    TextView timetable;
    TextView gallery;
    TextView chalange;
    TextView logout;
    TextView track;
    GlobalVariables globalVars;
    TextView monitors;
    TextView alerts;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_welcome);
        context=this;
        // This cast holds only when the manifest's application class is GlobalVariables; otherwise
        // it throws ClassCastException.
        globalVars=(GlobalVariables)getApplicationContext();
        session=new UserSessionManager(context);
        connectionDetector =new ConnectionDetector(context);
        attendence=(TextView)findViewById(R.id.attendence);
        diary=(TextView)findViewById(R.id.diary);
        parent=(TextView)findViewById(R.id.parent);
        news=(TextView)findViewById(R.id.news);
        events=(TextView)findViewById(R.id.events);
        talkteacher=(TextView)findViewById(R.id.talkteacher);
        timetable=(TextView)findViewById(R.id.timeTable);

        chalange=(TextView)findViewById(R.id.chalange);
        logout=(TextView)findViewById(R.id.logout);
        // Read from the app's assets folder. createFromAsset throws if no asset has this exact
        // name.
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fontawesome-webfont.ttf"
        );
        attendence.setTypeface(font);
        diary.setTypeface(font);
        parent.setTypeface(font);
        news.setTypeface(font);
        events.setTypeface(font);
        myclass.setTypeface(font);
        notification.setTypeface(font);
        accedmic.setTypeface(font);
        feedback.setTypeface(font);
        suggestion.setTypeface(font);
        talkteacher.setTypeface(font);
        timetable.setTypeface(font);
        gallery.setTypeface(font);
        chalange.setTypeface(font);
        logout.setTypeface(font);

        // The fa_ strings hold icon characters that render as icons only while the view uses the
        // font set above.
        attendence.setText(R.string.fa_clipboard);
        diary.setText(R.string.fa_book);
        parent.setText(R.string.fa_user_circle);
        news.setText(R.string.fa_newspaper_o);
        events.setText(R.string.fa_calendar);
        myclass.setText(R.string.fa_graduation_cap);
        notification.setText(R.string.fa_cogs);
        accedmic.setText(R.string.fa_calendar_o);
        feedback.setText(R.string.fa_star);
        suggestion.setText(R.string.fa_comments_o);
        talkteacher.setText(R.string.fa_group);
        timetable.setText(R.string.fa_table);
        gallery.setText(R.string.fa_image);
        chalange.setText(R.string.fa_chain_broken);
        logout.setText(R.string.fa_user);


    }

}
