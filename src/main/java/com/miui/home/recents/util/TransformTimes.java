/*
 * Mutable holder of x, y and a first flag whose setters return this, so calls can be chained.
 */
package com.miui.home.recents.util;

class TransformTimes {
    public boolean mFirst = true;
    public int mX = 0;
    public int mY = 0;

    public TransformTimes setX(int x) {
        this.mX = x;
        return this;
    }

    public TransformTimes setY(int y) {
        this.mY = y;
        return this;
    }

    public TransformTimes setFirst(boolean first) {
        this.mFirst = first;
        return this;
    }
}
