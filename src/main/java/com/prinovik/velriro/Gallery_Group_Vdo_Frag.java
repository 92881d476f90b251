/*
 * Shows a grid of video groups fetched from the server for the session's school, one cell per
 * group with its name, update date, video count and a YouTube thumbnail of its first link.
 * onCreateView binds the views, wires the sort button and grid taps, then calls loadGallery.
 * loadGallery shows a blocking progress dialog and sends the request; on success it stores the
 * list in the Gallery_Helper_Vdo instance from getInstance and in list1, sorts it by name and
 * binds a GalleryAdapter. The sort popup re-sorts list1 by name or date and rebuilds the adapter,
 * while sortByName and sortByPoint hold the direction the next sort will use. Tapping a group
 * records its position and first link in the helper before GalleryVdo_Activity is started.
 */
package com.prinovik.velriro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

import com.RoundImageView;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.AppData.GalleryVdo_Activity;
import com.example.hp.gartavan.AppData.Gallery_Helper_Vdo;
import com.example.hp.gartavan.GetterSetter.Gallery_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gallery_Group_Vdo_Frag extends Fragment {
    FloatingActionButton sort;
    UserSessionManager session;
    LinearLayout ntfnd;
    GridView GalleryGrid;
    /**
     * Holds the direction the next name sort applies: "a" sorts A to Z and sets "z", anything else
     * sorts Z to A and sets "a", so each sort flips it.
     */
    String sortByName="a";
    /**
     * Holds the direction the next date sort applies: "desc" sorts newest first and sets "asc",
     * "asc" sorts oldest first and sets "desc".
     */
    String sortByPoint="desc";
    GlobalVariables gv;
    /**
     * Replaced by the response body on each successful load; the sort handlers reorder this list
     * in place and hand it to a new GalleryAdapter.
     */
    ArrayList<Gallery_Getset> list1=new ArrayList<>();
    String TAG="Gallery";
    Context context=getActivity();
    /**
     * Set by startprogress and dismissed by dismissdialog, so dismissdialog needs startprogress to
     * have run first.
     */
    AlertDialog progressDialog;
    /**
     * Shared holder for the loaded groups and the selected group's position and URL, which the
     * item click sets before opening GalleryVdo_Activity.
     */
    Gallery_Helper_Vdo gallery_helper=Gallery_Helper_Vdo.getInstance();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later code (getView, startprogress, the click Intent) uses this context, so it is set
        // from getContext here.
        context=getContext();
        LayoutInflater inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater2.inflate(R.layout.activity_gallery__group_, null);
        sort=(FloatingActionButton)view.findViewById(R.id.sort);
        ntfnd=(LinearLayout)view.findViewById(R.id.ntfnd);
        GalleryGrid=(GridView)view.findViewById(R.id.gallery);
        gv=(GlobalVariables)getContext().getApplicationContext();
        session=new UserSessionManager(getActivity());
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), view);
// Set a click listener for popup's menu item
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.azsort:
                                // Uses the stored direction, then flips it so the next pick of
                                // this item reverses the order.
                                if(sortByName.equals("a")){
                                    Collections.sort(list1,
                                            new Comparator<Gallery_Getset>() {
                                                @Override
                                                public int compare(Gallery_Getset s1, Gallery_Getset s2) {

                                                    // Names not starting with A-Z are shifted so they sort after letters
                                                    char c1=Character.toUpperCase(s1.getTagName().charAt(0));
                                                    // Adding 'Z' (90) moves any other first
                                                    // character past 'Z', so '1' (49) becomes 139
                                                    // and sorts after every letter. charAt(0)
                                                    // needs a non-empty tag name.
                                                    if(c1<'A' || c1>'Z'){
                                                        c1=(char) (c1 + 'Z');
                                                    }
                                                    char c2=Character.toUpperCase(s2.getTagName().charAt(0));
                                                    if(c2<'A' || c2>'Z'){
                                                        c2=(char) (c2 + 'Z');
                                                    }
                                                    // Only the first character is shifted or
                                                    // upper-cased; the rest keeps its case, so "aB" and
                                                    // "Ab" become "AB" and "Ab", and "AB" sorts first
                                                    // because 'B' (66) is below 'b' (98).
                                                    String name1=c1+ s1.getTagName().substring(1);
                                                    String name2=c2+ s2.getTagName().substring(1);
                                                    return name1.compareTo(name2);

                                                }
                                            });
                                    sortByName="z";
                                }
                                else
                                {
                                    Collections.sort(list1,
                                            new Comparator<Gallery_Getset>() {
                                                @Override
                                                public int compare(Gallery_Getset s1, Gallery_Getset s2) {
                                                    char c1=Character.toUpperCase(s1.getTagName().charAt(0));
                                                    if(c1<'A' || c1>'Z'){
                                                        c1=(char) (c1 + 'Z');
                                                    }
                                                    char c2=Character.toUpperCase(s2.getTagName().charAt(0));
                                                    if(c2<'A' || c2>'Z'){
                                                        c2=(char) (c2 + 'Z');
                                                    }
                                                    String name1=c1+ s1.getTagName().substring(1);
                                                    String name2=c2+ s2.getTagName().substring(1);

                                                    // Same key as the A to Z comparator with the
                                                    // operands swapped, so names not starting with a
                                                    // letter come first here.
                                                    return name2.compareTo(name1);

                                                }

                                            });
                                    sortByName="a";
                                }
                                // A fresh adapter makes the grid redraw every cell after the
                                // in-place sort.
                                GalleryGrid.setAdapter(new GalleryAdapter(list1));
                                return true;
                            case R.id.date:
                                // When sortByPoint is "asc", this branch sorts oldest first and
                                // sets "desc"; the else branch sorts newest first and sets "asc".
                                if(sortByPoint.equals("asc"))
                                {
                                    sortByPoint="desc";
                                    Collections.sort(list1,
                                            new Comparator<Gallery_Getset>() {
                                                // Dates are parsed as day/month/year so they compare
                                                // in time order; compared as text, the day would
                                                // lead.
                                                DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                                                @Override
                                                public int compare(Gallery_Getset s1, Gallery_Getset s2) {
                                                    try {
                                                        return f.parse(s1.getUpdateDate()).compareTo(f.parse(s2.getUpdateDate()));
                                                    } catch (ParseException e) {
                                                        // An update date that does not parse ends the sort
                                                        // with this unchecked exception, which leaves the
                                                        // click handler.
                                                        throw new IllegalArgumentException(e);
                                                    }
                                                }
                                            });


                                }
                                else
                                {
                                    sortByPoint="asc";
                                    Collections.sort(list1,
                                            new Comparator<Gallery_Getset>() {
                                                DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                                                @Override
                                                public int compare(Gallery_Getset s1, Gallery_Getset s2) {
                                                    try {
                                                        // s2 is parsed first, reversing the order so the
                                                        // latest update date comes first.
                                                        return f.parse(s2.getUpdateDate()).compareTo(f.parse(s1.getUpdateDate()));
                                                    } catch (ParseException e) {
                                                        throw new IllegalArgumentException(e);
                                                    }
                                                }
                                            });
                                }
                                GalleryGrid.setAdapter(new GalleryAdapter(list1));
                                return true;
                        }
                        // Menu items other than name and date sort are left unhandled.
                        return false;
                    }
                });
                //Inflating the Popup using xml file
                popupMenu.getMenuInflater().inflate(R.menu.menu_school__feedback_, popupMenu.getMenu());
                popupMenu.show();
            }
        });
        GalleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Groups whose links string is empty do nothing on tap; position indexes the
                // helper's list, the same list getView draws from.
                if(!gallery_helper.getGalleryAl().get(position).getLinks().equalsIgnoreCase("")) {

                    gallery_helper.setGroupPosition(position);
                    // Links are one comma-separated string; the first entry is the URL the group
                    // opens with.
                    gallery_helper.setCurrURL(gallery_helper.getGalleryAl().get(position).getLinks().split(",")[0]);

                    gallery_helper.setMarkPos(0);
                    Intent intent;
                    Intent i=new Intent(context,GalleryVdo_Activity.class);
                    intent=new Intent(i);
                    // The group's tag name goes with the Intent under the key "name".
                    intent.putExtra("name",gallery_helper.getGalleryAl().get(position).getTagName());
                    startActivity(intent);
                }
            }
        });
        loadGallery();
        return view;
    }

    /**
     * Each call shows a new progress dialog, then sends the request asynchronously; the dialog is
     * dismissed in onResponse or onFailure.
     */
    public void loadGallery(){
        startprogress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The request is scoped to the school id stored in the user session.
        Call<ArrayList<Gallery_Getset>> call=apiService.getGalleryVDO(session.getSchoolId());
        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views directly.
        call.enqueue(new Callback<ArrayList<Gallery_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<Gallery_Getset>> call, Response<ArrayList<Gallery_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // A body is present, so the request is done and the dialog can go.
                dismissdialog();
                Log.i(TAG,response.toString());
                // The same body is stored in the helper, which getView and the item click read,
                // and in list1, which the sort handlers reorder.
                gallery_helper.setGalleryAl(response.body());
                list1=response.body();
                if(gallery_helper.getGalleryAl().size()>0){
                    GalleryGrid.setVisibility(View.VISIBLE);
                    ntfnd.setVisibility(View.GONE);
                    // A load applies the pending name order and flips it as the menu does, so
                    // loading again after the view is recreated sorts the opposite way.
                    if(sortByName.equals("a")){
                        Collections.sort(list1,
                                new Comparator<Gallery_Getset>() {
                                    @Override
                                    public int compare(Gallery_Getset s1, Gallery_Getset s2) {

                                        // Names not starting with A-Z are shifted so they sort after letters
                                        char c1=Character.toUpperCase(s1.getTagName().charAt(0));
                                        if(c1<'A' || c1>'Z'){
                                            c1=(char) (c1 + 'Z');
                                        }
                                        char c2=Character.toUpperCase(s2.getTagName().charAt(0));
                                        if(c2<'A' || c2>'Z'){
                                            c2=(char) (c2 + 'Z');
                                        }
                                        String name1=c1+ s1.getTagName().substring(1);
                                        String name2=c2+ s2.getTagName().substring(1);
                                        return name1.compareTo(name2);
                                    }
                                });
                        sortByName="z";
                    }
                    else
                    {
                        Collections.sort(list1,
                                new Comparator<Gallery_Getset>() {
                                    @Override
                                    public int compare(Gallery_Getset s1, Gallery_Getset s2) {
                                        char c1=Character.toUpperCase(s1.getTagName().charAt(0));
                                        if(c1<'A' || c1>'Z'){
                                            c1=(char) (c1 + 'Z');
                                        }
                                        char c2=Character.toUpperCase(s2.getTagName().charAt(0));
                                        if(c2<'A' || c2>'Z'){
                                            c2=(char) (c2 + 'Z');
                                        }
                                        String name1=c1+ s1.getTagName().substring(1);
                                        String name2=c2+ s2.getTagName().substring(1);
                                        return name2.compareTo(name1);
                                    }

                                });
                        sortByName="a";
                    }
                    GalleryGrid.setAdapter(new GalleryAdapter(list1));
                }
                else
                {
                    // An empty list hides the grid and shows the not-found layout instead.
                    GalleryGrid.setVisibility(View.GONE);
                    ntfnd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Gallery_Getset>> call, Throwable t) {
                // Dismissed first because a retry's loadGallery calls startprogress, which
                // replaces progressDialog. A failure offers Retry rather than sending again at
                // once, unless the fragment has left its screen.
                dismissdialog();
                Log.i(TAG,t.toString());
                if (isAdded()) {
                    // The Snackbar stays until acted on; Retry calls loadGallery again, which
                    // shows a new dialog and sends a new request.
                    Snackbar.make(GalleryGrid, "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGallery();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Builds one grid cell per group; getCount uses the list given to the constructor, while
     * getView reads the helper's list at the same index, so both must hold the same number of
     * groups.
     */
    public class GalleryAdapter extends BaseAdapter{
        ArrayList<Gallery_Getset> list1;
        public GalleryAdapter(ArrayList<Gallery_Getset> list1) {
            this.list1=list1;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view passed in is not reused.
            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row= inflater1.inflate(R.layout.gallerygroup_design1, null);
            TextView tag=row.findViewById(R.id.tag);
            TextView uDATE=row.findViewById(R.id.uDate);
            TextView tPhoto=row.findViewById(R.id.tPhoto);
            LinearLayout layout=row.findViewById(R.id.rLayout);
            RoundImageView img=row.findViewById(R.id.img);
            // Upper-cases only the first character of the tag name, so "school trip" shows as
            // "School trip"; an empty name would throw here.
            tag.setText(gallery_helper.getGalleryAl().get(i).getTagName().substring(0,1).toUpperCase() + gallery_helper.getGalleryAl().get(i).getTagName().substring(1));
            // With empty links the count text keeps whatever the layout set.
            if(!gallery_helper.getGalleryAl().get(i).getLinks().equalsIgnoreCase("")) {
                // The count is the number of comma-separated links, so "a,b,c" shows 3.
                tPhoto.setText("Total Videos : "+ gallery_helper.getGalleryAl().get(i).getLinks().split(",").length);
            }
            uDATE.setText("Update Date : "+gallery_helper.getGalleryAl().get(i).getUpdateDate());
            Log.d("CHECKURL",gallery_helper.getGalleryAl().get(i).getLinks().split(",")[0].split("&")[0]);
            Picasso.get()
                    .load(getYoutubeThumbnailUrlFromVideoUrl(gallery_helper.getGalleryAl().get(i).getLinks().split(",")[0].split("&")[0]))
                    .placeholder(R.drawable.image)
                    .into(img);
            return row;
        }
        /**
         * Builds the address of a video's thumbnail image on YouTube's image host from the id that
         * getYoutubeVideoIdFromUrl extracts.
         */
        public String getYoutubeThumbnailUrlFromVideoUrl(String url) {
            Log.d("CHECKIMG","https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(url) + "/0.jpg");
            return "https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(url) + "/0.jpg";
        }

        public String getYoutubeVideoIdFromUrl(String inUrl) {
            // Removes this share suffix so it cannot end up in the extracted id.
            inUrl = inUrl.replace("&feature=youtu.be", "");
            // The short youtu.be form has the id as its last path segment, so everything after the
            // final '/' is returned.
            if (inUrl.toLowerCase().contains("youtu.be")) {
                return inUrl.substring(inUrl.lastIndexOf("/") + 1);
            }
            // The lookbehind requires "watch?v=", "/videos/" or "embed/" just before the match,
            // and the id runs until a '#', '&' or '?'; for "watch?v=abc123?x=1" it matches
            // "abc123".
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(inUrl);
            if (matcher.find()) {
                return matcher.group();
            } else {
                // When no form matches, null is returned and the caller builds the thumbnail
                // address from it.
                return null ;
            }
        }

    }

    /**
     * Builds a dialog around an animated LVCircularJump spinner on a transparent background and
     * stores it in progressDialog for dismissdialog.
     */
    public void startprogress(){
        final AlertDialog.Builder builder =new AlertDialog.Builder(context);
        LayoutInflater inflater2 = getLayoutInflater();
        View dialogView = inflater2.inflate(R.layout.progress_layout, null);
        LVCircularJump view = (LVCircularJump)dialogView.findViewById(R.id.lv_circularJump);
        view.setViewColor(Color.parseColor("#ffffff"));
        view.startAnim();
        builder.setView(dialogView);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths disabled, the dialog cannot be closed by back or an outside tap;
        // only dismissdialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissdialog(){
        // Needs progressDialog to be set, so startprogress must have run first.
        progressDialog.dismiss();
    }
}
