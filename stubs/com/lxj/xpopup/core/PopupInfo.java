// Stand-in for XPopup (com.lxj.xpopup), not the library: the settings a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean enableDrag = true;
    public boolean moveUpToKeyboard = true;
    public int offsetX = 0;
    public int offsetY = 0;
    public View atView;
}
