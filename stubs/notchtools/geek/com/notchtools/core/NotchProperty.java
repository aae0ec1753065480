// Stand-in for NotchTools (notchtools.geek.com.notchtools), not the library: what was found out
// about the screen's notch (cut-out).
package notchtools.geek.com.notchtools.core;

public class NotchProperty {
    private boolean notch;
    private int notchHeight;
    private int marginTop;

    public boolean isNotch() {
        return notch;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    /** How far content must move down to clear the notch; 0 without one. */
    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
