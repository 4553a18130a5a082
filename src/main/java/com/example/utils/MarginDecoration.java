/*
 * Gives every RecyclerView cell the same inset on all four sides, sized once from the screen
 * density.
 */
package com.example.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a margin of 1dp around every grid cell.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public MarginDecoration(Context context) {
        // Density is pixels per dp, so the margin is 1 px at density 1.0 and 3 px at 2.75. Gaps
        // between neighbours are twice that, since both cells add it.
        margin = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
