/*
 * Subclasses supply the server call and turn each returned item into a title line and a detail
 * line. This base class builds the views in code, creates the session, and fetches each time the
 * screen starts. A subclass must call super.onCreate first, because that is where session, top and
 * list are set; request() runs later, from onStart.
 */
package com.example.hp.gartavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen that lists what one server call returns for the student, two lines a row, with a "No
 * data Found !!" line in place of an empty list. top holds what a screen puts above the list.
 */
public abstract class SimpleListActivity<T> extends AppCompatActivity {

    protected LinearLayout top;
    protected ListView list;
    protected UserSessionManager session;

    /**
     * Called on every load, so it must return a fresh Call, since a Retrofit Call can be enqueued
     * only once.
     */
    protected abstract Call<ArrayList<T>> request(ApiInterface apiService);

    protected abstract String title(T item);

    protected abstract String detail(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new UserSessionManager(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        TextView nofound = new TextView(this);
        nofound.setText("No data Found !!");
        nofound.setGravity(Gravity.CENTER);
        screen.addView(top);
        // Height 0 with weight 1 lets the list or the empty text fill the space below top; once
        // the text is the list's empty view, only one of them shows at a time.
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(nofound, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // With no adapter yet, the list counts as empty, so "No data Found !!" shows while the
        // first request is in flight.
        list.setEmptyView(nofound);
        setContentView(screen);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refetches whenever the screen comes back into
        // view.
        load();
    }

    public void load() {
        request(ApiClient.getClient().create(ApiInterface.class)).enqueue(new Callback<ArrayList<T>>() {
            @Override
            public void onResponse(Call<ArrayList<T>> call, Response<ArrayList<T>> response) {
                // A null body, which Retrofit gives for non-2xx replies, becomes an empty list, so
                // the empty text shows instead of a crash.
                ArrayList<T> rows = response.body() == null ? new ArrayList<T>() : response.body();
                list.setAdapter(new ArrayAdapter<T>(SimpleListActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // super.getView fills text1 with toString(); the next lines overwrite it
                        // with title() and set text2 from detail().
                        View row = super.getView(position, convertView, parent);
                        ((TextView) row.findViewById(android.R.id.text1)).setText(title(getItem(position)));
                        ((TextView) row.findViewById(android.R.id.text2)).setText(detail(getItem(position)));
                        return row;
                    }
                });
            }

            @Override
            public void onFailure(Call<ArrayList<T>> call, Throwable t) {
                // The current adapter is kept, so rows from an earlier successful load stay on
                // screen.
                Toast.makeText(SimpleListActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
