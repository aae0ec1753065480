// Stand-in for XPopup (com.lxj.xpopup), not the library: a popup placed next to the builder's
// atView (below it, or above when there is no room below), moved by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts the content below atView, or above it when it would pass the bottom, clamped at left, right
 * and top; without atView it is centred.
 */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void doPosition(View popupContent) {
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (popupContent == null) {
            return;
        }
        if (atView == null) {
            popupContent.setX((getWidth() - popupContent.getWidth()) / 2f);
            popupContent.setY((getHeight() - popupContent.getHeight()) / 2f);
            return;
        }
        int[] anchor = new int[2];
        atView.getLocationOnScreen(anchor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        float x = anchor[0] - self[0] + popupInfo.offsetX;
        float y = anchor[1] - self[1] + atView.getHeight() + popupInfo.offsetY;
        if (y + popupContent.getHeight() > getHeight()) {
            y = anchor[1] - self[1] - popupContent.getHeight() - popupInfo.offsetY;
        }
        x = Math.max(0, Math.min(x, getWidth() - popupContent.getWidth()));
        y = Math.max(0, y);
        popupContent.setX(x);
        popupContent.setY(y);
    }
}
