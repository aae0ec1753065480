// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// One part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
