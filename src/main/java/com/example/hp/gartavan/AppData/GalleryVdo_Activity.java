/*
 * Lists the comma-separated video links of the album that Gallery_Helper_Vdo holds as opened, and
 * checks the row stored as the helper's markPos. A tap records that row's link and position in the
 * same singleton, then shows BlogSheetFragment.
 */
package com.example.hp.gartavan.AppData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinovik.velriro.BlogSheetFragment;

/**
 * A video album's videos (extra "name"), the playing one marked; a tap plays that video in the
 * player sheet.
 */
public class GalleryVdo_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        final Gallery_Helper_Vdo helper = Gallery_Helper_Vdo.getInstance();
        // The group position must index into the album list, or get throws
        // IndexOutOfBoundsException. A links value of "a,b" gives two rows, and split drops any
        // trailing empty entries.
        final String[] links = helper.getGalleryAl().get(helper.getGroupPosition()).getLinks().split(",");
        ListView videos = new ListView(this);
        setContentView(videos);
        // Single choice with the activated row layout draws the checked row highlighted.
        videos.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        videos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, links));
        // markPos lives in the singleton and starts at 0, so the marked row is kept when the
        // screen is left and opened again.
        videos.setItemChecked(helper.getMarkPos(), true);
        videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                helper.setCurrURL(links[position]);
                // Stored before the sheet is shown, so both the sheet and the next opening of this
                // screen see the new choice.
                helper.setMarkPos(position);
                new BlogSheetFragment().show(getSupportFragmentManager(), "video");
            }
        });
    }
}
