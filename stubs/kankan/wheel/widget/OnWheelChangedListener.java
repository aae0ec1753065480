// Stand-in for OnWheelChangedListener (kankan.wheel.widget, android-wheel as forked by the app), not the library:
// told when the wheel's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
