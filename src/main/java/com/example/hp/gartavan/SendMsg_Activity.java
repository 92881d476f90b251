/*
 * Builds a text box and a Send button in code. On Send it posts the trimmed message through the
 * Retrofit ApiInterface, with the school and user ids from UserSessionManager. The recipients and
 * the message kind come from GlobalVariables, which earlier screens must fill; this screen only
 * reads them.
 */
package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's message box: sends the typed message, of the kind gv.getType() names, to the ids
 * in gv.getSectionId() (sections for a group message, admission numbers otherwise).
 */
public class SendMsg_Activity extends AppCompatActivity {

    /**
     * Kept as a field so send() can read the text after onCreate returns.
     */
    EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Send Message");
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
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(message);
        box.addView(send);
        setContentView(box);
    }

    public void send() {
        GlobalVariables gv = (GlobalVariables) getApplicationContext();
        // A message of only spaces trims to "" and is refused, as is a recipient value that is
        // null or ""; in either case no request is made.
        if (message.getText().toString().trim().equals("") || gv.getSectionId() == null || gv.getSectionId().equals("")) {
            Toast.makeText(this, "Please type a message and choose whom to send it to", Toast.LENGTH_SHORT).show();
            return;
        }
        UserSessionManager session = new UserSessionManager(this);
        // gv.getType() is passed as is, even when null, and the final argument is always "".
        ApiClient.getClient().create(ApiInterface.class).sendmsg(gv.getSectionId(), session.getSchoolId(), message.getText().toString().trim(),
                gv.getType(), session.getUserId(), "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means a status from 200 to 299. The body is not read, so any 2xx
                // counts as sent.
                Toast.makeText(SendMsg_Activity.this, response.isSuccessful() ? "Message sent" : "Message not sent", Toast.LENGTH_SHORT).show();
                if (response.isSuccessful()) {
                    // Closing only on success keeps the typed text on screen for another try after
                    // a failure.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs for network errors or a call that could not be made; the screen stays open.
                Toast.makeText(SendMsg_Activity.this, "Message not sent", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
