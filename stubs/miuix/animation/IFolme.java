package miuix.animation;

/**
 * Stand-in for the UI library's Folme handle of a view (miuix.animation): its state transitions,
 * its show and hide, and its press feedback.
 */
public interface IFolme {
    IStateStyle state();

    IVisibleStyle visible();

    ITouchStyle touch();
}
