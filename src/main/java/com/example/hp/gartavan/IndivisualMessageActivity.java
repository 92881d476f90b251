/*
 * Builds an admission-number field and a Next button in code. Next stores the trimmed text in
 * GlobalVariables through setSectionId and opens SendMsg_Activity, which sends to that value.
 */
package com.example.hp.gartavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The "Individual" message: the teacher names one student by admission number, then writes the
 * message in SendMsg_Activity.
 */
public class IndivisualMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Individual Message");
        // Declared final so the click listener can read it.
        final EditText student = new EditText(this);
        student.setHint("Admission number");
        Button next = new Button(this);
        next.setText("Next");
        // No check happens here: empty text is stored as "", and SendMsg_Activity refuses to send
        // until a recipient is set. The message kind is not set here, so SendMsg_Activity uses
        // whatever getType() already holds.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GlobalVariables) getApplicationContext()).setSectionId(student.getText().toString().trim());
                startActivity(new Intent(IndivisualMessageActivity.this, SendMsg_Activity.class));
            }
        });
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(student);
        box.addView(next);
        setContentView(box);
    }
}
