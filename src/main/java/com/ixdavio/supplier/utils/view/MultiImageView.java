package com.ixdavio.supplier.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenteno.easyglide.EasyGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：九宫格图片
 * Shows the images of a post in square cells, three to a row (two to a row for four images),
 * and reports a tap on a cell with its position and the whole list. Java, because the callers
 * override the listener with both List and MutableList, nullable and not.
 */
public class MultiImageView extends ViewGroup {

    private final List<String> mList = new ArrayList<>();
    private final List<ImageView> mViewList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private final int mSpace;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public List<String> getList() {
        return mList;
    }

    /** 设置图片 */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        removeAllViews();
        mViewList.clear();
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mList);
                    }
                }
            });
            addView(imageView);
            mViewList.add(imageView);
            EasyGlide.loadImage(getContext(), mList.get(i), imageView);
        }
        requestLayout();
    }

    /** The cells, in the order of the list. */
    public List<ImageView> getViewList() {
        return mViewList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private int columns() {
        return mList.size() == 4 ? 2 : 3;
    }

    /** Cells are a third of the width whatever the column count, so a 2x2 grid keeps their size. */
    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - 2 * mSpace) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpace;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(getWidth());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + mSpace);
            int top = getPaddingTop() + (i / columns) * (cell + mSpace);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<String> imgs);
    }
}
