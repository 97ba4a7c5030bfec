package miuix.view;

/**
 * Stand-in for the UI library's miuix.view.HapticFeedbackConstants: the library's named haptic
 * effects, each given the value of the nearest android.view.HapticFeedbackConstants effect, so
 * that they can be played through View.performHapticFeedback.
 */
public class HapticFeedbackConstants {
    /** A light tick, e.g. for a click or a snap into place. */
    public static final int MIUI_MESH_NORMAL = android.view.HapticFeedbackConstants.CONTEXT_CLICK;
    /** A strong tick. */
    public static final int MIUI_MESH_HEAVY = android.view.HapticFeedbackConstants.REJECT;
    /** Holding an item down. */
    public static final int MIUI_HOLD = android.view.HapticFeedbackConstants.LONG_PRESS;
    /** Picking an item up to drag it. */
    public static final int MIUI_PICK_UP = android.view.HapticFeedbackConstants.DRAG_START;
    /** Flipping a switch. */
    public static final int MIUI_SWITCH = android.view.HapticFeedbackConstants.TOGGLE_ON;
}
