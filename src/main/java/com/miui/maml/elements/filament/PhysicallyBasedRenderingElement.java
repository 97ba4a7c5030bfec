package com.miui.maml.elements.filament;

import com.miui.maml.ScreenElementRoot;
import com.miui.maml.data.Expression;
import com.miui.maml.elements.ScreenElement;

import java.util.HashMap;

/**
 * A scene element drawn with physically based rendering: it keeps the uniforms its commands set
 * on the materials of its parts (custom elements), by part and uniform name. A uniform set with
 * auto refresh keeps its expressions, to be worked out anew at each draw; any other is worked out
 * once, when set.
 */
public class PhysicallyBasedRenderingElement extends ScreenElement {
    private final HashMap<String, float[]> mUniforms = new HashMap<>();
    private final HashMap<String, Expression[]> mRefreshedUniforms = new HashMap<>();

    public PhysicallyBasedRenderingElement(ScreenElementRoot root, String name) {
        super(root, name);
    }

    public void updateUniform(String custElementName, String uniformName, boolean autoRefresh, Expression[] params) {
        String key = custElementName + "/" + uniformName;
        if (autoRefresh) {
            mUniforms.remove(key);
            mRefreshedUniforms.put(key, params);
        } else {
            mRefreshedUniforms.remove(key);
            mUniforms.put(key, evaluate(params));
        }
    }

    private static float[] evaluate(Expression[] params) {
        if (params == null) {
            return new float[0];
        }
        float[] values = new float[params.length];
        for (int i = 0; i < params.length; i++) {
            values[i] = params[i] == null ? 0 : (float) params[i].evaluate();
        }
        return values;
    }
}
