// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). One item of a pop-up menu: its words and what a tap on it does.
package com.tencent.qcloud.tim.uikit.component.action;

public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
