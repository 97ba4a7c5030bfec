package com.miui.maml.data;

/**
 * A named value of a scene, registered once and then read and written by its index: what a
 * command keeps for the variable it writes its result to (a number, or any object).
 */
public class IndexedVariable {
    private final Variables mVars;
    private final int mIndex;
    private final boolean mIsNumber;

    public IndexedVariable(String name, Variables vars, boolean isNumber) {
        mVars = vars;
        mIndex = vars.registerVariable(name);
        mIsNumber = isNumber;
    }

    /** A number variable takes a number (a text read as one); any other takes the object as it is. */
    public void set(Object value) {
        if (mIsNumber && !(value instanceof Number) && value != null) {
            try {
                value = Double.parseDouble(value.toString());
            } catch (NumberFormatException e) {
                value = null;
            }
        }
        if (mIsNumber && value instanceof Number) {
            value = ((Number) value).doubleValue();
        }
        mVars.put(mIndex, value);
    }

    public void set(double value) {
        mVars.put(mIndex, value);
    }

    public Object get() {
        return mVars.get(mIndex);
    }

    public double getDouble() {
        return mVars.getDouble(mIndex);
    }
}
