/*
 * Shows an alerts screen whose list is filled by AlertAdapter, which always reports ten rows, each
 * inflated from the alertdesign layout. The toolbar's Up button closes the screen.
 */
package com.example.hp.gartavan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Alerts_Activity extends AppCompatActivity {
    Toolbar toolbar;
    ListView AlertsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Alerts");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AlertsList=(ListView)findViewById(R.id.AlertsList);
        // The activity itself is passed as the context the adapter uses for inflating rows and
        // loading assets.
        AlertsList.setAdapter(new AlertAdapter(Alerts_Activity.this));
    }


    /**
     * The row count is fixed at 10 whatever data exists. getItem gives null, and each row id
     * equals its position.
     */
    public class AlertAdapter extends BaseAdapter{
        Context context;
        public AlertAdapter(Context c){

            context=c;

        }
        @Override
        public int getCount() {
            return 10;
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh row view is inflated on every call, and convertView is not reused.
            View rowView = inflater.inflate(R.layout.alertdesign, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView Datetime=(TextView)rowView.findViewById(R.id.datetime);
            TextView AlertText=(TextView)rowView.findViewById(R.id.alerttext);


            return rowView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alerts_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // Up finishes the activity and returns true, so the superclass handling does not run for
        // it.
        if(id==android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
