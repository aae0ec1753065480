// Stand-in for VerticalDividerItemDecoration (com.yqritc.recyclerviewflexibledivider, RecyclerView-FlexibleDivider
// 1.4), not the library: a vertical line right of each item of a horizontal list, inset by the top and bottom margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int mTopMargin;
    private final int mBottomMargin;

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
        mTopMargin = builder.mTopMargin;
        mBottomMargin = builder.mBottomMargin;
    }

    @Override
    protected void setOffset(Rect outRect) {
        // The offset always goes to the right of the item. The library moves it to the left for a
        // reversed LinearLayoutManager.
        outRect.set(0, 0, mSize, 0);
    }

    @Override
    protected void dividerBounds(View child, RecyclerView parent, Rect bounds) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + params.rightMargin + (int) child.getTranslationX();
        bounds.set(left, child.getTop() + mTopMargin, left + mSize, child.getBottom() - mBottomMargin);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int mTopMargin;
        private int mBottomMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int topMargin, int bottomMargin) {
            mTopMargin = topMargin;
            mBottomMargin = bottomMargin;
            return this;
        }

        public Builder marginResId(@DimenRes int topMarginId, @DimenRes int bottomMarginId) {
            return margin(mContext.getResources().getDimensionPixelSize(topMarginId),
                    mContext.getResources().getDimensionPixelSize(bottomMarginId));
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
