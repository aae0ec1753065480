// Stand-in for HXLinePagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators, a class
// the app names beside MagicIndicator), not the library: a LinePagerIndicator whose line runs in a gradient from
// startColor (left) to endColor (right).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class HXLinePagerIndicator extends LinePagerIndicator {

    private final int mStartColor;
    private final int mEndColor;

    public HXLinePagerIndicator(Context context, int startColor, int endColor) {
        super(context);
        mStartColor = startColor;
        mEndColor = endColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineRect.width() > 0) {
            mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
