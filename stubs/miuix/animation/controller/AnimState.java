package miuix.animation.controller;

import java.util.LinkedHashMap;

/**
 * Stand-in for the UI library's animation state (miuix.animation): a named set of property values
 * that a Folme transition goes to.
 */
public class AnimState {
    public final Object tag;
    /** Property (a FloatProperty or a value name) to its value. */
    public final LinkedHashMap<Object, Float> values = new LinkedHashMap<>();

    public AnimState(Object tag) {
        this.tag = tag;
    }

    public AnimState add(Object property, double value) {
        values.put(property, (float) value);
        return this;
    }
}
