/*
 * Shows the messages of the group whose id and name GlobalVariables holds, and posts new ones to
 * it. The inherited list screen calls request() to get the messages and shows each one with
 * title() (the message text) and detail() (sender and date). onCreate adds a row with an input box
 * and a send button to the base layout's top container. send() posts the trimmed text with the
 * sender type "student" and, once a reply arrives, clears the box and calls the inherited load().
 */
package com.example.hp.gartavan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.Chatting_Getset;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A chat group's messages (the group that GlobalVariables holds as opened), with a box that sends
 * one to the group.
 */
public class TalkToTeacher_Activity extends SimpleListActivity<Chatting_Getset> {

    /**
     * Application object; getGrid() and getGrname() give the opened group's id and its title.
     */
    GlobalVariables gv;
    EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gv = (GlobalVariables) getApplicationContext();
        setTitle(gv.getGrname());
        message = new EditText(this);
        message.setHint("Type a message");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        LinearLayout box = new LinearLayout(this);
        // A width of 0 with weight 1 lets the text field take all the width the button leaves
        // free.
        box.addView(message, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(send);
        top.addView(box);
    }

    @Override
    protected Call<ArrayList<Chatting_Getset>> request(ApiInterface apiService) {
        return apiService.viewallMessageAdmin(gv.getGrid(), session.getSchoolId(), session.getUserId());
    }

    @Override
    protected String title(Chatting_Getset item) {
        return item.getMsg();
    }

    @Override
    protected String detail(Chatting_Getset item) {
        return item.getName() + " - " + item.getDate();
    }

    public void send() {
        // Blank or whitespace-only input sends nothing; for example "   " trims to "" and the
        // method returns.
        if (message.getText().toString().trim().equals("")) {
            return;
        }
        // The text is trimmed again here, so the text sent has no leading or trailing spaces.
        ApiClient.getClient().create(ApiInterface.class).sendmsg(gv.getGrid(), session.getSchoolId(), message.getText().toString().trim(),
                "student", session.getUserId(), "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The box is cleared only after a reply arrives, so the typed text is still there
                // if the call fails.
                message.setText("");
                load();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the text stays in the box and only a short toast tells the
                // user.
                Toast.makeText(TalkToTeacher_Activity.this, "Message not sent", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
