// Stand-in for WheelView (kankan.wheel.widget, android-wheel as forked by the app), not the library: a vertical
// wheel of the adapter's items with the current one in the middle row between two lines. Dragging or flinging turns
// it; it settles on the nearest item. Each change of the current item, by hand or by setCurrentItem, goes to the
// OnWheelChangedListeners; getCurrentItem() is the chosen index.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    /** Scroller units per item. */
    private static final int UNIT = 1000;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /** Position of the middle row, in items (fractional while turning). */
    private float mPosition;
    private Drawable mForeground = new ColorDrawable(Color.parseColor("#DDDDDD"));
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFlingVelocity;
    private float mLastY;
    private boolean mSettling;

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mScroller.forceFinished(true);
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mPosition = mCurrentItem;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // An index out of range is clamped to the first or last item here, whereas android-wheel
        // ignores it when the wheel is not cyclic.
        index = Math.max(0, Math.min(count - 1, index));
        mScroller.forceFinished(true);
        mPosition = index;
        changeCurrentItem(index);
        invalidate();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        mVisibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    /** The drawable (e.g. a colour resource) of the two lines around the middle row. */
    public void setWheelForeground(int resource) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resource);
        if (drawable != null) {
            mForeground = drawable;
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private int textSize(boolean current) {
        if (mViewAdapter == null) {
            return 15;
        }
        int size = current ? mViewAdapter.getCurrentTextSize() : mViewAdapter.getTextSize();
        return size > 0 ? size : 15;
    }

    private float itemHeight() {
        if (getHeight() > 0) {
            return (float) getHeight() / mVisibleItems;
        }
        return sp(Math.max(textSize(true), textSize(false))) * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) sp(100) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (sp(Math.max(textSize(true), textSize(false))) * 2.4f * mVisibleItems);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float middle = getHeight() / 2f;
        int count = getItemsCount();
        int half = mVisibleItems / 2 + 1;
        int first = Math.max(0, (int) Math.floor(mPosition) - half);
        int last = Math.min(count - 1, (int) Math.ceil(mPosition) + half);
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(i - mPosition);
            boolean current = distance < 0.5f;
            mTextPaint.setTextSize(sp(textSize(current)));
            mTextPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 1))));
            CharSequence text = mViewAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            CharSequence shown = TextUtils.ellipsize(text, mTextPaint, getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = middle + (i - mPosition) * itemHeight - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(shown, 0, shown.length(), getWidth() / 2f, baseline, mTextPaint);
        }
        int line = Math.max(1, (int) (getResources().getDisplayMetrics().density));
        int top = (int) (middle - itemHeight / 2);
        int bottom = (int) (middle + itemHeight / 2);
        mForeground.setBounds(0, top - line, getWidth(), top);
        mForeground.draw(canvas);
        mForeground.setBounds(0, bottom, getWidth(), bottom + line);
        mForeground.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (!isEnabled() || count == 0) {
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
                            0, 0, 0, (count - 1) * UNIT);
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
        mPosition = Math.max(0, Math.min(getItemsCount() - 1, position));
        changeCurrentItem(Math.round(mPosition));
        invalidate();
    }

    /** Turns to the nearest whole item. */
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
            if (mScroller.isFinished() && !mSettling) {
                settle();
            }
            invalidate();
        } else if (!mSettling && mPosition != Math.round(mPosition) && mVelocityTracker == null) {
            settle();
        }
    }
}
