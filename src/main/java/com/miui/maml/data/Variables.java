package com.miui.maml.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The named values of a MaML scene. A name is registered once and then read and written by its
 * index, which is what the scene's expressions and commands keep; a value is a number, a text or
 * any object (null while unset).
 */
public class Variables {
    private final HashMap<String, Integer> mIndices = new HashMap<>();
    private final ArrayList<Object> mValues = new ArrayList<>();

    /** The index of the named value, registering the name the first time. */
    public synchronized int registerVariable(String name) {
        Integer index = mIndices.get(name);
        if (index == null) {
            index = mValues.size();
            mIndices.put(name, index);
            mValues.add(null);
        }
        return index;
    }

    public synchronized Object get(int index) {
        return mValues.get(index);
    }

    /** The value of the name; null while unset or unknown. */
    public synchronized Object get(String name) {
        Integer index = mIndices.get(name);
        return index == null ? null : mValues.get(index);
    }

    public synchronized void put(int index, Object value) {
        mValues.set(index, value);
    }

    public void put(String name, Object value) {
        put(registerVariable(name), value);
    }

    /** The value as a number: a number as it is, a text read as one, else 0. */
    public double getDouble(int index) {
        Object value = get(index);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The value as a text; null while unset. Whole numbers read without a fraction. */
    public String getString(int index) {
        Object value = get(index);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /** Every value goes back to unset (the names keep their indices). */
    public synchronized void clear() {
        for (int i = 0; i < mValues.size(); i++) {
            mValues.set(i, null);
        }
    }
}
