// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// The kinds of message elements. The store carries Text, Custom and GroupSystem; the others are names the
// app's code compares against.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Image,
    Sound,
    File,
    Location,
    Face,
    Custom,
    GroupSystem
}
