/*
 * Lists the diet chart entries for the signed-in user, one row per entry with diet, day and
 * instruction. loadChart opens a blocking progress dialog through startprogress and requests the
 * list by school id and user id. On success, it stores the body in DietChartAl and attaches a new
 * DietAdapter that reads that field directly. An empty list swaps the list for the no-record
 * panel. A failure shows an indefinite Snackbar whose Retry runs loadChart again. startprogress
 * and dismissdialog share progressDialog, so each dismiss must follow a start.
 */
package com.ellano.touchwood;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.DietChart_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DietChart_Activity extends AppCompatActivity {

    
    ListView NewsList;
    LinearLayout nofoundll;
    /**
     * The adapter keeps no copy; it reads this field on every getCount and getView call. Replacing
     * the list while an adapter is attached changes what that adapter reports.
     */
    ArrayList<DietChart_Getset> DietChartAl;
    Context context;
    AlertDialog progressDialog;
    UserSessionManager session;
    int startpoint = 0;
    int Position = 0;
    Toolbar toolbar;
    String Url = "";
    DietAdapter adpter;
    ConnectionDetector cd;
    GlobalVariables gv;
    JSONArray jsonArray;
    String TAG = "Dietchart";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_chart_);
        context = this;
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Diet Chart");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list starts visible and the no-record panel hidden until a response decides between
        // them.
        nofoundll = findViewById(R.id.nofound);
        nofoundll.setVisibility(View.GONE);
        DietChartAl = new ArrayList<>();
        NewsList = findViewById(R.id.NewsList);
        NewsList.setVisibility(View.VISIBLE);

        loadChart();

    }

    public void loadChart() {
startprogress();

        ApiInterface service=ApiClient.getClient().create(ApiInterface.class);
        // The arguments go school id first, then user id.
        Call<ArrayList<DietChart_Getset>> call=service.getDietChart(session.getSchoolId(),session.getUserId());
        call.enqueue(new Callback<ArrayList<DietChart_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<DietChart_Getset>> call, Response<ArrayList<DietChart_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    // onFailure dismisses the progress dialog and offers Retry. The return keeps
                    // the body from being read.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
dismissdialog();
            Log.i(TAG,response.toString());
             // Replaces the empty list created in onCreate; the adapter built below reads this new
             // reference.
             DietChartAl=response.body();

                if (DietChartAl.size() > 0) {
                    NewsList.setVisibility(View.VISIBLE);
                    nofoundll.setVisibility(View.GONE);
                    // Each successful load attaches a new adapter rather than notifying an old
                    // one, so a retry rebuilds the rows from scratch.
                    NewsList.setAdapter(new DietAdapter(context));
                } else {
                    NewsList.setVisibility(View.GONE);
                    nofoundll.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<ArrayList<DietChart_Getset>> call, Throwable t) {
                // The dialog is closed before the Snackbar appears, so the Retry action is not
                // hidden behind the blocking dialog.
                dismissdialog();


                // Offers Retry rather than sending again at once.
                Snackbar.make(findViewById(android.R.id.content), "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs loadChart again, which opens a new progress dialog before sending.
                        loadChart();
                    }
                }).show();
                Log.i(TAG,t.toString());
            }
        });
    }


    /**
     * Stores the new dialog in progressDialog, replacing any earlier one. It cannot be cancelled
     * by back or an outside touch, so only dismissdialog closes it.
     */
    public void startprogress()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.progress_layout, null);

        LVCircularJump lvCircularJump = (LVCircularJump)dialogView.findViewById(R.id.lv_circularJump);
        lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
        lvCircularJump.startAnim();
        dialogBuilder.setView(dialogView);
        progressDialog = dialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    /**
     * Requires startprogress to have run first, since progressDialog starts out null. Closes only
     * the most recently started dialog.
     */
    public void dismissdialog()
    {
       progressDialog.dismiss();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action. Home finishes the screen, as the toolbar's
        // navigation listener also does.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the text parses as either a JSON object or a JSON array. For example,
     * "[1,2]" fails as an object but parses as an array, giving true; "abc" fails both, giving
     * false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // not an object; it may still be a valid JSONArray
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


    public class DietAdapter extends BaseAdapter {
        Context con;

        public DietAdapter(Context c) {

            this.con = c;
        }

        @Override
        public int getCount() {
            // Follows the current size of DietChartAl, so the row count tracks whichever list the
            // field holds.
            return DietChartAl.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View v = null;
            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.dietshowdesign, null);
            Typeface font = Typeface.createFromAsset( con.getAssets(), "fontawesome-webfont.ttf" );
            TextView diet=v.findViewById(R.id.diet);
            diet.setText(DietChartAl.get(i).getDiet());
            TextView day=v.findViewById(R.id.day);
            day.setText(DietChartAl.get(i).getDay());
            TextView inst=v.findViewById(R.id.inst);
            inst.setText(DietChartAl.get(i).getInstruction());


            return v;
        }

    }


}
