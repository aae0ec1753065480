// Stand-in for FlexibleDividerDecoration (com.yqritc.recyclerviewflexibledivider, RecyclerView-FlexibleDivider 1.4),
// not the library: the common part of the horizontal and vertical dividers, a line of one colour and size drawn
// between items (and after the last one with showLastDivider()), with the space it takes kept as item offset.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint mPaint = new Paint();
    protected final int mSize;
    protected final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /** Whether the item at adapterPosition gets a divider after it. */
    protected boolean hasDivider(int adapterPosition, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapterPosition == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        return mShowLastDivider || adapterPosition < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            dividerBounds(child, parent, bounds);
            c.drawRect(bounds, mPaint);
        }
    }

    protected abstract void setOffset(Rect outRect);

    protected abstract void dividerBounds(View child, RecyclerView parent, Rect bounds);

    public abstract static class Builder<T extends Builder> {
        protected final Context mContext;
        private int mColor = Color.parseColor("#E5E5E5");
        private int mSize = 1;
        private boolean mShowLastDivider;

        protected Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        @SuppressWarnings("unchecked")
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeResId(@DimenRes int sizeId) {
            return size(mContext.getResources().getDimensionPixelSize(sizeId));
        }

        @SuppressWarnings("unchecked")
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
