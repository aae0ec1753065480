// Stand-in for WheelViewAdapter (kankan.wheel.widget.adapters, android-wheel as forked by the app), not the library:
// the items of a WheelView and how their text is drawn.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);

    /** Text size of the rows, in sp. */
    int getTextSize();

    /** Text size of the current row, in sp. */
    int getCurrentTextSize();
}
