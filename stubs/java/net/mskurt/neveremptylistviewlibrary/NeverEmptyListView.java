/*
 * Stand-in for the NeverEmptyListView library, which no package registry serves: a list that
 * shows a "Nothing found" line in its place while its adapter is empty.
 */
package net.mskurt.neveremptylistviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class NeverEmptyListView extends FrameLayout {

    private final ListView listView;
    private final TextView emptyView;

    public NeverEmptyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setText("Nothing found");
        emptyView.setGravity(Gravity.CENTER);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
