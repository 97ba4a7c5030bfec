package miuix.animation;

/**
 * Stand-in for the UI library's visibility states (miuix.animation), as the code names them.
 */
public enum IVisibleStyle$VisibleType {
    SHOW,
    HIDE
}
