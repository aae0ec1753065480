// Stand-in for ArrayWheelAdapter (kankan.wheel.widget.adapters, android-wheel as forked by the app, with its
// 4-argument constructor), not the library: the items of an array, shown with toString(), with the text size of the
// rows and of the current row in sp.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final int textSize;
    private final int currentTextSize;

    public ArrayWheelAdapter(Context context, T[] items, int textSize, int currentTextSize) {
        this.context = context;
        this.items = items;
        this.textSize = textSize;
        this.currentTextSize = currentTextSize;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    @Override
    public int getTextSize() {
        return textSize;
    }

    @Override
    public int getCurrentTextSize() {
        return currentTextSize;
    }
}
