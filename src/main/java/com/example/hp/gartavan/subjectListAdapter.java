/*
 * Adapter that shows one subject per row, filling the subjectName and subjectMarks text views of
 * subject_list_row from each subjectListGetSet. The list is stored as given, so changes to it need
 * a notify call from the caller.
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
 * One row a subject: its name and its marks.
 */
public class subjectListAdapter extends BaseAdapter {

    Context context;
    ArrayList<subjectListGetSet> list;

    public subjectListAdapter(Context context, ArrayList<subjectListGetSet> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list offers no recycled row; a recycled row keeps its
            // inflated children and only gets new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.subjectName)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.subjectMarks)).setText(list.get(position).getMarks());
        // Marks are shown as the stored string, with no formatting or number parsing.
        return convertView;
    }
}
