// Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk), not the SDK: the operator
// authentication can't be had here. The listener of a view added to the authorisation page; the app
// gives none (it passes null), and the page is never shown here, so it has nothing to be told.
package com.chuanglan.shanyan_sdk.listener;

public interface ShanYanCustomInterface {
}
