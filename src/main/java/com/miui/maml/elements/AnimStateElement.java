package com.miui.maml.elements;

import com.miui.maml.ScreenElementRoot;

import java.util.HashMap;

/**
 * An element holding a state its animations go to: named attributes (x, alpha, scale ...) with
 * their target numbers, changed by the scene's state commands.
 */
public class AnimStateElement extends ScreenElement {
    private final HashMap<String, Double> mAttrs = new HashMap<>();

    public AnimStateElement(ScreenElementRoot root, String name) {
        super(root, name);
    }

    /** Each attribute takes the value at its index; attributes without a value are left as they are. */
    public void updateAttr(String[] attrs, double[] values) {
        for (int i = 0; i < attrs.length && i < values.length; i++) {
            mAttrs.put(attrs[i], values[i]);
        }
    }

    public void removeAttr(String[] attrs) {
        for (String attr : attrs) {
            mAttrs.remove(attr);
        }
    }

    public void clear() {
        mAttrs.clear();
    }
}
