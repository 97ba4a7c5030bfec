/*
 * Reads a variable by name, optionally indexed as "name[expr]". The base name is registered once
 * for a fixed slot. get evaluates the index expression on each call when the stored value is an
 * Object array.
 */
package com.miui.maml;

import com.miui.maml.data.Expression;
import com.miui.maml.data.Variables;

class ObjVar {
    private int mIndex;
    private Expression mIndexArr;
    private Variables mVars;

    public ObjVar(String name, Variables vars) {
        String varName = name;
        this.mVars = vars;
        // For "list[i+1]", the name is "list" and the expression text is "i+1", found by dropping
        // the last character. A '[' at position 0 is not treated as an index.
        int j = name.indexOf('[');
        if (j > 0) {
            try {
                varName = name.substring(0, j);
                try {
                    this.mIndexArr = Expression.build(vars, name.substring(j + 1, name.length() - 1));
                } catch (IndexOutOfBoundsException e) {
                }
            } catch (IndexOutOfBoundsException e2) {
                this.mIndex = vars.registerVariable(varName);
                return;
            }
        }
        this.mIndex = vars.registerVariable(varName);
    }

    public Object get() {
        Object obj;
        Object obj2 = this.mVars.get(this.mIndex);
        // A non-array value, or a name without an index, is returned as stored. An out-of-range
        // index, negative ones included, yields null.
        if (obj2 == null || this.mIndexArr == null || !(obj2 instanceof Object[])) {
            return obj2;
        }
        try {
            obj = ((Object[]) obj2)[(int) this.mIndexArr.evaluate()];
        } catch (IndexOutOfBoundsException e) {
            obj = null;
        }
        return obj;
    }
}
