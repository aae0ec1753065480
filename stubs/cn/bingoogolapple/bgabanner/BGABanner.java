// Stand-in for BGABanner (cn.bingoogolapple.bgabanner), not the library: a guide pager over the given views, with
// dots. setEnterSkipViewIdAndDelegate names an "enter" view shown only on the last page and a "skip" view shown on
// the others (both found in the same screen); a click on either goes to GuideDelegate.onClickEnterOrSkip().
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private List<View> mViews = new ArrayList<>();

    private int mEnterViewId;
    private int mSkipViewId;
    private View mEnterView;
    private View mSkipView;
    private GuideDelegate mGuideDelegate;

    /**
     * Here the attrs reach only RelativeLayout. The library's BGABanner also reads its own banner
     * attributes from them, such as auto-play and the indicator look, and this stub ignores those.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(20);
        addView(mPointContainer, pointParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One page per view, from the first. */
    public void setData(List<View> views) {
        mViews = views == null ? new ArrayList<View>() : new ArrayList<>(views);
        mViewPager.setAdapter(new ViewsAdapter());
        mPointContainer.removeAllViews();
        if (mViews.size() > 1) {
            int size = dp(7);
            for (int i = 0; i < mViews.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                mPointContainer.addView(point, params);
            }
        }
        showPosition(0);
    }

    public void setEnterSkipViewIdAndDelegate(@IdRes int enterResId, @IdRes int skipResId, GuideDelegate delegate) {
        mEnterViewId = enterResId;
        mSkipViewId = skipResId;
        mGuideDelegate = delegate;
        findEnterSkipViews();
        showPosition(mViewPager.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mGuideDelegate != null && (mEnterView == null || mSkipView == null)) {
            findEnterSkipViews();
            showPosition(mViewPager.getCurrentItem());
        }
    }

    private void findEnterSkipViews() {
        View root = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            root = (View) parent;
            parent = parent.getParent();
        }
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGuideDelegate != null) {
                    mGuideDelegate.onClickEnterOrSkip();
                }
            }
        };
        if (mEnterViewId != 0) {
            mEnterView = root.findViewById(mEnterViewId);
            if (mEnterView != null) {
                mEnterView.setOnClickListener(click);
            }
        }
        if (mSkipViewId != 0) {
            mSkipView = root.findViewById(mSkipViewId);
            if (mSkipView != null) {
                mSkipView.setOnClickListener(click);
            }
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.parseColor("#FF4A4A") : Color.parseColor("#33000000"));
            mPointContainer.getChildAt(i).setBackground(dot);
        }
        boolean last = position >= mViews.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    private class ViewsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view, new ViewPager.LayoutParams());
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
