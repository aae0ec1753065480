// Stand-in for PickerView (top.defaults.view), not the library: one column of a DateTimePickerView, a vertical wheel
// of text items with the selected one in the middle row. Dragging or flinging turns it; it settles on the nearest
// item and reports the change.
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {

    private static final int UNIT = 1000;
    private static final int VISIBLE_ITEMS = 5;

    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private float mPosition;
    private int mTextColor = Color.parseColor("#333333");
    private OnSelectedItemChangedListener mListener;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFlingVelocity;
    private float mLastY;
    private boolean mSettling;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    void setItems(List<String> items) {
        mItems = items;
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(items.size() - 1, mSelected));
        mPosition = mSelected;
        invalidate();
    }

    int getSelectedItemPosition() {
        return mSelected;
    }

    /** Moves to position without reporting it. */
    void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(mItems.size() - 1, position));
        mPosition = mSelected;
        invalidate();
    }

    void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : mTextPaint.getTextSize() * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (mTextPaint.getTextSize() * 6) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (mTextPaint.getTextSize() * 2.4f * VISIBLE_ITEMS);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float middle = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = Math.max(0, (int) Math.floor(mPosition) - half);
        int last = Math.min(mItems.size() - 1, (int) Math.ceil(mPosition) + half);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(i - mPosition);
            mTextPaint.setColor(mTextColor);
            mTextPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / (half + 1))));
            float baseline = middle + (i - mPosition) * itemHeight - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mItems.get(i), getWidth() / 2f, baseline, mTextPaint);
        }
        canvas.drawRect(0, middle - itemHeight / 2 - 1, getWidth(), middle - itemHeight / 2, mLinePaint);
        canvas.drawRect(0, middle + itemHeight / 2, getWidth(), middle + itemHeight / 2 + 1, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mSettling = false;
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(mPosition + (mLastY - event.getY()) / itemHeight());
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mSettling = false;
                    mScroller.fling(0, (int) (mPosition * UNIT), 0, (int) (-velocity / itemHeight() * UNIT),
                            0, 0, 0, (mItems.size() - 1) * UNIT);
                    invalidate();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float position) {
        mPosition = Math.max(0, Math.min(mItems.size() - 1, position));
        invalidate();
    }

    private void settle() {
        int target = Math.round(mPosition);
        int from = (int) (mPosition * UNIT);
        mSettling = true;
        mScroller.startScroll(0, from, 0, target * UNIT - from, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            moveTo((float) mScroller.getCurrY() / UNIT);
            if (mScroller.isFinished()) {
                if (mSettling) {
                    select(Math.round(mPosition));
                } else {
                    settle();
                }
            }
            invalidate();
        }
    }

    private void select(int position) {
        if (position == mSelected) {
            return;
        }
        mSelected = position;
        if (mListener != null) {
            mListener.onSelectedItemChanged(this, position);
        }
    }

    interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView pickerView, int position);
    }
}
