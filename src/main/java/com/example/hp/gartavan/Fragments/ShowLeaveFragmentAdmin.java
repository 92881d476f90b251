/*
 * Shows the app-wide leave list from GlobalVariables filtered for an admin view. The "pos" value
 * in the fragment arguments selects the subset through LeaveGetset.getstatusWiseList. Rows are
 * read-only and show only the dates and reason of each entry.
 */
package com.example.hp.gartavan.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;

import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

public class ShowLeaveFragmentAdmin extends Fragment {
    @BindView(R.id.listview)
    NeverEmptyListView neverEmptyListView;
    GlobalVariables gv;
    ArrayList<LeaveGetset> LeaveUserAl;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.showleave_fragment,null);
        // The creator must set arguments; if none were set the bundle is null and the Log call
        // below throws. A missing "pos" key reads as 0.
        Bundle bundle=this.getArguments();
        ButterKnife.bind(this,view);
        Log.i("arg"," "+bundle.getInt("pos"));
        gv= (GlobalVariables) getContext().getApplicationContext();
        LeaveUserAl= gv.getLeaveUserAl();
        // The field is replaced by the filtered list, so the adapter only ever sees the subset
        // chosen by "pos".
        LeaveUserAl=LeaveGetset.getstatusWiseList(LeaveUserAl,bundle.getInt("pos"));
         neverEmptyListView.setAdapter(new LeaveAdapter(getContext(), LeaveUserAl));
        return view;
    }

    /**
     * A display-only adapter: rows have no buttons and nothing changes on the server.
     */
    public class LeaveAdapter extends BaseAdapter {
        Context context;
        ArrayList<LeaveGetset> list;

        public LeaveAdapter(Context context, ArrayList<LeaveGetset> al) {
            this.context = context;
            list = al;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every call inflates a new leave_admin_design row and ignores the recycled view.
            view = inflater.inflate(R.layout.leave_admin_design, null);
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "fontawesome-webfont.ttf");
            LeaveGetset ob = list.get(i);
            TextView dates = view.findViewById(R.id.dates);
            // Shows the range as "From <start> to <end>" using the entry's raw date strings.
            dates.setText("From " + ob.getSdate() + " to " + ob.getEdate());
            TextView reason = view.findViewById(R.id.reason);
            reason.setText(ob.getReason());
            return view;
        }
    }
}
