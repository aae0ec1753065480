/*
 * Input filter that accepts an edit only if the resulting text parses as an integer between the
 * two bounds, inclusive; the bounds may be given in either order.
 */
package com.ixdavio.supplier.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 功能：输入范围控制
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would read after the edit; if that text does not parse, the
            // exception is swallowed and the empty replacement rejects the edit.
            int input = Integer.parseInt(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
            if (isInRange(min, max, input))
                return null;
        } catch (Exception nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Example: with min 10 and max 1, 5 is still accepted, because the bounds are swapped when
        // b is not greater than a.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
