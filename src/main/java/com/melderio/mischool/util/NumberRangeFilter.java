package com.melderio.mischool.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an EditText hold only a number between min and max (or nothing); a
 * non-negative value below min is kept while it is still being typed.
 */
public class NumberRangeFilter implements InputFilter {

    private final float min;
    private final float max;

    public NumberRangeFilter(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            float value = Float.parseFloat(result);
            if (value >= Math.min(min, 0) && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: the edit is refused
        }
        return "";
    }
}
