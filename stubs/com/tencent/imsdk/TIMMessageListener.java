// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// Receives the messages that reach the logged-in user (from a peer, or from a group the user is in), on the
// main thread. Returning true keeps the messages from the listeners registered after this one.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
