// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// A one-to-one chat or a group chat.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
