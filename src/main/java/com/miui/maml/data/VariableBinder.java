package com.miui.maml.data;

/**
 * A source that fills some of a scene's values (a query, a broadcast ...), found by its name; a
 * binder command asks it to fetch its values again.
 */
public abstract class VariableBinder {
    private final String mName;

    protected VariableBinder(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** Fetches the values again and writes them to the scene's variables. */
    public abstract void refresh();
}
