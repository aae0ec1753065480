// Stand-in for XUpdate (com.xuexiang.xupdate), not the library: told why an update check or
// download ended without installing.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
