/*
 * Offsets items in a RecyclerView grid so each gap between columns equals spacing and the outer
 * edges get none, and puts verticalSpacing above every item outside the first row.
 */
package com.ellabex.excelsoft.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description GridSpacingItemDecoration
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;

    /**
     * 两列之间的间距
     */
    private int spacing;

    /**
     * 两行之间的间距
     */
    private int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 0/20,
        // 10/10 and 20/0, so neighbouring offsets sum to 30 and each item gives up 20 of width.
        int column = position % spanCount; // item column

        // item left
        outRect.left = column * spacing / spanCount;
        // item right
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            // item top
            outRect.top = verticalSpacing;
        }
    }
}
