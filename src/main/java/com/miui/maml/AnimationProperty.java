package com.miui.maml;

import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.Variable;

/**
 * The old way of driving an element's animations ("element.animation" set to play, pause, resume
 * or stop, case ignored); any other value does nothing.
 */
@Deprecated
class AnimationProperty extends PropertyCommand {
    public static final String PROPERTY_NAME = "animation";
    private final String mAction;

    protected AnimationProperty(ScreenElement root, Variable target, String action) {
        super(root, target, action);
        mAction = action;
    }

    @Override
    protected void doPerform() {
        if ("play".equalsIgnoreCase(mAction)) {
            mTargetElement.playAnim();
        } else if ("pause".equalsIgnoreCase(mAction)) {
            mTargetElement.pauseAnim();
        } else if ("resume".equalsIgnoreCase(mAction)) {
            mTargetElement.resumeAnim();
        } else if ("stop".equalsIgnoreCase(mAction)) {
            mTargetElement.stopAnim();
        }
    }
}
