package miuix.animation.listener;

import java.util.Collection;

/**
 * Stand-in for the UI library's transition listener (miuix.animation): hears a Folme transition
 * begin, each frame's values, and its end.
 */
public abstract class TransitionListener {
    public void onBegin(Object toTag) {
    }

    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
    }

    public void onComplete(Object toTag) {
    }
}
