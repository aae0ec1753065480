// Stand-in for DivergeView (lib.homhomlib.view2), not the library: each startDiverges(tag) sends one bitmap (from the
// DivergeViewProvider for that tag) floating from the bottom centre to the end point along a random curve, fading
// out on the way.
package lib.homhomlib.view2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DivergeView extends View {

    private static final long DURATION = 3000;

    private final List<Diverge> mDiverges = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private DivergeViewProvider mProvider;
    private PointF mEndPoint;

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        mProvider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        mEndPoint = endPoint;
    }

    public void startDiverges(Object obj) {
        if (mProvider == null) {
            return;
        }
        Bitmap bitmap = mProvider.getBitmap(obj);
        if (bitmap == null) {
            return;
        }
        final Diverge diverge = new Diverge();
        diverge.bitmap = bitmap;
        diverge.start = new PointF(getWidth() / 2f, getHeight() - bitmap.getHeight() / 2f);
        diverge.end = mEndPoint != null ? new PointF(mEndPoint.x, mEndPoint.y) : new PointF(getWidth() / 2f, 0f);
        diverge.control1 = new PointF(mRandom.nextFloat() * getWidth(), getHeight() * 2 / 3f);
        diverge.control2 = new PointF(mRandom.nextFloat() * getWidth(), getHeight() / 3f);
        diverge.position = new PointF(diverge.start.x, diverge.start.y);
        mDiverges.add(diverge);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                diverge.move(t);
                if (t >= 1f) {
                    mDiverges.remove(diverge);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Diverge diverge : mDiverges) {
            mPaint.setAlpha(diverge.alpha);
            canvas.drawBitmap(diverge.bitmap, diverge.position.x - diverge.bitmap.getWidth() / 2f,
                    diverge.position.y - diverge.bitmap.getHeight() / 2f, mPaint);
        }
    }

    private static class Diverge {
        Bitmap bitmap;
        PointF start;
        PointF control1;
        PointF control2;
        PointF end;
        PointF position;
        int alpha = 255;

        /** Moves along the cubic Bezier curve start-control1-control2-end; t runs 0 to 1. */
        void move(float t) {
            float u = 1 - t;
            position.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
            position.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
            alpha = (int) (255 * u);
        }
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object obj);
    }
}
