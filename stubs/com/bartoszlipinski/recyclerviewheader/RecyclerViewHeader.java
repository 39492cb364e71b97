package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the RecyclerViewHeader library, which no registry here serves: a layout that,
 * once attached to a RecyclerView, stands in the list's parent just above the list.
 */
public class RecyclerViewHeader extends FrameLayout {
    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public void attachTo(RecyclerView recyclerView) {
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        parent.addView(this, parent.indexOfChild(recyclerView),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
