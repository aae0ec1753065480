// Stand-in for NotchTools (notchtools.geek.com.notchtools), not the library: what was found out
// about the screen's notch (cut-out).
package notchtools.geek.com.notchtools.core;

public class NotchProperty {
    private int marginTop;

    /** How far content must move down to clear the notch; 0 without one. */
    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
