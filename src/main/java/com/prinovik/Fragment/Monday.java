/*
 * Shows Monday's lectures as a list built from the timetable list kept on the application object.
 * There is one row per entry with subject, teacher, lecture number and time, tinted by position.
 * Unlike the other day fragments shown, the adapter reads the day's subject and teacher through
 * the protected subject and teacher methods. A subclass can therefore override just those two and
 * reuse the rest of the list code.
 */
package com.prinovik.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.GlobalVariables;
import com.prinovik.TimetableGetSet;

import java.util.ArrayList;

public class Monday extends Fragment {

    TextView sub1, sub2, sub3, sub4, sub5, sub6, sub7, sub8;
    TextView teach1, teach2, teach3, teach4, teach5, teach6, teach7, teach8;
    ProgressDialog progressDialog;
    ArrayList<TimetableGetSet> list;
    ListView listView;

    public Monday() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The ListView with id timetablelist in this layout is the one the other day fragments
        // also fill.
        View rootView = inflater.inflate(R.layout.fragment_monday, container, false);
        listView = (ListView) rootView.findViewById(R.id.timetablelist);
        // The cast requires the application context to be GlobalVariables. The list is the one
        // Time_table stores via setTimeTableList just before it attaches the pager.
        listView.setAdapter(new timetableAdapter(getActivity(), ((GlobalVariables)getActivity().getApplicationContext()).getTimeTableList()));

        return rootView;
    }
    /**
     * Adapter over the shared list. getCount gives one row per entry, and getView fills each row
     * from the entry at the same index.
     */
    private class timetableAdapter extends BaseAdapter {

        FragmentActivity activity;
        ArrayList<TimetableGetSet> list;

        public timetableAdapter(FragmentActivity activity, ArrayList<TimetableGetSet> arr) {
            this.activity = activity;
            this.list = arr;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A non-null view is a recycled row from ListView; only a fresh row is inflated from
            // timetable_list.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.timetable_list, null);
            }

            // Views are looked up on each bind, since a recycled row may have shown any position
            // before. sub1 and teach1 are fragment fields and end up holding the last row bound.
            sub1 = (TextView) view.findViewById(R.id.subject1);
            teach1 = (TextView) view.findViewById(R.id.teacher1);
            TextView per1 = (TextView) view.findViewById(R.id.period1);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);

            // Goes through the overridable hooks rather than calling getMon_sub and getMon_tec
            // directly; with no override this shows the Monday pair.
            sub1.setText(subject(list.get(i)));
            teach1.setText(teacher(list.get(i)));
            per1.setText(list.get(i).getLec_No());

            TextView time = (TextView) view.findViewById(R.id.time);
            time.setText(list.get(i).getLec_time());


            // Each of positions 0 to 7 gets one fixed tint, for example i = 0 gives rgb(171, 100,
            // 206). Setting it on every bind overwrites a recycled row's earlier colour. Positions
            // from 8 on get no call.
            if (i == 0)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(171, 100, 206)));
            else if (i == 1)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(103, 205, 140)));
            else if (i == 2)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(204, 164, 102)));
            else if (i == 3)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(102, 183, 200)));
            else if (i == 4)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(102, 110, 208)));
            else if (i == 5)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(204, 128, 104)));
            else if (i == 6)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(197, 204, 102)));
            else if (i == 7)
                layout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(204, 102, 139)));

            return view;
        }
    }

    /** The lecture's subject on this fragment's day; Tuesday and Wednesday answer for theirs. */
    protected String subject(TimetableGetSet lecture) {
        return lecture.getMon_sub();
    }

    /**
     * Teacher counterpart of subject, read by getView for the teacher1 column. Overriding only
     * this method changes the teacher shown but leaves the subject as Monday's.
     */
    protected String teacher(TimetableGetSet lecture) {
        return lecture.getMon_tec();
    }
}
