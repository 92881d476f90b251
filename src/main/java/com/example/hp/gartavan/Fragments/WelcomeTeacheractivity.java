/*
 * Builds the teacher's home board. onCreateView inflates the layout, finds fifteen tile TextViews,
 * and gives each the asset font and its fa_ icon string. It then wires six tiles through opens to
 * their screens, and wires the logout tile to end the session and return to login. The fragment's
 * context, set in onCreateView, is what every listener uses to build its intent.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.ellano.newera.Send_Messege_Activity;
import com.example.hp.gartavan.AcademicCalendar_Activity;
import com.example.hp.gartavan.Chalange_teacher_activity;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Events_Activity;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.LoginUser_Activity;
import com.melberen.psckha.Select_Class_Activity;

/**
 * The teacher's tile board, whose tiles show icon glyphs from an icon font rather than plain
 * words; a tile opens the teacher screen that it names, where there is one.
 */
public class WelcomeTeacheractivity extends Fragment {
    /**
     * Each tile view is bound in onCreateView to the layout id of the same name; timetable is
     * bound to timeTable.
     */
    TextView attendence;
    TextView diary;
    TextView parent;
    TextView news;
    TextView events;
    TextView myclass;
    TextView notification;
    /**
     * Used by the logout tile to clear the stored login.
     */
    UserSessionManager session;
    TextView accedmic;
    TextView feedback;
    TextView suggestion;
    ConnectionDetector connectionDetector;
    /**
     * The hosting activity, captured in onCreateView; the click listeners build their intents from
     * it.
     */
    Context context;
    TextView talkteacher;
    TextView timetable;
    TextView gallery;
    TextView chalange;
    TextView logout;
    GlobalVariables globalVars;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View board = inflater.inflate(R.layout.activity_teacher_welcome, container, false);
        context = getActivity();
        // This cast holds only when the manifest's application class is GlobalVariables; otherwise
        // it throws ClassCastException.
        globalVars = (GlobalVariables) context.getApplicationContext();
        session = new UserSessionManager(context);
        connectionDetector = new ConnectionDetector(context);
        // Each id must exist in activity_teacher_welcome; a missing one gives null, and the
        // setTypeface call below then throws NullPointerException.
        attendence = (TextView) board.findViewById(R.id.attendence);
        diary = (TextView) board.findViewById(R.id.diary);
        parent = (TextView) board.findViewById(R.id.parent);
        news = (TextView) board.findViewById(R.id.news);
        events = (TextView) board.findViewById(R.id.events);
        myclass = (TextView) board.findViewById(R.id.myclass);
        notification = (TextView) board.findViewById(R.id.notification);
        accedmic = (TextView) board.findViewById(R.id.accedmic);
        feedback = (TextView) board.findViewById(R.id.feedback);
        suggestion = (TextView) board.findViewById(R.id.suggestion);
        talkteacher = (TextView) board.findViewById(R.id.talkteacher);
        timetable = (TextView) board.findViewById(R.id.timeTable);
        gallery = (TextView) board.findViewById(R.id.gallery);
        chalange = (TextView) board.findViewById(R.id.chalange);
        logout = (TextView) board.findViewById(R.id.logout);
        // Read from the app's assets folder. createFromAsset throws if no asset has this exact
        // name.
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "fontawesome-webfont.ttf"
        );
        // All fifteen tiles share the one Typeface, so the font asset is read once.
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
        // Six tiles open a screen, each through a listener that holds its own target class.
        opens(attendence, Select_Class_Activity.class);
        opens(parent, Send_Messege_Activity.class);
        opens(events, Events_Activity.class);
        opens(accedmic, AcademicCalendar_Activity.class);
        opens(gallery, Gallery_Activity.class);
        opens(chalange, Chalange_teacher_activity.class);
        // Clears the session, then starts the login screen. finishAffinity then closes this
        // activity and the ones below it in the task, so Back cannot return to the board.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.logoutUser();
                startActivity(new Intent(context, LoginUser_Activity.class));
                getActivity().finishAffinity();
            }
        });
        return board;
    }

    /**
     * Gives one tile a click listener that starts the given activity; screen is final so the
     * anonymous listener can hold it.
     */
    private void opens(TextView tile, final Class<?> screen) {
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the fragment's startActivity, which needs the fragment to be attached when
                // the tap happens.
                startActivity(new Intent(context, screen));
            }
        });
    }
}
