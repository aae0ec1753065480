// Stand-in for the vivo push SDK (com.vivo.push), not the SDK: vivo's push service can't be had
// here. Told the result of a push action (0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
