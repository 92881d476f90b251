/*
 * Shows the same paged notification list as a fragment inside a host activity, fetching ten items
 * per request and appending each page to one list that the adapter also reads. onCreateView
 * inflates the shared layout, hides its toolbar, sets up the session and the load-more hook, and
 * requests the first page before returning the view. Each request raises a blocking progress
 * dialog that the response or failure callback closes. When nothing has arrived it shows a "not
 * found" panel in place of the list, and tapping a row opens a screen picked by its title.
 */
package com.ellano.newera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hp.gartavan.Student_Attendance_Activity;
import com.ellano.maplebear.R;
import com.example.hp.gartavan.LoadMoreListView;
import com.example.hp.gartavan.AllCircularMessageActivity;
import com.example.hp.gartavan.StudentPerformanceActivity;
import com.example.hp.gartavan.UserSessionManager;
import com.prinovik.ahpsc.ShowSyllabus_Activity;
import com.prinovik.velriro.Gallery_Group_Activity;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllNotification_Fragment extends Fragment {

    LoadMoreListView notificationList;
    UserSessionManager session;
    TextView ntfnd;
    /**
     * Panel shown instead of the list when no notification has arrived; the reply callback always
     * sets it opposite to the list.
     */
    LinearLayout nofound;
    /**
     * Every item fetched so far, appended page by page; the adapter is built on this same list
     * object.
     */
    ArrayList<Class_GetSet> NewsAl = new ArrayList<Class_GetSet>();
    /**
     * Offset sent with every request. It starts at 0 and adds the page size, 10, per load-more, so
     * three load-mores give offset 30.
     */
    int count = 0;
    /**
     * Dialog of the latest request; each startprogress call replaces it, and dismissdialog closes
     * only this one.
     */
    AlertDialog progressDialog;
    /**
     * Built once, on the first page's reply, then refreshed for later pages.
     */
    NotificationAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_all_notification_, null);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle("All Notifications");
        // The layout is shared with the activity version; here its toolbar is hidden, so the title
        // set just above is not shown.
        toolbar.setVisibility(View.GONE);
     nofound=(LinearLayout)v.findViewById(R.id.nofound);
        // Set before the first request, since loadNotifications reads the school and user ids from
        // it.
        session = new UserSessionManager(getActivity().getApplicationContext());
        notificationList = (LoadMoreListView) v.findViewById(R.id.TeacherList);

        // Fires when the list reaches its end. The offset is raised before loadNotifications reads it.
        notificationList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                // here
                count = count + 10;
                loadNotifications();

            }

        });

        // First page, offset 0, requested before the view is returned.
        loadNotifications();
        return v;
    }
    public void loadNotifications() {
        startprogress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Page size and offset go as strings; with count at 30 the request asks for 10 items
        // starting at 30.
        Call<ArrayList<Class_GetSet>> call = apiService.getNotification(session.getSchoolId(),session.getUserId(),"student",String.valueOf(10),String.valueOf(count));
        call.enqueue(new Callback<ArrayList<Class_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Class_GetSet>> call, Response<ArrayList<Class_GetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                // Dismissed only after the null check, because the error path reaches onFailure,
                // which dismisses the dialog itself.
                dismissdialog();
                Log.i("TAG", String.valueOf(response.body().size()));
                Log.i("TAG", response.toString());
                ArrayList<Class_GetSet> list = response.body();
                // Items are appended even when the page is empty, so the list grows by exactly
                // what the server sent.
                NewsAl.addAll(list);
                // Tests the whole list, not this page, so an empty later page leaves earlier rows
                // on screen.
                if (NewsAl.size() > 0) {
                    // At offset 0 the adapter is made and attached; later pages refresh it. For
                    // example, 10 items then 6 more at offset 10 give 16 rows.
                    if (count == 0) {
                        adapter = new NotificationAdapter(NewsAl);
                        notificationList.setAdapter(adapter);

                    }


                    // Tells the list the pending load is handled, before its rows are refreshed.
                    notificationList.onLoadMoreComplete();

                    adapter.notifyDataSetChanged();

                    notificationList.setVisibility(View.VISIBLE);

                    // Any earlier empty state is cleared once items exist.
                    nofound.setVisibility(View.GONE);
                }
                else{
                    notificationList.setVisibility(View.GONE);

                    // Only a first load with no items gets here; unlike the activity, the fragment
                    // stays open and shows the panel.
                    nofound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Class_GetSet>> call, Throwable t) {
                // Offers Retry of the same offset rather than sending again at once, unless the
                // fragment has left its screen.
                dismissdialog();
                Log.i("TAG", t.toString());
                if (isAdded()) {
                    Snackbar.make(notificationList, "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNotifications();
                        }
                    }).show();
                }
            }
        });
    }
    /**
     * Builds a new dialog on the host activity holding the white jumping-circle animation on a
     * transparent window; Back and outside touches cannot close it, so it stays until a callback
     * calls dismissdialog.
     */
    public void startprogress() {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        View progress = this.getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump jump = (LVCircularJump) progress.findViewById(R.id.lv_circularJump);
        jump.setViewColor(Color.parseColor("#ffffff"));
        jump.startAnim();
        build.setView(progress);
        progressDialog = build.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
    }

    public void dismissdialog() {
        progressDialog.dismiss();
    }

    /**
     * Renders the list handed in at construction; getCount follows its size, so appended rows show
     * after notifyDataSetChanged.
     */
    public class NotificationAdapter extends BaseAdapter {
        ArrayList<Class_GetSet> notificationAl;

        public NotificationAdapter(ArrayList<Class_GetSet> notificationAl) {
            this.notificationAl = notificationAl;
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
        public int getCount() {
            return notificationAl.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater comes from the host activity, and a fresh row is inflated each call
            // without reusing convertView.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.notify, null);
            TextView name=(TextView)row.findViewById(R.id.name);
            TextView time=(TextView)row.findViewById(com.paytm.pgsdk.R.id.time);
            TextView msg=(TextView)row.findViewById(R.id.msg);
            ImageView ind=(ImageView)row.findViewById(R.id.ind);
            ImageView img=(ImageView)row.findViewById(R.id.img);
            name.setText(notificationAl.get(position).getTitle());
            msg.setText(notificationAl.get(position).getMessage());
            time.setText(notificationAl.get(position).getTime());
            // Status "read" hides the unread marker; any other value shows it.
            if(notificationAl.get(position).getStatus().equals("read")){
                ind.setVisibility(View.GONE);
            }
            else {
                ind.setVisibility(View.VISIBLE);
            }
            // Position is final so the tap handler reads the item at this row's position when
            // clicked.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Titles are matched exactly, case included, against six fixed strings; a
                    // title matching none leaves the tap with no effect.
                    if(notificationAl.get(position).getTitle().equals("ABSENT")) {


                        startActivity(new Intent(getActivity(), Student_Attendance_Activity.class));

                    }    else if(notificationAl.get(position).getTitle().equals("Syallbus")) {


                        startActivity(new Intent(getActivity(), ShowSyllabus_Activity.class));

                    }else if(notificationAl.get(position).getTitle().equals("Gallery")) {


                        startActivity(new Intent(getActivity(), Gallery_Group_Activity.class));

                    }else if(notificationAl.get(position).getTitle().equals("News")) {


                        startActivity(new Intent(getActivity(), AllCircularMessageActivity.class));

                    }else if(notificationAl.get(position).getTitle().equals("Student Performance")) {


                        startActivity(new Intent(getActivity(), StudentPerformanceActivity.class));

                    }else if(notificationAl.get(position).getTitle().equals("Home Work")) {


                        startActivity(new Intent(getActivity(), DailyDiary_Activity.class));

                    }

                }

            });
            // The same six titles pick the icon; any other title keeps whatever image the row
            // layout defines.
            if(notificationAl.get(position).getTitle().equals("ABSENT")){
                img.setImageResource(R.drawable.absent);

            }else if(notificationAl.get(position).getTitle().equals("Syallbus")){
                img.setImageResource(R.drawable.syllabusicon);

            }else if(notificationAl.get(position).getTitle().equals("Gallery")){
                img.setImageResource(R.drawable.gallery);

            }else if(notificationAl.get(position).getTitle().equals("News")){
                img.setImageResource(R.drawable.newsicon);

            }else if(notificationAl.get(position).getTitle().equals("Student Performance")){
                img.setImageResource(R.drawable.performanceicon);

            }else if(notificationAl.get(position).getTitle().equals("Home Work")){
                img.setImageResource(R.drawable.books);

            }


            return row;

        }
    }
}
