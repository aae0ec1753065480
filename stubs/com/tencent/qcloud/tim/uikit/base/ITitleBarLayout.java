// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). A title bar: a back group on the left, a title, a group on the right.
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.LinearLayout;

public interface ITitleBarLayout {

    void setOnLeftClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    void setLeftIcon(int resId);

    LinearLayout getRightGroup();

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
