/*
 * Gives every RecyclerView item a top gap and optional left and right margins, and gives only the
 * last item a bottom gap. Gaps between items are therefore single, while the list is padded at
 * both ends. The one-argument constructor takes pixels and leaves the side margins at 0. The other
 * two convert dp to pixels through PixelsUtils.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.utils.PixelsUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mLeftSpace;
    private int mRightSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    public SpaceItemDecoration(Context context,int space) {

        this.mSpace = PixelsUtils.getInstance().dp2px(space);
    }

    public SpaceItemDecoration(Context context,int topBottomSpace,int leftRightSpace){
        this.mSpace = PixelsUtils.getInstance().dp2px(topBottomSpace);
        this.mLeftSpace= PixelsUtils.getInstance().dp2px(leftRightSpace);
        this.mRightSpace = PixelsUtils.getInstance().dp2px(leftRightSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Needs the RecyclerView to have an adapter, since it reads the item count from it.
        int itemCount = parent.getAdapter().getItemCount();

        outRect.top = mSpace;
        outRect.left = mLeftSpace;
        outRect.right = mRightSpace;

        // Only the last position gets a bottom gap. With 5 items, position 4 gets both top and
        // bottom, and positions 0 to 3 get only a top.
        if (parent.getChildLayoutPosition(view) == itemCount - 1) {
            outRect.bottom = mSpace;
        }

    }
}
