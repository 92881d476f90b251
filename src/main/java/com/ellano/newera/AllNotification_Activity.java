/*
 * Shows the signed-in student's notifications as a paged list, fetching ten at a time from the
 * server and appending each page to one shared list. onCreate sets up the toolbar and the list's
 * load-more hook, then loads the first page. Each loadNotifications call shows a blocking progress
 * dialog and sends the school id, user id, page size and current offset; the reply's items are
 * appended and the adapter refreshed. The adapter reads that same list object, so appending and
 * then calling notifyDataSetChanged is what makes new rows appear. Tapping a row opens a screen
 * chosen by its title, and Back clears the stored notification count before returning to the
 * welcome tabs.
 */
package com.ellano.newera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.gartavan.Student_Attendance_Activity;
import com.VelriRo.Novice.AhpsBki.WelcomeTab_Activity;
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
import retrofit2.Response;

public class AllNotification_Activity extends AppCompatActivity {

    /**
     * Reports reaching its end through the load-more listener set in onCreate.
     */
    LoadMoreListView notificationList;
    UserSessionManager session;
    TextView ntfnd;
    /**
     * Every notification fetched so far, in arrival order; pages are only appended, never
     * replaced, and the adapter holds this same object.
     */
    ArrayList<Class_GetSet> NewsAl = new ArrayList<Class_GetSet>();
    /**
     * Offset sent with every request. It starts at 0 and rises by the page size, 10, on each
     * load-more, so after two load-mores the request carries offset 20.
     */
    int count = 0;
    /**
     * Dialog of the latest request; startprogress replaces it on each call, and dismissdialog
     * closes only the one held here.
     */
    AlertDialog progressDialog;
    /**
     * Created once, on the first page's reply, then reused for every later page.
     */
    NotificationAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notification_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("All Notifications");


        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow only closes this screen; unlike Back, it does not reset the stored
        // notification count.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        // Must be set before loadNotifications runs, since the request reads the school and user
        // ids from it.
        session = new UserSessionManager(getApplicationContext());
        notificationList = (LoadMoreListView) findViewById(R.id.TeacherList);

        notificationList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                // here
                count = count + 10;
                loadNotifications();

            }

        });

        // First page, sent with offset 0.
        loadNotifications();

    }
    public void loadNotifications() {
       startprogress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Page size and offset go as strings; with count at 20 the request asks for 10 items
        // starting at 20.
        Call<ArrayList<Class_GetSet>> call = apiService.getNotification(session.getSchoolId(),session.getUserId(),"student",String.valueOf(10),String.valueOf(count));
        call.enqueue(new retrofit2.Callback<ArrayList<Class_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Class_GetSet>> call, retrofit2.Response<ArrayList<Class_GetSet>> response) {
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
                // The size tested is the whole list's, not this page's, so an empty later page
                // keeps the earlier rows on screen; only a first load with no items reaches the
                // else branch.
                if (NewsAl.size() > 0) {
                    // The offset tells the first page from later ones: at 0 the adapter is made
                    // and attached, after that the existing one is refreshed. For example, 10
                    // items at offset 0 build it, then 4 more at offset 10 give 14 rows through
                    // notifyDataSetChanged.
                    if (count == 0) {
                        adapter = new NotificationAdapter(NewsAl);
                        notificationList.setAdapter(adapter);

                    }


                    // Tells the list the pending load is handled, before its rows are refreshed.
                    notificationList.onLoadMoreComplete();

                    adapter.notifyDataSetChanged();

                    notificationList.setVisibility(View.VISIBLE);
                }
                else{
                    notificationList.setVisibility(View.GONE);

                    // With nothing to show, the screen closes and a short toast gives the reason.
                    finish();
                    Toast.makeText(AllNotification_Activity.this, "Notification not found.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Class_GetSet>> call, Throwable t) {
                // Offers Retry of the same offset rather than sending again at once.
                dismissdialog();
                Log.i("TAG", t.toString());
                Snackbar.make(findViewById(android.R.id.content), "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadNotifications();
                    }
                }).show();
            }
        });
    }
    /**
     * Each call builds a fresh dialog holding the jumping-circle animation in white on a
     * transparent window. Back and outside touches cannot close it, so it stays until a response
     * or failure calls dismissdialog.
     */
    public void startprogress() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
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
    @Override
    public void onBackPressed() {
        // Resets the stored notification count to "0", then opens the welcome tabs in place of
        // this screen.
        session.setNotification_Count("0");

        startActivity(new Intent(this, WelcomeTab_Activity.class));
        finish();

    }

    /**
     * Renders the list handed in at construction; getCount follows its size, so rows added to that
     * list show after notifyDataSetChanged.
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
            // A new row is inflated on every call; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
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


                        startActivity(new Intent(AllNotification_Activity.this, Student_Attendance_Activity.class));

                    }    else if(notificationAl.get(position).getTitle().equals("Syallbus")) {


                        startActivity(new Intent(AllNotification_Activity.this, ShowSyllabus_Activity.class));

                    }else if(notificationAl.get(position).getTitle().equals("Gallery")) {


                        startActivity(new Intent(AllNotification_Activity.this, Gallery_Group_Activity.class));

                    }else if(notificationAl.get(position).getTitle().equals("News")) {


                        startActivity(new Intent(AllNotification_Activity.this, AllCircularMessageActivity.class));

                    }else if(notificationAl.get(position).getTitle().equals("Student Performance")) {


                        startActivity(new Intent(AllNotification_Activity.this, StudentPerformanceActivity.class));

                    }else if(notificationAl.get(position).getTitle().equals("Home Work")) {


                        startActivity(new Intent(AllNotification_Activity.this, DailyDiary_Activity.class));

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
