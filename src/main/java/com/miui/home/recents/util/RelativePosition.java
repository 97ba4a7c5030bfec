/*
 * Holds a set of position bit flags that callers add, clear, test and print.
 */
package com.miui.home.recents.util;

public class RelativePosition {
    private int mPosition;

    public void clearPosition(int position) {
        // Clears only the given bits and leaves all others as they were.
        this.mPosition = (~position) & this.mPosition;
    }

    /**
     * True if any of the given bits is set, while isPosition needs all of them. For example, with
     * bits 1 and 2 set, 10 counts as contained but is not a position.
     */
    public boolean isContainPosition(int position) {
        return (this.mPosition & position) != 0;
    }

    public boolean isPosition(int position) {
        return (this.mPosition & position) == position;
    }

    public void resetPosition() {
        this.mPosition = 0;
    }

    public void setPosition(int position) {
        this.mPosition = position | this.mPosition;
    }

    public String toString() {
        String horizontal;
        String vertical;
        if (isPosition(1)) {
            horizontal = "left";
        } else if (isPosition(4)) {
            horizontal = "right";
        } else {
            horizontal = "null";
        }
        // 10 is bits 2 and 8 together, so it is tested before 2 alone, which it would also match.
        // Likewise, left wins when both 1 and 4 are set.
        if (isPosition(10)) {
            vertical = "center_vertical";
        } else if (isPosition(2)) {
            vertical = "top";
        } else if (isPosition(8)) {
            vertical = "bottom";
        } else {
            vertical = "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(horizontal);
        sb.append("|");
        sb.append(vertical);
        sb.append("]");
        return sb.toString();
    }
}
