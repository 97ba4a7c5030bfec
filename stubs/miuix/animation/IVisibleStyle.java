package miuix.animation;

import miuix.animation.base.AnimConfig;

/**
 * Stand-in for the UI library's show and hide of a view (miuix.animation): the alpha and scale of
 * each visibility state, set at once or animated to.
 */
public interface IVisibleStyle {
    IVisibleStyle setAlpha(float alpha, IVisibleStyle$VisibleType... types);

    IVisibleStyle setScale(float scale, IVisibleStyle$VisibleType... types);

    /** Delays each show by this many milliseconds. */
    IVisibleStyle setShowDelay(long delay);

    /** Puts the view in its hidden state at once. */
    IVisibleStyle setHide();

    void show(AnimConfig... configs);

    void hide(AnimConfig... configs);
}
