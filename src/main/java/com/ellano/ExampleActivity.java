/*
 * Shows checkup records fetched for the current user and school, one list row per record. onCreate
 * sets up the toolbar and session, then calls GetFollowUp only when a network is connected.
 * GetFollowUp shows a blocking progress dialog and queues the request; its callback closes the
 * dialog and, when a body arrives, puts a ListAdapter on CheckList. Each row shows a date and time
 * and fills a grid with label/value pairs split from two comma-separated strings. ChildAdapter
 * renders the same pairs from two arrays.
 */
package com.ellano;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExampleActivity extends AppCompatActivity {
    /**
     * Gets an adapter only after a successful fetch, so it stays empty when offline or when the
     * request fails.
     */
    ListView CheckList;

    /**
     * Created in onCreate before GetFollowUp runs, because the request reads the school id from
     * it.
     */
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_example);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        session = new UserSessionManager(this);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow just closes this screen.
                finish();
            }
        });


        CheckList = findViewById(R.id.CheckList);

        // With no connection no request is made and nothing retries later, so the list stays empty
        // until the screen is opened again.
        if (isNetworkAvailable())
        {
            GetFollowUp();
        }
        else
        {
            Toast.makeText(this, "No internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A null active network means there is no default network, so both that and a known but
     * unconnected network count as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    private void GetFollowUp() {

        // Cannot be cancelled by the user, so it depends on the callback below; both onResponse
        // and onFailure end by dismissing it.
        final SweetAlertDialog ff = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        ff.setTitle("Loading...");
        ff.setCancelable(false);
        ff.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The user id comes from the application object and the school id from the saved session.
        Call<ArrayList<CheckGetSet>> call = apiInterface.getCheckUpList(((GlobalVariables) getApplication()).getUserid(), session.getSchoolId());
        // Runs in the background; Retrofit on Android delivers these callbacks on the main thread,
        // so they can touch views directly.
        call.enqueue(new Callback<ArrayList<CheckGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<CheckGetSet>> call, Response<ArrayList<CheckGetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }

                ff.dismiss();

                ArrayList<CheckGetSet> cds = response.body();

                Log.i("URL", response.toString());


                // A new adapter replaces any earlier one rather than merging into it.
                CheckList.setAdapter(new ListAdapter(cds));


            }

            @Override
            public void onFailure(Call<ArrayList<CheckGetSet>> call, Throwable t) {
                ff.dismiss();
            }
        });
    }

    /**
     * Only getCount and getView carry data; getItem and getItemId return fixed placeholders.
     */
    public class ListAdapter extends BaseAdapter {
        ArrayList<CheckGetSet> menu;

        public ListAdapter(ArrayList<CheckGetSet> menu) {

            this.menu = menu;
        }

        @Override
        public int getCount() {
            return menu.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh row is inflated on every call, so the grid below starts empty and pairs are
            // never added twice to a reused view.
            view = inflater.inflate(R.layout.checkup_list, null);

            TextView date = (TextView) view.findViewById(R.id.date);
            TextView time = view.findViewById(R.id.time);

            date.setText("Date : " + menu.get(i).getCheckupDate());
            time.setText("Time : " + menu.get(i).getCheckupTime());

            GridLayout layout = view.findViewById(R.id.layout);

            // labels and values arrive as comma-separated lists
            String lbl[] = menu.get(i).getDetailLabel().split(",");
            String vl[] = menu.get(i).getDetailValue().split(",");

            // One pair per label that has a value. For example, "a,b,c" gives lbl[0..2].
            for (int j=0;j<Math.min(lbl.length, vl.length);j++) {

                LayoutInflater inflaters = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Each pair gets its own small view with a label and a value, added to the grid in
                // list order.
                View views = inflaters.inflate(R.layout.listlayout, null);

                TextView label = (TextView) views.findViewById(R.id.label);
                TextView value = (TextView) views.findViewById(R.id.value);

                label.setText(lbl[j]);
                value.setText(vl[j]);

                // For example, labels "Weight,Height,BP" with values "20,110" add two pairs, and
                // BP is dropped.
                layout.addView(views);
            }


            return view;
        }
    }

    /**
     * Turns two parallel arrays into label/value rows, index i of each array going into row i.
     */
    public class ChildAdapter extends BaseAdapter
    {
        String label[], value[];

        public ChildAdapter(String[] items, String[] values) {
            this.label = items;
            this.value = values;
        }

        @Override
        public int getCount() {
            // The row count is fixed at three, so both arrays must hold at least three entries or
            // getView goes out of bounds.
            return 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View views = inflater.inflate(R.layout.listlayout, null);

            TextView label = (TextView) views.findViewById(R.id.label);
            TextView value = (TextView) views.findViewById(R.id.value);

            label.setText(this.label[i]);
            value.setText(this.value[i]);

            return views;
        }
    }
}
