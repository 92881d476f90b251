package com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hp.gartavan.GetterSetter.CalendarEvents_Getset;
import com.example.hp.gartavan.GlobalVariables;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * The school calendar's events (gv's calendar event list), a title and description a row, under
 * a header with their date.
 */
public class StudentStickyRecyclerAdapter extends RecyclerView.Adapter<StudentStickyRecyclerAdapter.Holder>
        implements StickyHeaderAdapter<StudentStickyRecyclerAdapter.Holder> {

    private final GlobalVariables gv;

    public StudentStickyRecyclerAdapter(Context context) {
        gv = (GlobalVariables) context.getApplicationContext();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView first, second;

        Holder(View view) {
            super(view);
            first = (TextView) view.findViewById(android.R.id.text1);
            second = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CalendarEvents_Getset event = gv.getCalendareventlist().get(position);
        holder.first.setText(event.getTitle());
        holder.second.setText(event.getDescription());
    }

    @Override
    public int getItemCount() {
        return gv.getCalendareventlist().size();
    }

    @Override
    public long getHeaderId(int position) {
        return gv.getCalendareventlist().get(position).getDate().hashCode();
    }

    @Override
    public Holder onCreateHeaderViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(Holder holder, int position) {
        holder.first.setText(gv.getCalendareventlist().get(position).getDate());
        holder.second.setText("");
    }
}
