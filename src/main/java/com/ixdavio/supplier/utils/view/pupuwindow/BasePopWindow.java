/*
 * Wraps PopupWindow so that a listener set through setOnShowListenenr hears onSuccess after the
 * popup is shown, either as a drop-down under an anchor or at a fixed location. The three
 * drop-down overloads share a depth counter, so calls that nest between overloads report only
 * once.
 */
package com.ixdavio.supplier.utils.view.pupuwindow;

import android.view.View;
import android.widget.PopupWindow;

import com.ixdavio.supplier.presenter.doPresenter.TBBSimpleListener;

public class BasePopWindow extends PopupWindow {

    protected TBBSimpleListener onShowListener;

    /**
     * Counts the drop-down calls in progress. If super's overload calls another overridden
     * overload, the inner call sees a depth of 2 and skips the listener, and the outer call fires
     * it once the depth is back to 0.
     */
    private int showDepth;

    public void setOnShowListenenr(TBBSimpleListener onShowListenenr) {
        this.onShowListener = onShowListenenr;
    }

    @Override
    public void showAsDropDown(View anchor) {
        showDepth++;
        try {
            super.showAsDropDown(anchor);
        } finally {
            showDepth--;
        }
        if (showDepth == 0 && onShowListener != null) {
            onShowListener.onSuccess();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showDepth++;
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } finally {
            showDepth--;
        }
        if (showDepth == 0 && onShowListener != null) {
            onShowListener.onSuccess();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showDepth++;
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } finally {
            showDepth--;
        }
        if (showDepth == 0 && onShowListener != null) {
            onShowListener.onSuccess();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (onShowListener != null) {
            onShowListener.onSuccess();
        }
    }
}
