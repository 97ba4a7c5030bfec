package com.miui.maml.util;

/**
 * A reference a scene writes as "object.property" (e.g. "clock.visibility"): the element's name
 * and the property of it. A reference without a dot names the property alone.
 */
public class Variable {
    private final String mObjName;
    private final String mPropertyName;

    public Variable(String var) {
        int dot = var.lastIndexOf('.');
        if (dot < 0) {
            mObjName = null;
            mPropertyName = var;
        } else {
            mObjName = var.substring(0, dot);
            mPropertyName = var.substring(dot + 1);
        }
    }

    public String getObjName() {
        return mObjName;
    }

    public String getPropertyName() {
        return mPropertyName;
    }
}
