/*
 * Adapter that shows each PerformanceGetSet in a list as one row with its exam name, built from
 * the spinner layout. The list is stored as given, not copied, so callers who change it must
 * notify the adapter.
 */
package com.example.hp.gartavan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellano.maplebear.R;

import java.util.ArrayList;

/**
 * One row an exam, by name.
 */
public class performancelistAdapter extends BaseAdapter {

    Context context;
    ArrayList<PerformanceGetSet> list;

    public performancelistAdapter(Context context, ArrayList<PerformanceGetSet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view. The spinner layout's root must be a
            // TextView, or the cast below throws ClassCastException.
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getExamname());
        return convertView;
    }
}
