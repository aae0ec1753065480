// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// A message: its elements and, once sent, its sender, time and conversation. Sending gives the sender's copy
// and each receiver's copy their own conversation (the receiver of a one-to-one message sees the sender as
// its peer), so one message is one object per user who holds it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements;
    private String sender;
    private String owner;
    private boolean self = true;
    private long seq;
    private long timeMillis;
    private TIMConversation conversation;

    public TIMMessage() {
        elements = new ArrayList<>();
    }

    private TIMMessage(List<TIMElem> elements) {
        this.elements = elements;
    }

    /**
     * Adds an element to a message not sent yet. Returns 0, or 1 when the element is null or the message
     * has already been sent.
     */
    public int addElement(TIMElem elem) {
        if (elem == null || owner != null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /** The element at i, or null when there is none. */
    public TIMElem getElement(int i) {
        if (i < 0 || i >= elements.size()) {
            return null;
        }
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    /** Who sent it; for a message not sent yet, the logged-in user who is about to. */
    public String getSender() {
        if (sender != null) {
            return sender;
        }
        return TIMManager.getInstance().getLoginUser();
    }

    /** The conversation that holds this copy, or null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** True for the sender's own copy and for a message not sent yet. */
    public boolean isSelf() {
        return self;
    }

    /** Send time in seconds; the current time for a message not sent yet. */
    public long timestamp() {
        return (owner != null ? timeMillis : System.currentTimeMillis()) / 1000;
    }

    /** Deletes this copy from its holder's conversation. False when it was never stored or is already gone. */
    public boolean remove() {
        return IMStore.getInstance().removeMessage(this);
    }

    boolean isSent() {
        return owner != null;
    }

    String getOwner() {
        return owner;
    }

    long getSeq() {
        return seq;
    }

    void markSent(String sender, String owner, boolean self, long seq, long timeMillis, TIMConversation conversation) {
        this.sender = sender;
        this.owner = owner;
        this.self = self;
        this.seq = seq;
        this.timeMillis = timeMillis;
        this.conversation = conversation;
    }

    /** The copy that the receiver holds: same elements, sender, id and time. */
    TIMMessage copyFor(String receiver, TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage(elements);
        copy.markSent(sender, receiver, false, seq, timeMillis, receiverConversation);
        return copy;
    }
}
