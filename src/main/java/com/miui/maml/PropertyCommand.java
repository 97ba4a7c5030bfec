/*
 * Base for commands that act on one property of a named element, given as an object name and a
 * property name in one string. create picks VisibilityProperty or AnimationProperty from the
 * property name, and returns null for any other name. init resolves the element by object name.
 * perform runs doPerform only once that element was found.
 */
package com.miui.maml;

import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;
import com.miui.maml.util.Variable;

@Deprecated
public abstract class PropertyCommand extends ActionCommand {
    protected ScreenElement mTargetElement;
    private Variable mTargetObj;

    public static PropertyCommand create(ScreenElement root, String target, String action) {
        Variable targetVar = new Variable(target);
        if ("visibility".equals(targetVar.getPropertyName())) {
            return new VisibilityProperty(root, targetVar, action);
        }
        if ("animation".equals(targetVar.getPropertyName())) {
            return new AnimationProperty(root, targetVar, action);
        }
        return null;
    }

    protected PropertyCommand(ScreenElement root, Variable target, String action) {
        super(root);
        this.mTargetObj = target;
    }

    @Override
    public void perform() {
        if (this.mTargetElement == null) {
            return;
        }
        doPerform();
    }

    @Override
    public void init() {
        super.init();
        if (this.mTargetObj != null) {
            if (this.mTargetElement == null) {
                this.mTargetElement = getRoot().findElement(this.mTargetObj.getObjName());
                if (this.mTargetElement == null) {
                    MamlLog.w("ActionCommand", "could not find PropertyCommand target, name: " + this.mTargetObj.getObjName());
                    // Clearing the reference stops later init calls from repeating the lookup.
                    this.mTargetObj = null;
                }
            }
        }
    }
}
