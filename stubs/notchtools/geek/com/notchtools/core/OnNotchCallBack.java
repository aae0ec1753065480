// Stand-in for NotchTools (notchtools.geek.com.notchtools), not the library: told the notch
// property once the window is laid out.
package notchtools.geek.com.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty property);
}
