/*
 * Presents a grid of three message options and opens a different screen for each tap, recording
 * the chosen message type in the application's GlobalVariables. The grid's labels and icons come
 * from two parallel arrays indexed by the tapped position. The toolbar's up arrow closes the
 * screen.
 */
package com.ellano.newera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.IndivisualMessageActivity;
import com.example.hp.gartavan.News_teacher_activity;
import com.prinovik.ahpsc.SendMessageToStudents_Activity;

public class Send_Messege_Activity extends AppCompatActivity {
    Context context;
    Toolbar toolbar;

    /**
     * Icons for the tiles, in the same order as namearr; getView indexes both arrays with one
     * position, so this must be at least as long as namearr.
     */
    int[] imgarr = {R.drawable.schoolfeedbackicon, R.drawable.schoolfeedbackicon,R.drawable.schoolfeedbackicon};
    /**
     * Tile labels; the position in this array decides which case of the click switch runs.
     */
    String[] namearr = {"Individual message","Random message","Group message"};
    GridView DashboardGrid;
    GlobalVariables gv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send__messege_);
        gv=(GlobalVariables)getApplicationContext();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Send message");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DashboardGrid = (GridView)findViewById(R.id.DashboardGrid);
        DashboardGrid.setAdapter(new DashboardAdapter(context));
        DashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 opens individual messaging, 1 opens Practical_Activity as the random
                // option and 2 opens the group message screen.
                switch (i){
                    case 0: {
                        startActivity(new Intent(Send_Messege_Activity.this, IndivisualMessageActivity.class));
                        // startActivity only schedules the launch, so setting the type after it
                        // still happens before the next screen is created and can read it.
                        gv.setType("individual");
                        break;
                    }
                    case 1: {
                        startActivity(new Intent(Send_Messege_Activity.this, Practical_Activity.class));
                        gv.setType("random");
                        break;
                    }
                    case 2: {
                        startActivity(new Intent(Send_Messege_Activity.this, SendMessageToStudents_Activity.class));
                        gv.setType("group");
                        break;
                    }
                    default: {
                        startActivity(new Intent(Send_Messege_Activity.this, News_teacher_activity.class));
                    }
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button, enabled in onCreate, finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Supplies the grid's tiles from namearr and imgarr, one tile per label.
     */
    public class DashboardAdapter extends BaseAdapter {
        Context context;
        public DashboardAdapter(Context context) {
            this.context=context;
        }


        @Override
        public int getCount() {
            // The label array sets the tile count; imgarr is read at the same positions.
            return namearr.length;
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View gridView = inflater.inflate(R.layout.dashboarddesign,null);
            final TextView name=(TextView)gridView.findViewById(R.id.name);
            ImageView img=(ImageView)gridView.findViewById(R.id.img);
            LinearLayout layout=(LinearLayout)gridView.findViewById(R.id.layout);
            layout.setBackgroundResource(R.drawable.back_designn);
            name.setText(namearr[position]);
            img.setImageResource(imgarr[position]);


            return gridView;
        }
    }

}
