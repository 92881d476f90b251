package com.ellano;

import android.support.v4.app.Fragment;

import com.example.hp.gartavan.Fragments.Message_fragment;
import com.example.hp.gartavan.TabsActivity;

/**
 * The "My Messages" screen: the student's messages, a tab for each kind (Message_fragment).
 */
public class MsgBox_Activity extends TabsActivity {

    @Override
    protected String heading() {
        return "My Messages";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"Personal", "Class", "School"};
    }

    @Override
    protected Fragment tab(int position) {
        return new Message_fragment(new String[]{"personal", "class", "school"}[position]);
    }
}
