package com.prinovik.velriro;

import android.support.v4.app.Fragment;

import com.example.hp.gartavan.TabsActivity;

/**
 * The "Gallery" screen: the class's photo albums (Gallery_Group_Frag) and the school's video
 * albums (Gallery_Group_Vdo_Frag) as two tabs.
 */
public class Gallery_Main_Activity extends TabsActivity {

    @Override
    protected String heading() {
        return "Gallery";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"Photos", "Videos"};
    }

    @Override
    protected Fragment tab(int position) {
        return position == 0 ? new Gallery_Group_Frag() : new Gallery_Group_Vdo_Frag();
    }
}
