/*
 * Base for commands that act on a target found by name. The constructor reads a fixed name or a
 * "targetExp" expression, an optional index expression and the target type. init calls findTarget,
 * which caches an element, a variable slot index, animation items or a binder. getTarget looks the
 * target up again when the name expression yields a new name, then applies the index for array
 * groups or array variables. Subclasses call getTarget in doPerform and check or cast the result.
 */
package com.miui.maml;

import android.text.TextUtils;

import com.miui.maml.data.Expression;
import com.miui.maml.elements.ElementGroup;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;

import java.lang.reflect.Array;

import org.w3c.dom.Element;

abstract class TargetCommand extends ActionCommand {
    protected String mLogStr;
    private Object mTarget;
    protected Expression mTargetIndex;
    protected String mTargetName;
    protected Expression mTargetNameExp;
    protected TargetType mTargetType;

    enum TargetType {
        SCREEN_ELEMENT,
        VARIABLE,
        CONSTRUCTOR,
        ANIMATION,
        BINDER
    }

    public TargetCommand(ScreenElement root, Element node) {
        super(root);
        this.mTargetNameExp = Expression.build(getVariables(), node.getAttribute("targetExp"));
        // With targetExp, the name is evaluated here for the log string and the first lookup, and
        // again on each getTarget call.
        if (this.mTargetNameExp != null) {
            this.mTargetName = this.mTargetNameExp.evaluateStr();
        } else {
            this.mTargetName = node.getAttribute("target");
        }
        if (TextUtils.isEmpty(this.mTargetName)) {
            this.mTargetName = null;
        }
        this.mTargetIndex = Expression.build(getVariables(), node.getAttribute("targetIndex"));
        String targetType = node.getAttribute("targetType");
        // Defaults to SCREEN_ELEMENT. This constructor maps only "element", "var" and "ctor", so
        // it never sets ANIMATION or BINDER.
        this.mTargetType = TargetType.SCREEN_ELEMENT;
        if ("element".equals(targetType)) {
            this.mTargetType = TargetType.SCREEN_ELEMENT;
        } else if ("var".equals(targetType)) {
            this.mTargetType = TargetType.VARIABLE;
        } else if ("ctor".equals(targetType)) {
            this.mTargetType = TargetType.CONSTRUCTOR;
        }
        this.mLogStr = "target=" + this.mTargetName + " type=" + this.mTargetType.toString();
    }

    @Override
    public void init() {
        super.init();
        findTarget();
    }

    private void findTarget() {
        if (this.mTargetType == TargetType.SCREEN_ELEMENT) {
            this.mTarget = getRoot().findElement(this.mTargetName);
            if (this.mTarget == null) {
                MamlLog.e("ActionCommand", "could not find ScreenElement target, name: " + this.mTargetName);
            } else if (this.mTargetIndex != null && !ElementGroup.isArrayGroup((ScreenElement) this.mTarget)) {
                MamlLog.e("ActionCommand", "target with index is not an ArrayGroup, name: " + this.mTargetName);
                this.mTargetIndex = null;
            }
        } else if (this.mTargetType == TargetType.VARIABLE) {
            if (this.mTargetName != null) {
                // stores the variable index
                this.mTarget = getVariables().registerVariable(this.mTargetName);
            } else {
                MamlLog.e("ActionCommand", "MethodCommand, type=var, empty target name");
            }
        } else if (this.mTargetType == TargetType.ANIMATION) {
            // CONSTRUCTOR has no branch here, and getTarget returns null for it.
            this.mTarget = getRoot().getAnimationItems(this.mTargetName);
        } else if (this.mTargetType == TargetType.BINDER) {
            this.mTarget = getRoot().findBinder(this.mTargetName);
        }
    }

    protected Object getTarget() {
        if (this.mTargetNameExp != null) {
            String name = this.mTargetNameExp.evaluateStr();
            // A null name clears both the name and the cached target, so the next non-null name
            // always triggers a new lookup.
            if (name == null) {
                this.mTargetName = null;
                this.mTarget = null;
                return null;
            } else if (!name.equals(this.mTargetName)) {
                this.mTargetName = name;
                findTarget();
            }
        }
        if (this.mTargetType == TargetType.SCREEN_ELEMENT) {
            if (this.mTarget == null || this.mTargetIndex == null) {
                return this.mTarget;
            }
            // The index is evaluated on each call and truncated, so 2.7 selects child 2.
            return ((ElementGroup) this.mTarget).getChild((int) this.mTargetIndex.evaluate());
        } else if (this.mTargetType == TargetType.VARIABLE) {
            if (this.mTarget == null) {
                return null;
            }
            Object var = getVariables().get(((Integer) this.mTarget).intValue());
            if (var == null || this.mTargetIndex == null) {
                return var;
            }
            // java.lang.reflect.Array reads both object and primitive arrays. A non-array value
            // with an index drops the index for good and returns null this time.
            if (var.getClass().isArray()) {
                return Array.get(var, (int) this.mTargetIndex.evaluate());
            } else {
                MamlLog.e("ActionCommand", "target with index is not an Array variable, name: " + this.mTargetName);
                this.mTargetIndex = null;
                return null;
            }
        } else if (this.mTargetType == TargetType.ANIMATION || this.mTargetType == TargetType.BINDER) {
            return this.mTarget;
        } else {
            return null;
        }
    }
}
