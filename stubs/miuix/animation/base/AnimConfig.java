package miuix.animation.base;

import java.util.ArrayList;
import java.util.Collections;

import miuix.animation.listener.TransitionListener;
import miuix.animation.utils.EaseManager;

/**
 * Stand-in for the UI library's animation config (miuix.animation): the ease of a Folme
 * transition and the listeners that hear it.
 */
public class AnimConfig {
    public EaseManager.EaseStyle ease = EaseManager.getStyle(EaseManager.SPRING, 0.95f, 0.35f);
    public final ArrayList<TransitionListener> listeners = new ArrayList<>();

    public AnimConfig setEase(int style, float... factors) {
        ease = EaseManager.getStyle(style, factors);
        return this;
    }

    public AnimConfig setEase(EaseManager.EaseStyle style) {
        ease = style;
        return this;
    }

    public AnimConfig addListeners(TransitionListener... transitionListeners) {
        Collections.addAll(listeners, transitionListeners);
        return this;
    }
}
