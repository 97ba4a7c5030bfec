package com.miui.maml.elements;

import com.miui.maml.ScreenElementRoot;
import com.miui.maml.data.Expression;

import java.util.HashMap;

/**
 * An element holding how its animations run: for each config name (the element's name, or
 * "name.sub"), named attributes (ease, duration, delay ...) with their numbers, taken from the
 * expressions when a config command updates them.
 */
public class AnimConfigElement extends ScreenElement {
    private final HashMap<String, HashMap<String, double[]>> mConfigs = new HashMap<>();

    public AnimConfigElement(ScreenElementRoot root, String name) {
        super(root, name);
    }

    public void updateConfigData(String name, String attr, Expression[] values) {
        double[] numbers = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            numbers[i] = values[i] == null ? 0 : values[i].evaluate();
        }
        HashMap<String, double[]> config = mConfigs.get(name);
        if (config == null) {
            config = new HashMap<>();
            mConfigs.put(name, config);
        }
        config.put(attr, numbers);
    }

    /** Drops the attribute of the config; an empty attribute drops the whole config. */
    public void removeConfigData(String name, String attr) {
        if (attr == null || attr.isEmpty()) {
            mConfigs.remove(name);
        } else if (mConfigs.get(name) != null) {
            mConfigs.get(name).remove(attr);
        }
    }

    public void clearConfigData() {
        mConfigs.clear();
    }
}
