/*
 * Shows one picture on its own screen: the image address comes from the shared GlobalVariables
 * application object, and Picasso loads it into the layout's ImageView with a camera placeholder.
 */
package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DretailImageActivity extends AppCompatActivity {
    GlobalVariables gv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dretail_image);
        gv=(GlobalVariables)getApplicationContext();
        ImageView img = (ImageView) findViewById(R.id.grid_item_image);
        Picasso.get().load(gv.getImage()).placeholder(R.drawable.camera).into(img);
    }
}
