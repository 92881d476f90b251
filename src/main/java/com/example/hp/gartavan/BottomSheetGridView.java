/*
 * A plain GridView that adds only the two-argument constructor, the one used when the view is
 * inflated from layout XML.
 */
package com.example.hp.gartavan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BottomSheetGridView extends GridView {

    public BottomSheetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
