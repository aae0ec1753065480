// Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk), not the SDK: the operator
// authentication can't be had here. Told a click on a view added to the authorisation page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
