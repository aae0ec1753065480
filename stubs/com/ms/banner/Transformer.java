// Stand-in for Transformer (com.ms.banner), not the library: the page animations a Banner can use
// (Banner.setBannerAnimation). Scale shrinks and fades the pages beside the current one.
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Scale = new Transformer() {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            float distance = Math.min(1f, Math.abs(position));
            float scale = 1f - (1f - MIN_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * distance);
        }
    };
}
