// Stand-in for Acp (com.mylhyl.acp), not the library: told whether every asked permission was
// granted, or which ones were refused.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
