/*
 * Shows, hides or flips the visibility of the element that PropertyCommand resolved, according to
 * the action string.
 */
package com.miui.maml;

import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.Variable;

@Deprecated
class VisibilityProperty extends PropertyCommand {
    public static final String PROPERTY_NAME = "visibility";
    private boolean mIsShow;
    private boolean mIsToggle;

    protected VisibilityProperty(ScreenElement root, Variable target, String action) {
        super(root, target, action);
        // Matching ignores case. An unrecognised action leaves both flags false, so perform hides
        // the element.
        if (action.equalsIgnoreCase("toggle")) {
            this.mIsToggle = true;
        } else if (action.equalsIgnoreCase("true")) {
            this.mIsShow = true;
        } else if (action.equalsIgnoreCase("false")) {
            this.mIsShow = false;
        }
    }

    @Override
    public void doPerform() {
        if (this.mIsToggle) {
            // The toggle reads the current visibility at each perform.
            this.mTargetElement.show(!this.mTargetElement.isVisible());
        } else {
            this.mTargetElement.show(this.mIsShow);
        }
    }
}
