/*
 * Fetches the gallery groups for the session's school and the current class through Retrofit and
 * shows them as cards in a grid, or an empty-state layout when the server returns none. The result
 * goes both to the shared Gallery_Helper and to list1, which the sort menu reorders before it
 * rebuilds the adapter. Tapping a card records its position in the helper and opens
 * Gallery_Activity. A modal progress dialog covers each request, so startprogress must run before
 * dismissdialog, which closes the dialog that startprogress last stored.
 */
package com.prinovik.velriro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import com.example.hp.gartavan.AppData.Gallery_Helper;
import com.example.hp.gartavan.Gallery_Activity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gallery_Group_Frag extends Fragment {
    /**
     * Holds the dialog from the most recent startprogress call; dismissdialog on a null field
     * throws, so the request path always creates it first.
     */
    AlertDialog progressDialog;
    /**
     * Direction the next name sort will use: "a" gives A to Z, any other value gives Z to A, and
     * each name sort flips it.
     */
    String sortByName = "a";
    /**
     * Date-sort toggle: from the initial "desc" the first tap sorts newest first and stores "asc",
     * and the next tap sorts oldest first.
     */
    String sortByPoint = "desc";
    FloatingActionButton sort;
    LinearLayout ntfnd;
    GridView GalleryGrid;
    /**
     * List that the sort menu reorders and hands to a new GalleryAdapter; loadGallery replaces it
     * with each response body.
     */
    ArrayList<Gallery_Getset> list1 = new ArrayList<>();
    GlobalVariables gv;
    String TAG = "Gallery";
    /**
     * The fragment has no host at construction, so this starts out null and onCreateView assigns
     * it again before anything reads it.
     */
    Context context = getActivity();
    Gallery_Helper gallery_helper = Gallery_Helper.getInstance();
    UserSessionManager session;
/**
 * Builds the view, wires the sort button and grid taps, then starts the first fetch; context must
 * be set first because loadGallery and the adapter both use it.
 */
@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Log.i("i am here how","i am here how");
    LayoutInflater inflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater1.inflate(R.layout.activity_gallery__group_,null);
    sort = (FloatingActionButton)v.findViewById(R.id.sort);
    ntfnd = (LinearLayout) v.findViewById(R.id.ntfnd);
    GalleryGrid = (GridView) v.findViewById(R.id.gallery);
    gv = (GlobalVariables)getContext().getApplicationContext();
    session = new UserSessionManager(getActivity());
    // The sort button opens a popup with a name sort and a date sort; each choice re-sorts list1
    // in place and sets a fresh adapter.
    sort.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        PopupMenu mypopupMenu = new PopupMenu(getActivity(),view);
        mypopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick (MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.azsort:
                        if (sortByName.equals("a"))
                        {
                            Collections.sort(list1, new Comparator<Gallery_Getset>() {
                                @Override
                                public int compare(Gallery_Getset xx, Gallery_Getset yy) {
                                    // Letters compare by their upper-case form, and any other
                                    // first character gets 'Z' added so it lands after every
                                    // letter: '1' is 49, plus 90 gives 139, which is past 'Z' at
                                    // 90. An empty tag throws here.
                                    char x = Character.toUpperCase(xx.getTag().charAt(0));
                                    if(x < 'A'||x > 'Z')
                                        x += 'Z';
                                    char y = Character.toUpperCase(yy.getTag().charAt(0));
                                    if(y < 'A'||y > 'Z')
                                        y += 'Z';
                                    // Only the first character is folded to upper case; the rest
                                    // of the tag keeps its case, so "apple" and "aPPLE" still
                                    // differ after 'A'.
                                    String xKey = x+xx.getTag().substring(1);
                                    String yKey = y+yy.getTag().substring(1);

                                    return xKey.compareTo(yKey);
                                } });
                            sortByName = "z";
                        }
                        else
                        {
                            // Same key as the A to Z comparator, but the parameters are named in
                            // swapped order, so the result is reversed and the list comes out Z to
                            // A.
                            Collections.sort(list1, new Comparator<Gallery_Getset>() {
                                @Override
                                public int compare(Gallery_Getset yy, Gallery_Getset xx) {
                                    char x = Character.toUpperCase(xx.getTag().charAt(0));
                                    if(x < 'A'||x > 'Z')
                                        x += 'Z';
                                    char y = Character.toUpperCase(yy.getTag().charAt(0));
                                    if(y < 'A'||y > 'Z')
                                        y += 'Z';
                                    String xKey = x+xx.getTag().substring(1);
                                    String yKey = y+yy.getTag().substring(1);

                                    return xKey.compareTo(yKey);
                                } });
                            sortByName = "a";
                        }
                        GalleryGrid.setAdapter(new GalleryAdapter(list1));
                        return true;
                    case R.id.date:

                        if(sortByPoint.equals("asc"))
                        {
                            sortByPoint="desc";
                            // Parses each date as day/month/year, so "05/03/2021" is the fifth of
                            // March, and sorts oldest first.
                            Collections.sort(list1, new Comparator<Gallery_Getset>() {
                                DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                                @Override
                                public int compare(Gallery_Getset r1, Gallery_Getset r2) {
                                    try {
                                        return f.parse(r1.getDate()).compareTo(f.parse(r2.getDate()));

                                    } catch (ParseException e) {
                                        // A date that does not match the pattern aborts the whole
                                        // sort with this unchecked exception, and the popup click
                                        // does not catch it.
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });
                        }
                        else {
                            sortByPoint = "asc";
                            Collections.sort(list1, new Comparator<Gallery_Getset>() {
                                DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                                @Override
                                public int compare(Gallery_Getset r1, Gallery_Getset r2) {
                                    try {
                                        // Comparing r2 against r1 reverses the order, so this
                                        // branch puts the newest date first.
                                        return f.parse(r2.getDate()).compareTo(f.parse(r1.getDate()));

                                    } catch (ParseException e) {
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });
                        }

                        GalleryGrid.setAdapter(new GalleryAdapter(list1));
                        return true;
                }
                return false;

            }});
        MenuInflater menuInflater =mypopupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_school__feedback_,mypopupMenu.getMenu());
        mypopupMenu.show();
    }
});
    GalleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long index) {
        // Groups whose image string is empty are not opened, since the gallery screen would have
        // nothing to show.
        if(gallery_helper.getGalleryAl().get(position).getImages().equalsIgnoreCase("")) {

        }
        else{
            // The position is looked up in the helper's list, and that same position is stored
            // there for the next screen, which also gets the tag as "name".
            gallery_helper.setGroupPosition(position);
            Intent intent = new Intent(context, Gallery_Activity.class);
            intent.putExtra("name", gallery_helper.getGalleryAl().get(position).getTag());
            startActivity(intent);
        }
    }
});
loadGallery();
    return v;
}
    /**
     * Shows the progress dialog, then requests the groups asynchronously; both callbacks close the
     * dialog, and failure offers a Retry that calls this method again.
     */
    public void loadGallery() {
        startprogress();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The request is keyed by the school id from the saved session and the class id held in
        // the application object.
        Call<ArrayList<Gallery_Getset>> call = apiService.getGallery(session.getSchoolId(),gv.getClassid());
        call.enqueue(new Callback<ArrayList<Gallery_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<Gallery_Getset>> call, Response<ArrayList<Gallery_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                dismissdialog();
                Log.i(TAG, response.toString());
                // The helper and list1 both take the same response body; list1 is what gets
                // sorted.
                gallery_helper.setGalleryAl(response.body());
                list1 = response.body();
                if(gallery_helper.getGalleryAl().size() > 0) {
                    GalleryGrid.setVisibility(View.VISIBLE);
                    ntfnd.setVisibility(View.GONE);

                    // The first load runs the A to Z branch with the initial "a" and then flips
                    // the toggle, so the first name sort from the menu gives Z to A.
                    if (sortByName.equals("a")) {
                        Collections.sort(list1, new Comparator<Gallery_Getset>() {
                            @Override
                            public int compare(Gallery_Getset xx, Gallery_Getset yy) {
                                char x = Character.toUpperCase(xx.getTag().charAt(0));
                                if (x < 'A' || x > 'Z')
                                    x += 'Z';
                                char y = Character.toUpperCase(yy.getTag().charAt(0));
                                if (y < 'A' || y > 'Z')
                                    y += 'Z';
                                String xKey = x + xx.getTag().substring(1);
                                String yKey = y + yy.getTag().substring(1);

                                return xKey.compareTo(yKey);
                            }
                        });
                        sortByName = "z";
                    } else {
                        Collections.sort(list1, new Comparator<Gallery_Getset>() {
                            @Override
                            public int compare(Gallery_Getset yy, Gallery_Getset xx) {
                                char x = Character.toUpperCase(xx.getTag().charAt(0));
                                if (x < 'A' || x > 'Z')
                                    x += 'Z';
                                char y = Character.toUpperCase(yy.getTag().charAt(0));
                                if (y < 'A' || y > 'Z')
                                    y += 'Z';
                                String xKey = x + xx.getTag().substring(1);
                                String yKey = y + yy.getTag().substring(1);

                                return xKey.compareTo(yKey);
                            }
                        });
                        sortByName = "a";
                    }
                    // A new adapter is set on every load and sort rather than the old one being
                    // refreshed.
                    GalleryGrid.setAdapter(new GalleryAdapter(list1));
                }
                else
                {
                    // With an empty list the grid is hidden and the not-found layout shown, and no
                    // adapter is set.
                    GalleryGrid.setVisibility(View.GONE);
                    ntfnd.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Gallery_Getset>> call, Throwable t) {
                // Log error here since request failed
                dismissdialog();
                // Offers Retry rather than sending again at once, unless the fragment has left
                // its screen.
                Log.i(TAG, t.toString());
                if (isAdded()) {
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
     * Row count comes from the list passed in, while each row's text and image are read from the
     * helper's list at the same position.
     */
    public class GalleryAdapter extends BaseAdapter {
        ArrayList<Gallery_Getset> list1;
        public GalleryAdapter(ArrayList<Gallery_Getset> list1){
            this.list1 = list1;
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
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh row and ignores the recycled view Android passes in.
            View v = inflater.inflate(R.layout.gallerygroup_design, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(),"fontawesome-webfont.ttf");
            TextView tag = (TextView)v.findViewById(R.id.tag);
            TextView date = (TextView)v.findViewById(R.id.uDate);
            TextView totalPhoto=(TextView)v.findViewById(R.id.tPhoto);
            LinearLayout linearLayout = (LinearLayout)v.findViewById(R.id.rLayout);
            RoundImageView gallery =(RoundImageView)v.findViewById(R.id.img);
           // Capitalizes only the first character for display: "sports day" becomes "Sports day".
           // An empty tag makes substring throw.
           String  s = gallery_helper.getGalleryAl().get(position).getTag().substring(0, 1).toUpperCase() + gallery_helper.getGalleryAl().get(position).getTag().substring(1);
            // The thumbnail URL is the group's base URL followed by the first comma-separated
            // image name, scaled to 400 by 400 with a placeholder while loading.
            Picasso.get().load(gallery_helper.getGalleryAl().get(position).getUrl()+gallery_helper.getGalleryAl().get(position).getImages().split(",")[0]).resize(400, 400).placeholder(R.drawable.image).into(gallery);
            tag.setText(s);

            // Splitting an empty string yields one empty element, so without this check an empty
            // group would show a count of one.
            if(gallery_helper.getGalleryAl().get(position).getImages().equalsIgnoreCase("")) {
            }
            else{
                // The count is the number of comma-separated names: "a.jpg,b.jpg" shows 2.
                totalPhoto.setText("Total Photos : "+gallery_helper.getGalleryAl().get(position).getImages().split(",").length);
            }
            date.setText("Update Date : "+gallery_helper.getGalleryAl().get(position).getDate());
            return v;
        }
    }

    /**
     * Builds a transparent, non-cancelable dialog holding a jumping-circle animation; a new dialog
     * is created on every call and replaces the stored one.
     */
    public void startprogress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.progress_layout, null);
        final LVCircularJump jumpingBeans = (LVCircularJump) view.findViewById(R.id.lv_circularJump);
        jumpingBeans.setViewColor(Color.parseColor("#ffffff"));
        jumpingBeans.startAnim();
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor an outside touch can close it, so only dismissdialog ends it
        // once a callback arrives.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Closes only the dialog most recently made by startprogress.
     */
    public void dismissdialog(){
        progressDialog.dismiss();
    }
}
