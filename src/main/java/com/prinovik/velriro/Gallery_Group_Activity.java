/*
 * Shows the gallery groups for the session's school and the global class id in a grid. onCreate
 * binds the views, and initView sets up the toolbar and grid clicks before loadGallery fetches the
 * list through Retrofit behind a modal progress dialog. The response is stored both in the shared
 * Gallery_Helper and in list1. The popup from refresh sorts list1 by tag or date, flipping the
 * direction on each pick, and rebuilds the adapter. Tapping a group records its position in
 * Gallery_Helper and opens Gallery_Activity with the group's tag.
 */
package com.prinovik.velriro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RoundImageView;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.AppData.Gallery_Helper;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.GetterSetter.Gallery_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Response;

public class Gallery_Group_Activity extends AppCompatActivity {
    GlobalVariables gv;
    @BindView(R.id.gallery)
    GridView GalleryGrid;
    /**
     * Direction for the next name sort: "a" sorts A to Z and flips to "z", and anything else sorts
     * Z to A and flips back to "a".
     */
    String sortByName="a";
    /**
     * Direction state for date sorting: when it is "asc", the next pick sorts oldest first and
     * sets "desc", and otherwise it sorts newest first and sets "asc". Starting at "desc" makes
     * the first date sort newest first.
     */
    String sortByPoint="desc";

