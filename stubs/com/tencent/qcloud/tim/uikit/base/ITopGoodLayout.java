// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). The notice shown over the top of a chat (the app's ChatTopNoticeLayout).
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;

public interface ITopGoodLayout {

    void setOnNoticeClickListener(View.OnClickListener listener);

    /** When on, the notice stays visible whatever visibility is asked for. */
    void alwaysShow(boolean alwaysShow);
}
