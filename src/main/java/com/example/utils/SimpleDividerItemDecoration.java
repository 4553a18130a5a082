/*
 * Draws a gray divider over a RecyclerView after its rows are drawn, one line per attached child,
 * inset by the list's left and right padding. The colour is resolved once, in the constructor.
 */
package com.example.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belveVo.galleryPro.R;

/**
 * Draws a one pixel gray line under every row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.gray));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked, so rows scrolled out of view get no line. Drawing in
        // onDrawOver keeps the line above row content.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // No offset is reserved, so the one-pixel line sits on the pixel row just below the
            // child's bottom edge.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