    /**
     * Replaced by the response body on each successful load; the sorts reorder this list in place.
     */
    ArrayList<Gallery_Getset> list1 = new ArrayList<>();
    UserSessionManager session;
    String TAG = "Gallery";
    Context context = this;
    Gallery_Helper gallery_helper = Gallery_Helper.getInstance();
    @BindView(R.id.ntfnd)
    LinearLayout ntfnd;
    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery__group_);
        // Binding must come before initView, which uses GalleryGrid right away.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Each row shows the group at that position in Gallery_Helper's list, while the row count
     * comes from the list passed in.
     */
    public class GalleryAdapter extends BaseAdapter {
        ArrayList<Gallery_Getset> list1;

        public GalleryAdapter(ArrayList<Gallery_Getset> list1) {
            this.list1 = list1;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = li.inflate(R.layout.gallerygroup_design, null);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView tag = (TextView) v.findViewById(R.id.tag);
            TextView uDate = (TextView) v.findViewById(R.id.uDate);
            TextView tPhoto = (TextView) v.findViewById(R.id.tPhoto);
            LinearLayout rLayout = (LinearLayout) v.findViewById(R.id.rLayout);
            RoundImageView img = (RoundImageView) v.findViewById(R.id.img);
            // Capitalizes only the first character, e.g. tag "sports" shows as "Sports"; an empty
            // tag would make substring(0, 1) throw.
            String t = gallery_helper.getGalleryAl().get(position).getTag().substring(0, 1).toUpperCase() + gallery_helper.getGalleryAl().get(position).getTag().substring(1);
            // The thumbnail is the group's URL prefix joined with the first name in its
            // comma-separated images string, scaled to 400 by 400 pixels.
            Picasso.get()
                    .load(gallery_helper.getGalleryAl().get(position).getUrl() + gallery_helper.getGalleryAl().get(position).getImages().split(",")[0])
                    .resize(400, 400)
                    .into(img);
            tag.setText(t);
            // The photo count is the number of comma-separated parts, e.g. "a.jpg,b.jpg" gives 2;
            // an empty string still splits into one part.
            tPhoto.setText("Total Photos : " + gallery_helper.getGalleryAl().get(position).getImages().split(",").length);
            uDate.setText("Update Date : " + gallery_helper.getGalleryAl().get(position).getDate());
            return v;
        }
    }

    /**
     * Opens the sort popup; each sort pick re-sorts list1 and sets a new GalleryAdapter so the
     * grid redraws.
     */
    public void refresh(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.azsort){
                    if (sortByName.equals("a")) {
                        Collections.sort(list1, new Comparator<Gallery_Getset>() {

                            @Override
                            public int compare(Gallery_Getset o1, Gallery_Getset o2) {
                                // Only the first character is upper-cased, and one outside A to Z
                                // is shifted up by 'Z' (90); e.g. '1' (49) becomes 139, past 'Z',
                                // so tags starting with digits sort after all letters. The rest of
                                // the tag compares case-sensitively, and an empty tag makes
                                // charAt(0) throw.
                                char tag1 = Character.toUpperCase(o1.getTag().charAt(0));
                                if (tag1 < 'A' || tag1 > 'Z') {
                                    tag1 = (char) (tag1 + 'Z');
                                }

                                char tag2 = Character.toUpperCase(o2.getTag().charAt(0));
                                if (tag2 < 'A' || tag2 > 'Z') {
                                    tag2 = (char) (tag2 + 'Z');
                                }

                                String s1 = tag1 + o1.getTag().substring(1);
                                String s2 = tag2 + o2.getTag().substring(1);

                                return s1.compareTo(s2);

                            }
                        });
                        sortByName = "z";
                    } else {
                        Collections.sort(list1, new Comparator<Gallery_Getset>() {

                            @Override
                            public int compare(Gallery_Getset o1, Gallery_Getset o2) {
                                // Same key as the A to Z comparator, with s2 and s1 swapped to
                                // reverse the order.
                                char tag1 = Character.toUpperCase(o1.getTag().charAt(0));
                                if (tag1 < 'A' || tag1 > 'Z') {
                                    tag1 = (char) (tag1 + 'Z');
                                }

                                char tag2 = Character.toUpperCase(o2.getTag().charAt(0));
                                if (tag2 < 'A' || tag2 > 'Z') {
                                    tag2 = (char) (tag2 + 'Z');
                                }

                                String s1 = tag1 + o1.getTag().substring(1);
                                String s2 = tag2 + o2.getTag().substring(1);

                                return s2.compareTo(s1);

                            }
                        });
                    sortByName="a";
                    }
                    GalleryGrid.setAdapter(new GalleryAdapter(list1));
                    return true;
                }else if(item.getItemId() == R.id.date){

                    if (sortByPoint.equals("asc")) {
                        sortByPoint="desc";
                        Collections.sort(list1, new Comparator<Gallery_Getset>() {
                            // Each comparator holds its own dd/MM/yyyy parser; a date in another
                            // form makes the sort throw IllegalArgumentException out of the menu
                            // handler.
                            DateFormat f = new SimpleDateFormat("dd/MM/yyyy");

                            @Override
                            public int compare(Gallery_Getset o1, Gallery_Getset o2) {
                                try {
                                    return f.parse(o1.getDate()).compareTo(f.parse(o2.getDate()));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });
                    } else {
                        sortByPoint="asc";
                        Collections.sort(list1, new Comparator<Gallery_Getset>() {
                            DateFormat f = new SimpleDateFormat("dd/MM/yyyy");

                            @Override
                            public int compare(Gallery_Getset o1, Gallery_Getset o2) {
                                try {
                                    return f.parse(o2.getDate()).compareTo(f.parse(o1.getDate()));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });
                    }
                    GalleryGrid.setAdapter(new GalleryAdapter(list1));
                    return true;
                }else if(item.getItemId() == android.R.id.home){
                    finish();
                    return true;
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_school__feedback_, popup.getMenu());
        popup.show();
    }
    public void initView(){
        // The application object is cast to GlobalVariables, which supplies the class id for the
        // request.
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Gallery");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GalleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position is stored in the shared Gallery_Helper, and the tag is
                // passed as the "name" extra for Gallery_Activity.
                gallery_helper.setGroupPosition(position);
                Intent i = new Intent(context, Gallery_Activity.class);
                i.putExtra("name", gallery_helper.getGalleryAl().get(position).getTag());
                startActivity(i);
            }
        });

        loadGallery();
    }
    public void loadGallery() {
        // The dialog is shown before the call is queued, and each path through the callbacks
        // dismisses it: success does so directly, while a missing body and network errors do so
        // through onFailure.
        startprogress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<Gallery_Getset>> call = apiInterface.getGallery(session.getSchoolId(),gv.getClassid());
        call.enqueue(new retrofit2.Callback<ArrayList<Gallery_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<Gallery_Getset>> call, Response<ArrayList<Gallery_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                dismissdialog();
                Log.i(TAG, response.toString());
                // The same body goes into the shared helper, which the adapter rows and the click
                // handler read, and into list1, which the sorts reorder.
                Gallery_Helper.getInstance().setGalleryAl(response.body());
                list1 = response.body();
                // An empty list hides the grid and shows the ntfnd view instead.
                if (Gallery_Helper.getInstance().getGalleryAl().size() > 0) {
                    GalleryGrid.setVisibility(View.VISIBLE);
                    ntfnd.setVisibility(View.GONE);
                    GalleryGrid.setAdapter(new GalleryAdapter(list1));
                }
                else {
                    GalleryGrid.setVisibility(View.GONE);
                    ntfnd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Gallery_Getset>> call, Throwable t) {
                dismissdialog();
                // A failed call offers Retry rather than sending again at once.
                Log.i(TAG, t.toString());
                // The Snackbar stays until acted on; Retry runs loadGallery again, which opens a
                // fresh progress dialog.
                Snackbar.make(findViewById(android.R.id.content), "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadGallery();
                    }
                }).show();
            }
        });
    }
    /**
     * Builds a new non-cancelable dialog with a white jumping-ball animation on a transparent
     * window and keeps it in progressDialog. Since back and outside touches cannot close it, it
     * stays until a callback calls dismissdialog.
     */
    public void startprogress(){
        final AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);
        LayoutInflater inflater=getLayoutInflater();
        final View dialoglayout=inflater.inflate(R.layout.progress_layout,null);
        LVCircularJump ball= (LVCircularJump) dialoglayout.findViewById(R.id.lv_circularJump);
        ball.setViewColor(Color.parseColor("#ffffff"));
        ball.startAnim();alertDialogBuilder.setView(dialoglayout);
        progressDialog=alertDialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    /**
     * Dismisses the dialog from the latest startprogress; before any startprogress call,
     * progressDialog is still null.
     */
    public void dismissdialog(){
        progressDialog.dismiss();
    }
    /**
     * Opens an HTTP connection and decodes the whole stream into a bitmap on the calling thread,
     * so it must not run on the main thread, where Android rejects network access.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {
        Bitmap x;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();
        InputStream input = connection.getInputStream();
        x = BitmapFactory.decodeStream(input);
        return new BitmapDrawable(x);
    }
}
