/*
 * Turns a list of group records into rows for a ListView. Each row shows the group name, the
 * student count text and the count, and the count badge is hidden when the count is exactly "0".
 */
package com.gartavan.android;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.maplebear.R;

import java.util.List;

public class CustomGroupListAdapter extends ArrayAdapter<CustomGroupGetset> {

        public CustomGroupListAdapter(Context context, int resource, List<CustomGroupGetset> objects) {
            super(context, resource, objects);


        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A new row is inflated on every call, so any recycled convertView passed in is
            // replaced. attachToRoot is false because the ListView adds the row to itself.
            convertView = inflater.inflate(R.layout.item_student_list, parent, false);

            CustomGroupGetset group = getItem(position);

            TextView itemlabel, itemdesc, countText;
            itemlabel = (TextView) convertView.findViewById(R.id.itemlabel);
            itemdesc = (TextView) convertView.findViewById(R.id.itemDesc);
            countText = (TextView) convertView.findViewById(R.id.count);
            LinearLayout notyLayout=(LinearLayout)convertView.findViewById(R.id.notyLayout);
            // The test is a string comparison, so "0" hides the badge but "00" or " 0" shows it. A
            // null count throws here, so count must be set on each item.
            if(group.getCount().equals("0")){
                notyLayout.setVisibility(View.GONE);
            }
            else{
                notyLayout.setVisibility(View.VISIBLE);

            }
            countText.setText(group.getCount());
            itemdesc.setText(group.getStudentcount());
            itemlabel.setText(group.getGropuname());

            return convertView;
        }
    }
