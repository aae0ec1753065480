/*
 * Lays out two child views, taken from the Slide styleable attributes, side by side. Each call to
 * changeSwitch slides the right view leftward over the left one, or back, in 200 ms. The
 * constructors run initView, which inflates and adds both children. onMeasure and onLayout then
 * place them, and changeSwitch animates only the right view's translationX.
 */
package com.ixdavio.supplier.utils.view.supplier;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdavio.supplier.R;
import com.ixdavio.supplier.utils.LogHelper;

public class SlideView extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private View mLeftView;
    private View mRightView;
    private boolean isOpen = false;
    private ValueAnimator mAnimator;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mLayoutInflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Slide);
        if (array != null) {
            // 索引0为左侧布局，索引1为右侧布局
            if (array.hasValue(0)) {
                // Inflated with this as parent so its layout params are read, but attached by the
                // addView calls below: left first, right second. Both attributes must be set,
                // because addView rejects a null child.
                mLeftView = mLayoutInflater.inflate(array.getResourceId(0, 0), this, false);
            }
            if (array.hasValue(1)) {
                mRightView = mLayoutInflater.inflate(array.getResourceId(1, 0), this, false);
            }
            array.recycle();
        }
        addView(mLeftView);
        addView(mRightView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the superclass pass, each child is measured again against the whole parent spec.
        // Its measured width is then its own, not whatever space the other child left over.
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            LogHelper.INSTANCE.e("onMeasure:i=" + i + getChildAt(i).getMeasuredWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored. The left view sits at the origin. The right view
        // starts one pixel left of the left view's right edge and takes the left view's height.
        // With widths 300 and 120, the right view spans x 299 to 420.
        mLeftView.layout(0, 0, mLeftView.getMeasuredWidth(), mLeftView.getMeasuredHeight());
        mRightView.layout(mLeftView.getMeasuredWidth() - 1, 0, mLeftView.getMeasuredWidth() + mRightView.getMeasuredWidth(), mLeftView.getMeasuredHeight());
    }

    public void changeSwitch() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        isOpen = !isOpen;
        // Starts from the right view's current offset. With a right width of 120, a first call
        // animates 0 to -120. A second call made when the view has reached -60 cancels the first,
        // flips isOpen back to false and animates -60 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(mRightView.getTranslationX(), isOpen ? -mRightView.getMeasuredWidth() : 0);
        mAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                boolean paused = animation.isPaused();
                LogHelper.INSTANCE.e("onAnimationUpdate" + paused);
                Float value = (Float) animation.getAnimatedValue();
                mRightView.setTranslationX(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogHelper.INSTANCE.e("AnimatorListeneronAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogHelper.INSTANCE.e("AnimatorListeneronAnimationEnd");
                // isOpen flips when changeSwitch is called. A call during a running animation
                // cancels it and slides back from the current position.
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogHelper.INSTANCE.e("AnimatorListeneronAnimationCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
