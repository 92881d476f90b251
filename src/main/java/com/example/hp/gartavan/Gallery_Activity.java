/*
 * With no "name" extra, the screen only hosts Gallery_Group_Frag in its container and returns.
 * With one, it reads the opened album from the Gallery_Helper singleton and splits its
 * comma-separated image names. It shows each one in a grid as url plus name, loaded by Picasso,
 * and a tap stores the full address in GlobalVariables and opens DretailImageActivity.
 */
package com.example.hp.gartavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.hp.gartavan.AppData.Gallery_Helper;
import com.example.hp.gartavan.GetterSetter.Gallery_Getset;
import com.prinovik.velriro.Gallery_Group_Frag;
import com.squareup.picasso.Picasso;

/**
 * An album's photos in a grid (extra "name": the album that Gallery_Helper holds as opened); a
 * tap shows the photo full size. Opened with no album, it shows the albums to choose from.
 */
public class Gallery_Activity extends AppCompatActivity {

    /**
     * images and url are set only when an album is shown; the adapter and the click listener read
     * them.
     */
    String[] images;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_);
        if (!getIntent().hasExtra("name")) {
            setTitle("Gallery");
            // On recreation the fragment manager restores the group fragment, so it is added only
            // on the first creation.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new Gallery_Group_Frag()).commit();
            }
            return;
        }
        setTitle(getIntent().getStringExtra("name"));
        // The album list and group position must already be set in Gallery_Helper; an index past
        // the end of the list throws.
        Gallery_Getset album = Gallery_Helper.getInstance().getGalleryAl().get(Gallery_Helper.getInstance().getGroupPosition());
        url = album.getUrl();
        // Names are joined to url as they are. A url of "base/" with images "a.jpg,b.jpg" gives
        // two cells, "base/a.jpg" and "base/b.jpg".
        images = album.getImages().split(",");
        // The layout must hold both photos and container, because both branches use the same
        // layout.
        GridView photos = findViewById(R.id.photos);
        photos.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object getItem(int position) {
                return url + images[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one; Picasso cancels a reused view's
                // earlier load before starting the new one.
                ImageView photo = convertView == null ? new ImageView(Gallery_Activity.this) : (ImageView) convertView;
                // A fixed height of 240 pixels with centre crop keeps the cells even, whatever the
                // shape of the photo.
                photo.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 240));
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The placeholder image shows until the photo has loaded.
                Picasso.get().load(url + images[position]).placeholder(R.drawable.image).into(photo);
                return photo;
            }
        });
        photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((GlobalVariables) getApplicationContext()).setImage(url + images[position]);
                // No extra is passed; the photo's address reaches the next screen through
                // GlobalVariables, set just before.
                startActivity(new Intent(Gallery_Activity.this, DretailImageActivity.class));
            }
        });
    }
}
