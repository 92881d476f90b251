/*
 * Stand-in for the header-decoration library's adapter contract, which no package registry
 * serves: an adapter that groups its rows under headers says which header each row falls under
 * and makes and binds the header views.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
