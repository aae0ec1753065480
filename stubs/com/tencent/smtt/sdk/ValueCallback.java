// Stand-in for Tencent X5 / TBS (com.tencent.smtt), not the SDK: the X5 engine can't be had here.
// A callback for a value, which is also the system's ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
